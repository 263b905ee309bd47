/*
 * Declares the HTTP endpoints for order history, order search, cancel reasons and consignment
 * cancellation, each with store ID and language as path segments. The suspend methods return
 * Response, so non-2xx statuses reach the caller as a response object. The Rx methods return
 * Single, which signals such statuses as an error.
 */
package app.postorder.api

import com.teldatec.features.postorder.data.models.cancelreason.CancelReasonsResponse
import com.teldatec.features.postorder.data.models.orderhistory.Orders
import com.teldatec.features.postorder.data.models.orders.OrderCancelResponse
import com.teldatec.features.postorder.data.models.orders.OrderDetailsResponseV2
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service interface for the post-order feature.
 */
interface PostOrderServices {
    /**
     * Paging goes in request headers, not query parameters: currentPage, size defaulting to 7 and
     * sortOrderDate defaulting to DESC.
     */
    @GET("orders/{storeId}/{language}/order-history")
    suspend fun getOrderHistory(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Header("currentPage") currentPage: Int,
        @Header("size") pageSize: Int = 7,
        @Header("sortOrderDate") sort: String = "DESC",
    ): Response<Orders>

    /**
     * Uses the same path as the history call, but filters by an orderCode query and sends no
     * paging headers.
     */
    @GET("orders/{storeId}/{language}/order-history")
    suspend fun getOrderByCode(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("orderCode") orderCode: String,
    ): Response<Orders>

    @GET("orders/{storeId}/{language}/cancel/cancelreasons")
    suspend fun getCancelReasons(
        @Path("storeId") storeId: String?,
        @Path("language") language: String?,
    ): Response<CancelReasonsResponse>

    @POST("orders/{storeId}/{language}/cancelconsignment/{code}/cancel")
    suspend fun cancelConsignment(
        @Path("storeId") storeId: String?,
        @Path("language") language: String?,
        @Path("code") orderCode: String?,
    ): Response<OrderCancelResponse>

    @GET("orders/{storeId}/{language}/orderdetails/{orderId}")
    fun getOrderDetailsRx(
        @Path("storeId") storeId: String?,
        @Path("language") language: String?,
        @Path("orderId") orderId: String?,
    ): Single<OrderDetailsResponseV2>

    /**
     * Same URL as cancelConsignment, for callers that use RxJava instead of coroutines.
     */
    @POST("orders/{storeId}/{language}/cancelconsignment/{code}/cancel")
    fun cancelConsignmentRx(
        @Path("storeId") storeId: String?,
        @Path("language") language: String?,
        @Path("code") orderCode: String?,
    ): Single<OrderCancelResponse>
}
