package com.jalladex.carrefouruae.feature.pdp.presentation.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * Body slot of the scaffold; shows the web content when a page URL is set.
 */
internal class ContentSlot(
    private val activity: PdpWebViewActivity
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(
        paddingValues: PaddingValues
    ) {
            // The URL is read on every recomposition of this slot.
            val url = activity.getPageUrl()
            // A null URL leaves the body empty; no web view is created.
            if (url != null) {
                activity.WebViewContent(
                    url = url
                )
            }
    }
}
