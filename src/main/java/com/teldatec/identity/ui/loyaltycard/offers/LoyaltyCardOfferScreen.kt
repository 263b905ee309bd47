/*
 * Shows a full-screen list of loyalty offers: a Scaffold with a top bar whose title depends on the
 * offer type, and a body that hands every input to ShareOfferListing inside a LoyaltyCardTheme.
 * The isShareSupported flag picks the listing's colour palette and is also passed to the listing
 * itself, while back presses only invoke the caller's callback.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.R
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.lib.MafTopAppBar
import com.teldatec.identity.ui.loyaltycard.OfferType
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.loyaltycard.theme.myClubCardColors
import com.teldatec.identity.ui.loyaltycard.theme.shareCardColors
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel

import localization.rememberLocalizedString

import app.theme.TextStyles

/**
 * The title is chosen by exact string match: only offerType equal to OfferType.GenericOffers.param
 * gets text_loyalty_offers, and any other value, including an empty string, gets
 * title_loyaltycard_offers.
 */
@Composable
fun LoyaltyCardOfferScreen(
    isShareSupported: Boolean,
    viewModel: LoyaltyCardSummaryViewModel,
    offerType: String,
    offerItemClickListener: (LoyaltyOfferData, Int) -> Unit,
    onBackPressedCallback: () -> Unit,
    analyticsHandler: LoyaltyAnalyticsEventsImpl,
    sharedPreferences: BaseSharedPreferences
) {
    // Both backgroundColor and contentColor are set to the same theme background colour, read here
    // outside the nested LoyaltyCardTheme below.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            val title = rememberLocalizedString(
                if (offerType == OfferType.GenericOffers.param) R.string.text_loyalty_offers else R.string.title_loyaltycard_offers
            )
            MafTopAppBar(
                title = title,
                titleColor = TextStyles.defaultTitleColor(),
                backgroundColor = LoyaltyCardTheme.colors.background.color,
                onBackPressed = {
                    onBackPressedCallback()
                }
            )
        },
        backgroundColor = LoyaltyCardTheme.colors.background.color,
        contentColor = LoyaltyCardTheme.colors.background.color
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This theme wraps only the listing, so the share or my-club palette applies to the
            // offers but not to the top bar or Scaffold colours above.
            LoyaltyCardTheme(
                colors = if (isShareSupported) {
                    shareCardColors()
                } else {
                    myClubCardColors()
                }
            ) {
                // Arguments are positional, so their order must match ShareOfferListing's
                // parameter order.
                ShareOfferListing(
                    viewModel,
                    offerType,
                    offerItemClickListener,
                    analyticsHandler,
                    isShareSupported,
                    sharedPreferences
                )
            }
        }
    }
}
