/*
 * Builds the card-linking navigation. A composable creates a NavHost at the given start route and
 * registers the linkCard destinations in it. It passes along the share flag, the summary view
 * model, the system UI controller, the nav controller and the success callback.
 */
@file:JvmName("LinkCardNavGraphKt")

package com.teldatec.identity.ui.loyaltycard

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.ui.loyaltycard.linkcard.linkCard
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel

@Composable
fun LinkCardNavGraph(
    isShareSupported : Boolean,
    viewModel: LoyaltyCardSummaryViewModel,
    startDestination: String,
    onSuccessfulCardGenerated: (GeneratedCard) -> Unit
) {
    // Both controllers are remembered, so recomposition reuses them instead of creating new ones.
    val navController = rememberNavController()
    val systemUiController = rememberSystemUiController()

    NavHost(navController = navController, startDestination = startDestination) {
        linkCard(
            isShareSupported,
            viewModel,
            systemUiController,
            navController,
            onSuccessfulCardGenerated
        )
    }
}
