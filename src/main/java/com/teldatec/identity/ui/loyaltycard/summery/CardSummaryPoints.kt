package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.domain.loyaltycard.cardsummary.HomeMyClubPoints
import kotlin.jvm.internal.Lambda

/**
 * Shows the club points summary with the captured points and the current language.
 */
private class CardSummaryPoints(
    private val clubPoints: HomeMyClubPoints,
    private val sharedPreferences: BaseSharedPreferences
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((p2 and 0x0000000b) != 0x00000002 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    472093395,
                    p2,
                    -1,
                    "com.teldatec.identity.ui.loyaltycard.summery.CardSummary.<anonymous>.<anonymous>.<anonymous> (ShareCardSummary.kt:245)"
                )
            }
            // Language is read from shared preferences each time this body runs rather than
            // captured once, so a change shows on the next pass that is not skipped.
            CardPointSummery(
                clubPoints,
                sharedPreferences.currentLanguage,
                p1, 0x00000008
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
