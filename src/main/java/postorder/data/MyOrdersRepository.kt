/*
 * Serves post-order data. Order lookup, cancel reasons and cancellation pass straight to the
 * remote source. Order history comes from a Paging 3 `Pager` over the injected paging source, in
 * pages of 5 with placeholders off. The loading flag is read from that same paging source, so its
 * value follows the history loads.
 */
package postorder.data

import androidx.lifecycle.LiveData
import com.teldatec.features.postorder.data.models.cancelreason.CancelReasonsResponse
import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.orderhistory.Orders
import com.teldatec.features.postorder.data.models.orders.OrderCancelResponse
import javax.inject.Inject
import postorder.history.MyOrderPagingSource
import app.postorder.api.PostOrderDataSourceImpl
import retrofit2.Response
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * Both constructor dependencies are injected, and callers reach this class through
 * `PostOrderDataSource`.
 */
class MyOrdersRepository @Inject constructor(
    private val myOrderPagingSource: MyOrderPagingSource,
    private val iOrderDetailsRemoteManager: PostOrderDataSourceImpl
):
    PostOrderDataSource {
    private val pageSize = 5

    override suspend fun getCancelReasons(): Response<CancelReasonsResponse>{
       return iOrderDetailsRemoteManager.getCancelReasons()
    }

    override suspend fun cancelOrder(orderId: String): Response<OrderCancelResponse> {
        return iOrderDetailsRemoteManager.cancelOrder(orderId)
    }

    /**
     * The `orderId` is forwarded as the code argument of `getOrderByCode`.
     */
    override suspend fun getOrders(orderId: String): Response<Orders> {
        return iOrderDetailsRemoteManager.getOrderByCode(orderId)
    }

    /**
     * This is read once when the repository is built, so it is the paging source's own `LiveData`
     * instance and not a copy.
     */
    private val loadingState = myOrderPagingSource.loadingState
    override fun getLoadingState(): LiveData<Boolean> {
        return loadingState
    }

    /**
     * Each call builds a new `Pager` and flow. The factory returns the same injected source
     * instance each time it is asked.
     */
    override suspend fun getOrderHistory(): Flow<PagingData<DataHolder<Order>>> {
        return Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = false),
            pagingSourceFactory = { myOrderPagingSource }
        ).flow
    }
}
