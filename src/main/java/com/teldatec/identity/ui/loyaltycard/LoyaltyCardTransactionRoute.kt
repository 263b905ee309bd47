/*
 * Shows the loyalty card's transaction list. On first composition it asks the view model to load
 * the list and logs a history event, then draws loading, error or the list from the view model's
 * current state. Tapping a transaction logs a tap event in a coroutine and navigates to the detail
 * route with the transaction's id put into its placeholder. Back, from the top bar or from the
 * list, goes up the nav stack.
 */
package com.teldatec.identity.ui.loyaltycard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.cysanex.base.R as BaseR
import com.teldatec.identity.R
import com.teldatec.identity.domain.constents.ScreenArguments
import com.teldatec.identity.domain.constents.Screens
import com.teldatec.identity.ui.lib.MafTopAppBar
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.loyaltycard.theme.myClubCardColors
import com.teldatec.identity.ui.loyaltycard.theme.shareCardColors
import com.teldatec.identity.ui.loyaltycard.transactions.listscreenstates.TransactionScreenDefault
import com.teldatec.identity.ui.loyaltycard.transactions.listscreenstates.transactionListLoadingState
import com.teldatec.identity.ui.loyaltycard.summery.RewardCalErrorState
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import kotlinx.coroutines.launch
import localization.rememberLocalizedString

/**
 * The card's transaction history: loads it once when the screen opens, shows it grouped by
 * period, and opens a transaction's detail on tap.
 */
@Composable
fun LoyaltyCardTransactionRoute(
    viewModel: LoyaltyCardSummaryViewModel,
    isShareSupported: Boolean,
    navController: NavHostController
) {
    // Not remembered, so a new instance is made on every recomposition.
    val analyticsEvents = LoyaltyAnalyticsEventsImpl(LocalContext.current)
    val scope = rememberCoroutineScope()
    val errorMessage = rememberLocalizedString(BaseR.string.generic_error_message_text)
    // Keyed on Unit, so the load and the event run once each time the route enters composition,
    // not on every recomposition. The error text is passed in already localized.
    LaunchedEffect(Unit) {
        viewModel.callTransactionListAPI(errorMessage)
        analyticsEvents.transactionHistory()
    }
    // Share-supported cards use the share palette, others the club palette. Everything below reads
    // LoyaltyCardTheme.colors from this choice.
    LoyaltyCardTheme(colors = if (isShareSupported) shareCardColors() else myClubCardColors()) {
        Scaffold(
            topBar = {
                MafTopAppBar(
                    title = rememberLocalizedString(R.string.title_loyaltycard_transactions),
                    titleColor = LoyaltyCardTheme.colors.textPrimary,
                    backgroundColor = LoyaltyCardTheme.colors.background.color,
                    onBackPressed = { navController.navigateUp() }
                )
            },
            backgroundColor = LoyaltyCardTheme.colors.background.color
        ) { padding ->
            Column(Modifier.padding(padding)) {
                val state = viewModel.getTransactionListData().value
                // Loading is checked first, so a state that is loading and also holds errors shows
                // the loader, not the error view.
                when {
                    state.isLoading -> transactionListLoadingState()
                    state.errorMessages != null -> RewardCalErrorState()
                    else -> TransactionScreenDefault(
                        viewModel,
                        state.loyaltyTransactionList.orEmpty(),
                        { navController.navigateUp() },
                        { transaction ->
                            scope.launch { analyticsEvents.ctaTotalTransactions() }
                            // Replaces the literal braced argument in the detail route. A null
                            // transaction id becomes an empty string, which gives a route with an
                            // empty id.
                            navController.navigate(
                                Screens.TransactionDetail.route.replace(
                                    "{${ScreenArguments.TransactionId.arg}}",
                                    transaction.transactionID.orEmpty()
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}
