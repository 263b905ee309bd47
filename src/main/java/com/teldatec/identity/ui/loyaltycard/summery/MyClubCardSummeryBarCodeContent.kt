package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.runtime.Composable

import com.cysanex.base.utils.BarcodeGenerator
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel

// Shows the card's barcode, or a loading placeholder while the card number is unknown.
@Composable
internal fun MyClubCardSummeryBarCodeContent(
    viewModel: LoyaltyCardSummaryViewModel,
    barCodeUtils: BarcodeGenerator
) {
    // When getCardNumber() returns null, BarCodeUI is skipped and the loading placeholder is shown
    // instead.
    viewModel.getCardNumber()?.let {
        BarCodeUI(it, barCodeUtils)
    } ?: BarCodeLoadingState()
}
