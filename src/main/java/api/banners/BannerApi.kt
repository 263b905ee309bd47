/*
 * Retrofit call that fetches banners; the store id and language fill the two path segments.
 */
package api.banners

import app.banner.model.JfuBanners
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface BannerApi {

    @GET("jfy/{storeId}/{language}/banners")
    fun getBanners(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Observable<JfuBanners>
}
