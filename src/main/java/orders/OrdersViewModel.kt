/*
 * Supplies a paged stream of in-store orders for the UI. getOrders builds a repository stream
 * keyed by card number and store id. It wraps that stream in OrdersFlow so that every PagingData
 * snapshot passes through transformPagingData, then caches the result in viewModelScope. The
 * cached flow is kept in resultFlow and reused until a refresh is requested.
 */
package orders

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgOrderDetailsResponse
import app.content.ContentController
import ftg.ui.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import order.InstoreOrder

class OrdersViewModel @Inject constructor(
        contentController: ContentController,
) : BaseViewModel(contentController) {

    /**
     * Last flow built by getOrders; null until the first build, and replaced each time a new flow
     * is built.
     */
    private var resultFlow: Flow<PagingData<InstoreOrder>>? = null

    fun getOrders(refresh: Boolean): Flow<PagingData<InstoreOrder>> {
        // Reuse path: without refresh, callers get the same cached flow and its paging state. A
        // first call with refresh=false still falls through and builds a flow.
        if (!refresh && resultFlow != null) {
            return resultFlow!!
        }
        if (refresh) {
            onManualClear()
        }

        // The stream is rebuilt from the repository's current card number and store id each time.
        val config = contentController.ordersRepository.getOrdersStream(repository.getCardNumber2(), repository.getStoreId())
        // cachedIn keeps the loaded pages in viewModelScope and shares them between collectors of
        // the returned flow.
        val newResult = OrdersFlow(
                source = config,
                viewModel = this
        ).cachedIn(viewModelScope)

        resultFlow = newResult

        return resultFlow!!
    }

    private fun transformPagingData(pagingData: PagingData<FtgOrderDetailsResponse.Item>): PagingData<InstoreOrder> {

        // Keeps ACTIVE baskets whose payment is PENDING or INITIATED, plus every Mobile_PAID
        // basket; comparisons are exact and case-sensitive, so ACTIVE with COMPLETED, or "active",
        // is dropped. Each remaining item is then converted to an InstoreOrder.
        return pagingData
                .filter {
                    (it.basketStatus == "ACTIVE" && (it.paymentServiceStatus == "PENDING" || it.paymentServiceStatus == "INITIATED")) || it.basketStatus == "Mobile_PAID"
                }
                .map {
                    repository.typeConvertors.convertOrderDetailsItem(it)
                }
    }

    /** Passes each paging snapshot of [source] through [transformPagingData]. */
    internal class OrdersFlow(
            private val source: Flow<PagingData<FtgOrderDetailsResponse.Item>>,
            private val viewModel: OrdersViewModel
    ) : Flow<PagingData<InstoreOrder>> {

        /**
         * Each snapshot from source is transformed and emitted in turn; every collect of
         * OrdersFlow starts a new collection of source.
         */
        override suspend fun collect(collector: FlowCollector<PagingData<InstoreOrder>>) {
            source.collect { pagingData ->
                collector.emit(viewModel.transformPagingData(pagingData))
            }
        }

    }
}
