package torvoria.service

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.personlization.RRPlacementRequestData
import personalization.model.ProductsPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Header
import retrofit2.http.HeaderMap

/**
 * The recommendation placements answered with single-source products; the category params
 * (intent, product type) and the bundling flag travel as
 * headers (Retrofit takes no path parameter after a query).
 */
interface SingleSourceProductService {

    @POST("recommendations/{storeId}/{language}/placements")
    suspend fun getPlacement(
        @HeaderMap categoryParams: Map<String, String>,
        @Header("isBundlingEnabled") isBundlingEnabled: Boolean,
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body data: RRPlacementRequestData
    ): Response<BaseResponse<ProductsPayload>>

    /** [productStoreId] names the store the placements are asked for, beside the saved one. */
    @POST("recommendations/{storeId}/{language}/placements/store")
    suspend fun getPlacementForStore(
        @HeaderMap categoryParams: Map<String, String>,
        @Header("isBundlingEnabled") isBundlingEnabled: Boolean,
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("productStoreId") productStoreId: String,
        @Body data: RRPlacementRequestData
    ): Response<BaseResponse<ProductsPayload>>
}
