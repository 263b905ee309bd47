/*
 * Builds the offer-listing destination, connecting navigation, analytics and a bottom-sheet host
 * around LoyaltyCardOfferScreen. OfferListingRoute turns clicks into navigation: the back action
 * pops the back stack, and an offer click logs a promotion event and then navigates to the
 * offer-detail route with its placeholders filled in. LoyaltyCardOffersRouteImpl wraps the screen
 * in a BottomSheetScaffold whose sheet starts hidden.
 */
package com.teldatec.identity.ui.loyaltycard

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import widgets.bottomsheet.BottomSheetScaffold
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.domain.constents.Screens
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.offers.LoyaltyCardOfferScreen
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import kotlinx.coroutines.launch

/**
 * Placeholder tokens matched literally by String.replace in route templates; for example, a
 * template holding "{offerId}" and "{offerType}" becomes one with "42" and "deals" in their
 * places.
 */
const val keyOfferListType = "{offerListType}"

const val keyOfferType = "{offerType}"

const val keyOfferId = "{offerId}"



@Composable
fun OfferListingRoute(
    viewModel: LoyaltyCardSummaryViewModel,
    isShareSupported: Boolean,
    offerType: String,
    navController: NavHostController,
    sharedPreferences: BaseSharedPreferences
) {
    val context = LocalContext.current
    // One analytics instance is built from the current context and used both by the click handler
    // and by the offer screen.
    val loyaltyAnalyticsEventsImpl = LoyaltyAnalyticsEventsImpl(context)
    // Scope bound to this composition, so coroutines launched from click handlers are cancelled
    // when the route leaves composition.
    val composableScope = rememberCoroutineScope()

    LoyaltyCardOffersRouteImpl(
        isShareSupported = isShareSupported,
        offerType = offerType,
        viewModel = viewModel,
        onBackPressedCallback = {
            navController.popBackStack()
        },
        onOfferItemClick = { loyaltyOfferData, position ->
            composableScope.launch {
                // The event runs in a launched coroutine, so the navigate call below does not wait
                // for it to finish.
                loyaltyAnalyticsEventsImpl.selectedPromotion(
                    data = loyaltyOfferData,
                    index = position
                )
            }
            navController.navigate(
                route = Screens.OfferDetail.route.replace(keyOfferId, loyaltyOfferData.id)
                    .replace(keyOfferType, offerType)
            )

        },
        analyticsHandler = loyaltyAnalyticsEventsImpl,
        sharedPreferences= sharedPreferences,
    )

}


@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun LoyaltyCardOffersRouteImpl(
    isShareSupported: Boolean,
    offerType: String,
    viewModel: LoyaltyCardSummaryViewModel,
    onBackPressedCallback: () -> Unit,
    onOfferItemClick: (LoyaltyOfferData, Int) -> Unit,
    analyticsHandler: LoyaltyAnalyticsEventsImpl,
    sharedPreferences: BaseSharedPreferences
) {

    // Held across recompositions by remember; null until a sheet screen is first requested.
    var currentBottomSheetType by remember {
        mutableStateOf<BottomSheetScreens?>(null)
    }
    val composableScope = rememberCoroutineScope()
    // With skipHalfExpanded set, show() moves the hidden sheet straight to fully expanded and
    // skips the half-open state.
    val sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val closeSheet: () -> Unit = {

        composableScope.launch {
            sheetState.hide()
        }
    }
    // Runs in one coroutine and sets the sheet type before show(), so the type is already chosen
    // when the sheet opens.
    val openSheet: (BottomSheetScreens) -> Unit = {

        composableScope.launch {
            currentBottomSheetType = it
            sheetState.show()
        }
    }

    BottomSheetScaffold(
        scaffoldState = sheetState,
        sheetContent = {
            currentBottomSheetType
        },
    ) {

        LoyaltyCardOfferScreen(
            isShareSupported = isShareSupported,
            viewModel = viewModel,
            offerType = offerType,
            offerItemClickListener = onOfferItemClick,
            onBackPressedCallback = onBackPressedCallback,
            analyticsHandler = analyticsHandler,
            sharedPreferences = sharedPreferences,
        )

    }

}
