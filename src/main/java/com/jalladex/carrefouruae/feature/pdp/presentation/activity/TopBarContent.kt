package com.jalladex.carrefouruae.feature.pdp.presentation.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Top bar slot of the scaffold, showing the activity's toolbar.
 */
internal class TopBarContent(
    private val activity: PdpWebViewActivity
) : (Composer, Int) -> Unit {
    override fun invoke(it: Composer, mutable: Int) {
        // Nothing changed and skipping is allowed, so the toolbar is not recomposed.
        if ((mutable and 0xB == 2) && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -49216307,
                    mutable,
                    -1,
                    "com.jalladex.carrefouruae.feature.pdp.presentation.activity.PdpWebViewActivity.onCreate.<anonymous>.<anonymous> (PdpWebViewActivity.kt:61)"
                )
            }
            // Passes a fixed flags value of 8; this slot's own flags are not forwarded.
            activity.Toolbar(composer = it, mutable = 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
