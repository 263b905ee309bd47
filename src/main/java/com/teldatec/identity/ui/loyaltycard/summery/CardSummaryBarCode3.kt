package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.cysanex.base.utils.BarcodeGenerator
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import kotlin.jvm.internal.Lambda

private class CardSummaryBarCode3(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val barCodeUtils: BarcodeGenerator
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((p2 and 0x0000000b) != 0x00000002 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1963332754,
                    p2,
                    -1,
                    "com.teldatec.identity.ui.loyaltycard.summery.CardSummary.<anonymous>.<anonymous>.<anonymous> (ShareCardSummary.kt:237)"
                )
            }
            // Captured once so both checks use one consistent value.
            val cardNumber = viewModel.cardNumber
            // Must be balanced by the end call below on both paths, whether or not a card number
            // exists.
            p1.startReplaceableGroup(-1539586166)
            // Yields null when cardNumber is null or BarCodeUI returns null. The size passed is
            // MAX_SIZE times 8, e.g. 4 gives 32.
            val barCodeShown = cardNumber?.let { card ->
                BarCodeUI(
                    card,
                    barCodeUtils,
                    p1,
                    BarcodeGenerator.MAX_SIZE shl 0x00000003
                )
            }
            p1.endReplaceableGroup()
            if (barCodeShown == null) {
                BarCodeLoadingState(p1, 0x00000000)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
