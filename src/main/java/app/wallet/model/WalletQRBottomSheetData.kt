/*
 * Display values for a wallet bottom sheet: currency and price text with a bitmap.
 */
package app.wallet.model

import android.graphics.Bitmap

data class WalletQRBottomSheetData(
    val currency:String,
    val price:String,
    val bitmap: Bitmap
)
