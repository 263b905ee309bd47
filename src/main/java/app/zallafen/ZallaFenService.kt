/*
 * Declares a Retrofit GET for a store's bin promotion banners, with store id and language sent as
 * URL path segments, not headers.
 */
package app.zallafen

import com.teldatec.models.zallafen.ZallaFenResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ZallaFenService {

    @GET("frame/stores/{storeId}/{language}/bin-promotion-banners")
    suspend fun getBannersForStore(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Response<ZallaFenResponseModel>
}
