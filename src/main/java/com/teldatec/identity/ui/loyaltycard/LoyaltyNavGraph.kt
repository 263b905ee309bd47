/*
 * Builds the loyalty card navigation host. One NavController and one system UI controller are
 * remembered for the composition and shared, with the view model and preferences, by three graph
 * builders that register the summary, transactions and offers destinations. The caller picks the
 * start destination, and only the offers graph receives the deep-linked offer id.
 */
package com.teldatec.identity.ui.loyaltycard

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.theme.TextStyles
import com.cysanex.base.utils.BaseSharedPreferences
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.teldatec.identity.domain.constents.Screens
import com.teldatec.identity.ui.loyaltycard.offers.loyaltyOffers
import com.teldatec.identity.ui.loyaltycard.theme.myClubCardColors
import com.teldatec.identity.ui.loyaltycard.transactions.loyaltyTransactions
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel

@Composable
internal fun LoyaltyNavGraph(
    isShareSupported : Boolean,
    viewModel: LoyaltyCardSummaryViewModel,
    esaadLinkCard: () -> Unit,
    baseSharedPreferences: BaseSharedPreferences,
    startDestination: String,
    deepLinkedOfferId: String,
) {
    // Remembered so that the back stack survives recomposition; every destination navigates
    // through this one instance.
    val navController = rememberNavController()
    val uiController = rememberSystemUiController()

    // Each builder call adds its routes to the same graph, so the start destination must match a
    // route one of them registers.
    NavHost(navController, startDestination) {
        cardSummery(isShareSupported, viewModel, baseSharedPreferences, esaadLinkCard, uiController, navController)
        loyaltyTransactions(isShareSupported, viewModel, uiController, navController)
        loyaltyOffers(isShareSupported, viewModel, uiController, navController, deepLinkedOfferId, baseSharedPreferences)
    }
}

fun NavGraphBuilder.cardSummery(
    isShareSupported : Boolean,
    viewModel: LoyaltyCardSummaryViewModel,
    baseSharedPreferences: BaseSharedPreferences,
    esaadLinkCard: () -> Unit,
    uiController: SystemUiController,
    navController: NavHostController, ) {
    composable(Screens.CardSummery.route) {

        // The status bar colour is set each time this destination composes, so returning here
        // restores it after another screen has changed it.
        if (isShareSupported) {
            uiController.setStatusBarColor(
                TextStyles.colors.primary
            )
        } else {
            uiController.setStatusBarColor(
                myClubCardColors().primary.color
            )
        }

        // The status bar is set before the route is drawn; the route gets the shared navController
        // so it can move to the other destinations.
        LoyaltyCardRoute(viewModel, baseSharedPreferences, esaadLinkCard, isShareSupported, navController)
    }
}
