/*
 * A contract for post-order data. Paged order history comes as a flow, loading status comes as
 * `LiveData`, and single requests suspend and return a Retrofit `Response`. With that wrapper, an
 * HTTP error status reaches the caller as a response whose `isSuccessful` is false, so callers
 * should check it.
 */
package postorder.data

import androidx.lifecycle.LiveData
import com.teldatec.features.postorder.data.models.cancelreason.CancelReasonsResponse
import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.orderhistory.Orders
import com.teldatec.features.postorder.data.models.orders.OrderCancelResponse
import retrofit2.Response
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

interface PostOrderDataSource {
    suspend fun getOrderHistory(): Flow<PagingData<DataHolder<Order>>>
    suspend fun getCancelReasons():Response<CancelReasonsResponse>
    suspend fun cancelOrder(
        orderId: String
    ): Response<OrderCancelResponse>
    suspend fun getOrders(orderId: String): Response<Orders>
    /**
     * Unlike the other members this does not suspend, so it can be observed from the main thread.
     */
    fun getLoadingState(): LiveData<Boolean>
}
