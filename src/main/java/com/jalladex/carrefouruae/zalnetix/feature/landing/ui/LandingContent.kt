/*
 * Draws the Food-To-Go landing from state held outside it and reports every tap as a LandingAction
 * through onAction, so the host does the navigation. The cart count comes from a StateFlow and the
 * active orders from the view model's LiveData. Both are read as Compose state, so a new value of
 * either recomposes the column. Store state arrives as plain parameters, so the host must
 * recompose with new arguments when the store opens or closes.
 */
package com.jalladex.carrefouruae.zalnetix.feature.landing.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalladex.carrefouruae.zalnetix.R
import kotlinx.coroutines.flow.StateFlow
import landing.LandingViewModel
import model.DashboardItem

/** What the landing screen asks its host to do. */
sealed class LandingAction {
    object Close : LandingAction()
    object Options : LandingAction()
    object HowItWorks : LandingAction()
    object GetStarted : LandingAction()
    object More : LandingAction()
    /**
     * This is a data class, so two Summary actions with the same id and status are equal.
     * LandingContent fills orderId from the order's basketId.
     */
    data class Summary(val orderId: String, val orderStatus: String) : LandingAction()
}

/**
 * The Food-To-Go landing: close and cart count on top, the user's active orders (a tap opens the
 * order), the default dashboard option, "how it works", "more" and "get started" (disabled with
 * the store's message while the store is closed). isFemale is kept for the greeting art, which
 * this tree does not hold.
 */
@Composable
fun LandingContent(
    isFemale: Boolean,
    defaultOption: DashboardItem?,
    cartCountFlow: StateFlow<Int>,
    landingViewModel: LandingViewModel,
    storeClosed: Boolean,
    closedMessage: String,
    onAction: (LandingAction) -> Unit
) {
    val cartCount by cartCountFlow.collectAsState()
    // observeAsState gives null until the LiveData holds a value, and orEmpty below turns that
    // into no order rows.
    val activeOrders by landingViewModel.activeOrders.observeAsState()
    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        Row(Modifier.fillMaxWidth()) {
            TextButton(onClick = { onAction(LandingAction.Close) }) { Text(text = "X") }
            // A count of zero or less shows no badge.
            if (cartCount > 0) Text(text = cartCount.toString(), modifier = Modifier.padding(12.dp))
        }
        // Each row's click sends the order's basketId as the order id, together with its kitchen
        // status.
        activeOrders.orEmpty().forEach { order ->
            Text(
                text = stringResource(R.string.ftg_active_order, order.tokenNo, order.iikoOrderStatus),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAction(LandingAction.Summary(order.basketId, order.iikoOrderStatus)) }
                    .padding(vertical = 8.dp)
            )
        }
        // With no default option the whole clickable block is left out rather than drawn empty.
        defaultOption?.let { option ->
            Column(
                Modifier
                    .fillMaxWidth()
                    .clickable { onAction(LandingAction.Options) }
                    .padding(vertical = 8.dp)
            ) {
                Text(text = option.title)
                Text(text = option.subtitle)
            }
        }
        TextButton(onClick = { onAction(LandingAction.HowItWorks) }) { Text(text = stringResource(R.string.how_it_works)) }
        TextButton(onClick = { onAction(LandingAction.More) }) { Text(text = stringResource(R.string.more)) }
        if (storeClosed) {
            Text(text = closedMessage)
        }
        // While the store is closed the button stays visible but is disabled, so GetStarted cannot
        // be sent, and the closed message sits just above it.
        Button(
            onClick = { onAction(LandingAction.GetStarted) },
            enabled = !storeClosed,
            modifier = Modifier.fillMaxWidth()
        ) { Text(text = stringResource(R.string.ftg_get_started)) }
    }
}
