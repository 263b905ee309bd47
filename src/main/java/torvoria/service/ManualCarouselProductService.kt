package torvoria.service

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.basecms.SearchWithProductFiltersBody
import personalization.model.CarouselPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Header
import retrofit2.http.HeaderMap

/**
 * The products of manual carousels (by carousel id, with the caller's filters) and of filtered
 * product searches; the category params (intent, product type), the bundling flag, the language,
 * the filters and the currency travel as headers (Retrofit takes no path parameter after a query).
 */
interface ManualCarouselProductService {

    @POST("carousels/{storeId}/{language}/search")
    suspend fun searchWithFilters(
        @HeaderMap categoryParams: Map<String, String>,
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body body: SearchWithProductFiltersBody
    ): Response<BaseResponse<CarouselPayload>>

    @GET("carousels/{storeId}/{language}/{manualCarouselId}")
    suspend fun getProducts(
        @HeaderMap categoryParams: Map<String, String>,
        @Header("isBundlingEnabled") isBundlingEnabled: Boolean,
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Header("lang") lang: String,
        @HeaderMap filters: Map<String, String>,
        @Header("currency") currency: String?,
        @Path("manualCarouselId") manualCarouselId: String
    ): Response<BaseResponse<CarouselPayload>>

    /** As [getProducts]; [bundledOnly] asks for the products that are sold in bundles only. */
    @GET("carousels/{storeId}/{language}/{manualCarouselId}")
    suspend fun getBundledProducts(
        @HeaderMap categoryParams: Map<String, String>,
        @Header("isBundlingEnabled") isBundlingEnabled: Boolean,
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Header("lang") lang: String,
        @HeaderMap filters: Map<String, String>,
        @Header("currency") currency: String?,
        @Path("manualCarouselId") manualCarouselId: String,
        @Query("bundledOnly") bundledOnly: Boolean
    ): Response<BaseResponse<CarouselPayload>>
}
