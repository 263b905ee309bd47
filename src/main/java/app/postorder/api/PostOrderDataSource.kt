/*
 * Contract for order lookups and cancellation: fetch cancel reasons, cancel by order code, search
 * history by code and page through history. Each call returns a Retrofit response.
 */
package app.postorder.api

import com.teldatec.features.postorder.data.models.cancelreason.CancelReasonsResponse
import com.teldatec.features.postorder.data.models.orderhistory.Orders
import com.teldatec.features.postorder.data.models.orders.OrderCancelResponse
import retrofit2.Response

interface PostOrderDataSource {

    suspend fun getCancelReasons(): Response<CancelReasonsResponse>

    suspend fun cancelOrder(orderCode: String?): Response<OrderCancelResponse>

    suspend fun getOrderByCode(query: String): Response<Orders>
    suspend fun getOrderHistory(currentPage: Int): Response<Orders>

}
