/*
 * Registers two navigation destinations for linking a loyalty card: the card-linking screen and
 * its terms-and-conditions page. Both use the caller's NavHostController, and the link screen
 * passes generated cards back through onSuccessfulCardGenerated.
 */
package com.teldatec.identity.ui.loyaltycard.linkcard

import com.google.accompanist.systemuicontroller.SystemUiController
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.domain.constents.Screens
import com.teldatec.identity.ui.loyaltycard.LinkCardRoute
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel

import app.country.CountryConfigHelper
import app.theme.TextStyles

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

import androidx.navigation.compose.composable

fun NavGraphBuilder.linkCard(
    isShareSupported: Boolean,
    viewModel: LoyaltyCardSummaryViewModel,
    uiController: SystemUiController,
    navController: NavHostController,
    onSuccessfulCardGenerated: (dynamicCard: GeneratedCard) -> Unit,
) {
    composable(Screens.LinCard.route) {
        // Runs whenever this destination's content composes, so the system bars take the theme
        // colour on entry and on each recomposition.
        uiController.setSystemBarsColor(
            color = TextStyles.instance.systemBarColor(),
        )
        LinkCardRoute(
            viewModel = viewModel,
            isShareSupported = isShareSupported,
            onSuccessfulCardGenerated = onSuccessfulCardGenerated,
            navController = navController,
        )
    }

    composable(Screens.LinCardTermAndCondition.route) {
        val linkCardTermsUrl = CountryConfigHelper.getShareRewardsTermsUrl()
        LinkCardTermAndCondition(
            url = linkCardTermsUrl ?: "",
            webPageErrorState = { },
            navController = navController,
        )
    }
}
