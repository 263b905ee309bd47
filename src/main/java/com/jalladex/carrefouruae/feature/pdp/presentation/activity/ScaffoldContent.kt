package com.jalladex.carrefouruae.feature.pdp.presentation.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.material.Scaffold
/**
 * Screen scaffold with the toolbar as top bar and the web content as body.
 */
internal class ScaffoldContent(
    private val activity: PdpWebViewActivity
) : (Composer, Int) -> Unit {
    override fun invoke(it: Composer, mutable: Int) {
        // Same skip rule as the other slots: masked flags of 2 plus an allowed skip reuse the
        // previous output.
        if ((mutable and 0xB == 2) && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1356838264,
                    mutable,
                    -1,
                    "com.jalladex.carrefouruae.feature.pdp.presentation.activity.PdpWebViewActivity.onCreate.<anonymous> (PdpWebViewActivity.kt:60)"
                )
            }
            // Only the top bar and body slots are filled; the nulls and zeros leave every other
            // scaffold setting at its default. The lambda keys match the trace keys used inside
            // TopBarContent and ContentSlot.
            Scaffold(
                null,
                null,
                composableLambda(
                    it,
                    -49216307,
                    true,
                    TopBarContent(activity)
                ),
                null,
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0F,
                0L,
                0L,
                0L,
                0L,
                0L,
                composableLambda(
                    it,
                    2132646982,
                    true,
                    ContentSlot(activity)
                ),
                it,
                384,
                12582912,
                131067
            )
            // Closes the trace section opened above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
