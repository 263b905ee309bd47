/*
 * Shows the detail of one loyalty offer in Compose, requesting the data once on entry and
 * re-rendering from the view model's offer-detail flow. OfferDetailRoute builds an analytics
 * handler from the current context, makes back navigation pop the back stack, then delegates to
 * OfferDetailImpl. Nothing is drawn while that flow holds null.
 */
package com.teldatec.identity.ui.loyaltycard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController

import com.cysanex.base.R
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.offers.OfferDetailScreen
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.loyaltycard.theme.myClubCardColors
import com.teldatec.identity.ui.loyaltycard.theme.shareCardColors
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel

import localization.rememberLocalizedString

import kotlinx.coroutines.launch

@Composable
internal fun OfferDetailImpl(
    viewModel: LoyaltyCardSummaryViewModel,
    isShareSupported: Boolean,
    offerId: String,
    onBackPressListener: () -> Unit,
    analyticsHandler:LoyaltyAnalyticsEventsImpl,
    offerType:String?
) {
    val moreOffers by viewModel.getOfferDetailData().collectAsState()
    // The state is taken to be LoyaltyCardUiState and throws for any other
    // ILoyaltyCardUiState. The value is read once per composition, not collected.
    val isLoading =
        viewModel.loyaltyOfferData.value.isLoading
    val scope = rememberCoroutineScope()
    // Resolved during composition so the text can be handed to the offers API call inside the
    // effect below.
    val errorMessageAPI = rememberLocalizedString(id = R.string.generic_error_message_text)
    // Keyed on a constant, so this runs once when the composable enters composition and is not
    // restarted if offerId or offerType change later.
    LaunchedEffect(true) {
        // Only generic offers use their own lookup; every other type, including a null offerType,
        // takes the else branch.
        if (offerType == OfferType.GenericOffers.param){
            viewModel.getGenericOfferDetail(offerId)

        }else {
            // When no offer list is held yet, the whole offers API is called with the offerId;
            // otherwise the detail is taken from the list already loaded.
            if (viewModel.loyaltyOfferData.value.loyaltyOfferDataList.isNullOrEmpty()) {
                viewModel.callLoyaltyCardOffersAPI(errorMessageAPI, offerId = offerId)
            } else {
                viewModel.getOfferDetail(offerId)
            }
        }
    }
    moreOffers?.let { offer ->
        LoyaltyCardTheme(colors = if (isShareSupported) shareCardColors() else myClubCardColors()) {
            OfferDetailScreen(
                loader = isLoading, isShareSupported = isShareSupported,
                loyaltyOfferData = offer,
                onActivateClickListener = { data ->
                    scope.launch {
                        analyticsHandler.offerActivationAndSelection(screenName = "loyalty_offer_details", label = if (data.isActivated.value) "cta_offer_activated" else "cta_offer_deactivated", loyaltyOfferData = data)
                    }

                    viewModel.callSwitchOfferActivationAPI(data)
                },
                onBackPressListener = onBackPressListener,
                analyticsHandler = analyticsHandler,
                offerType = offerType
            )
        }
    }
}

@Composable
fun OfferDetailRoute(
    viewModel: LoyaltyCardSummaryViewModel,
    isShareSupported: Boolean,
    offerId: String,
    navController: NavController,
    offerType: String?
) {
    // Not remembered, so a new handler is built on every recomposition of this route.
    val analyticsHandler = LoyaltyAnalyticsEventsImpl(LocalContext.current)
    OfferDetailImpl(
        viewModel = viewModel,
        isShareSupported = isShareSupported,
        offerId = offerId, onBackPressListener = {
            navController.popBackStack()
        },
        analyticsHandler = analyticsHandler,
        offerType = offerType
    )
}
