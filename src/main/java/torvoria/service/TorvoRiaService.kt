package torvoria.service

import personalization.model.PersonalizedCategory
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The recommendation engine's placements for a page, asked for the user's session. */
interface TorvoRiaService {

    @GET("rrserver/api/rrPlatform/recsForPlacements")
    suspend fun getPlacements(
        @Query("apiKey") apiKey: String?,
        @Query("apiClientKey") clientApiKey: String?,
        @Query("placements") pageType: String,
        @Query("userId") userId: String?,
        @Query("sessionId") sessionId: String?
    ): Response<PersonalizedCategory>
}
