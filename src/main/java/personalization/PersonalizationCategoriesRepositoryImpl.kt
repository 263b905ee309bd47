/*
 * Implements the personalized category lookup by delegating to the injected service's
 * getPlacements, wrapped through getApiResponse.
 */
package personalization

import com.cysanex.base.model.data.Response
import com.cysanex.base.model.data.getApiResponse
import javax.inject.Inject
import personalization.model.PersonalizedCategory
import torvoria.repository.TorvoRiaRepository

class PersonalizationCategoriesRepositoryImpl @Inject constructor(
    private val personlizationCategoriesRemoteService: TorvoRiaRepository
) : PersonalizationCategoriesRepository {

    override suspend fun getPersonalizedCategory(): Response<PersonalizedCategory> {
        // The service call is passed as a lambda, so it runs inside getApiResponse, not before it.
        return getApiResponse {
            personlizationCategoriesRemoteService.getPlacements()
        }
    }
}
