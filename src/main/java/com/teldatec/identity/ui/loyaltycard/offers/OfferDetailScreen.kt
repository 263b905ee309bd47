/*
 * Shows the detail page for one loyalty offer: a top bar, an optional activation bar at the
 * bottom, and a scrollable body. The top-bar title and the choice of body both depend on
 * isShareSupported and offerType. The bottom bar reads and writes the isActivated and
 * isProcessRunning state holders inside loyaltyOfferData, and passes the data to
 * onActivateClickListener. An analytics event is sent when the screen enters composition.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import colors.AppColor
import com.teldatec.identity.ui.login.widgets.LoginLoader as Loader
import dimens.Dimens
import textstyle.TextStyleBuilder
import app.theme.TextStyles
import localization.getLocalizedString as stringResource
import com.teldatec.identity.R
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.lib.MafTopAppBar
import com.teldatec.identity.ui.loyaltycard.OfferType
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.summery.ToggleButton
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The loader flag only replaces the body. The top bar and bottom bar stay visible while it is
 * true.
 */
@Composable
fun OfferDetailScreen(loader: Boolean,
                      isShareSupported: Boolean,
                      loyaltyOfferData: LoyaltyOfferData,
                      onActivateClickListener: (LoyaltyOfferData) -> Unit,
                      onBackPressListener: () -> Unit,
                      analyticsHandler: LoyaltyAnalyticsEventsImpl,
                      offerType: String?) {

    // Reports the offer detail view once, on the main dispatcher
    LaunchedEffect(key1 = Unit) {
        // Because the effect is keyed on Unit, a different loyaltyOfferData passed on
        // recomposition is not reported again.
        withContext(Dispatchers.Main) {
            analyticsHandler.promotionDetail(loyaltyOfferData)
        }
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MafTopAppBar(
                title = if (isShareSupported)
                    stringResource(id = R.string.title_loyaltycard_offer_detials)
                else if (offerType?:"" == OfferType.GenericOffers.param)
                    stringResource(id = R.string.text_loyalty_offers_detail)
                else
                    stringResource(id = R.string.title_loyaltycard_coupon_detials),
                backgroundColor = LoyaltyCardTheme.colors.background.value,
                titleColor = LoyaltyCardTheme.colors.textPrimary,
                onBackPressed = onBackPressListener
            )
        },
        bottomBar = {
            if ( (offerType?:"") != OfferType.GenericOffers.param) {
                // A null offerType is treated as an empty string before it is compared with the
                // generic-offers param. The top-bar title uses the same rule, so the two stay
                // consistent.
                Row(
                    modifier = Modifier
                        .background(AppColor.surface.value)
                        .padding(Dimens.padding)
                        .fillMaxWidth()
                        .height(Dimens.bottomBarHeight),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {


                    // The label reads isActivated.value, so it recomposes whenever that state
                    // changes, including changes made by the toggle's owner.
                    Text(
                        text = if (loyaltyOfferData.isActivated.value) stringResource(R.string.text_activated) else stringResource(R.string.text_activate),
                        style = TextStyleBuilder()
                            .style(TextStyles().body().base())
                            .color(AppColor.textDefault)
                            .build()
                    )

                    // The arguments are positional: the progress state, the modifier, the click
                    // handler, then the activated state.
                    ToggleButton(
                        loyaltyOfferData.isProcessRunning,
                        Modifier,
                        {
                            // The flag is set before the listener runs, so the toggle can show
                            // progress right away. This screen never sets it back to false.
                            loyaltyOfferData.isProcessRunning.value = true
                            onActivateClickListener(loyaltyOfferData)
                        },
                        loyaltyOfferData.isActivated
                    )
                }
            }
        }
    ) {
        if (loader) {
            Loader()
        } else {
            // padding(it) applies the Scaffold's inner padding, which keeps the scrolling content
            // clear of the top and bottom bars.
            Column(
                modifier = Modifier
                    .background(AppColor.screenBackground.value)
                    .fillMaxSize()
                    .padding(it)
                    .verticalScroll(rememberScrollState())
            ) {
                // Only the share variant receives analyticsHandler. The other variant gets
                // offerType instead.
                if (!isShareSupported) {
                    MyClubOfferDetailScreen(loyaltyOfferData, offerType)
                } else {
                    ShareOfferDetailScreen(loyaltyOfferData, analyticsHandler)
                }
            }
        }
    }
}
