/*
 * Polls express order status and turns each order into a display state for the home screen.
 * startPolling loops forever, calling fetchDralaRix and then waiting three minutes, and each
 * fetch's result reaches handleResource through launchNetworkJob. mapToState hides stale orders,
 * gets a time budget from computeDelay and folds raw statuses into a few display statuses.
 * Surviving states are posted to ordersLiveData, or null when none remain or the fetch fails.
 */
package orders.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics3.AnalyticsTracker
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.data.Status
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.PendingLiveData
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.cysanex.base.viewmodel.distinctUntilChanged
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrder
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderLocalizedMessages
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderMessage
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderMessages
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderState
import com.teldatec.features.postorder.data.models.orderstatus.DralaRix
import dralarix.DralaRixPrefs
import language.LanguageProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay

@Singleton
class DralaRixViewModel @Inject constructor(
    application: Application,
    iDralaRixDataManager: DralaRixPrefs,
    private val sharedPreferences: BaseSharedPreferences
) : BaseViewModel(application) {

    private val dralaRixDataManager: DralaRixPrefs
    /**
     * Null is posted when nothing is shown or the fetch failed, so observers must handle a null
     * list.
     */
    private val ordersLiveData: PendingLiveData<List<ExpressOrderState>> = PendingLiveData()
    private val messageLiveData: MutableLiveData<UiState<String>> = MutableLiveData()

    /**
     * One-shot signal to show the sync banner; only true is ever posted.
     */
    private val showSyncBanner = SingleLiveEvent<Boolean>()

    init {
        this.dralaRixDataManager = iDralaRixDataManager
    }

    fun getOrders(): LiveData<List<ExpressOrderState>> =
        ordersLiveData.distinctUntilChanged()

    private suspend fun fetchDralaRix() {
        launchNetworkJob(
            { dralaRixDataManager.fetchExpressOrderStatus() },
            { handleResource(it) }
        )
    }

    private fun handleResource(dralaRixResource: Resource<DralaRix>) {
        when (dralaRixResource.status) {

            Status.SUCCESS -> {
                val states = mutableListOf<ExpressOrderState>()

                // Null data or a null order list leaves states empty, which takes the same path as
                // a list whose orders were all dropped.
                dralaRixResource.data
                    ?.dralaRix
                    ?.forEach { order ->
                        mapToState(order)?.let(states::add)
                    }

                // With no orders to show, cancelParentJob runs before null is posted, and no home
                // screen view is sent.
                if (states.isEmpty()) {
                    cancelParentJob()
                    ordersLiveData.postValue(null)
                } else {
                    AnalyticsTracker.sendScreenViewWithPreferences(
                        getApplication<Application>(),
                        "home",
                        sharedPreferences
                    )
                    ordersLiveData.postValue(states)
                    // The banner is posted only while isSyncBannerShown is false, and
                    // markShown is called right after.
                    if (!dralaRixDataManager.isSyncBannerShown()) {
                        showSyncBanner.postValue(true)
                        dralaRixDataManager.markShown()
                    }

                }
            }

            // On failure, null is posted before cancelParentJob, the reverse of the empty-list
            // order above.
            Status.ERROR -> {
                AnalyticsTracker.sendScreenViewWithPreferences(
                    getApplication<Application>(),
                    "home",
                    sharedPreferences
                )
                ordersLiveData.postValue(null)
                cancelParentJob()
            }

            else -> // Loading – nothing to do
                Unit
        }
    }

    /**
     * Any order 3 hours (10,800,000 ms) or older is hidden. A CANCELLED order is hidden once its
     * status is 2 minutes old, and other final statuses after 10 minutes. For example, a DELIVRED
     * order whose status changed 12 min ago is hidden, but one that changed 5 min ago is kept.
     */
    private fun shouldSkipOrder(
        status: String?,
        ageMillis: Long,
        delayMillis: Long
    ): Boolean =
        ageMillis >= 3 * 3_600_000 ||
                (delayMillis >= 2 * 60_000 && isCancelled(status)) ||
                (delayMillis >= 10 * 60_000 && isFinalStatus(status))

    /**
     * Order and expected dates are parsed to the minute, and status time with milliseconds and
     * zone. The checks run in order: the skip rules, then final status, then a cancellation
     * recorded in prefs, then the ready, in-progress and dispatched groups. Any other status
     * yields null.
     */
    fun mapToState(order: ExpressOrder): ExpressOrderState? {
        val now = DateMillisUtils.getCurrentTimeMillis()

        val createdAt = DateMillisUtils.parseToMillis(order.orderDate, "yyyy-MM-dd'T'HH:mm")
        val expected = DateMillisUtils.parseToMillis(order.expectedDeliveryDate, "yyyy-MM-dd'T'HH:mm")
        val statusTime = DateMillisUtils.parseToMillis(order.statusUpdateTime, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        // Orders whose order date or status time cannot be parsed are not shown.
        if (createdAt == null || statusTime == null) return null
        val ageSinceCreation = now - createdAt!!
        val delaySinceStatus = now - statusTime!!
        if (shouldSkipOrder(order.status, ageSinceCreation, delaySinceStatus)) return null

        // Example: a DISPATCHED order gets a budget of 1,800,000 ms. If its status changed 10
        // minutes ago, expectedSecsLeft is 1,800,000 − 600,000 = 1,200,000 ms. expectedTimeLeft
        // instead counts down to the expected delivery date.
        val totalDelta  = computeDelay(order.status, expected!!, createdAt)

        val expectedSecsLeft  = totalDelta - delaySinceStatus
        val expectedTimeLeft = expected - now

        // Build the localized messages object from the order
        val localizedMessages =
            buildLocalizedMessages(order.messagesExpress, dralaRixDataManager.getCurrentLanguage())

        // Final statuses – return immediately without additional mapping
        if (isFinalStatus(order.status)) {
            // Final states keep the raw status and pass actualDeliveryDate in place of
            // expectedDeliveryDate, with the ninth argument false.
            return ExpressOrderState(
                order.orderCode,
                order.consignmentCode,
                order.status,
                order.orderDate,
                order.actualDeliveryDate,
                order.carrierTrackingUrl,
                expectedSecsLeft,
                totalDelta,
                false,
                localizedMessages,
                order.paymentMethod,
                order.deliveryProposition
            )
        }

        // This check comes only after final statuses, so a finished order never shows as
        // CANCELLATION_IN_PROGRESS.
        if (isCancellationInProgress(order.orderCode)) {
            return ExpressOrderState(
                order.orderCode,
                order.consignmentCode,
                "CANCELLATION_IN_PROGRESS",
                order.orderDate,
                order.expectedDeliveryDate,
                order.carrierTrackingUrl,
                expectedSecsLeft,
                totalDelta,
                false,
                localizedMessages,
                order.paymentMethod,
                order.deliveryProposition
            )
        }

        // Not-yet-started
        return when {
            // WAITING and READY show as READY. EXPORTED, PICKING_STARTED, READY_TO_DISPATCH and
            // PACKING_COMPLETE all show as PICKING_STARTED. Both groups use expectedTimeLeft,
            // while dispatched orders use expectedSecsLeft.
            isReady(order.status) -> buildState(
                order.orderCode,
                order.consignmentCode,
                "READY",
                order.orderDate,
                order.expectedDeliveryDate,
                order.carrierTrackingUrl,
                expectedTimeLeft,
                totalDelta,
                localizedMessages,
                order.paymentMethod,
                order.deliveryProposition
            )

            // In-progress statuses
            isInProgress(order.status) -> buildState(
                order.orderCode,
                order.consignmentCode,
                "PICKING_STARTED",
                order.orderDate,
                order.expectedDeliveryDate,
                order.carrierTrackingUrl,
                expectedTimeLeft,
                totalDelta,
                localizedMessages,
                order.paymentMethod,
                order.deliveryProposition
            )

            // Dispatched statuses
            isDispatched(order.status) -> buildDispatchedState(
                order.orderCode,
                order.consignmentCode,
                order.status,
                order.orderDate,
                order.expectedDeliveryDate,
                order.carrierTrackingUrl,
                expectedSecsLeft,
                totalDelta,
                localizedMessages,
                order.paymentMethod,
                order.deliveryProposition
            )

            else -> null
        }
    }

    /**
     * Always sets the ninth constructor argument to true.
     */
    private fun buildState(
        orderId: String?,
        packId: String?,
        status: String?,
        orderDate: String?,
        expectedDeliveryDate: String?,
        trackingUrl: String?,
        left: Long,
        total: Long,
        messages: ExpressOrderLocalizedMessages,
        paymentMethod: String?,
        deliveryProposition: String?
    ): ExpressOrderState = ExpressOrderState(
        orderId, packId, status, orderDate, expectedDeliveryDate,
        trackingUrl, left, total, true, messages, paymentMethod, deliveryProposition
    )

    /**
     * PENDING_DELIVERY becomes DISPATCHED_ARRIVING_SOON, with the remaining time set to the full
     * total and the ninth argument false. DISPATCHED becomes DISPATCHED_ON_THE_WAY, keeping the
     * given remaining time and passing true.
     */
    private fun buildDispatchedState(
        orderId: String?,
        packId: String?,
        status: String?,
        orderDate: String?,
        expectedDeliveryDate: String?,
        trackingUrl: String?,
        left: Long,
        total: Long,
        messages: ExpressOrderLocalizedMessages,
        paymentMethod: String?,
        deliveryProposition: String?
    ): ExpressOrderState =
        if (status == "PENDING_DELIVERY") ExpressOrderState(
            orderId, packId, "DISPATCHED_ARRIVING_SOON", orderDate, expectedDeliveryDate,
            trackingUrl, total, total, false, messages, paymentMethod, deliveryProposition
        ) else ExpressOrderState(
            orderId, packId, "DISPATCHED_ON_THE_WAY", orderDate, expectedDeliveryDate,
            trackingUrl, left, total, true, messages, paymentMethod, deliveryProposition
        )

    private fun isCancellationInProgress(orderId: String?): Boolean =
        dralaRixDataManager.isCancellationInProgress(orderId)

    // Status groups
    private fun isDispatched(s: String?) = s == "DISPATCHED" || s == "PENDING_DELIVERY"
    /**
     * Statuses match exactly and case-sensitively. CANCELLED is also final, so its 2-minute skip
     * rule fires before the 10-minute one.
     */
    private fun isFinalStatus(s: String?) = s == "DELIVRED" || s == "DELIVERY_FAILED" || s == "CANCELLED"
    private fun isInProgress(s: String?) = s == "EXPORTED" || s == "PICKING_STARTED" || s == "READY_TO_DISPATCH" || s=="PACKING_COMPLETE"
    private fun isCancelled(s: String?) = s == "CANCELLED"
    private fun isReady(s: String?) = s == "WAITING" || s == "READY"

    /**
     * The budget is in milliseconds: 30 minutes for dispatched orders, expected minus created for
     * in-progress and ready orders, and one hour otherwise. For example, created 10:00 and
     * expected 11:30 gives 5,400,000.
     */
    private fun computeDelay(status: String?, expected: Long, created: Long): Long = when {
        isDispatched(status)   -> 30L * 60 * 1000
        isInProgress(status)   -> expected - created
        isReady(status)        -> expected - created
        else                   -> 60L * 60 * 1000
    }

    /**
     * Returns Arabic text only when the current language equals the Arabic code, and English
     * otherwise; a null message gives null.
     */
    private fun getLocalizedMessage(message: ExpressOrderMessage?, currentLang: String): String? {
        return if (LanguageProvider.getArabicCode() == currentLang) message?.ar else message?.en
    }

    /**
     * A null messages object yields all four fields null.
     */
    private fun buildLocalizedMessages(messages: ExpressOrderMessages?, currentLang: String): ExpressOrderLocalizedMessages {
        return ExpressOrderLocalizedMessages(
            getLocalizedMessage(messages?.status, currentLang),
            getLocalizedMessage(messages?.delay, currentLang),
            getLocalizedMessage(messages?.noApiUpdate, currentLang),
            getLocalizedMessage(messages?.error, currentLang)
        )
    }

    fun getShowSyncBannerState() : LiveData<Boolean>{
        return showSyncBanner
    }

    /**
     * The first fetch runs immediately, and each 180,000 ms wait starts after fetchDralaRix
     * returns. The loop ends only when the job is cancelled during delay.
     */
    fun startPolling() {
        launchJob {
            while (true) {
                fetchDralaRix()
                delay(3 * 60 * 1000L)
            }
        }
    }

}
