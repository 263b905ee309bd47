/*
 * Builds the loyalty card summary screen in Compose. The outer LoyaltyCardRoute turns navigation
 * and activity actions into plain callbacks and hands them, with one analytics handler, to the
 * inner overload. The inner overload owns a modal bottom sheet and chooses the summary layout from
 * isShareSupported. Summary UIs open the sheet through openSheet, which records the sheet screen
 * before showing it. The sheet content reads the view model's reward calculation data each time it
 * composes, and screens opened from the summary pop back to the card summary route.
 */
package com.teldatec.identity.ui.loyaltycard

import android.app.Activity
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.cysanex.base.utils.BarcodeGenerator
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.domain.constents.Screens
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.summery.CardSummeryBottomSheetUI
import com.teldatec.identity.ui.loyaltycard.summery.MyClubSummeryUI
import com.teldatec.identity.ui.loyaltycard.summery.ShareCardSummaryUI
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.loyaltycard.theme.myClubCardColors
import com.teldatec.identity.ui.loyaltycard.theme.shareCardColors
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import kotlinx.coroutines.launch
import widgets.bottomsheet.BottomSheetScaffold

/**
 * Maps screen actions onto the app's navigation controller and host activity, then delegates all
 * layout and sheet handling to the inner overload.
 */
@Composable
fun LoyaltyCardRoute(
    viewModel: LoyaltyCardSummaryViewModel,
    baseSharedPreferences: BaseSharedPreferences,
    linkEsaadCard: () -> Unit,
    isShareSupported: Boolean,
    navController: NavHostController,

) {
    // The safe cast yields null when the context is not an Activity, and in that case the back
    // callback below does nothing.
    val activity = LocalContext.current as? Activity
    // The same instance is used by the analytics calls in these callbacks and is passed down as
    // analyticsHandler.
    val analyticsEvents = LoyaltyAnalyticsEventsImpl(context =  LocalContext.current)
    val scope = rememberCoroutineScope()


    // Routes are built by replacing placeholder text in route templates; for example,
    // "{offerListType}" in the offer list route becomes OfferType.Activated.param for the active
    // offers action.
    LoyaltyCardRoute(
        isShareSupported = isShareSupported,
        viewModel = viewModel,
        baseSharedPreferences = baseSharedPreferences,
        onBasePressedCallback = {
            activity?.finish()
        },
        linkEsaadCard = linkEsaadCard,
        chatWithAgent = { },
        activeOfferCallback = {
            navController.navigate(
                Screens.OfferList.route.replace(
                    oldValue = "{offerListType}",
                    newValue = OfferType.Activated.param
                )
            ) {
                // popUpTo without inclusive keeps the card summary on the back stack and removes
                // anything above it, so back from the offer list returns to the summary.
                popUpTo(Screens.CardSummery.route)
            }

        },
        viewAllOfferCallback = {
            navController.navigate(
                Screens.OfferList.route.replace(
                    oldValue = "{offerListType}",
                    newValue = it
                )
            ) {
                // viewAllOfferCallback passes the list type string straight into the route, so the
                // caller decides which offer list opens.
                popUpTo(Screens.CardSummery.route)
            }
        },
        transactionListCallback = {
            scope.launch {
                // The analytics event runs in its own coroutine, so navigation below happens right
                // away without waiting for it.
                analyticsEvents.ctaTotalTransactions()
            }
            navController.navigate(Screens.TransactionList.route) {
                popUpTo(Screens.CardSummery.route)
            }
        },
        onOfferItemClick = { offer, position, offerType ->
            scope.launch {
                // Offer detail navigation has no popUpTo, so the detail screen is pushed on top of
                // the current back stack.
                analyticsEvents.selectedPromotion(offer, position)
            }
            navController.navigate(
                Screens.OfferDetail.route
                    .replace(
                        oldValue = "{offerId}",
                        newValue = offer.id
                    )
                    .replace(
                        oldValue = "{offerType}",
                        newValue = offerType
                    )
            )
        },
        analyticsHandler = analyticsEvents
    )
}

/**
 * Takes already-built callbacks, so it has no navigation dependency and can be driven by any
 * caller.
 */
@Composable
fun LoyaltyCardRoute(
    isShareSupported: Boolean,
    viewModel: LoyaltyCardSummaryViewModel,
    baseSharedPreferences: BaseSharedPreferences,
    onBasePressedCallback: () -> Unit,
    linkEsaadCard: () -> Unit,
    chatWithAgent: () -> Unit,
    activeOfferCallback: () -> Unit,
    viewAllOfferCallback: (String) -> Unit,
    transactionListCallback: () -> Unit,
    onOfferItemClick: (LoyaltyOfferData, Int, String) -> Unit,
    analyticsHandler: LoyaltyAnalyticsEventsImpl
) {

    // Holds the last sheet screen requested. It is null until openSheet first runs, and it is not
    // cleared on close, so the sheet keeps its content while hiding.
    val currentBottomSheet = remember { mutableStateOf<BottomSheetScreens?>(null) }
    val scope = rememberCoroutineScope()

    // With skipHalfExpanded, show() goes straight from hidden to fully expanded.
    val scaffoldState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    val closeSheet: () -> Unit = {
        scope.launch {
            scaffoldState.hide()
        }
    }

    // The screen is set before show() inside the same coroutine, so the sheet content composes for
    // the new screen before it animates in.
    val openSheet: (BottomSheetScreens) -> Unit = {
        scope.launch {
            currentBottomSheet.value = it
            scaffoldState.show()
        }

    }

    BottomSheetScaffold(
        scaffoldState = scaffoldState,
        sheetContent =
        {
            currentBottomSheet.value?.let { currentBottomSheet ->
                viewModel.shareRewardCalData.value.rewardCalData?.shareMilestone?.let { shareMilestone ->
                    CardSummeryBottomSheetUI(
                        myClubMilestoneData = null,
                        milestoneData = shareMilestone,
                        bottomSheetTypes = currentBottomSheet,
                        chatWithAgent = chatWithAgent,
                        closeSheetListener = closeSheet,
                        analyticsHandler = analyticsHandler
                    )
                }
                // The two milestone checks are independent; if the data holds both shareMilestone
                // and myClubMileStones, both sheets are composed inside the same sheet.
                viewModel.shareRewardCalData.value.rewardCalData?.myClubMileStones?.let { myClubMileStones ->
                    CardSummeryBottomSheetUI(
                        myClubMileStones,
                        null,
                        currentBottomSheet,
                        chatWithAgent,
                        closeSheet,
                        analyticsHandler
                    )
                }
            }
        }
    ) {
        // Chooses both the colour theme and the summary layout; only the share layout receives
        // linkEsaadCard.
        if (isShareSupported) {
            LoyaltyCardTheme(colors = shareCardColors()) {
                ShareCardSummaryUI(
                    viewModel = viewModel,
                    barCodeUtils = BarcodeGenerator(),
                    sharedPreferences = baseSharedPreferences,
                    openSheetListener = openSheet,
                    linkEsaadCardListener = linkEsaadCard,
                    activeOfferCallback = activeOfferCallback,
                    transactionListCallback = transactionListCallback,
                    onOfferItemClick = onOfferItemClick,
                    viewAllOfferCallback = viewAllOfferCallback,
                    onBasePressedCallback = onBasePressedCallback,
                    analyticsHandler = analyticsHandler
                )
            }
        } else {
            // The MyClub layout takes the active offer action under the name activeOfferListener,
            // but it is the same activeOfferCallback.
            LoyaltyCardTheme(colors = myClubCardColors()) {
                MyClubSummeryUI(
                    viewModel = viewModel,
                    barCodeUtils = BarcodeGenerator(),
                    sharedPreferences = baseSharedPreferences,
                    openSheetListener = openSheet,
                    activeOfferListener = activeOfferCallback,
                    transactionListCallback = transactionListCallback,
                    viewAllOfferCallback = viewAllOfferCallback,
                    onOfferItemClick = onOfferItemClick,
                    onBasePressedCallback = onBasePressedCallback,
                    analyticsHandler = analyticsHandler,
                )
            }
        }

    }
}
