package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.cysanex.base.utils.BarcodeGenerator
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import kotlin.jvm.internal.Lambda

private class CardSummaryBarCode1(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val barCodeUtils: BarcodeGenerator
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((p2 and 0x0000000b) != 0x00000002 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1526180303,
                    p2,
                    -1,
                    "com.teldatec.identity.ui.loyaltycard.summery.CardSummary.<anonymous>.<anonymous> (ShareCardSummary.kt:199)"
                )
            }
            // Read once so the barcode and the placeholder decision see the same value.
            val cardNumber = viewModel.cardNumber
            // This group must close on every path, with or without a card number, or later
            // recomposition falls out of step.
            p1.startReplaceableGroup(-589966173)
            // Null when cardNumber is null or BarCodeUI yields null. The size argument is MAX_SIZE
            // shifted three bits left, i.e. times 8 (4 becomes 32).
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
