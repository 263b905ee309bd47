package com.teldatec.features.payment.lorletix.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal class LayoutContent(
    private val page: WalletsLandingPage,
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
                    -901981343,
                    changed,
                    -1,
                    "com.teldatec.features.payment.lorletix.fragment.WalletsLandingPage.onCreateView.<anonymous>.<anonymous> (WalletsLandingPage.kt:112)",
                )
            }
            // Box stacks its children in the same bounds, so the main content is drawn after the
            // header and over it.
            Box(
                modifier = Modifier,
                )
            {
                // Both sections get changed = 8 instead of the caller's own flags.
                page.showHeaderSection(composer = composer, changed = 8)
                page.showMainContent(composer = composer, changed = 8)

            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
