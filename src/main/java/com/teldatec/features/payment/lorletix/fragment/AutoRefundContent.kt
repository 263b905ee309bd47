package com.teldatec.features.payment.lorletix.fragment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.teldatec.features.payment.lorletix.fragment.AutoRefundInfoAction

internal class AutoRefundContent(
    private val page: WalletsLandingPage,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips the body only when the change flags masked with 0xB equal 2 and the composer
        // allows skipping; any other flag combination runs the body again.
        if (((changed and 0x0000000B) == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Trace start and end sit under the same check, so a trace started here is always
                // ended below.
                traceEventStart(
                    -1937233340,
                    changed,
                    -1,
                    "com.teldatec.features.payment.lorletix.fragment.WalletsLandingPage.ShowMainContent.<anonymous>.<anonymous> (WalletsLandingPage.kt:396)",
                )
            }

            AutoRefundInfoAction(
                onInfoClick = { page.openBottomSheet("AUTO_REFUND_INFO_BOTTOM_SHEET") },
                composer = composer,
                changed = 0,
            )


            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
