/*
 * Decides how an incoming deep-link intent for an order should move the app to an order summary
 * screen. It works only for a logged-in user. It reads path segments from the intent extras and
 * rejects the intent if the order status, order id or card number is missing, unsupported or
 * belongs to another user. Once those checks pass, it compares the order with the top fragment. It
 * then posts either a GoToSummary or an UpdateSummary event through a channel that the UI collects
 * as eventFlow, or it drops a status that does not move the order forward.
 */
package app.zalnetix.feature

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.content.ContentController
import app.ftg.product.FtgProductCache
import app.ftg.product.OrderStatusList
import app.ftg.product.SummaryNavigation
import app.ftg.product.findTopChildFragment
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgOrderInfo
import com.jalladex.carrefouruae.zalnetix.model.data.local.Operation
import ftg.ui.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import orderdetails.ui.OrderProvider

open class FtgMainViewModel @Inject constructor(contentController: ContentController) : BaseViewModel(contentController) {

    /**
     * A default rendezvous channel, so each send suspends until a collector takes the event, and
     * each event reaches only one collector.
     */
    private val eventChannel = Channel<SummaryNavigation>()
    val eventFlow = eventChannel.receiveAsFlow()

    private fun postEvent(event: SummaryNavigation) {
        // Sending in a coroutine lets non-suspending callers post events without blocking while no
        // collector is active.
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    /**
     * Handles an external intent carrying FTG path segments.
     *
     * @param activity the activity whose current fragment may handle the order
     * @param intent the intent
     * @param callerName the caller name for debugging within logs
     * @return true if the intent was consumed
     */
    fun handleIntent(activity: Activity, intent: Intent, callerName: String): Boolean {
        printMessage("handleIntent() called with callerName: = $callerName")

        // A logged-out user never has the intent handled, so it returns false and the extras are
        // left in place.
        if (repository.isLoggedIn) {
            return handleIntentInternally(activity, intent)
        }
        return false
    }

    private fun handleIntentInternally(activity: Activity, intent: Intent): Boolean {
        val bundle = intent.extras
        if (bundle == null) {
            printMessage("handleIntentInternally called where bundle is null")
            return false
        }

        val pathSegments = bundle.getStringArrayList("mftg_pathSegmentsListKey").orEmpty()
        printMessage("handleIntentInternally called where pathSegments are = $pathSegments")
        // The segments are removed from the intent, so running this again on the same intent finds
        // an empty list and returns false.
        intent.removeExtra("mftg_pathSegmentsListKey")

        if (pathSegments.isEmpty()) {
            return false
        }

        // Segment 4 is the order status, 5 the order (basket) id, 6 the card number
        val orderStatus = pathSegments.getOrNull(4).orEmpty()
        val orderId = pathSegments.getOrNull(5).orEmpty()
        val requestedCardNumber = pathSegments.getOrNull(6).orEmpty()
        // Segments 7 and 8 are optional; when they are absent, the order info gets empty strings.
        val deliveryType = pathSegments.getOrNull(7).orEmpty()
        val storeName = pathSegments.getOrNull(8).orEmpty()
        val orderInfo = FtgOrderInfo(orderId, storeName, requestedCardNumber, deliveryType, orderStatus)

        // Check #1:: Order status should be present
        if (orderStatus.isEmpty()) {
            printMessage("handleIntentInternally called where order-status is missing)")
            return false
        }

        // Check #2:: Order status should be in the supported list
        val items = OrderStatusList.getOrderStatuses()
        // An empty supported list disables this filter, so any non-empty status passes.
        if (items.isNotEmpty() && orderStatus !in items) {
            printMessage("handleIntentInternally called where order-status is = ($orderStatus) & app supported following list = $items")
            return false
        }

        // Check #3:: Order ID should be present
        if (orderId.isEmpty()) {
            printMessage("handleIntentInternally called where basket id is missing")
            return false
        }

        // Check #4:: Card number check
        val cardNumber = repository.cardNumberValue
        // A blank requested card is rejected even when the stored card number is also blank.
        if (requestedCardNumber.isBlank() || requestedCardNumber != cardNumber) {
            printMessage("handleIntentInternally called where logged-in user having different card number")
            return false
        }

        // Case #1:: Go to summary screen
        val fragmentHolder = activity.findTopChildFragment()
        // From here on, the method returns true, so the intent counts as consumed even when no
        // event is posted.
        if (fragmentHolder !is OrderProvider) {
            printMessage("handleIntentInternally called where current fragment don't have the implementation of ${OrderProvider::class.simpleName} interface")
            postEvent(SummaryNavigation.GoToSummary(orderInfo))
            return true
        }

        // Case #2:: Go to summary screen
        if (!fragmentHolder.isAdded) {
            printMessage("handleIntentInternally called where current fragment is not added")
            postEvent(SummaryNavigation.GoToSummary(orderInfo))
            return true
        }

        // Case #3:: Go to summary screen
        val basketId = when (val op = fragmentHolder.getCurrentOperation()) {
            is Operation.OrderDetail -> op.orderInfo.basketId
            is Operation.OrderConfirmation -> op.orderInfo.basketId
            // With no current operation, basketId is null, which can never equal the non-empty
            // orderId, so the code goes to the summary screen.
            null -> null
        }
        if (basketId != orderId) {
            printMessage("handleIntentInternally called where ORDER-IDs mismatched i.e \n\ncurrent   order-id = $basketId\nrequested order-id = $orderId)")
            postEvent(SummaryNavigation.GoToSummary(orderInfo))
            return true
        }

        // Case #4:: Update summary screen
        val (validStatus, status) = fragmentHolder.checkStatusAdvance(orderStatus)
        if (!status) {
            printMessage("handleIntentInternally called where current order status is ('$validStatus') and received one is ('$orderStatus'), " +
                    "so discarding the request")
            // A status that does not move forward is dropped, but the method still returns true.
            return true
        }

        postEvent(SummaryNavigation.UpdateSummary(fragmentHolder, orderInfo))
        return true
    }

    fun readProducts() {
        // Loading the product cache runs in a coroutine tied to this ViewModel, so it is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch(mainScope) {
            FtgProductCache.loadFromPrefs()
        }
    }
}
