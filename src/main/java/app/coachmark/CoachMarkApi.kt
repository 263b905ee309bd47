/*
 * Declares the Retrofit GET call that fetches one coach mark by uuid, sending the store id and
 * language as request headers.
 */
package app.coachmark

import coachmark.model.CoachMarkResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface CoachMarkApi {
    @GET("frame/coach-marks/{uuid}")
    suspend fun getCoachMark(
        @Header("storeId") storeId: String,
        @Header("lang") language: String,
        @Path("uuid") uuid: String,
    ): Response<CoachMarkResponse>
}
