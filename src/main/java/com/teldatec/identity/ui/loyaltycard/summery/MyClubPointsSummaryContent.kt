/*
 * Shows the card points summary by handing the points and the language read from shared
 * preferences to CardPointSummery.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.runtime.Composable

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.domain.loyaltycard.cardsummary.HomeMyClubPoints

@Composable
internal fun MyClubPointsSummaryContent(
    points: HomeMyClubPoints,
    sharedPreferences: BaseSharedPreferences
) {
    CardPointSummery(points, sharedPreferences.currentLanguage)
}
