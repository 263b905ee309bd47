/*
 * Renders the card's barcode from the number the view model holds, falling back to a loading
 * placeholder. On each composition it fetches the number, hands it and the generator to BarCodeUI,
 * and shows BarCodeLoadingState when nothing comes back.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.runtime.Composable
import com.cysanex.base.utils.BarcodeGenerator
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel

private class CardSummaryBarCode2(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val barCodeUtils: BarcodeGenerator
) {

    @Composable
    operator fun invoke() {
            // The number is fetched on every recomposition, because no remembered state holds it.
            val cardNumber = viewModel.getCardNumber()
            // Null when cardNumber is null or BarCodeUI yields null.
            val barCodeShown = cardNumber?.let { card ->
                BarCodeUI(
                    card,
                    barCodeUtils
                )
            }
            // Only BarCodeUI's result decides this, so any non-null value hides the placeholder.
            if (barCodeShown == null) {
                BarCodeLoadingState()
            }
    }
}
