/*
 * Builds the My Club loyalty-card summary screen in Compose. MyClubSummeryUI hosts a scrolling
 * Scaffold body, from top to bottom: the card built by CardSummaryUI (its barcode and
 * reward-calculator slots are filled by MyClubCardSummery), the offer and transaction summary,
 * tappable SummaryEntry rows, and offer lists that are switched on by feature flags. Each part
 * reads a view-model state holder and picks one branch in a fixed order: loading, then error, then
 * data. The reward calculator draws one animated ring per milestone, and getMyClubSpend and
 * getSpendIndicatorText build the styled text for the figures and the rings.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import android.content.Context
import android.content.Intent
import app.loyalty.RedemptionFragment
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import colors.ColorToken
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.MyClubMilestoneData
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.BarcodeGenerator
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.VouchersActivity
import com.jalladex.carrefouruae.titaniumfeatures.feature.mycluboffers.MyClubOffersActivity
import app.country.CountryConfigHelper
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.domain.loyaltycard.cardsummary.ShareRewardCalData
import com.teldatec.identity.ui.lib.MafTopAppBar
import com.teldatec.identity.ui.loyaltycard.BottomSheetScreens
import com.teldatec.identity.ui.loyaltycard.MafCircularProgressIndicator
import com.teldatec.identity.ui.loyaltycard.OfferType
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.offers.OfferListLoadingState
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import com.teldatec.identity.ui.utils.DateAndTimeUtils
import com.teldatec.identity.ui.utils.StringUtil
import com.teldatec.identity.R
import dimens.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import localization.rememberLocalizedFormattedString as localizedFormattedString
import localization.getLocalizedString as localizedString
import textstyle.Fonts
import textstyle.SpanStyleFactory
import textstyle.TextStyleFactory
import app.theme.TextStyles
import typography.TypographyProvider

/**
 * Lays out the card from two slots. barcodeUI receives the stored first name and a logo drawable
 * id, and rewardCalUI is placed below it in the same padded, centred column.
 */
@Composable
private fun CardSummaryUI(
    sharedPreferences: BaseSharedPreferences,
    barcodeUI: @Composable (String, Int) -> Unit,
    rewardCalUI: @Composable () -> Unit
) {
    // Read from preferences on every composition and handed to the barcode slot as is, whatever
    // getFirstName returns.
    val userName = sharedPreferences.getFirstName()
    // Only the bottom corners are rounded, so the top edge stays square under the top bar.
    val shape = RoundedCornerShape(bottomStart = Dimens.cornerRadius, bottomEnd = Dimens.cornerRadius)
    // The background is drawn with the shape and the clip applies it again, so any child content
    // that reaches the edges is cut at the rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LoyaltyCardTheme.colors.primary.color, shape)
            .clip(shape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .padding(start = Dimens.spacing, end = Dimens.spacing, bottom = Dimens.spacing)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Right-to-left layouts get the _ar logo drawable. Every other layout direction gets
            // the default one.
            barcodeUI(userName,
                if(LocalLayoutDirection.current == LayoutDirection.Rtl) {
                    R.drawable.ic_loyalty_card_myclub_logo_ar
                } else {
                    R.drawable.ic_loyalty_card_myclub_logo
                }
            )
            // The reward calculator is always composed after the barcode slot, inside the same
            // padding.
            rewardCalUI()
        }
    }
}

/**
 * Screen entry point. It wires the callbacks from the host into the sections and passes one
 * analytics handler and one coroutine scope to everything that logs events.
 */
@Composable
fun MyClubSummeryUI(
    viewModel: LoyaltyCardSummaryViewModel,
    barCodeUtils: BarcodeGenerator,
    sharedPreferences: BaseSharedPreferences,
    openSheetListener: (BottomSheetScreens) -> Unit,
    activeOfferListener: () -> Unit,
    transactionListCallback: () -> Unit,
    viewAllOfferCallback: (String) -> Unit,
    onOfferItemClick: (LoyaltyOfferData, position: Int, offerEntityType: String) -> Unit,
    onBasePressedCallback: () -> Unit,
    analyticsHandler: LoyaltyAnalyticsEventsImpl
) {
    // One scope is remembered for the whole screen and shared by the offer/transaction summary and
    // both offer lists. Coroutines launched in it are cancelled when this composable leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // The top bar's back action calls onBasePressedCallback. The paddingValues from the Scaffold
    // go on the inner column so the content starts below the bar.
    Scaffold(
        topBar = {
            MafTopAppBar(
                localizedString(R.string.title_loyaltycard_myclub),
                ColorToken.onPrimary,
                LoyaltyCardTheme.colors.primary.color,
                { onBasePressedCallback() }
            )
        },
        backgroundColor = LoyaltyCardTheme.colors.background.color,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
        ) {
            // The whole body scrolls as a single column. The bottom padding is applied outside the
            // scroll, so it stays fixed at the bottom edge of the visible area.
            Column(
                modifier = Modifier
                    .padding(bottom = Dimens.spacing)
                    .background(LoyaltyCardTheme.colors.background.color)
                    .verticalScroll(rememberScrollState())
            ) {
                // The order of the calls in this column is the order on screen, top to bottom.
                MyClubCardSummery(sharedPreferences, viewModel, barCodeUtils, openSheetListener)
                OfferAndTransactionSummary(
                    activeOfferListener,
                    transactionListCallback,
                    analyticsHandler,
                    coroutineScope
                )
                // the card's coupons and vouchers, as many as the summary counts of those to activate,
                // and its points, redeemed up to all the card holds (the summary is fetched again after)
                val summary = viewModel.loyaltyCardSummaryData.value.cardSummaryResponse
                // Shows "0" when the summary or its count is null. A tap builds an Intent from the
                // row's Context and starts the list activity.
                SummaryEntry(R.string.text_my_club_coupons, (summary?.couponsCount ?: 0).toString()) {
                    it.startActivity(Intent(it, MyClubOffersActivity::class.java))
                }
                SummaryEntry(R.string.text_my_club_vouchers, (summary?.vouchersCount ?: 0).toString()) {
                    it.startActivity(Intent(it, VouchersActivity::class.java))
                }
                // A missing or non-numeric points string becomes 0.0. For example, "1250" gives
                // 1250.0, and the row then shows StringUtil's formatting of "1250.0".
                val points = summary?.cardSummaryData?.homeMyClubPoints?.points?.toDoubleOrNull() ?: 0.0
                // Resolved here, during composition, and captured by the redemption callback. That
                // callback passes it to getLoyaltyCardSummary when it fetches the summary again.
                val errorMessage = localizedString(com.cysanex.base.R.string.generic_error_message_text)
                SummaryEntry(R.string.text_redeem_points, StringUtil.getFormattedTransactionValues(points.toString())) {
                    // The same points value is passed for both numeric parameters. When the
                    // trailing lambda refetches the summary, the new state recomposes the card and
                    // these rows.
                    RedemptionFragment.show(it, points, points) { viewModel.getLoyaltyCardSummary(errorMessage) }
                }
                // The flag is checked on each composition. When it is off, the personalized list
                // is not composed. false is passed as isShareSupported.
                if(FeatureToggleHelperImp.isFeatureSupported("personalized.offers.enabled")) {
                    OffersList(
                        viewModel,
                        viewAllOfferCallback,
                        onOfferItemClick,
                        analyticsHandler,
                        false,
                        coroutineScope,
                    )
                }
                // Same gating for generic offers, also with sharing off.
                if(FeatureToggleHelperImp.isFeatureSupported("loyalty.generic_offers.enabled")) {
                    GenericOffersList(
                        viewModel,
                        viewAllOfferCallback,
                        onOfferItemClick,
                        analyticsHandler,
                        false,
                        coroutineScope
                    )
                }
            }
        }
    }
}

/**
 * A row of the card's summary: its title and value (how many coupons or vouchers can be activated,
 * the points); a tap opens what it offers ([open]: their list, the redemption).
 */
@Composable
internal fun SummaryEntry(title: Int, value: String, open: (Context) -> Unit) {
    // The Context is taken while composing so the click lambda, which runs later outside
    // composition, can start activities with it.
    val context = LocalContext.current
    // Modifier order matters here. The first padding adds outer margins with no bottom, so stacked
    // rows are separated by their top spacing only. Clip and background come before clickable, so
    // the ripple stays inside the rounded surface. The last padding spaces the text inside the
    // tappable area.
    Row(
        Modifier
            .padding(start = Dimens.spacing, top = Dimens.spacing, end = Dimens.spacing)
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(ColorToken.surface.color)
            .clickable { open(context) }
            .padding(Dimens.spacing),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Title and value share the body style. SpaceBetween pushes the value to the end edge,
        // which is the left edge in right-to-left layouts.
        Text(localizedString(title), style = TextStyleFactory().from(TypographyProvider().standard.body).build())
        Text(value, style = TextStyleFactory().from(TypographyProvider().standard.body).build())
    }
}

/**
 * Shows the generic-offer section from the view model's generic-offer state. A loading
 * placeholder, the list, or nothing is shown, depending on which field is set.
 */
@Composable
fun GenericOffersList(
    viewModel: LoyaltyCardSummaryViewModel,
    viewAllOfferCallback: (offerType: String) -> Unit,
    onOfferItemClick: (LoyaltyOfferData, position: Int, offerEntityType: String) -> Unit,
    analyticsHandler: LoyaltyAnalyticsEventsImpl,
    isShareSupported: Boolean,
    coroutineContext: CoroutineScope
) {
    //UI for generic offers
    val genericOfferUIState = viewModel.getLoyaltyGenericOffer().value
    // Loading is checked first, so the placeholder wins even if a list from an earlier load is
    // still in the state.
    if (genericOfferUIState.isLoading) {
        OfferListLoadingState()
    } else if (genericOfferUIState.loyaltyOfferDataList != null) {
        // Inside apply, this is the list. An empty list renders nothing, just like the error
        // branch.
        genericOfferUIState.loyaltyOfferDataList?.apply {
            if (isNotEmpty()) {
                // The activation handler launches an analytics event in the shared scope. Its
                // label depends on offerData.isActivated.value: "cta_offer_activated" when true,
                // "cta_offer_deactivated" otherwise.
                NewOfferSection(
                    OfferType.GenericOffers.param,
                    this,
                    { offerData: LoyaltyOfferData -> coroutineContext.launch { analyticsHandler.offerActivationAndSelection("loyalty_home_page", if (offerData.isActivated.value) "cta_offer_activated" else "cta_offer_deactivated", offerData)
                    }
                        // The switch call runs directly in the handler, not in the launched
                        // coroutine, so it does not wait for the analytics event.
                        viewModel.callSwitchOfferActivationAPI(offerData) },
                    viewAllOfferCallback,
                    onOfferItemClick,
                    coroutineContext,
                    analyticsHandler,
                    isShareSupported
                )
            }
        }
    } else if (genericOfferUIState.errorMessages != null) {
        // no content
    }
}

/**
 * Fills CardSummaryUI's two slots from the view model's card-summary and reward-calculator states.
 */
@Composable
private fun MyClubCardSummery(
    sharedPreferences: BaseSharedPreferences,
    model: LoyaltyCardSummaryViewModel,
    barCodeUtils: BarcodeGenerator,
    openSheetListener: (BottomSheetScreens) -> Unit
) {
    // The barcode slot checks the summary state in this order: loading, error, response.
    CardSummaryUI(sharedPreferences,
        barcodeUI = { userName: String, carrefourLogo: Int ->

            val summaryUiState = model.loyaltyCardSummaryData.value
            if (summaryUiState.isLoading) {
                // While loading and on error, the barcode comes from the view model through
                // MyClubCardSummeryBarCodeContent. Only the points area switches between its
                // loading and error views.
                CreateCardUI(userName, carrefourLogo,
                    barCodeUI = { MyClubCardSummeryBarCodeContent(model, barCodeUtils) },
                    cardPointSummery = { CardPointSummeryLoadingState() })

            } else if (summaryUiState.errorMessages != null) {
                CreateCardUI(userName, carrefourLogo,
                    barCodeUI = { MyClubCardSummeryBarCodeContent(model, barCodeUtils) },
                    cardPointSummery = { CardPointsErrorState() })

            } else if (summaryUiState.cardSummaryResponse != null) {
                // A response without homeMyClubPoints renders nothing in this slot, not even the
                // card frame.
                val summaryData =
                    summaryUiState.cardSummaryResponse?.cardSummaryData?.homeMyClubPoints
                summaryData?.let { data ->
                    CreateCardUI(userName, carrefourLogo,
                        barCodeUI = { MyClubPointsBarCodeContent(data, barCodeUtils) },
                        cardPointSummery = { MyClubPointsSummaryContent(data, sharedPreferences) })
                }
            }
        },
        rewardCalUI = {
            val rewardCalUiState = model.shareRewardCalData.value
            if (rewardCalUiState.isLoading) {
                // The reward calculator uses the same order of checks: loading, then error, then
                // data.
                MyClubRewardCalculatorLoadingState()
            } else if (rewardCalUiState.errorMessages != null) {
                RewardCalErrorState()
            } else if (rewardCalUiState.rewardCalData != null) {
                val rewardCalData = rewardCalUiState.rewardCalData
                rewardCalData?.apply {
                    // The calculator is shown only when validateMyClubData() returns true.
                    // Otherwise the slot stays empty.
                    if (validateMyClubData())
                        MyClubRewardCalculator(this, openSheetListener)
                }
            }
        })
}

/**
 * Shows the month's spend and cashback, a row of milestone rings and the current-milestone
 * summary, with a button that opens the "how it works" sheet.
 */
@Composable
fun MyClubRewardCalculator(shareRewardCalData: ShareRewardCalData,
                           openSheetListener: (BottomSheetScreens) -> Unit) {
    // May be null. The summary text at the bottom then shows 0 for both value and reward.
    val myClubCurrentMileStone = shareRewardCalData.myClubCurrentMileStone
    Column(
        Modifier
            .background(LoyaltyCardTheme.colors.primary.color)
            .padding(top = Dimens.sectionSpacing),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The number from getMonthInNumber(timestamp) indexes months_name directly, so it must lie
        // within that array's bounds. An index outside them throws.
        val months = stringArrayResource(id = R.array.months_name)
        Text(
            text = localizedFormattedString(
                R.string.text_rewards_with_month,
                months[DateAndTimeUtils.getMonthInNumber(shareRewardCalData.timestamp)]
            ),
            Modifier.padding(bottom = Dimens.titleSpacing),
            style = TextStyleFactory().from(TypographyProvider().standard.heading)
                .withColor(ColorToken.onPrimary).build(),
        )
        Spacer(Modifier.padding(top = Dimens.spacing))

        // The two columns are aligned CenterStart and CenterEnd. Spend sits on the start side and
        // cashback on the end side, and both mirror in right-to-left layouts.
        Box(Modifier.fillMaxWidth()) {
            Column(
                Modifier.align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = localizedString(R.string.text_you_spend),
                    style = TextStyleFactory().from(TypographyProvider().standard.label)
                        .withColor(ColorToken.onPrimary).build(),
                )

                // The expense arrives already formatted. A null currency code becomes empty,
                // leaving a trailing space after the amount.
                Text(
                    text = getMyClubSpend(
                        shareRewardCalData.formattedTotalExpense,
                        CountryConfigHelper.getCurrencyCode2().orEmpty()),
                )
            }

            Column(
                Modifier.align(Alignment.CenterEnd),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = localizedString(R.string.text_cashback_earned),
                    style = TextStyleFactory().from(TypographyProvider().standard.label)
                        .withColor(ColorToken.onPrimary).build(),
                )

                // Cashback is computed by calculatedMyClubCashback() and shown with the same
                // currency suffix.
                Text(
                    text = getMyClubSpend(
                        shareRewardCalData.calculatedMyClubCashback(),
                        CountryConfigHelper.getCurrencyCode2().orEmpty()),
                )
            }
        }
        Spacer(Modifier.padding(top = Dimens.spacing))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One ring per milestone, in list order. A null milestone list or null milestones
            // holder leaves the row empty.
            shareRewardCalData.myClubMileStones?.milestones?.forEachIndexed {
                    index: Int, myClubMilestoneData: MyClubMilestoneData ->
                if (index != 0) {
                    // The spacer goes only before rings after the first, so there is no leading
                    // gap.
                    Spacer(Modifier.padding(start = Dimens.spacing))
                    val milestoneValue = myClubMilestoneData.value.let {
                        StringUtil.formatK(it.toDouble()) + " " + CountryConfigHelper.getCurrencyCode2().orEmpty()
                    }
                    val milestoneReward = StringUtil.formatK(myClubMilestoneData.reward.toDouble())
                    // Progress of a milestone is measured from the previous milestone's value
                    val previousMilestone = shareRewardCalData.myClubMileStones?.milestones?.get(index - 1)?.value ?: "0"
                    // With milestone values "500", "1000" and "2000", the second ring is measured
                    // from "500" and the third from "1000".
                    MyClubSpendIndicator(
                        milestoneValue,
                        milestoneReward,
                        shareRewardCalData.getClubMilestoneProgress(myClubMilestoneData, previousMilestone)
                    )
                } else {
                    // The first ring has no predecessor, so its progress is measured from "0".
                    MyClubSpendIndicator(
                        StringUtil.formatK(myClubMilestoneData.value.toDouble()) +" " +CountryConfigHelper.getCurrencyCode2().orEmpty(),
                        StringUtil.formatK(myClubMilestoneData.reward.toDouble()),
                        shareRewardCalData.getClubMilestoneProgress(myClubMilestoneData, "0")
                    )
                }
            }
        }
        Spacer(Modifier.padding(top = Dimens.spacing))
        // The current milestone's value and reward are each parsed, shortened with formatK and
        // followed by the currency code.
        Text(
            text = localizedFormattedString(
                R.string.text_milestone_expense_and_caseback,
                StringUtil.formatK((myClubCurrentMileStone?.value ?: "0").toDouble()),
                CountryConfigHelper.getCurrencyCode2().orEmpty(),
                StringUtil.formatK((myClubCurrentMileStone?.reward ?: "0").toDouble()),
                CountryConfigHelper.getCurrencyCode2().orEmpty(),
            ),
            style = TextStyleFactory().from(TypographyProvider().standard.body)
                .withColor(ColorToken.onPrimary).build(),
        )
        Text(
            text = localizedString(R.string.text_get_cashback_next_month),
            style = TextStyleFactory().from(TypographyProvider().standard.label)
                .withColor(ColorToken.onPrimary).build(),
        )
        // The first callback opens the HowItWorks bottom sheet. The second is a no-op.
        RewardCalculatorCTA({
            openSheetListener(BottomSheetScreens.HowItWorks)
        }, {})
    }

}

/**
 * Joins an amount and a suffix with one space. Both spans get the same heading style in the
 * onPrimary colour.
 */
fun getMyClubSpend(boldText: String, regularText: String): AnnotatedString {
    return buildAnnotatedString {
        append(boldText)
        addStyle(
            SpanStyleFactory().from(TypographyProvider().standard.heading)
                .withColor(ColorToken.onPrimary).build(),
            0,
            boldText.length
        )
        // The separating space is left out of the second span. For "1,200.00" (8 chars) and "AED",
        // the spans are [0,8) and [9,12).
        append(" $regularText")
        addStyle(
            SpanStyleFactory().from(TypographyProvider().standard.heading)
                .withColor(ColorToken.onPrimary).build(),
            boldText.length + 1,
            boldText.length + regularText.length + 1
        )
        toAnnotatedString()
    }
}

@Composable
fun getSpendIndicatorText(
    onSpend: String, cashbackAmt: String,
    cashbackText: String,
): AnnotatedString {
    return buildAnnotatedString {
        // Arabic font family for right-to-left layouts, Latin for all others. All three spans use
        // it.
        val fontFamily = if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
            Fonts.arabic.fontFamily
        } else {
            Fonts.latin.fontFamily
        }
        // Builds three lines: spend, amount, label. For "1K AED", "50" and "Cashback", the text is
        // "1K AED\n50\nCashback" with spans [0,6), [7,9) and [10,18).
        append(onSpend)
        addStyle(
            SpanStyle(
                color = ColorToken.onPrimary.color,
                fontSize = TextStyles.body.fontSize,
                fontWeight = FontWeight.ExtraLight,
                fontFamily = fontFamily
            ),
            0,
            onSpend.length
        )
        // The middle line uses the amount font size at Black weight, with no baseline shift.
        append("\n" + cashbackAmt.trim())
        addStyle(
            SpanStyle(
                color = ColorToken.onPrimary.color,
                fontSize = TextStyles.amount.fontSize,
                fontWeight = FontWeight.Black,
                fontFamily = fontFamily,
                baselineShift = BaselineShift.None
            ),
            onSpend.length + 1,
            onSpend.length + cashbackAmt.length + 1
        )
        append("\n" + cashbackText.trim())
        // The label is lifted by BaselineShift(0.2f), a fraction of the font size. The span
        // offsets count the untrimmed lengths of cashbackAmt and cashbackText.
        addStyle(
            SpanStyle(
                color = ColorToken.onPrimary.color,
                fontSize = TextStyles.body.fontSize,
                fontWeight = FontWeight.ExtraLight,
                fontFamily = fontFamily,
                baselineShift = BaselineShift(0.2f)
            ),
            onSpend.length + cashbackAmt.length + 2,
            onSpend.length + cashbackAmt.length + cashbackText.length + 2
        )
        toAnnotatedString()
    }
}

/**
 * Draws one milestone as an 86dp circular progress ring with the spend, reward and label text
 * centred inside it.
 */
@Composable
private fun MyClubSpendIndicator(
    spend: String, caseBack: String, progress: Float
) {
    // The progress is kept in remembered state. animateFloatAsState then moves the ring toward
    // that value using the default progress-indicator animation spec.
    val progressState = remember { mutableStateOf(progress) }
    val animatedProgress = animateFloatAsState(
        progressState.value,
        ProgressIndicatorDefaults.ProgressAnimationSpec
    ).value
    // The ring fills the square box through matchParentSize and is drawn with a 4dp stroke. The
    // text column is centred over it.
    Box(Modifier.size(86.dp, 86.dp)) {
        MafCircularProgressIndicator(
            ColorToken.accent.color,
            animatedProgress,
            Modifier.matchParentSize(),
            ColorToken.onPrimary.color,
            4.dp
        )

        Column(
            Modifier
                .align(Alignment.Center)
                .padding(Dimens.contentPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A line height of 1.em, no font padding and LineHeightStyle trimming at both ends
            // pack the three lines tightly so they fit inside the ring.
            Text(
                text = getSpendIndicatorText(spend, caseBack, localizedString(R.string.text_cashback)),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    lineHeight = 1.em,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                    lineHeightStyle = LineHeightStyle(
                        LineHeightStyle.Alignment.Bottom,
                        LineHeightStyle.Trim.Both
                    )
                ),
            )

        }
    }
}
