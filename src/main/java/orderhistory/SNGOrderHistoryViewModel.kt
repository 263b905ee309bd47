/*
 * Loads order history for a card key in two ways: a single request whose result is posted as a
 * Resource to orders, and a paged flow of InstoreOrder items. The paged path builds a Pager whose
 * paging source calls getOrdersSuspend with a running offset held in requestedOffset. That offset
 * is shared state, reset when getOrders runs and whenever the Pager creates a new source. Each
 * page of BasketResponse items is converted to InstoreOrder by buildBasketModel through
 * OrdersFlow, while the single request goes through execute and onWrapper into ordersLiveData.
 */
package orderhistory

import android.app.Application
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.country.CountryConfigHelper
import instore.paging.InstorePagingSource
import kotlinx.coroutines.flow.Flow
import model.order.OrderHistoryResponse
import order.InstoreOrder
import fendemex.remote.OrderApi
import java.util.concurrent.atomic.AtomicInteger

class SNGOrderHistoryViewModel(application: Application, schedulerProvider: SchedulerProvider, private val orderHistoryServices: OrderApi) : RemoteDataViewModel(application, schedulerProvider) {

    private val loadingLiveData = SingleLiveEvent<Boolean>()
    val isLoading: SingleLiveEvent<Boolean> = loadingLiveData

    /**
     * Holds the offset for the next paged request, advanced by the requested load size after each
     * fetch rather than by how many orders came back.
     */
    private val requestedOffset = AtomicInteger(0)

    private val ordersLiveData = SingleLiveEvent<Resource<OrderHistoryResponse>>()
    val orders: SingleLiveEvent<Resource<OrderHistoryResponse>>
        get() = ordersLiveData

    fun loadBasket(cardKey: String) {
        // Requests offset 0 with size 1, so at most the first order is asked for; the outcome
        // reaches observers of orders through onWrapper.
        execute(true, orderHistoryServices.getOrders(cardKey, 0, 1)) { onWrapper(it) }
    }

    fun getOrders(cardKey: String, amountLabel: String): Flow<PagingData<InstoreOrder>> {
        requestedOffset.set(0)
        val flow = Pager(
            config = PagingConfig(pageSize = 10, prefetchDistance = 3, initialLoadSize = 10),
            initialKey = 0
        ) {
            // A refresh makes the Pager build a new source, and this reset makes it start again
            // from offset 0 instead of continuing after the last page loaded.
            requestedOffset.set(0)
            InstorePagingSource(
                { page ->
                    val offset = requestedOffset.get()
                    val size = page.loadSize
                    val response = orderHistoryServices.getOrdersSuspend(cardKey, offset, size)
                    // With initialLoadSize equal to pageSize, offsets go 0, 10, 20 for successive
                    // loads of 10.
                    requestedOffset.set(requestedOffset.get() + size)
                    val list = response.data?.orderList ?: emptyList()
                    // A non-empty page yields the next key as key + 1; an empty page or a null key
                    // yields null, which ends paging.
                    val next = if (list.isNotEmpty()) page.key?.plus(1) else null
                    Pair<Int?, List<BasketResponse>>(next, list)
                },
                { _, _, isLast -> if (isLast == true) loadingLiveData.postValue(true) }
            )
        }.flow

        return OrdersFlow(flow, this)
    }

    // Maps every page of basket responses to order models.
    private class OrdersFlow(
        private val flow: Flow<PagingData<BasketResponse>>,
        private val viewModel: SNGOrderHistoryViewModel
    ) : Flow<PagingData<InstoreOrder>> {
        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<PagingData<InstoreOrder>>) {
            flow.collect(OrdersFlowCollector(collector, viewModel))
        }
        private class OrdersFlowCollector(
            private val collector: kotlinx.coroutines.flow.FlowCollector<PagingData<InstoreOrder>>,
            private val viewModel: SNGOrderHistoryViewModel
        ) : kotlinx.coroutines.flow.FlowCollector<PagingData<BasketResponse>> {
            override suspend fun emit(value: PagingData<BasketResponse>) {
                // Each BasketResponse in the page is mapped through buildBasketModel.
                collector.emit(value.map { viewModel.buildBasketModel(it) })
            }
        }
    }

    private fun onWrapper(wrapper: DataWrapper<BaseResponse<OrderHistoryResponse>>) {
        switchState(
            wrapper,
            { onLoadingState(it) },
            { onSuccessState(it) },
            { onErrorState(it) }
        )
    }

    private fun onLoadingState(state: DataWrapper<BaseResponse<OrderHistoryResponse>>) {
        ordersLiveData.postValue(Resource.Loading())
    }

    private fun onSuccessState(success: DataWrapper<BaseResponse<OrderHistoryResponse>>) {
        val response = success.data?.data
        // A successful call without a payload is reported as an error, not as success.
        if (response == null) {
            ordersLiveData.postValue(Resource.Error(ErrorEntity("")))
        } else {
            ordersLiveData.postValue(Resource.Success(response))
        }
    }

    private fun onErrorState(error: DataWrapper<BaseResponse<OrderHistoryResponse>>) {
        ordersLiveData.postValue(Resource.Error(error.errorEntity))
    }

    private fun buildBasketModel(response: BasketResponse): InstoreOrder {
        // A missing or unparsable total becomes 0.0, and this one value fills two of the summary's
        // amount fields.
        val totalDouble = response.totalAmout?.toDoubleOrNull() ?: 0.0
        val itemCount = response.totalQty ?: 0
        val formattedDate = InStoreHelper.formatDate(
            (response.updateDate).toString(),
            "dd MMMM yyyy - hh:mm a",
            "dd MMMM yyyy - hh:mm a"
        )

        // Missing store name or key become empty strings, so the store model never holds nulls for
        // them.
        val storeInfo = InstoreOrder.Store2(response.storeName ?: "", response.storeKey ?: "", formattedDate, "")

        return InstoreOrder(
            "",
            emptyList(),
            InstoreOrder.Summary(
                CountryConfigHelper.getCurrencyCode2(),
                itemCount,
                response.basketId,
                0.0,
                response.amountBurned.toString(),
                totalDouble,
                totalDouble,
                null,
                "",
                false
            ),
            storeInfo,
            null,
            null,
            response
        )
    }
}
