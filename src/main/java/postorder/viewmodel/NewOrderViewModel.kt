/*
 * Backs order-history and order-detail screens: it fetches orders, cancel reasons and
 * cancellations through PostOrderDataSource and pushes the results to the UI through
 * SingleLiveEvent-backed LiveData, with one Compose state for cancel reasons. Each network call
 * first checks connectivity and otherwise posts noInternet. Inside launchNetworkJob, the request
 * lambda posts LOADING before calling the data source, and the response lambda posts the data and
 * then the resource status. A successful cancellation is written to CancelledShipmentsRepo with a
 * timestamp one day ahead, and observeCancelledShipment later either reports that record as
 * expired or deletes it. Plain helpers find, sort, label and convert consignments and items for
 * display and buy-again.
 */
package postorder.viewmodel

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.paging.PagingData
import logging.Logger
import network.NetworkUtils
import session.AppSession
import app.ui.util.LocalizedStrings
import com.jalladex.persistence.data.postorder.CancelledShipmentEntity
import com.jalladex.persistence.data.postorder.CancelledShipmentsRepo
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.data.Status
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainItem
import com.teldatec.features.postorder.data.models.cancelreason.CancelReasonsResponse
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.orderhistory.Item
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.orderhistory.Orders
import com.teldatec.features.postorder.data.models.orderhistory.getDataHolderOrderList
import com.teldatec.features.postorder.data.models.orderhistory.segregateItems
import com.teldatec.features.postorder.data.models.orders.OrderCancelResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import postorder.data.PostOrderDataSource
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Rx work runs on schedulerProvider's io scheduler, and every Disposable created in this class is
 * passed to disposeOnClear.
 */
class NewOrderViewModel @Inject constructor(
    application: Application,
    private val orderDetailsDataManager: PostOrderDataSource,
    private val cancelledShipmentsRepo: CancelledShipmentsRepo,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel(application) {

    /**
     * Kept so that startTimer can dispose a timer that is still running before it starts another,
     * so this field holds at most one live interval.
     */
    private var timerSubscription: Disposable? = null
    /**
     * Each private SingleLiveEvent below is written only inside this class and reaches the UI only
     * through the matching read-only LiveData getter further down.
     */
    private val mutableCancelResponse: SingleLiveEvent<OrderCancelResponse> = SingleLiveEvent()
    private val mutableCancelStatus: SingleLiveEvent<Status> = SingleLiveEvent()
    private val mutableOrder: SingleLiveEvent<Order> = SingleLiveEvent()
    private val mutableOrderHolderList: SingleLiveEvent<PagingData<DataHolder<Order>>> = SingleLiveEvent()
    private val mutableOrderLoadStatus: SingleLiveEvent<Status> = SingleLiveEvent()
    private val mutableStringPair: SingleLiveEvent<Pair<String, String>> = SingleLiveEvent()
    private val mutableEmptyState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val mutableNoInternet: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val mutableTimerExpired: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val mutableShipmentExpired: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Compose state rather than LiveData. fetchCancelReasons sets it to null before each request
     * and fills it only when a response carries data, so null covers the in-flight case and the
     * no-data case alike.
     */
    val cancelReasons: MutableState<CancelReasonsResponse?> = mutableStateOf(null)

    /**
     * Fed by the data source's loading flag in init, and also set to true directly by
     * fetchOrderFromDeepLink when the placeholder entry is added.
     */
    private val cancelableMediator: MediatorLiveData<Boolean> = MediatorLiveData()
    val cancelableState: LiveData<Boolean> get() = cancelableMediator

    val order: LiveData<Order> get() = mutableOrder
    val orderHolderList: LiveData<PagingData<DataHolder<Order>>> get() = mutableOrderHolderList
    val orderLoadStatus: LiveData<Status> get() = mutableOrderLoadStatus
    val stringPair: LiveData<Pair<String, String>> get() = mutableStringPair
    val emptyState: LiveData<Boolean> get() = mutableEmptyState
    val noInternet: LiveData<Boolean> get() = mutableNoInternet
    val timerExpired: LiveData<Boolean> get() = mutableTimerExpired
    val shipmentExpired: LiveData<Boolean> get() = mutableShipmentExpired
    val cancelResponse: LiveData<OrderCancelResponse> get() = mutableCancelResponse
    val cancelStatus: LiveData<Status> get() = mutableCancelStatus

    init{
        // Copies each loading-state value into the mediator unchanged; the source is never
        // removed, so it stays attached for the life of the ViewModel.
        cancelableMediator.addSource(orderDetailsDataManager.getLoadingState()) { isLoading ->
            cancelableMediator.value = isLoading
        }
    }

    private fun createTimerObservable(): Observable<Long> {
        // Emits 0, 1, 2 and so on, once every 2 seconds, with the first tick 2 seconds after
        // subscription; results are delivered on schedulerProvider's ui scheduler.
        return Observable.interval(
            2L,
            TimeUnit.SECONDS
        ).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    }

    // Signals the timer once on its first tick, then stops it
    private fun startTimer(){
        timerSubscription?.dispose()
        // The first tick posts true and disposes this same subscription, so each startTimer call
        // yields at most one timerExpired event. By the time that tick arrives 2 seconds later,
        // the field has already been assigned.
        timerSubscription = createTimerObservable().subscribe {
            mutableTimerExpired.postValue(true)
            timerSubscription?.dispose()
        }
        timerSubscription?.let { disposeOnClear(it) }
    }

    private fun saveShipment(shipmentId: String) {
        // Stored in seconds, one day after the current time
        val cancelledDateTime = DateMillisUtils.getCurrentTime() + 24 * 60 * 60
        val entity = CancelledShipmentEntity(
            shipmentId,
            cancelledDateTime.toString()
        )
        // Runs the insert on io and logs only on completion. Nothing waits for it, so
        // cancelConsignment posts cancelResponse before the record is stored.
        val disposable = cancelledShipmentsRepo.insertShipment(entity)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .doOnComplete {
                logShipmentSaved(shipmentId)
            }
            .subscribe()
        disposeOnClear(disposable)
    }

    private fun removeShipment(shipmentId: String) {
        // Same pattern as saveShipment: the delete runs on io and is logged only on completion.
        val disposable = cancelledShipmentsRepo.remove(shipmentId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .doOnComplete {
                logShipmentRemoved(shipmentId)
            }
            .subscribe()
        disposeOnClear(disposable)
    }

    private fun logShipmentSaved(shipmentId: String) {
        Logger.log("$shipmentId saved to the canceled DB")
    }

    private fun logShipmentRemoved(shipmentId: String) {
        Logger.log("$shipmentId deleted from canceled DB")
    }

    /**
     * Returns the first consignment whose code contains orderSelected as a substring, not as an
     * exact match. It returns null when orderSelected is null, when the order has no consignments,
     * or when none matches. For example, codes ["A-1", "A-12"] searched with "A-1" return "A-1",
     * the earlier entry.
     */
    fun findConsignment(order: Order, orderSelected: String?): Consignment? {
        var consignmentSelected: Consignment? = null
        if (orderSelected != null) {
            order.consignments?.let { consignmentList ->
                for (con in consignmentList) {
                    if (con.code?.contains(orderSelected) == true) {
                        consignmentSelected = con
                        break
                    }
                }
            }
        }
        return consignmentSelected
    }

    /**
     * Same first-substring-match search, over the orders' codes; it returns null for a null
     * orderSelected or when no code matches.
     */
    fun findOrderHolder(orderHolderList: List<DataHolder<Order>>, orderSelected: String?): DataHolder<Order>? {
        var response: DataHolder<Order>? = null
        if (orderSelected != null) {
            for (item in orderHolderList) {
                if (item.data.code?.contains(orderSelected) == true) {
                    response = item
                    break
                }
            }
        }
        return response
    }

    /**
     * Takes the first matching branch in this order: food-only, non-food, click and collect,
     * express, marketplace. It then appends a space and the localized shipment label. If no branch
     * matches, or a marketplace seller name is null, the result is only that space plus the label.
     */
    fun buildShipmentLabel(context: Context, con: Consignment): String {
        var shipmentLabel = ""
        when {
            con.isShipmentFoodOnly() -> {
                shipmentLabel = LocalizedStrings.getLocalizedString(
                    context,
                    R.string.groceries
                )
            }
            con.isShipmentNonFoodOfCarrefour() -> {
                shipmentLabel = context.getString(
                    com.cysanex.base.R.string.standard_shipment
                )
            }
            con.isClickAndCollect() -> {
                shipmentLabel = LocalizedStrings.getLocalizedString(
                    context,
                    R.string.Click_Collect
                )
            }
            con.isShipmentExpress() -> {
                shipmentLabel = LocalizedStrings.getLocalizedString(
                    context,
                    R.string.now
                )
            }
            con.isShipmentMarketPlace() -> {
                shipmentLabel = con.sellerName() ?: ""
            }
        }
        shipmentLabel += " " + LocalizedStrings.getLocalizedString(context, R.string.shipment_label)
        return shipmentLabel
    }

    /**
     * Sorts on boolean keys, where false comes before true, compared marketplace first, then
     * non-food, food-only, click and collect and express, so marketplace consignments end up last.
     * For example, [marketplace, food-only] becomes [food-only, marketplace], with numbers 1 and 2
     * appended to their generated names. The names are set on the given Consignment objects
     * themselves. A null list returns an empty list.
     */
    fun prepareConsignments(context: Context, consignmentList: List<Consignment>?): List<Consignment> {
        var response = listOf<Consignment>()
        consignmentList?.let { consignments ->
            response = consignments
                .sortedWith(compareBy(Consignment::isShipmentMarketPlace,
                    Consignment::isShipmentNonFoodOfCarrefour,
                    Consignment::isShipmentFoodOnly,
                    Consignment::isClickAndCollect,
                    Consignment::isShipmentExpress
                ))
                .mapIndexed { index, con ->
                    con.generatedName = context.getString(com.teldatec.common.checkout.R.string.shipment_number) + (index + 1)
                    con.generatedOrderSummaryName = buildShipmentLabel(context, con)
                    con
                }
                .toList()
        }
        return response
    }

    /**
     * Flattens items into buy-again entries, each item followed directly by its substitutes in
     * list order; a substitute's own substitutionList is not followed. A null list yields an empty
     * ArrayList.
     */
    fun buildBuyAgainItems(itemList: List<Item>?): ArrayList<BuyAgainItem> {
        val response = arrayListOf<BuyAgainItem>()
        if (itemList != null) {
            for (item in itemList) {
                response.add(getBuyAgainItem(item))
                item.substitutionList?.let { substitutedItem ->
                    for (subItem in substitutedItem) {
                        response.add(getBuyAgainItem(subItem))
                    }
                }
            }
        }
        return response
    }
    /**
     * Quantity falls back from delivered to ordered to shipped, and a delivered value of null or
     * 0.0 falls through. So delivered 0.0 with ordered 3.0 gives 3.0, and all three null gives
     * null. A non-null offerSku becomes a product id with an offer_ prefix, for example 42 gives
     * offer_42. The third constructor argument is always null, and the source Item is kept on
     * itemOrdered.
     */
    private fun getBuyAgainItem(itemInfo: Item): BuyAgainItem {
        var quantity: Double?
        if(itemInfo.qtyDelivered != null && itemInfo.qtyDelivered != 0.0) {
            quantity = itemInfo.qtyDelivered
        } else {
            quantity = itemInfo.qtyOrdered ?: run {
                itemInfo.qtyShipped
            }
        }
        val productId = if(itemInfo.offerSku == null) {
            null
        } else {
            "offer_" + itemInfo.offerSku
        }
        val buyAgainItem = BuyAgainItem(
            itemInfo.productCode,
            quantity,
            null,
            productId
        )
        buyAgainItem.itemOrdered = itemInfo
        return buyAgainItem
    }

    /**
     * Only the first order after segregateItems is posted, and the resource status is posted
     * whatever the outcome. When the data holds no order, order keeps its previous value.
     */
    fun fetchOrder(code: String) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob(request = {
                notifyLiveDataValue(mutableOrderLoadStatus, Status.LOADING)
                orderDetailsDataManager.getOrders(code)
            }, response = { resource: Resource<Orders> ->
                val orderData = resource.data?.segregateItems()?.orders?.firstOrNull()
                orderData?.let {
                    notifyLiveDataValue(mutableOrder, it)
                }
                notifyLiveDataValue(mutableOrderLoadStatus, resource.status)
            })
        } else {
            notifyLiveDataValue(mutableNoInternet, true)
        }
    }

    /**
     * Builds the full holder list instead of a single order and sends it as one static PagingData
     * page. A null or empty list posts emptyState instead.
     */
    fun fetchOrderFromDeepLink(code: String) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob(request = {
                notifyLiveDataValue(mutableOrderLoadStatus, Status.LOADING)
                orderDetailsDataManager.getOrders(code)
            }, response = { resource: Resource<Orders> ->
                val orderList = resource.data?.segregateItems()?.let { getDataHolderOrderList(it) }
                if(FeatureToggleHelperImp.isFeatureSupported("criteo_ad_phase_2_enabled") &&
                    orderList is MutableList<DataHolder<Order>> && orderList.isNotEmpty()){
                    // Placeholder entry at the top of the list
                    orderList.apply {
                        this.add(0, DataHolder(Order(code = "", isAdtech = true)))
                    }
                    notifyLiveDataValue(cancelableMediator, true)
                }
                if (!orderList.isNullOrEmpty()) {
                    notifyLiveDataValue(mutableOrderHolderList, PagingData.from(orderList))
                } else {
                    notifyLiveDataValue(mutableEmptyState, true)
                }
                notifyLiveDataValue(mutableOrderLoadStatus, resource.status)
            })
        } else {
            notifyLiveDataValue(mutableNoInternet, true)
        }
    }

    /**
     * Asks the list to confirm cancelling the shipment [consignmentCode] of the order [orderCode];
     * once it is cancelled, the list fetches that order again (stringPair).
     */
    fun confirmCancel(orderCode: String, consignmentCode: String) {
        // Only posts the pair to stringPair; this method makes no request.
        notifyLiveDataValue(mutableStringPair, orderCode to consignmentCode)
    }

    /**
     * When the response carries data, the code is recorded as cancelled through saveShipment
     * before cancelResponse is posted. The status is posted in every case, so a response without
     * data produces only cancelStatus.
     */
    fun cancelConsignment(code: String) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            launchNetworkJob(request = {
                notifyLiveDataValue(mutableCancelStatus, Status.LOADING)
                orderDetailsDataManager.cancelOrder(code)
            }, response = { resource: Resource<OrderCancelResponse> ->
                resource.data?.let {
                    saveShipment(code)
                    notifyLiveDataValue(mutableCancelResponse, it)
                }
                notifyLiveDataValue(mutableCancelStatus, resource.status)
            })
        } else {
            notifyLiveDataValue(mutableNoInternet, true)
        }
    }

    /**
     * Subscribes to the repository's stream of cancelled shipments and, on each emission, checks
     * the first record whose id matches shipmentId, ignoring case. cancelledOn is read as seconds
     * and multiplied by 1000, so "90" becomes 90000 ms, and a null value gives 0 ms. If
     * DateMillisUtils.isValidDate rejects that date, shipmentExpired is posted; otherwise the
     * record is removed.
     */
    fun observeCancelledShipment(shipmentId: String) {
        val disposable = cancelledShipmentsRepo.getCancelledShipments()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe {
                val instance = it.firstOrNull { shipment ->
                    shipment.shipmentId.equals(shipmentId, ignoreCase = true)
                }
                instance?.let { shipment ->
                    val date = Date(shipment.cancelledOn?.let { cancelledOn -> cancelledOn.toLong() * 1000L } ?: 0L)
                    if (!DateMillisUtils.isValidDate(date)) mutableShipmentExpired.postValue(true)
                    else removeShipment(shipmentId)
                }
            }
        disposeOnClear(disposable)
    }

    /**
     * Connectivity is checked against AppSession's instance rather than getApplication. Unlike the
     * other fetches, no load status is posted, and cancelReasons stays null when a response has no
     * data.
     */
    fun fetchCancelReasons() {
        if (NetworkUtils.isNetworkAvailable(AppSession.getInstance())) {
            cancelReasons.value = null
            launchNetworkJobWithException(request = {
                orderDetailsDataManager.getCancelReasons()
            }, response = { resource: Resource<CancelReasonsResponse> ->
                resource.data?.let {
                    cancelReasons.value = it
                }
            })
        } else {
            notifyLiveDataValue(mutableNoInternet, true)
        }
    }

    suspend fun loadOrderHistory(): Flow<PagingData<DataHolder<Order>>> {
        // The timer restarts on every history load, so timerExpired fires once, 2 seconds after
        // the latest call.
        startTimer()
        // Returns the data source's flow as it is, so the timer starts on this call rather than
        // when the flow is collected.
        return orderDetailsDataManager.getOrderHistory()
    }
}
