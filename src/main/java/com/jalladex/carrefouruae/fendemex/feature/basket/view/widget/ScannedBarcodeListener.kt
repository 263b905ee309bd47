/*
 * Callback that receives one accepted scanned value and whether it came from a QR code.
 */
package com.jalladex.carrefouruae.fendemex.feature.basket.view.widget

interface ScannedBarcodeListener {
    /**
     * Passes scanned barcode
     */
    fun onBarcodeScanned(barcode: String, isQrCode: Boolean)
}
