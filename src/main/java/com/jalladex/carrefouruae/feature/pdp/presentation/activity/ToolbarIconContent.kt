package com.jalladex.carrefouruae.feature.pdp.presentation.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material.Icon
import modifier.flipIfRtl
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.automirrored.filled.ArrowBack

/**
 * Toolbar icon, tinted depending on [active].
 */
internal class ToolbarIconContent(
    private val active: Boolean
) : (Composer, Int) -> Unit {
    override fun invoke(it: Composer, mutable: Int) {
        // Skips when the flags masked by 0xB equal 2 and the composer allows skipping, meaning
        // nothing changed since the last pass.
        if ((mutable and 0xB == 2) && it.skipping) {
            it.skipToGroupEnd()
        } else {
            // Trace markers are emitted only while a trace is recording; start and end must stay
            // paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -2079054241,
                    mutable,
                    -1,
                    "com.jalladex.carrefouruae.feature.pdp.presentation.activity.PdpWebViewActivity.Toolbar.<anonymous>.<anonymous> (PdpWebViewActivity.kt:82)"
                )
            }
            // The icon has an empty description, is mirrored for right-to-left layouts, and its
            // tint follows active.
            Icon(
                androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack,
                "",
                flipIfRtl(Modifier, it.consume(LocalContext)),
                if (active) Color.Black else Color.White,
                it,
                48,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
