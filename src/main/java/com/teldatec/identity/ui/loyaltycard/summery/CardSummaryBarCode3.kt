/*
 * Displays a barcode for the loyalty card number supplied by the view model, or a loading state.
 * The number and the generator flow into BarCodeUI, and BarCodeLoadingState appears whenever that
 * yields null, including when no number exists.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.runtime.Composable
import com.cysanex.base.utils.BarcodeGenerator
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel

private class CardSummaryBarCode3(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val barCodeUtils: BarcodeGenerator
) {

    @Composable
    operator fun invoke() {
            // This is read afresh on each recomposition, since it is not stored between
            // compositions.
            val cardNumber = viewModel.getCardNumber()
            // Yields null when cardNumber is null or BarCodeUI returns null.
            val barCodeShown = cardNumber?.let { card ->
                BarCodeUI(
                    card,
                    barCodeUtils
                )
            }
            // The placeholder shows only when no value came back, so a non-null BarCodeUI result
            // keeps it hidden.
            if (barCodeShown == null) {
                BarCodeLoadingState()
            }
    }
}
