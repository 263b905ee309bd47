/*
 * Declares the Retrofit endpoints for a store's returns. Store and language are path segments, and
 * paging travels in request headers rather than query parameters. Retrofit leaves out a @Query
 * parameter whose value is null, so the list filters are sent only when a caller sets them.
 */
package app.postorder.api

import com.teldatec.features.postorder.data.models.returnorder.ReturnDetailsResponse
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrders
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ReturnOrderService {
    @GET("orders/{storeId}/{language}/returns/return-details/{returnId}")
    suspend fun getReturnDetails(
        @Path("returnId") returnId: String,
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Response<ReturnDetailsResponse>

    /**
     * currentPage and size are sent as headers. The four filters become query parameters only when
     * they are non-null, so a plain page request sends no query string at all.
     */
    @GET("orders/{storeId}/{language}/returns/find")
    suspend fun getReturnsList(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Header("currentPage") currentPage: Int,
        @Header("size") size: Int = 7,
        @Query("checkReturnsExist") checkReturnsExist: Boolean? = null,
        @Query("consignmentCode") consignmentCode: String? = null,
        @Query("orderCode") orderCode: String? = null,
        @Query("productId") productId: String? = null
    ): Response<ReturnOrders>
}
