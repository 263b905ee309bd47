/*
 * Loads order details and cancels consignments through OrderSummaryRepository. Each request runs
 * through the base class's execute, and its DataWrapper result goes through switchState into
 * LiveData. The order code is kept as state, so setOrderCode must be called before
 * fetchOrderDetails builds its request. Detail results reach orderDetailsLiveData as UiState
 * Success or Error. Cancel results drive stateLoadingLiveData and cancelResponseLiveData.
 */
package express.ordersummary

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.order.repository.OrderSummaryRepository
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.data.models.orders.OrderCancelResponse
import com.teldatec.features.postorder.data.models.orders.OrderDetailsResponseV2
import io.reactivex.rxjava3.disposables.CompositeDisposable

class OrderSummaryViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    nowOrderSummaryDataManager: OrderSummaryRepository
) : RemoteDataViewModel(application, schedulerProvider) {

    private val disposables = CompositeDisposable()
    private val nowOrderSummaryDataManager: OrderSummaryRepository =
        nowOrderSummaryDataManager
    private val schedulerProvider: SchedulerProvider =
        schedulerProvider
    /**
     * Null until setOrderCode is called, and a null code is still sent to getOrdersDetails.
     */
    private var orderCode: String? = null

    val orderDetailsLiveData = MutableLiveData<UiState<OrderDetailsResponseV2>>()
    // region LiveData

    val cancelResponseLiveData = SingleLiveEvent<DataWrapper<OrderCancelResponse?>>()
    private val isLoadingLiveData = SingleLiveEvent<Boolean>()
    val stateLoadingLiveData = SingleLiveEvent<Boolean>()


    // region Lifecycle

    override fun onCleared() {
        super.onCleared()
        if (disposables.isDisposed) disposables.dispose()
    }

    // endregion

//region Getter and Setters
    fun setOrderCode(orderCode: String?) {
        this.orderCode = orderCode
    }

    // region Public API
    fun cancelOrder(consignmentCode: String?) {
        execute(
            true,
            nowOrderSummaryDataManager.cancelConsignment(
                null,
                null,
                consignmentCode
            ),
            ::onCancelResponse
        )
    }

    fun fetchOrderDetails() {
        // orderCode is read when this is called, so a later setOrderCode affects only later
        // fetches.
        execute(
            true,
            nowOrderSummaryDataManager.getOrdersDetails(
                null,
                null,
                orderCode
            ),
            ::onOrderDetailsResponse
        )
    }

    // region Response Handling
    private fun onCancelResponse(dataWrapper: DataWrapper<OrderCancelResponse?>) {
        // The first callback posts true to the loading event. The other two post false, and only
        // the second forwards the wrapper to cancelResponseLiveData.
        switchState(
            dataWrapper,
            { stateLoadingLiveData.postValue(true) },
            { data ->
                stateLoadingLiveData.postValue(false)
                cancelResponseLiveData.postValue(data)
            }
        ) { stateLoadingLiveData.postValue(false) }
    }
    private fun onOrderDetailsResponse(dataWrapper: DataWrapper<OrderDetailsResponseV2?>) {
        // The first callback does nothing. The error path posts UiState.Error with a null
        // argument, which the fragment's observer ignores.
        switchState(
            dataWrapper,
            {},
            { orderDetailsLiveData.postValue(UiState.Success(it.data)) },
            { orderDetailsLiveData.postValue(UiState.Error(null)) }
        )
    }
    // endregion
}
