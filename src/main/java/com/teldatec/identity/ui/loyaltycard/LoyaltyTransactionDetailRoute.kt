/*
 * Connects the transaction detail destination to its screen. TransactionDetailRoute builds an
 * analytics helper from the current context and turns navigation into a back callback. It then
 * delegates to TransactionDetailRouteImpl, which wraps the screen in the share card theme. The
 * Impl takes a plain callback instead of a NavHostController.
 */
package com.teldatec.identity.ui.loyaltycard

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.loyaltycard.theme.shareCardColors
import com.teldatec.identity.ui.loyaltycard.transactions.TransactionDetailScreen
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel

@Composable
fun TransactionDetailRoute(
    viewModel: LoyaltyCardSummaryViewModel,
    isShareSupported: Boolean,
    transactionId: String,
    navController: NavHostController ) {
    // This is not remembered, so a new helper is built on every recomposition of this route.
    val analyticsEvent = LoyaltyAnalyticsEventsImpl(LocalContext.current)

    TransactionDetailRouteImpl(
        viewModel,
        isShareSupported,
        onBackPressedCallback = { navController.navigateUp() },
        transactionId = transactionId,
        analyticsEvent = analyticsEvent
    )
}



@Composable
internal fun TransactionDetailRouteImpl(
    viewModel: LoyaltyCardSummaryViewModel,
    isShareSupported: Boolean,
    onBackPressedCallback: () -> Unit,
    transactionId: String,
    analyticsEvent: LoyaltyAnalyticsEventsImpl,
) {
    // The theme always uses shareCardColors here, whatever isShareSupported is. The flag only
    // reaches the screen itself.
    LoyaltyCardTheme(shareCardColors()) {
        TransactionDetailScreen(onBackPressedCallback, viewModel, transactionId, isShareSupported, analyticsEvent)
    }
}
