/*
 * Shows the club points summary by passing the points and the current language from shared
 * preferences to CardPointSummery, reading the language again on every composition.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.runtime.Composable
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.domain.loyaltycard.cardsummary.HomeMyClubPoints

private class CardSummaryPoints(
    private val clubPoints: HomeMyClubPoints,
    private val sharedPreferences: BaseSharedPreferences
) {

    @Composable
    operator fun invoke() {
            CardPointSummery(
                clubPoints,
                sharedPreferences.currentLanguage
            )
    }
}
