/*
 * Contract for loading personalized category placements as a raw Retrofit response.
 */
package torvoria.repository

import retrofit2.Response
import personalization.model.PersonalizedCategory

interface TorvoRiaRepository {

    suspend fun getPlacements(): Response<PersonalizedCategory>
}
