/*
 * Declares one suspend POST that fetches recommendations for a product id placed in the path and
 * returns the raw Response.
 */
package app.fendemex.api

import com.jalladex.persistence.data.base.BaseResponse
import recommendation.RecommendationRequest
import recommendation.RecommendationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RecommendationApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @POST(value = "/v2/scanandgorecommendation/{productId}")
    suspend fun getRecommendations(
        @Path("productId") productId: String,
        @Body recommendationRequest: RecommendationRequest
    ): Response<BaseResponse<RecommendationResponse>>
}
