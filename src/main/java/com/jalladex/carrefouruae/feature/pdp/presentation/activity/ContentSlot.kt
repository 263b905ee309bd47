package com.jalladex.carrefouruae.feature.pdp.presentation.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Body slot of the scaffold; shows the web content when a page URL is set.
 */
internal class ContentSlot(
    private val activity: PdpWebViewActivity
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        paddingValues: PaddingValues,
        it: Composer,
        mutable: Int
    ) {
        // This lambda also takes padding, so its change flags are tested with 0x51 rather than
        // 0xB.
        if ((mutable and 0x51 == 16) && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2132646982,
                    mutable,
                    -1,
                    "com.jalladex.carrefouruae.feature.pdp.presentation.activity.PdpWebViewActivity.onCreate.<anonymous>.<anonymous> (PdpWebViewActivity.kt:63)"
                )
            }
            // The URL is read on every recomposition of this slot.
            val url = activity.getPageUrl()
            // A null URL leaves the body empty; no web view is created.
            if (url != null) {
                activity.WebViewContent(
                    url = url,
                    composer = it,
                    mutable = 64
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
