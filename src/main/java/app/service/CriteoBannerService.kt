/*
 * Retrofit declarations for banner fetches and event tracking on the adtech rmp endpoints. Each
 * path is marked encoded, so a value with slashes spans several URL segments unescaped. When one
 * method has two @HeaderMap parameters, Retrofit sends the entries of both.
 */
package app.service

import com.jalladex.persistence.data.criteo.CriteoResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CriteoBannerService {

    @GET("adtech/rmp/banners/{path}")
    suspend fun getBanner(
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>,
        @HeaderMap headers: Map<String, String>,
        @HeaderMap extraHeaders: Map<String, String>
    ): Response<CriteoResponse>

    /**
     * Returns the raw ResponseBody, so the reply is not parsed; trackBannerEvent posts to the same
     * path but parses a CriteoResponse.
     */
    @POST("adtech/rmp/track-event/{path}")
    suspend fun trackEvent(
        @Path(value = "path", encoded = true) path: String,
        @Body body: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    @POST("adtech/rmp/track-event/{path}")
    suspend fun trackBannerEvent(
        @Path(value = "path", encoded = true) path: String,
        @Body body: Map<String, String>,
        @HeaderMap headers: Map<String, String>,
        @HeaderMap extraHeaders: Map<String, String>
    ): Response<CriteoResponse>
}
