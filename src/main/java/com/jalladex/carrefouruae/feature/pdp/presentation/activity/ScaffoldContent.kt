package com.jalladex.carrefouruae.feature.pdp.presentation.activity

import androidx.compose.runtime.Composable
import androidx.compose.material.Scaffold
/**
 * Screen scaffold with the toolbar as top bar and the web content as body.
 */
internal class ScaffoldContent(
    private val activity: PdpWebViewActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            // Only the top bar and body slots are filled; every other scaffold setting stays at
            // its default.
            Scaffold(
                topBar = { TopBarContent(activity)() },
                content = { ContentSlot(activity)(it) }
            )
    }
}
