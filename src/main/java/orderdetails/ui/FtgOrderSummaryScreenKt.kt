/*
 * Shows one in-store order inside a swipe-to-refresh container, driven by the view model's result
 * state. Each new success copies the order into local state, so the last order stays on screen
 * while a later load or error is in progress. A swipe sets the refreshing flag and calls
 * onSecondAction, and only a later success or error clears that flag. An error is passed to
 * onError and switches the footer to its compact layout. Header and Footer only render fields of
 * the cached order.
 */
package orderdetails.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.InStoreNavigator
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.model.data.local.Operation
import com.cysanex.base.model.error.ErrorEntity
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import components.LoadingIndicator
import localization.rememberLocalizedFormattedString
import order.InstoreOrder
import ordercontent.OrderDetails
import zalnetix.orderdetails.OrderDetailsViewModel
import payment.InstoreOrderPaymentDetails
import app.ftg.cart.FtgSharedViewModel
import theme.orderHeaderBackground
import transaction.InstoreTransactionDetails
import transaction.InstoreTransactionInfoCompact

@Composable
fun FtgOrderSummaryScreen(
    ftgOrderDetailsViewModel: OrderDetailsViewModel,
    ftgSharedViewModel: FtgSharedViewModel,
    operation: Operation,
    ctaText: String,
    vatString: String,
    modifier: Modifier = Modifier,
    onCtaClick: () -> Unit = {},
    onError: (ErrorEntity) -> Unit = {},
    onSecondAction: () -> Unit = {}
) {
    // Read through a State delegate, so the screen recomposes whenever the view model publishes a
    // new Loading, Success or Error.
    val orderState by ftgOrderDetailsViewModel.resultState
    var order by remember { mutableStateOf<InstoreOrder?>(null) }
    var isRefreshing by remember { mutableStateOf(false) }
    var showSuccess by remember { mutableStateOf(false) }
    var shouldShowModal by remember { mutableStateOf(false) }
    // An empty string means no status has been seen yet, so the check inside the success effect
    // skips the first loaded status. For example, "Open" followed by "Ready" vibrates, but "Open"
    // followed by "Open" does not.
    var previouslySavedPaymentInStatus by remember { mutableStateOf("") }
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing)
    // Keyed on onSecondAction so that a new callback gives a new lambda. Without the key, a swipe
    // would keep calling the callback from the first composition.
    val onSwipeRefresh = remember(onSecondAction) {
        {
            isRefreshing = true
            onSecondAction()
        }
    }

    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = onSwipeRefresh
    ) {
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            // Nothing is drawn until the first success fills the cache. The Loading and Error
            // branches below still run either way.
            order?.let { inStoreOrder ->
                OrderDetails(
                    inStoreOrder.items,
                    modifier = Modifier.weight(1f),
                    isFTGOrder = true,
                    header = {
                        Header(order = inStoreOrder, isCompact = showSuccess)
                    },
                    store = inStoreOrder.store,
                    orderStatus = inStoreOrder.statusText,
                    summary = inStoreOrder.summary.amountBurned
                )

                Footer(
                    inStoreOrder,
                    ctaText = ctaText,
                    onClick = onCtaClick,
                    vatString = vatString,
                    shouldShowModal
                )
            }

            when (orderState) {
                is Resource.Loading -> {
                    // During a swipe the pull indicator already shows progress, so the centred
                    // spinner appears only for loads that a swipe did not start.
                    if (!isRefreshing) {
                        LoadingIndicator()
                    }
                }

                is Resource.Success -> {
                    // An explicit cast is needed because a delegated property cannot be smart-cast
                    // after the is-check.
                    val loaded = orderState as Resource.Success<InstoreOrder>
                    // Runs once for each new Success state, not on every recomposition. The order is
                    // cached here so the details stay on screen during a later Loading or Failure.
                    LaunchedEffect(loaded) {
                    order = loaded.data
                    // Notify only when a previously seen, not closed status has changed
                    if (order?.iikoOrderStatus != "Closed" && previouslySavedPaymentInStatus.isNotEmpty() && previouslySavedPaymentInStatus != order?.iikoOrderStatus) {
                        InStoreNavigator.vibrate()
                    }

                    // Only a non-null status replaces the saved one, so a null status keeps the
                    // previous value for the next comparison.
                    order?.iikoOrderStatus?.let { previouslySavedPaymentInStatus = it }
                    // The header is compact only when the operation is an order detail opened from
                    // the order list.
                    showSuccess =
                        if (operation is Operation.OrderDetail) operation.isFromOrderList else false
                    // Clears the compact footer left over from an earlier error.
                    shouldShowModal = false
                    isRefreshing = false

                    // The shared view model is notified only after the local state above has been
                    // updated.
                    ftgSharedViewModel.onOrderLoaded()
                    }
                }

                is Resource.Error -> {
                    val failed = orderState as Resource.Error<InstoreOrder>
                    // Runs once for each new Failure state, not on every recomposition.
                    LaunchedEffect(failed) {
                        // This flag reaches Footer as isCompact, so after a failure the cached
                        // order stays visible with the compact footer.
                        shouldShowModal = true
                        onError(failed.errorEntity)
                        isRefreshing = false
                    }
                }

                else -> {}
            }
        }
    }
}

@Composable
private fun Header(order: InstoreOrder, isCompact: Boolean) {
    Column(
        modifier = Modifier
            .background(orderHeaderBackground)
    ) {
        // The payment section is omitted when the order has no payment.
        order.payment?.let {
            InstoreOrderPaymentDetails(
                payment = it
            )
        }
        StoreReceiptDetails(
            order,
            order.store.name,
            isCompact
        )
    }
}

@Composable
private fun Footer(
    order: InstoreOrder,
    ctaText: String,
    onClick: () -> Unit,
    vatString: String,
    isCompact: Boolean = false,
) {
    // The label is formatted from grandTotal, while the raw points value comes from amountBurned.
    val pointsLabel = InStoreHelper.formatAmount(order.summary.grandTotal)
    val pointsValue = order.summary.amountBurned
    val totalLabel = InStoreHelper.formatAmount(order.summary.totalAmount)
    // The formatted earned points are inserted into a localized string resource.
    val savedLabel = rememberLocalizedFormattedString(
        R.string.instore_share_pts,
        InStoreHelper.formatAmount(order.summary.earnedPoints)
    )

    // The compact variant drops the total, share message, currency and VAT text and keeps only the
    // points and the button.
    if (isCompact) {
        InstoreTransactionInfoCompact(
            points = pointsValue,
            totalPts = pointsLabel,
            ctaText = ctaText,
            onClick = onClick
        )
    } else {
        InstoreTransactionDetails(
            total = totalLabel,
            shareMessage = savedLabel,
            pts = pointsValue,
            totalPts = pointsLabel,
            currency = order.summary.currency,
            ctaText = ctaText,
            vatText = vatString,
            onClick = onClick
        )
    }
}
