/*
 * Registers two Compose navigation destinations, an offer list and an offer detail screen, on a
 * NavGraphBuilder. Both destinations share the view model, system UI controller and nav controller
 * handed in by the caller. Each destination sets the system bar color whenever it composes. Each
 * then reads its string route arguments from the back stack entry and passes them to its route
 * composable.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.cysanex.base.utils.BaseSharedPreferences
import com.google.accompanist.systemuicontroller.SystemUiController
import com.teldatec.identity.domain.constents.ScreenArguments
import com.teldatec.identity.domain.constents.Screens
import com.teldatec.identity.ui.loyaltycard.OfferDetailRoute
import com.teldatec.identity.ui.loyaltycard.OfferListingRoute
import com.teldatec.identity.ui.loyaltycard.OfferType
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import app.theme.TextStyles

/**
 * The destination lambdas capture every parameter, so each screen uses the instances that were
 * supplied when this graph was built.
 */
internal fun NavGraphBuilder.loyaltyOffers(
    isShareSupported: Boolean,
    viewModel: LoyaltyCardSummaryViewModel,
    uiController: SystemUiController,
    navController: NavHostController,
    deepLinkedOfferId: String,
    sharedPreferences: BaseSharedPreferences
) {
    composable(
        route = Screens.OfferList.route,
        arguments = listOf(
            navArgument(ScreenArguments.OfferListType.arg) {
                type = NavType.StringType
            }
        )
    ) { navBackStackEntry ->
        uiController.setSystemBarsColor(color = TextStyles.systemBars.color)
        // A missing argument falls back to the ViewAll param, so the listing never receives a null
        // type.
        val offerListType = navBackStackEntry.arguments?.getString(
            ScreenArguments.OfferListType.arg
        )?: OfferType.ViewAll.param
        OfferListingRoute(
            viewModel = viewModel,
            isShareSupported = isShareSupported,
            offerType = offerListType,
            navController = navController,
            sharedPreferences = sharedPreferences,
        )
    }
    composable(
        route = Screens.OfferDetail.route,
        arguments = listOf(
            navArgument(ScreenArguments.OfferId.arg) {
                type = NavType.StringType
            },
            navArgument(ScreenArguments.OfferType.arg) {
                type = NavType.StringType
            },
        )
    ) { navBackStackEntry ->
        uiController.setSystemBarsColor(color = TextStyles.systemBars.color)
        // The route argument takes precedence; the deep-linked offer id is used when it is missing
        val routeOfferId = navBackStackEntry.arguments?.getString(
            ScreenArguments.OfferId.arg
        )
        // For example, a blank route id with a deep-linked id of "A1" yields "A1". A route id of
        // "B2" yields "B2" whatever the deep link holds. If both are blank, the route's own blank
        // or null value passes through.
        val offerId = if (routeOfferId.isNullOrBlank() && deepLinkedOfferId.isNotBlank())
            // Reached only when the route carried no usable id. deepLinkedOfferId is fixed when
            // the graph is built, so it serves only as a fallback for that case.
            deepLinkedOfferId
        else routeOfferId
        val offerType:String? = navBackStackEntry.arguments?.getString(
            ScreenArguments.OfferType.arg
        )
        // A still-null id becomes an empty string, while offerType has no default and may reach
        // the detail route as null.
        OfferDetailRoute(
            viewModel = viewModel,
            isShareSupported = isShareSupported,
            offerId = offerId?:"",
            offerType = offerType,
            navController = navController,
        )
    }
}
