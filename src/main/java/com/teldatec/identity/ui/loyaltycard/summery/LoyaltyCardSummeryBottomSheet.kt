/*
 * Renders the loyalty-card summary bottom sheets with Jetpack Compose. CardSummeryBottomSheetUI is
 * the entry point: it picks the sheet body from the BottomSheetScreens value and wraps it in a
 * BottomSheetHeader whose cross button calls closeSheetListener. The reward bodies list milestones
 * in a LazyColumn, one row composable per milestone, and end with a button that logs the
 * continue-shopping analytics event and then closes the sheet. The select-customer bodies stack
 * icon/title/description rows from SelectBenefitsRow, separated by dividers, and end with
 * CardCTAButton actions. All text comes from LocalizedStrings resources, and styling comes from
 * StyleBuilder, ConfigBuilder, ColorPalette and Dimens.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import com.cysanex.base.feature.featuretoggle.MilestoneData
import com.cysanex.base.feature.featuretoggle.MyClubMilestoneData
import com.cysanex.base.feature.featuretoggle.MyClubMilestoneResponse
import com.cysanex.base.feature.featuretoggle.ShareMilestoneResponse
import com.teldatec.identity.ui.loyaltycard.BottomSheetScreens
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import dimens.Dimens
import colors.ColorPalette

import com.teldatec.identity.R

import bottomsheet.BottomSheetHeader

import styles.StyleFormatBuilder
import textstyle.StyleBuilder
import typography.ConfigBuilder

import kotlinx.coroutines.launch

/**
 * Chooses the sheet body from bottomSheetTypes. For HowItWorks, the two milestone responses are
 * checked independently, so each non-null one gets its own header and body: both appear if both
 * are present, and nothing appears if both are null. SelectUserBenefits always shows the
 * select-customer body. Any other BottomSheetScreens value renders nothing. Every header's cross
 * click only calls closeSheetListener, while the bodies receive closeSheetListener as their button
 * action.
 */
@Composable
fun CardSummeryBottomSheetUI(
    myClubMilestoneData: MyClubMilestoneResponse?,
    milestoneData: ShareMilestoneResponse?,
    bottomSheetTypes: BottomSheetScreens,
    chatWithAgent: () -> Unit,
    closeSheetListener: () -> Unit,
    analyticsHandler: LoyaltyAnalyticsEventsImpl
) {
    // The reward sheets both use the title_monthly_reward title, so only the nullability of each
    // response decides which of them is shown.
    if (bottomSheetTypes == BottomSheetScreens.HowItWorks) {
            if (milestoneData != null) {
                BottomSheetHeader.Header(content = {
                    ShareCardRewardBottomSheetUI(
                        milestoneData = milestoneData,
                        closeSheetListener,
                        analyticsHandler
                    )
                }, title = LocalizedStrings.rememberLocalizedString(R.string.title_monthly_reward), onCrossClick = { closeSheetListener() })
            }
            if (myClubMilestoneData != null) {
                BottomSheetHeader.Header(content = {
                    MyClubCardRewardBottomSheetUI(
                        milestoneData = myClubMilestoneData,
                        closeSheetListener,
                        analyticsHandler
                    )
                }, title = LocalizedStrings.rememberLocalizedString(R.string.title_monthly_reward), onCrossClick = { closeSheetListener() })
            }
    } else if (bottomSheetTypes == BottomSheetScreens.SelectUserBenefits) {
        // chatWithAgent is passed only to this body, so the agent button exists only in the
        // SelectUserBenefits sheet.
        BottomSheetHeader.Header(content = {
            SelectCustomerBottomSheetUI(
                closeSheetListener,
                chatWithAgent
            )
        }, title = LocalizedStrings.rememberLocalizedString(R.string.text_your_select_privileges), onCrossClick = { closeSheetListener() })
    }
}

/**
 * Standalone body listing the three benefits under a mixed-weight heading, with a single
 * primary-coloured "Got it" button that only closes the sheet. CardSummeryBottomSheetUI does not
 * call it.
 */
@Composable
fun NonSelectCustomerBottomSheetUI(closeSheetListener: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.medium(), end = Dimens.medium(), bottom = Dimens.medium()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The heading is an AnnotatedString from buildSelectBenefitTile, so regular and bold runs
        // share one centred Text.
        Text(
            text = buildSelectBenefitTile(),
            textAlign = TextAlign.Center
        )
        // Padding on an empty Spacer gives it height, so it works as a fixed vertical gap of
        // Dimens.medium().
        Spacer(modifier = Modifier.padding(top = Dimens.medium()))
        // This caption is a hard-coded literal rather than a LocalizedStrings resource, so it is
        // not translated.
        Text(
            text = "“Select” privileges ",
            style = StyleBuilder().font(ConfigBuilder().fonts().heading()).build()
        )
        // The icon is passed as a composable lambda, so SelectBenefitsRow controls where it is
        // placed. Color.Unspecified keeps the drawable's own colours instead of tinting it.
        SelectBenefitsRow(
            {
                Icon(
                    painter = painterResource(R.drawable.ic_priortity_customer_support),
                    tint = Color.Unspecified,
                    contentDescription = null,
                )
            },
            LocalizedStrings.rememberLocalizedString(R.string.text_priority_custmer_support),
            LocalizedStrings.rememberLocalizedString(R.string.text_priority_custmer_support_dec)
        )
        // Dividers go only between rows, so three benefits get two dividers. The background is the
        // divider colour at 38% alpha.
        Divider(modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.divider().withAlpha(0.38F).toColor()))
        SelectBenefitsRow(
            {
                Icon(
                    painter = painterResource(R.drawable.ic_free_delivery),
                    tint = Color.Unspecified,
                    contentDescription = null,
                )
            },
            LocalizedStrings.rememberLocalizedString(R.string.text_free_delivery),
            LocalizedStrings.rememberLocalizedString(R.string.text_free_delivery_dec)
        )
        Divider(modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.divider().withAlpha(0.38F).toColor()))
        SelectBenefitsRow(
            {
                Icon(
                    painter = painterResource(R.drawable.ic_personal_checkout),
                    tint = Color.Unspecified,
                    contentDescription = null,
                )
            },
            LocalizedStrings.rememberLocalizedString(R.string.text_personal_checkout),
            LocalizedStrings.rememberLocalizedString(R.string.text_personal_checkout_dec)
        )
        // Primary background with onPrimary text; the click only closes the sheet.
        CardCTAButton(
            LocalizedStrings.rememberLocalizedString(R.string.text_got_it),
            ColorPalette.primary(),
            ColorPalette.onPrimary(),
            { closeSheetListener() }
        )
    }
}

/**
 * Lays out one benefit: the icon on the left, a Dimens.medium() gap, then a full-width column with
 * the title above the description. Vertical padding on the row spaces consecutive benefits apart.
 */
@Composable
private fun SelectBenefitsRow(icon: @Composable () -> Unit, title: String, description: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.medium()),
        horizontalArrangement = Arrangement.Start
    ) {
        icon()
        // A start-padded Spacer inside a Row acts as a horizontal gap.
        Spacer(modifier = Modifier.padding(start = Dimens.medium()))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = StyleBuilder().font(ConfigBuilder().fonts().title()).build(),
            )
            // A smaller gap, Dimens.extraSmall(), keeps the description visually tied to its
            // title.
            Spacer(modifier = Modifier.padding(top = Dimens.extraSmall()))
            Text(
                text = description,
                style = StyleBuilder().font(ConfigBuilder().fonts().body()).build(),
            )
        }
    }
}

/**
 * Same three benefits as NonSelectCustomerBottomSheetUI, but without the heading, and with a
 * speak-to-agent button placed right under the customer-support row.
 */
@Composable
fun SelectCustomerBottomSheetUI(
    closeSheetListener: () -> Unit,
    chatWithAgent: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.medium(), end = Dimens.medium(), bottom = Dimens.medium()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Priority customer support comes first, so the agent button that follows reads as part of
        // that benefit.
        SelectBenefitsRow(
            {
                Icon(
                    painter = painterResource(R.drawable.ic_priortity_customer_support),
                    tint = Color.Unspecified,
                    contentDescription = null,
                )
            },
            LocalizedStrings.rememberLocalizedString(R.string.text_priority_custmer_support),
            LocalizedStrings.rememberLocalizedString(R.string.text_priority_custmer_support_dec)
        )
        // The click closes the sheet first and then calls chatWithAgent, in that order. The
        // background is primary at 10% alpha and the text is primary.
        CardCTAButton(
            LocalizedStrings.rememberLocalizedString(R.string.text_speak_to_agent),
            ColorPalette.primary().withAlpha(0.1F),
            ColorPalette.primary(),
            clickListener = { closeSheetListener();chatWithAgent() }
        )
        // Separates the agent button from the divider below it; the other benefit rows get their
        // spacing only from their own vertical padding.
        Spacer(modifier = Modifier.padding(top = Dimens.medium()))
        Divider(modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.divider().withAlpha(0.38F).toColor()))
        SelectBenefitsRow(
            {
                Icon(
                    painter = painterResource(R.drawable.ic_free_delivery),
                    tint = Color.Unspecified,
                    contentDescription = null,
                )
            },
            LocalizedStrings.rememberLocalizedString(R.string.text_free_delivery),
            LocalizedStrings.rememberLocalizedString(R.string.text_free_delivery_dec)
        )
        Divider(modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.divider().withAlpha(0.38F).toColor()))
        SelectBenefitsRow(
            {
                Icon(
                    painter = painterResource(R.drawable.ic_personal_checkout),
                    tint = Color.Unspecified,
                    contentDescription = null,
                )
            },
            LocalizedStrings.rememberLocalizedString(R.string.text_personal_checkout),
            LocalizedStrings.rememberLocalizedString(R.string.text_personal_checkout_dec)
        )
        // A 0.0 alpha makes the button background fully transparent, so only the primary-coloured
        // label shows.
        CardCTAButton(
            LocalizedStrings.rememberLocalizedString(R.string.text_got_it),
            ColorPalette.primary().withAlpha(0.0F),
            ColorPalette.primary(),
            { closeSheetListener() }
        )

    }
}

/**
 * Shows the share-card reward tiers. The subtitle takes the last milestone's multiplier, so
 * milestones must hold at least one entry, or the index size - 1 is out of range. The list then
 * shows one ShareMileStoneRow per milestone, followed by the points-to-cashback formula and a
 * continue button.
 */
@Composable
fun ShareCardRewardBottomSheetUI(
    milestoneData: ShareMilestoneResponse,
    buttonListener: () -> Unit,
    analyticsHandler: LoyaltyAnalyticsEventsImpl
) {
    // The coroutine scope is bound to this composable's composition, so the analytics event can be
    // launched from a plain click lambda.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = Dimens.medium(), end = Dimens.medium(), bottom = Dimens.medium()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Builds the multiplier label by plain string concatenation. For example, a last
        // multiplier of "3" becomes "3" followed by the text_X string, and that label fills the
        // subtitle_unlock_share_points format.
        Text(
            text = LocalizedStrings.rememberLocalizedFormattedString(
                R.string.subtitle_unlock_share_points,
                milestoneData.milestones[milestoneData.milestones.size - 1].multiplier + LocalizedStrings.rememberLocalizedString(R.string.text_X)
            ),
            modifier = Modifier.fillMaxWidth(),
            style = StyleBuilder().font(ConfigBuilder().fonts().body()).align(TextAlign.Center).color(ColorPalette.text()).build(),
        )
        Spacer(modifier = Modifier.padding(top = Dimens.medium()))
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Passes the last index as max so that ShareMileStoneRow can tell when it is drawing
            // the open-ended top tier. With 4 milestones, max is 3 and only row 3 gets the
            // open-ended label.
            itemsIndexed(milestoneData.milestones) { row, milestone ->
                ShareMileStoneRow(row, milestoneData.milestones.size - 1, milestone)
            }
        }
        Spacer(modifier = Modifier.padding(top = Dimens.medium()))
        // A "%" is appended to both percentages before they fill the formula string, so the fields
        // must already hold text without a percent sign.
        Text(
            text = LocalizedStrings.rememberLocalizedFormattedString(R.string.text_points_conversion_formula, milestoneData.pointsPercentage + "%", milestoneData.cashbackPercentage + "%"),
            style = StyleBuilder().font(ConfigBuilder().fonts().regular()).color(ColorPalette.text()).build(),
        )
        Spacer(modifier = Modifier.padding(top = Dimens.medium()))
        // launch returns without waiting, so buttonListener runs straight away while the analytics
        // call continues in the coroutine.
        CardCTAButton(
            LocalizedStrings.rememberLocalizedString(R.string.str_continue_shopping),
            ColorPalette.primary(),
            ColorPalette.onPrimary(),
            clickListener = { scope.launch { analyticsHandler.continueShopping() };buttonListener() }
        )
    }
}

/**
 * Shows the MyClub reward tiers. The subtitle takes the currency code and the last milestone's
 * reward, so milestones must not be empty. Each row's lower bound is derived from the previous
 * milestone's value.
 */
@Composable
fun MyClubCardRewardBottomSheetUI(
    milestoneData: MyClubMilestoneResponse,
    buttonListener: () -> Unit,
    analyticsHandler: LoyaltyAnalyticsEventsImpl
) {
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = Dimens.medium(), end = Dimens.medium(), bottom = Dimens.medium()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The currency here comes from getCurrencyCode2, while the rows use getDefaultCurrency.
        Text(
            text = LocalizedStrings.rememberLocalizedFormattedString(
                R.string.subtitle_unlock_myclub_points,
                CountryConfigHelper.getCurrencyCode2(),
                milestoneData.milestones[milestoneData.milestones.size - 1].reward
            ),
            modifier = Modifier.fillMaxWidth(),
            style = StyleBuilder().font(ConfigBuilder().fonts().body()).align(TextAlign.Center).color(ColorPalette.text()).build(),
        )
        Spacer(modifier = Modifier.padding(top = Dimens.medium()))
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            itemsIndexed(milestoneData.milestones) { row, milestone ->
                // Each row starts where the previous milestone ends.
                var lower = when (row) {
                    0 -> "0"
                    else -> milestoneData.milestones[row - 1].value.toString()
                }
                // Worked example: for milestone values 100, 250 and 500, the rows get lower bounds
                // "0", "100" and "250", and so show the ranges 0–100, 100–250 and 250–500.
                MyClubMileStoneRow(row, lower, milestone)
            }
        }
        Spacer(modifier = Modifier.padding(top = Dimens.medium()))
        CardCTAButton(
            LocalizedStrings.rememberLocalizedString(R.string.str_continue_shopping),
            ColorPalette.primary(),
            ColorPalette.onPrimary(),
            clickListener = { scope.launch { analyticsHandler.continueShopping() };buttonListener() }
        )
    }
}

/**
 * Draws one MyClub tier: the spending range on the left and the reward amount on the right, pushed
 * apart by SpaceBetween. A null default currency is replaced by an empty string.
 */
@Composable
fun MyClubMileStoneRow(index: Int, lowerLimit: String, milestoneData: MyClubMilestoneData) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = Dimens.small(), bottom = Dimens.small()),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Row 0 formats with "0" as the lower bound. Because the caller also passes "0" as
            // lowerLimit for row 0, both branches produce the same text.
            val range = if (index == 0) {
                LocalizedStrings.rememberLocalizedFormattedString(
                    R.string.formatter_concated_upper_and_lower_range,
                    CountryConfigHelper.getDefaultCurrency() ?: "",
                    "0",
                    milestoneData.value
                )
            } else {
                LocalizedStrings.rememberLocalizedFormattedString(
                    R.string.formatter_concated_upper_and_lower_range,
                    CountryConfigHelper.getDefaultCurrency() ?: "",
                    lowerLimit,
                    milestoneData.value
                )
            }
            Text(
                range,
                modifier = Modifier.wrapContentHeight(),
                style = StyleBuilder().font(ConfigBuilder().fonts().body()).color(ColorPalette.text()).build()
            )
            // The reward is shown in the title font, so it stands out from the body-font range
            // text.
            Text(
                LocalizedStrings.rememberLocalizedFormattedString(R.string.formatter_my_club_reward,CountryConfigHelper.getDefaultCurrency() ?: "", milestoneData.reward),
                modifier = Modifier.wrapContentHeight(),
                style = StyleBuilder().font(ConfigBuilder().fonts().title()).color(ColorPalette.text()).build(),
                )
        }
}

/**
 * Draws one share-card tier: the spending range on the left and the points multiplier on the
 * right. index is compared against max, which is the last valid index, to detect the top tier.
 */
@Composable
fun ShareMileStoneRow(index: Int, max: Int, milestoneData: MilestoneData) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = Dimens.small(), bottom = Dimens.small()),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The last milestone has no upper bound.
            val range = if (max == index) {
                // The top tier uses the "lower and plus" format with only the lower bound, so its
                // upper field is not shown.
                LocalizedStrings.rememberLocalizedFormattedString(
                    R.string.formatter_concated_upper_and_plus,
                    CountryConfigHelper.getDefaultCurrency() ?: "",
                    milestoneData.lower
                )
            } else {
                // Tiers below the top show both lower and upper from the milestone.
                LocalizedStrings.rememberLocalizedFormattedString(
                    R.string.formatter_concated_upper_and_lower_range,
                    CountryConfigHelper.getDefaultCurrency() ?: "",
                    milestoneData.lower,
                    milestoneData.upper
                )
            }
            Text(
                range,
                modifier = Modifier.wrapContentHeight(),
                style = StyleBuilder().font(ConfigBuilder().fonts().body()).color(ColorPalette.text()).build()
            )
            // Row 0's label is the text_X and text_pts strings alone, without a multiplier value.
            // Every other row puts its multiplier string in front of them, so a multiplier of "2"
            // gives "2" + X + " " + pts.
            Text(
                text = if (0 == index) LocalizedStrings.rememberLocalizedString(R.string.text_X) + " " + LocalizedStrings.rememberLocalizedString(R.string.text_pts) else
                milestoneData.multiplier + LocalizedStrings.rememberLocalizedString(R.string.text_X) + " " + LocalizedStrings.rememberLocalizedString(R.string.text_pts),
                modifier = Modifier.wrapContentHeight(),
                style = StyleBuilder().font(ConfigBuilder().fonts().title()).color(ColorPalette.text()).build()
            )
        }
}

@Composable
private fun buildSelectBenefitTile(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    // withStyle pushes the style, runs the block, then pops it, so each run's style covers only
    // that run's appended text.
    builder.withStyle(StyleFormatBuilder()
        .font(ConfigBuilder()
            .fonts()
            .regular()).build()) {
        append(LocalizedStrings.rememberLocalizedString(R.string.text_join_our))
    }
    // Only this middle run uses the bold font.
    builder.withStyle(StyleFormatBuilder()
        .font(ConfigBuilder()
            .fonts()
            .bold()).build()) {
        append(LocalizedStrings.rememberLocalizedString(R.string.text_select))
    }
    builder.withStyle(StyleFormatBuilder()
        .font(ConfigBuilder()
            .fonts()
            .regular()).build()) {
        append(LocalizedStrings.rememberLocalizedString(R.string.text_shopper_by_spending))
    }
    // Freezes the builder into an immutable AnnotatedString that holds all three style spans.
    return builder.toAnnotatedString()
}
