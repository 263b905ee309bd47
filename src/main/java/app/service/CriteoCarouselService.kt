/*
 * Retrofit declarations for sponsored carousel, cart and ads placements and their tracking calls,
 * each returning a typed Response for the caller to check. The carousel path is fixed, while the
 * others take an encoded path that may contain slashes.
 */
package app.service

import com.cysanex.base.model.data.adtech.CriteoBannerV2Response
import com.cysanex.base.model.data.adtech.CriteoFlagshipResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CriteoCarouselService {

    @GET("adtech/rmp/sponsored/carousel")
    suspend fun getCarousel(
        @QueryMap queryParams: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Response<CriteoFlagshipResponse>

    /**
     * Unlike the other tracking posts, this one sends query parameters as well as a map body.
     */
    @POST("adtech/rmp/track-event/{path}")
    suspend fun trackFlagshipEvent(
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>,
        @Body body: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Response<CriteoBannerV2Response>

    @GET("adtech/rmp/cart/{path}")
    suspend fun getCartBanner(
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Response<CriteoBannerV2Response>

    @GET("adtech/rmp/ads/{path}")
    suspend fun getAdsBanner(
        @Path(value = "path", encoded = true) path: String,
        @QueryMap queryParams: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Response<CriteoBannerV2Response>
}
