/*
 * Shows the detail page for one loyalty transaction inside a scaffold whose top bar offers back
 * navigation. The view model looks up the transaction by the id passed from navigation. If it is
 * found, one analytics event is logged and the default detail state is shown; otherwise the body
 * stays empty.
 */
package com.teldatec.identity.ui.loyaltycard.transactions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.teldatec.identity.R
import com.teldatec.identity.ui.lib.MafTopAppBar
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.loyaltycard.transactions.detailscreenstate.TransactionDetailDefaultState
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import localization.rememberLocalizedFormattedString
import localization.rememberLocalizedString

@Composable
internal fun TransactionDetailScreen(
    onBasePressedCallback:()-> Unit,
    viewModel: LoyaltyCardSummaryViewModel,
    transactionId:String,
    isShareSupported:Boolean,
    analyticsEvents:LoyaltyAnalyticsEventsImpl
) {
    val screenBackground = LoyaltyCardTheme.colors.background.color

    // The title uses the share label when isShareSupported is true and the club label otherwise,
    // and the top bar's click handler calls onBasePressedCallback.
    Scaffold(
        topBar = {
            val titleText = rememberLocalizedFormattedString(R.string.title_loyaltycard_transaction_detail, (if(isShareSupported) rememberLocalizedString(R.string.title_loyaltycard_share) else rememberLocalizedString(R.string.title_loyaltycard_myclub)))
            val backgroundColor = LoyaltyCardTheme.colors.background.color
            val textPrimary = LoyaltyCardTheme.colors.textPrimary
            MafTopAppBar(titleText, textPrimary, backgroundColor) { onBasePressedCallback() }
        },
        backgroundColor = screenBackground,
    ) {
        Column(Modifier.padding(it)) {
            // The lookup runs on every recomposition of the column, and a null result skips both
            // the analytics event and the content.
            val transactionData = viewModel.getTransactionData(transactionId)
            if (transactionData != null) {
                // Because it is keyed on Unit, the event fires once when this branch enters
                // composition, not on each recomposition.
                LaunchedEffect(key1 = Unit){
                    withContext(Dispatchers.Main){
                        // Both amounts must be above zero to count as earned, so pointsEarned 10.0
                        // with moneyEarned 0.0 logs the redeemed event.
                        if (transactionData.pointsEarned > 0.0 && transactionData.moneyEarned > 0.0)
                            analyticsEvents.transactionDetail("loyalty_transaction_details_points_earned")
                        else
                            analyticsEvents.transactionDetail("loyalty_transaction_details_points_redeemed")
                    }
                }

                TransactionDetailDefaultState(viewModel, transactionData)
            }
        }
    }
 }
