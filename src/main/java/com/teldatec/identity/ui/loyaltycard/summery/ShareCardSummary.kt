/*
 * Builds the SHARE loyalty card screen in Compose: a coloured header with the barcode, points
 * summary and a milestone reward calculator, followed by offer and transaction entries, a
 * transfer-points entry, the offers list and an optional Esaad card entry. ShareCardSummaryUI is
 * the entry point and hands the view model down; CardSummary reads its state values to pick the
 * loading, error or data content, and CardSummaryUI places that content as two slots in the
 * header. One coroutine scope, remembered in ShareCardSummaryUI, is passed to every child that
 * logs analytics. The transfer form is a fragment tagged "transfer_points" on the back stack, and
 * when it is destroyed the card summary is requested again.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.loyalty.TransferPointsFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BarcodeGenerator
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.R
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
import app.country.CountryConfigHelper
import dimens.Dimens
import localization.rememberLocalizedFormattedString as string
import colors.ThemeColor
import slider.ProgressSlider
import textstyle.TextStyleBuilder
import textstyle.TextWeight
import typography.AppTypography
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Chooses what fills the two slots of CardSummaryUI. For the points slot, isLoading is checked
 * before errorMessages, so a state that is loading and also carries an old error shows the loading
 * content. The barcode is passed in every branch. In the data branch nothing is drawn, not even
 * the barcode, if any link from cardSummaryResponse down to homeMyClubPoints is null. The
 * calculator slot is filled only while isEsaadLinked.value is false, and only when
 * validateShareData() accepts the data; otherwise the slot stays empty.
 */
@Composable
private fun CardSummary(
    sharedPreferences:BaseSharedPreferences,
    barCodeUtils: BarcodeGenerator,
    viewModel: LoyaltyCardSummaryViewModel ,
    openSheetListener: (BottomSheetScreens)->Unit,
    analyticsHandler: LoyaltyAnalyticsEventsImpl,
    coroutineContext: CoroutineScope
){
    // The slot lambda receives the user name and logo drawable chosen by CardSummaryUI and passes
    // them on to CreateCardUI unchanged.
    CardSummaryUI(sharedPreferences,{
        userName, imageType ->
        if(viewModel.loyaltyCardSummaryData.value.isLoading){
            CreateCardUI(userName, imageType, {
                MyClubCardSummeryBarCodeContent(viewModel, barCodeUtils)
            }, {
                CardPointSummeryLoadingState()
            })
        }else if (viewModel.loyaltyCardSummaryData.value.errorMessages != null){
            CreateCardUI(userName, imageType, {
                MyClubCardSummeryBarCodeContent(viewModel, barCodeUtils)
            }, {
                CardPointsErrorState()
            })
        }else{
            // Only this branch reads the response itself; a successful load with no points object
            // leaves the header showing just the calculator.
            viewModel.loyaltyCardSummaryData.value.cardSummaryResponse?.cardSummaryData?.homeMyClubPoints?.let { homeMyClubPoints ->
                CreateCardUI(userName, imageType, {
                    MyClubCardSummeryBarCodeContent(viewModel, barCodeUtils)
                }, {
                    MyClubPointsSummaryContent(homeMyClubPoints, sharedPreferences)
                })
            }
        }
    },{
        // Loading, error and data are checked in the same order as for the points slot, and a null
        // rewardCalData draws nothing.
        if (viewModel.isEsaadLinked.value == false){
            if (viewModel.shareRewardCalData.value.isLoading) {
                ShareRewardCalculatorLoadingState()
            } else if (viewModel.shareRewardCalData.value.errorMessages != null) {
                RewardCalErrorState()
            } else {
                viewModel.shareRewardCalData.value.rewardCalData?.let { data ->
                    if (data.validateShareData()) {
                        RewardCalculator(
                            data,
                            openSheetListener,
                            analyticsHandler,
                            coroutineContext
                        )
                    }
                }
            }
        }
    })
}

/**
 * Lays out the header. The outer column is filled with the primary colour, and only its bottom
 * corners are rounded by Dimens.spacing. The inner column indents the sides and bottom by
 * spacingSmall. The barcode slot is always placed above the calculator slot.
 */
@Composable
private fun CardSummaryUI(
    sharedPreferences: BaseSharedPreferences,
    barcodeUI: @Composable (userName: String, imageType: Int) -> Unit,
    rewardCalUI: @Composable () -> Unit
) = with(LoyaltyCardTheme.colors) {
    val spacing = Dimens.spacing
    val shape = RoundedCornerShape(bottomEnd = spacing, bottomStart = spacing)
    // background and clip use the same shape, so child content is also cut to the rounded bottom
    // corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = primary.color, shape = shape)
            .clip(shape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .padding(start = Dimens.spacingSmall, end = Dimens.spacingSmall, bottom = Dimens.spacingSmall)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The first name is read from preferences on each composition of this block, not
            // stored in Compose state.
            val userName = sharedPreferences.firstName
            // Right-to-left layouts get the _ar logo drawable; every other direction gets the
            // default one.
            val imageId = if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                R.drawable.ic_share_card_logo_ar
            } else {
                R.drawable.ic_share_card_logo
            }
            barcodeUI(userName, imageId)
            rewardCalUI()
        }
    }
}

/**
 * Shows the offers section from viewModel.loyaltyOfferData. The when branches are tried in order:
 * loading, then a non-empty list, then an error. A null or empty list with no error, and an error,
 * both draw nothing. Toggling an offer logs an analytics event on the shared scope and then calls
 * callSwitchOfferActivationAPI. The event label is chosen from offer.isActivated.value as read
 * inside the launched coroutine.
 */
@Composable
fun OffersList(viewModel: LoyaltyCardSummaryViewModel,viewAllOfferCallback:(String) -> Unit,onOfferItemClick:(LoyaltyOfferData,Int,String) -> Unit,analyticsHandler:LoyaltyAnalyticsEventsImpl,isShareSupported : Boolean,coroutineContext: CoroutineScope){
    val uiState = viewModel.loyaltyOfferData.value
    when {
        // Loading state
        uiState.isLoading -> {

            OfferListLoadingState()
        }
        // Comparing with true treats a null list the same as an empty one, so neither reaches
        // NewOfferSection.
        uiState.loyaltyOfferDataList?.isNotEmpty() == true ->{
            uiState.loyaltyOfferDataList?.let {
                NewOfferSection(OfferType.PersonaliseOffers.param, it, { offer ->
                    coroutineContext.launch {
                        analyticsHandler.offerActivationAndSelection("loyalty_home_page", if (offer.isActivated.value) "cta_offer_activated" else "cta_offer_deactivated", offer)
                    }
                    viewModel.callSwitchOfferActivationAPI(offer)
                }, viewAllOfferCallback,onOfferItemClick,coroutineContext,analyticsHandler,isShareSupported)
            }

        }
        uiState.errorMessages != null -> {

            // Nothing is shown on error
        }
    }

}

/**
 * Shows the spend ring, a milestone slider with one label per milestone, the spend range for the
 * slider position and two CTAs. The slider starts at currentMileStoneIndex, and the user can drag
 * it to preview other milestones. While it sits away from that index it is drawn at 40% alpha; the
 * release lambda moves it back and restores full colour. For example, with 5 milestones and
 * current index 2, the range is 0..4, and dragging to 4 shows the top range text until release.
 */
@Composable
private fun RewardCalculator(
    rewardCalData: ShareRewardCalData,
    openSheetListener: (BottomSheetScreens)->Unit,
    analyticsHandler:LoyaltyAnalyticsEventsImpl,
    coroutineContext : CoroutineScope
) {
    val midIndex = rewardCalData.currentMileStoneIndex
    val maxIndex = rewardCalData.totalMileStone
    // Both states are remembered without a key, so their first values come from the first
    // composition only; later releases still reset to the latest midIndex.
    var progress by remember { mutableStateOf(midIndex) }
    var progressColor by remember { mutableStateOf(ThemeColor.onPrimary) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.spacingMedium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val monthNames = stringArrayResource(id = R.array.months_name)
        // getMonthInNumber must return an index inside the months_name array, or this lookup
        // throws.
        val monthName = monthNames[DateAndTimeUtils.getMonthInNumber(rewardCalData.timestamp)]

        Text(
            text = string(R.string.text_rewards_with_month, monthName),
            style = TextStyleBuilder().font(AppTypography().styles.headline).color(ThemeColor.onPrimary).build()
        )
        Spacer(modifier = Modifier.padding(top = Dimens.spacingSmall))

        SpendIndicator(rewardCalData)

        Spacer(modifier = Modifier.padding(top = Dimens.spacingSmall))
        // Milestone positions are zero-based, so the slider's top value is one below the count: 5
        // milestones give 0f..4f.
        val maxProgress = maxIndex - 1
        ProgressSlider(
            progress,
            { value ->
                progress = value
                // Any position other than the current milestone is dimmed, so the user can tell a
                // preview from their actual tier.
                progressColor = if (value != midIndex) {
                    ThemeColor.onPrimary.withAlpha(0.4f)
                } else {
                    ThemeColor.onPrimary
                }
            },
            Modifier.height(Dimens.spacing),
            true,
            0f..maxProgress.toFloat(),
            3,
            {
                // The scroll-bar event is logged every time this lambda runs, whether or not the
                // position moves back afterwards.
                coroutineContext.launch {
                    analyticsHandler.loyaltyScrollBar()
                }
                // The slider springs back to the current milestone once released
                if (progress != midIndex) {
                    progress = midIndex
                    progressColor = ThemeColor.onPrimary
                }
            },
            color = progressColor
        )
        // The label weights 0.17, 0.2, 0.26, 0.2 and 0.17 add up to 1, spreading five labels
        // across the full width with start and end alignment at the edges. Only indices 0 to 4 get
        // a label, so any further milestones are not labelled.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.spacingXSmall, end = Dimens.spacingXSmall)
        ) {
            // One label per milestone, laid out under the slider
            rewardCalData.shareMilestone?.milestones?.forEachIndexed { index, milestone ->
                when (index) {
                    // The first label shows only the X and pts strings; unlike the others, it does
                    // not use the milestone's multiplier.
                    0 -> Text(
                        text = getStateLabel(string(R.string.text_X), string(R.string.text_pts)),
                        modifier = Modifier.weight(0.17f),
                        textAlign = TextAlign.Start
                    )
                    1 -> Text(
                        text = getStateLabel(
                            milestone.multiplier.toString() + string(R.string.text_X),
                            string(R.string.text_pts)
                        ),
                        modifier = Modifier.weight(0.2f),
                        textAlign = TextAlign.Center
                    )
                    2 -> Text(
                        text = getStateLabel(
                            milestone.multiplier.toString() + string(R.string.text_X),
                            string(R.string.text_pts)
                        ),
                        modifier = Modifier.weight(0.26f),
                        textAlign = TextAlign.Center
                    )
                    3 -> Text(
                        text = getStateLabel(
                            milestone.multiplier.toString() + string(R.string.text_X),
                            string(R.string.text_pts)
                        ),
                        modifier = Modifier.weight(0.2f),
                        textAlign = TextAlign.Center
                    )
                    4 -> Text(
                        text = getStateLabel(
                            milestone.multiplier.toString() + string(R.string.text_X),
                            string(R.string.text_pts)
                        ),
                        modifier = Modifier.weight(0.17f),
                        textAlign = TextAlign.End
                    )
                }
            }
        }
        Spacer(modifier = Modifier.padding(top = Dimens.spacingSmall))

        // This text follows the live slider position, so it changes while the user drags and
        // returns to the current milestone on release.
        Text(
            text = getShareRangeString(progress.toInt(), maxProgress.toInt(), rewardCalData),
            style = TextStyleBuilder().font(AppTypography().styles.emphasis).color(ThemeColor.onPrimary).build()
        )
        Text(
            text = string(R.string.txt_share_reward_point_instruction),
            style = TextStyleBuilder().font(AppTypography().styles.body).color(ThemeColor.onPrimary).build()
        )

        // The first callback logs howItWorks and opens the HowItWorks bottom sheet; the second
        // only logs the detailed-view event.
        RewardCalculatorCTA(
            {
                coroutineContext.launch {
                    analyticsHandler.howItWorks()
                }
                openSheetListener(BottomSheetScreens.HowItWorks)
            },
            {
                coroutineContext.launch {
                    analyticsHandler.ctaDetailedView()
                }
            }
        )
    }
}

/**
 * Screen entry point: a Scaffold with a top bar, and a scrolling column holding the card header,
 * the offer and transaction summary, the transfer entry, the offers list and the Esaad entry. The
 * coroutine scope remembered here is shared with every child that launches analytics; being from
 * rememberCoroutineScope, it is cancelled when this composable leaves composition.
 */
@Composable
fun ShareCardSummaryUI(
    viewModel: LoyaltyCardSummaryViewModel ,
    barCodeUtils: BarcodeGenerator,
    sharedPreferences: BaseSharedPreferences,
    openSheetListener: (BottomSheetScreens)->Unit,
    linkEsaadCardListener:() -> Unit,
    activeOfferCallback : () -> Unit,
    transactionListCallback : () -> Unit,
    onOfferItemClick:(LoyaltyOfferData,Int,String) -> Unit,
    viewAllOfferCallback:(String) -> Unit,
    onBasePressedCallback: () -> Unit,
    analyticsHandler:LoyaltyAnalyticsEventsImpl
) {
    // Passed down to every section, so all analytics launches in this screen share one lifetime.
    val coroutineContext = rememberCoroutineScope()

    // a transfer form restored after recreation refreshes the card balance when it closes
    val activity = LocalContext.current as? AppCompatActivity
    // Keyed on Unit, so the lookup runs once each time this composable enters composition. It only
    // finds a form added under the tag used below. If the context is not an AppCompatActivity, or
    // no such fragment exists, nothing is attached.
    LaunchedEffect(Unit) {
        activity?.supportFragmentManager?.findFragmentByTag("transfer_points")?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) viewModel.getLoyaltyCardSummary(activity.getString(com.cysanex.base.R.string.generic_error_message_text))
        })
    }

    // The top bar's navigation action is forwarded to onBasePressedCallback, and the Scaffold's
    // padding is applied to the content column.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MafTopAppBar(
                string(R.string.title_loyaltycard_share),
                ThemeColor.onPrimary,
                LoyaltyCardTheme.colors.primary.color
            ) { onBasePressedCallback() }
        },
        backgroundColor = LoyaltyCardTheme.colors.background.color,
        contentColor = LoyaltyCardTheme.colors.primary.color
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {

            // verticalScroll makes the whole stack of sections scroll together, so the header
            // scrolls away with the offers.
            Column(
                modifier = Modifier
                    .padding(bottom = Dimens.spacingSmall)
                    .background(LoyaltyCardTheme.colors.background.color)
                    .verticalScroll(rememberScrollState())
            ) {
                // The same scope instance is passed to every child, so their analytics coroutines
                // are cancelled together.
                CardSummary(
                    sharedPreferences,
                    barCodeUtils,
                    viewModel,
                    openSheetListener,
                    analyticsHandler,
                    coroutineContext,
                )
                OfferAndTransactionSummary(
                    activeOfferCallback,
                    transactionListCallback,
                    analyticsHandler,
                    coroutineContext
                )

                // the card's points, moved to the SHARE points up to all the card holds
                val points = viewModel.loyaltyCardSummaryData.value.cardSummaryResponse?.cardSummaryData?.homeMyClubPoints
                // The displayed value is the formatted points string, or the formatted empty
                // string when there are no points. The click lambda's parameter is used as a
                // Context for getString and is cast to AppCompatActivity, so the cast throws if it
                // is not one.
                SummaryEntry(R.string.text_transfer_points, StringUtil.getFormattedTransactionValues(points?.points.orEmpty())) {
                    val transfer = TransferPointsFragment()
                    transfer.arguments = Bundle().apply {
                        putDouble("KEY_AVAILABLE_BALANCE", points?.points?.toDoubleOrNull() ?: 0.0)
                        putDouble("KEY_MONEY", points?.convertedPoints?.toDoubleOrNull() ?: 0.0)
                        putString("KEY_SHARE_ID", points?.cardNumber.orEmpty())
                    }
                    // on the back stack, so that the form's popBackStack (its success, its back) closes it; the card then
                    // shows the balance left
                    transfer.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) viewModel.getLoyaltyCardSummary(it.getString(com.cysanex.base.R.string.generic_error_message_text))
                    })
                    (it as AppCompatActivity).supportFragmentManager.beginTransaction()
                        .add(android.R.id.content, transfer, "transfer_points").addToBackStack("transfer_points").commit()
                }
                // isShareSupported is always true from this screen.
                OffersList(viewModel,viewAllOfferCallback,onOfferItemClick,analyticsHandler,true,coroutineContext)
                // The Esaad entry needs both an unlinked card and a non-null, non-empty toggle
                // string; any non-empty string enables it.
                if (!viewModel.isEsaadLinked.value){
                    val essadCardEnabled = FeatureToggleHelperImp.isEssadCardEnabled()
                    if (!essadCardEnabled.isNullOrEmpty()) {
                        EsaadCardEntry(linkEsaadCardListener)
                    }

                }

            }
        }
    }
}

/**
 * Draws an 86dp ring whose fill is totalSpendingProgress passed through animateFloatAsState with
 * the standard progress animation spec. The ring surrounds the caption, the formatted total
 * expense and the currency. A breakdown column beside it has a Rewards/Points heading, then Base
 * and Bonus rows. Each of these rows, with the divider above it, appears only when its value is
 * non-null.
 */
@Composable
private fun SpendIndicator(rewardCalData: ShareRewardCalData) {
    // The remembered target is set once from the first data and is not reassigned in this
    // function.
    var targetProgress by remember { mutableStateOf(rewardCalData.totalSpendingProgress) }
    val animatedProgress by animateFloatAsState(
        targetValue = targetProgress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )

    Row(
        modifier = Modifier
            .background(LoyaltyCardTheme.colors.primary.color)
            .wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ){
        // The progress ring fills the box through matchParentSize, and the text column is centred
        // on top of it.
        Box(modifier = Modifier.size(86.dp, 86.dp)) {
            MafCircularProgressIndicator(
                ThemeColor.progressTrack.color,
                animatedProgress,
                Modifier.matchParentSize(),
                ThemeColor.onPrimary.color,
                4.dp
            )
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(Dimens.indicatorPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = string(R.string.text_you_spend),
                    style = TextStyleBuilder().font(AppTypography().styles.caption).color(ThemeColor.onPrimary).build()
                )
                val amountStyle = AppTypography().styles.amount
                // The weight is set on the style object returned by styles.amount before it is
                // passed to the builder.
                amountStyle.setWeight(TextWeight.strong)
                Text(
                    text = rewardCalData.formattedTotalExpense,
                    style = TextStyleBuilder().font(amountStyle).color(ThemeColor.onPrimary).build()
                )

                // A null currency becomes an empty string, so the caption shows only the format's
                // fixed text.
                Text(
                    text = string(R.string.text_formatted_currency, CountryConfigHelper.getCurrencyOrEmpty() ?: ""),
                    style = TextStyleBuilder().font(AppTypography().styles.caption).color(ThemeColor.onPrimary).build()
                )
            }
        }
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = Dimens.spacingSmall)
        ) {
            // Every breakdown row uses the same breakdownWidth with two 0.5 weights, so labels and
            // values line up in columns across all rows.
            Row(modifier = Modifier.width(Dimens.breakdownWidth)) {
                Row(
                    modifier = Modifier
                        .padding(end = Dimens.spacingXSmall)
                        .weight(0.5f),
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = string(R.string.text_rewards),
                        style = TextStyleBuilder().font(AppTypography().styles.body).color(ThemeColor.onPrimary).build()
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(start = Dimens.spacingXSmall)
                        .weight(0.5f),
                    horizontalArrangement = Arrangement.End
                ) {
                    Text(
                        text = string(R.string.text_points),
                        style = TextStyleBuilder().font(AppTypography().styles.emphasis).color(ThemeColor.onPrimary).build()
                    )
                }
            }

            // The Base divider and row are drawn only when basePoints is non-null; the value goes
            // through the same formatter as the transfer entry.
            rewardCalData.basePoints?.let {
                Divider(
                    modifier = Modifier
                        .width(Dimens.breakdownWidth)
                        .padding(top = Dimens.dividerSpacing, bottom = Dimens.dividerSpacing),
                    color = ThemeColor.onPrimary.withAlpha(0.38f).color,
                    thickness = 1.dp
                )
                Row(modifier = Modifier.width(Dimens.breakdownWidth)) {
                    Row(
                        modifier = Modifier
                            .padding(end = Dimens.spacingXSmall)
                            .weight(0.5f),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = string(R.string.text_base),
                            style = TextStyleBuilder().font(AppTypography().styles.body).color(ThemeColor.onPrimary).build()
                        )
                    }
                    Row(
                        modifier = Modifier
                            .padding(start = Dimens.spacingXSmall)
                            .weight(0.5f),
                        horizontalArrangement = Arrangement.End
                    ) {
                        Text(
                            text = StringUtil.getFormattedTransactionValues(it),
                            style = TextStyleBuilder().font(AppTypography().styles.emphasis).color(ThemeColor.onPrimary).build()
                        )
                    }
                }
            }

            // The Bonus block follows the same rule: no bonusPoints means no divider and no row.
            rewardCalData.bonusPoints?.let {
                Divider(
                    modifier = Modifier
                        .width(Dimens.breakdownWidth)
                        .padding(top = Dimens.dividerSpacing, bottom = Dimens.dividerSpacing),
                    color = ThemeColor.onPrimary.withAlpha(0.38f).color,
                    thickness = 1.dp
                )
                Row(modifier = Modifier.width(Dimens.breakdownWidth)) {
                    Row(
                        modifier = Modifier
                            .padding(end = Dimens.spacingXSmall)
                            .weight(0.5f),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = string(R.string.text_bonus),
                            style = TextStyleBuilder().font(AppTypography().styles.body).color(ThemeColor.onPrimary).build()
                        )
                    }
                    Row(
                        modifier = Modifier
                            .padding(start = Dimens.spacingXSmall)
                            .weight(0.5f),
                        horizontalArrangement = Arrangement.End
                    ) {
                        Text(
                            text = StringUtil.getFormattedTransactionValues(it),
                            style = TextStyleBuilder().font(AppTypography().styles.emphasis).color(ThemeColor.onPrimary).build()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the spend range text for a slider position; the parameter called midIndex receives that
 * position, not the current milestone. At the last position, it shows the previous milestone's
 * upper bound with the plus suffix, meaning "this amount or more", along with that last
 * milestone's multiplier. For example, with maxIndex 4 and position 4, milestone 3's upper bound
 * is used. Every other position shows its own milestone's lower and upper bounds and multiplier.
 */
@Composable
private fun getShareRangeString(midIndex: Int, maxIndex: Int, data: ShareRewardCalData): String {
    val mileStoneData = data.getCurrentMileStoneData(midIndex)
    return if (midIndex == maxIndex) {
        // The last milestone's range is open-ended, so the previous milestone's upper bound is
        // used as its starting point.
        val prevMileStoneData = data.getCurrentMileStoneData(midIndex - 1)
        string(
            R.string.text_milestone_expense_max_range,
            "${prevMileStoneData?.upper}" + string(R.string.text_plus),
            CountryConfigHelper.getCurrencyOrEmpty()?:"",
            "${mileStoneData?.multiplier}" + string(R.string.text_X)
        )
    } else
        string(
            R.string.text_milestone_expense_range,
            mileStoneData?.lower ?: "",
            mileStoneData?.upper ?: "",
            CountryConfigHelper.getCurrencyOrEmpty()?:"",
            "${mileStoneData?.multiplier}" + string(R.string.text_X)
        )
}
