/*
 * Draws the wallet QR code view from the sheet data's currency, price and bitmap; the pair's
 * Boolean first element is not read here.
 */
package com.teldatec.features.payment.lorletix.fragment

import androidx.compose.runtime.Composable
import app.wallet.model.WalletQRBottomSheetData

internal class QrCodeContent(
    private val qrData: Pair<Boolean, WalletQRBottomSheetData?>,
) {
    @Composable
    operator fun invoke() {
        // When the sheet data is null nothing is drawn.
        qrData.second?.let { data ->
            WalletQRCodeView(
                currency = data.currency,
                price = data.price,
                barcode = data.bitmap,
            )
        }
    }
}
