/*
 * Wires the link-card screen into navigation and theming. LinkCardRoute turns the host context and
 * nav controller into plain callbacks. LinkCardRouteImpl then wraps LinkCardScreen in a colour
 * theme chosen by the share flag.
 */
@file:JvmName("LinkCardRouteKt")

package com.teldatec.identity.ui.loyaltycard

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.domain.constents.Screens
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl
import com.teldatec.identity.ui.loyaltycard.linkcard.LinkCardScreen
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.loyaltycard.theme.myClubCardColors
import com.teldatec.identity.ui.loyaltycard.theme.shareCardColors
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel

@Composable
fun LinkCardRoute(
    viewModel: LoyaltyCardSummaryViewModel,
    isShareSupported : Boolean,
    onSuccessfulCardGenerated: (GeneratedCard) -> Unit,
    navController: NavHostController
) {
    // A context that is not an Activity gives null here, so the back callback then does nothing
    // rather than throwing.
    val activity = LocalContext.current as? Activity
    // Privacy-policy taps navigate to the terms route and pop entries above the link-card route
    // first. A new analytics handler is built from the context on each recomposition.
    LinkCardRouteImpl(
        viewModel = viewModel,
        isShareSupported = isShareSupported,
        onBackPressedCallback = { activity?.finish() },
        onPrivacyPolicyClick = {
            navController.navigate(
                Screens.LinCardTermAndCondition.route,
                builder = { popUpTo(Screens.LinCard.route) })
        },
        onSuccessfulCardGenerated = onSuccessfulCardGenerated,
        analyticEventHandler = LoyaltyAnalyticsEventsImpl(LocalContext.current)
    )
}

@Composable
private fun LinkCardRouteImpl(
    viewModel: LoyaltyCardSummaryViewModel,
    isShareSupported : Boolean,
    onBackPressedCallback: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onSuccessfulCardGenerated: (GeneratedCard) -> Unit,
    analyticEventHandler: LoyaltyAnalyticsEventsImpl,
) {

    // Share-supported flows use the share card colours and all others use the club card colours.
    // The same flag also goes into the screen itself.
    LoyaltyCardTheme(colors = if (isShareSupported) shareCardColors() else myClubCardColors()) {
        LinkCardScreen(
            onBackPressedCallback = onBackPressedCallback,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
            onSuccessfulCardGenerated = onSuccessfulCardGenerated,
            viewModel = viewModel,
            isShareSupported = isShareSupported,
            analyticEventHandler = analyticEventHandler,
        )
    }
}
