/*
 * Renders a barcode for the points' card number via BarCodeUI.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.runtime.Composable

import com.cysanex.base.utils.BarcodeGenerator
import com.teldatec.identity.domain.loyaltycard.cardsummary.HomeMyClubPoints

@Composable
internal fun MyClubPointsBarCodeContent(
    points: HomeMyClubPoints,
    barCodeUtils: BarcodeGenerator
) {
    val cardNumber = points.cardNumber
    // A null card number is passed on as an empty string, not a loading placeholder.
    BarCodeUI(if (cardNumber != null) cardNumber else "", barCodeUtils)
}
