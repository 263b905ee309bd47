/*
 * Shows one loyalty offer as a rounded card in Compose. The card holds the offer image with an
 * optional "valid until" badge over it, the title, an optional subtitle, and a tab row. The tab
 * row switches between the description and, only when the offer has terms, the terms and
 * conditions. A remembered tab index is written by tab clicks and read by a `when` block that
 * picks the body and fires a tab-selection analytics event on entry. Both private composables at
 * the end draw their body text in the same way.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.cysanex.base.R
import com.jalladex.carrefouruae.feature.pdp.domain.utils.decodeUrl
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme

import dimens.Spacing
import localization.rememberLocalizedFormattedString
import localization.rememberLocalizedString
import colors.AppColors
import textstyle.TextStyleBuilder
import typography.FontStyles

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the whole offer card from `loyaltyOfferData` and reports tab views through
 * `analyticsEvents`. The selected-tab state lives only inside this composable, so every new
 * composition site starts on the description tab.
 */
@Composable
fun ShareOfferDetailScreen(
    loyaltyOfferData: LoyaltyOfferData,
    analyticsEvents: LoyaltyAnalyticsEventsImpl
) {
    // The background draws its own rounded surface. The clip after it then keeps child content,
    // such as the image and tabs, inside the same corners.
    Column(
        modifier = Modifier
            .background(
                color = AppColors.surface.color,
                shape = RoundedCornerShape(Spacing.cornerRadius)
            )
            .clip(RoundedCornerShape(Spacing.cornerRadius))
    ) {
        // The padding comes before the background, so the surface fill sits inside the padded
        // area. The fill shape uses `imageCornerRadius`, while the clip uses `cornerRadius`.
        Column(
            modifier = Modifier
                .padding(all = Spacing.contentPadding)
                .background(
                    color = AppColors.surface.color,
                    shape = RoundedCornerShape(Spacing.imageCornerRadius)
                )
                .clip(RoundedCornerShape(Spacing.cornerRadius))
        ) {
            // This Box stacks the expiry badge on top of the image rather than placing it below.
            Box(
                modifier = Modifier.clip(RoundedCornerShape(Spacing.imageCornerRadius))
            ) {
                // If the image fails to load, the placeholder drawable is painted. When the
                // decoded URL is non-empty, the image gets a fixed 260dp height and is cropped to
                // fill it. When it is empty, the height wraps to whatever painter is shown.
                AsyncImage(
                    model = loyaltyOfferData.imageUrl.decodeUrl(),
                    error = painterResource(id = R.drawable.ic_offer_placeholder),
                    contentScale = ContentScale.Crop,
                    contentDescription = "",
                    modifier = if (loyaltyOfferData.imageUrl.decodeUrl().isNotEmpty())
                        Modifier
                            .fillMaxWidth()
                            .height(260.dp)
                            .clip(RoundedCornerShape(Spacing.imageCornerRadius))
                    else
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .clip(RoundedCornerShape(Spacing.imageCornerRadius))
                )
                // The badge is drawn only for a non-empty `expirationDate`. `TopStart` alignment
                // pins it to the image's top-left corner, inset by the content padding.
                if (loyaltyOfferData.expirationDate.isNotEmpty()) {
                    Column(
                        modifier = Modifier.align(alignment = Alignment.TopStart)
                            .padding(
                                start = Spacing.contentPadding,
                                top = Spacing.contentPadding
                            )
                            .background(
                                color = LoyaltyCardTheme.colors.primary.color,
                                shape = RoundedCornerShape(Spacing.cornerRadius)
                            )
                            .clip(RoundedCornerShape(Spacing.cornerRadius))
                    ) {
                        // The expiration date is passed as the format argument of the localized
                        // "valid until" text.
                        val validCode = rememberLocalizedFormattedString(
                            R.string.text_valid_until,
                            loyaltyOfferData.expirationDate
                        )
                        // Top and bottom padding reuse `cornerRadius` as a spacing value, and the
                        // sides use `badgeHorizontalPadding`.
                        Text(
                            validCode,
                            modifier = Modifier.padding(
                                start = Spacing.badgeHorizontalPadding,
                                top = Spacing.cornerRadius,
                                end = Spacing.badgeHorizontalPadding,
                                bottom = Spacing.cornerRadius
                            ),
                            style = TextStyleBuilder()
                                .font(FontStyles().current().caption())
                                .align(TextAlign.Center)
                                .color(AppColors.textOnPrimary)
                                .build()
                        )
                    }
                }
            }
        }
        // The title is always laid out, even when it is empty. Only the subtitle is guarded.
        Text(
            loyaltyOfferData.title,
            modifier = Modifier.padding(horizontal = Spacing.contentPadding),
            style = TextStyleBuilder()
                .font(FontStyles().current().title())
                .color(AppColors.textPrimary)
                .build()
        )
        if (loyaltyOfferData.subTitle.isNotEmpty()) {
            Text(
                loyaltyOfferData.subTitle,
                modifier = Modifier.padding(horizontal = Spacing.contentPadding),
                style = TextStyleBuilder()
                    .font(FontStyles().current().body())
                    .color(AppColors.textPrimary)
                    .build()
            )
        }
        // This holds the index of the selected tab, starting at 0 (description). `remember` keeps
        // it across recompositions of this call site only.
        val state = remember { mutableStateOf(0) }
        // The terms tab is only offered when the offer has terms
        val items = mutableListOf(rememberLocalizedString(R.string.text_description))
        // The list is rebuilt on every composition, so index 0 is always description and index 1,
        // when present, is terms. For example, if `terms` is "", there is only one tab and the
        // state can never become 1.
        if (loyaltyOfferData.terms.isNotEmpty())
            items.add(rememberLocalizedString(R.string.text_tandc))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color = AppColors.surface.color)
                .padding(horizontal = Spacing.contentPadding)
        ) {
            // Zero edge padding and a zero-thickness divider keep the first tab flush with the
            // content padding and remove the line under the row.
            ScrollableTabRow(
                selectedTabIndex = state.value,
                modifier = Modifier.wrapContentWidth(),
                backgroundColor = AppColors.surface.color,
                edgePadding = 0.dp,
                divider = {
                    TabRowDefaults.Divider(thickness = 0.dp)
                }
            ) {
                // Each tab's click stores its own index. The selected tab's label is drawn in the
                // title font and the others in the label font.
                items.forEachIndexed { index, item ->
                    Tab(
                        selected = state.value == index,
                        onClick = {
                            state.value = index
                        }
                    ) {
                        Text(
                            item,
                            modifier = Modifier.padding(
                                top = Spacing.tabVerticalPadding,
                                bottom = Spacing.tabVerticalPadding
                            ),
                            style = if (state.value == index)
                                TextStyleBuilder()
                                    .font(FontStyles().current().title())
                                    .color(AppColors.textPrimary)
                                    .build()
                            else
                                TextStyleBuilder()
                                    .font(FontStyles().current().label())
                                    .color(AppColors.textPrimary)
                                    .build()
                        )
                    }
                }
            }
            // The tab index picks the body. The `else` branch is left empty because at most two
            // tabs exist.
            when (state.value) {
                0 -> {
                    // Keyed on `Unit`, this effect runs once each time this branch enters
                    // composition. For example, on first display it sends "offer_description".
                    // Tapping terms and then description sends "offer_terms_and_conditions" and
                    // then "offer_description" again. Tapping the tab that is already selected
                    // does not recompose into a new branch, so it sends nothing.
                    LaunchedEffect(Unit) {
                        withContext(Dispatchers.Main) {
                            analyticsEvents.offerDetailTabsSelection("offer_description")
                        }
                    }
                    DescriptionScreen(description = loyaltyOfferData.description)
                }
                1 -> {
                    // This works like the description branch. The event fires on every switch into
                    // the terms tab.
                    LaunchedEffect(Unit) {
                        withContext(Dispatchers.Main) {
                            analyticsEvents.offerDetailTabsSelection("offer_terms_and_conditions")
                        }
                    }
                    TermsConditionScreen(termsCondition = loyaltyOfferData.terms)
                }
                else -> {}
            }
        }
    }
}


/**
 * Draws the description text in body style with vertical content padding. It is only shown when
 * tab index 0 is selected.
 */
@Composable
private fun DescriptionScreen(description: String) {
    Text(
        description,
        modifier = Modifier.padding(vertical = Spacing.contentPadding),
        style = TextStyleBuilder()
            .font(FontStyles().current().body())
            .color(AppColors.textPrimary)
            .build()
    )
}


/**
 * Draws the terms text in the same style and padding as the description. It is reached only when
 * the terms tab exists and is selected.
 */
@Composable
private fun TermsConditionScreen(termsCondition: String) {
    Text(
        termsCondition,
        modifier = Modifier.padding(vertical = Spacing.contentPadding),
        style = TextStyleBuilder()
            .font(FontStyles().current().body())
            .color(AppColors.textPrimary)
            .build()
    )
}
