/*
 * Registers the transaction list and transaction detail destinations on a navigation graph. Both
 * screens get the same view model, share flag and nav controller, so state loaded by the view
 * model is visible on both. Each screen sets the system bar colour before drawing its route. The
 * detail destination reads its transaction id from a string route argument.
 */
package com.teldatec.identity.ui.loyaltycard.transactions

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.accompanist.systemuicontroller.SystemUiController
import com.teldatec.identity.domain.constents.ScreenArguments
import com.teldatec.identity.domain.constents.Screens
import com.teldatec.identity.ui.loyaltycard.LoyaltyCardTransactionRoute
import com.teldatec.identity.ui.loyaltycard.OfferType
import com.teldatec.identity.ui.loyaltycard.TransactionDetailRoute
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import app.theme.TextStyles

fun NavGraphBuilder.loyaltyTransactions(
    isShareSupported: Boolean,
    viewModel: LoyaltyCardSummaryViewModel,
    uiController: SystemUiController,
    navController: NavHostController,
) {
    composable(
        route = Screens.TransactionList.route
    ) {
        // This runs in the composable body, so the bar colour is set again whenever this
        // destination composes or recomposes.
        uiController.setSystemBarsColor(color = TextStyles.systemBars.color)
        LoyaltyCardTransactionRoute(viewModel, isShareSupported, navController)
    }

    composable(
        route = Screens.TransactionDetail.route,
        arguments = listOf(
            navArgument(ScreenArguments.TransactionId.arg) {
                // The argument is declared as a string so that getString below can read it.
                type = NavType.StringType
            }
        )
    ) { navBackStackEntry ->
        // Falls back to the "view all" parameter when no transaction id was passed
        val transactionId = navBackStackEntry.arguments?.getString(ScreenArguments.TransactionId.arg)
            ?: OfferType.ViewAll.param
        uiController.setSystemBarsColor(color = TextStyles.systemBars.color)
        TransactionDetailRoute(viewModel, isShareSupported, transactionId, navController)
    }
}
