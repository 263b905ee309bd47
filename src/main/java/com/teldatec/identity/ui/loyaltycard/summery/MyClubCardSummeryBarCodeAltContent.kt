package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.runtime.Composable

import com.cysanex.base.utils.BarcodeGenerator
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel

// Shows the card's barcode, or a loading placeholder while the card number is unknown.
@Composable
internal fun MyClubCardSummeryBarCodeAltContent(
    viewModel: LoyaltyCardSummaryViewModel,
    barCodeUtils: BarcodeGenerator
) {
    // A null card number skips BarCodeUI, and the elvis branch renders the loading placeholder in
    // its place.
    viewModel.getCardNumber()?.let {
        BarCodeUI(it, barCodeUtils)
    } ?: BarCodeLoadingState()
}
