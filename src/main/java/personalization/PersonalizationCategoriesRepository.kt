/*
 * Declares a suspending lookup that returns one personalized category wrapped in a Response.
 */
package personalization

import com.cysanex.base.model.data.Response
import personalization.model.PersonalizedCategory

interface PersonalizationCategoriesRepository {
    suspend fun getPersonalizedCategory(): Response<PersonalizedCategory>
}
