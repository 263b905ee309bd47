package com.teldatec.features.payment.lorletix.fragment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.payment.view.WalletQrCodeView
import app.wallet.model.WalletQRBottomSheetData

internal class QrCodeContent(
    private val qrData: Pair<Boolean, WalletQRBottomSheetData?>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips the body only when the change flags masked with 0xB equal 2 and the composer
        // allows skipping.
        if (((changed and 0x0000000B) == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1689400553,
                    changed,
                    -1,
                    "com.teldatec.features.payment.lorletix.fragment.WalletsLandingPage.openQRbottomSheet.<anonymous>.<anonymous> (WalletsLandingPage.kt:354)",
                )
            }

            // When the sheet data is null nothing is drawn, but the trace start and end still run.
            qrData.second?.let { data ->
                WalletQrCodeView.Content(
                    currency = data.currency,
                    price = data.price,
                    bitmap = data.bitmap,
                    composer = composer,
                    changed = 0x200,
                )
            }


            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
