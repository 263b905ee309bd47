package com.jalladex.carrefouruae.feature.pdp.presentation.activity

import androidx.compose.runtime.Composable

/**
 * Top bar slot of the scaffold, showing the activity's toolbar.
 */
internal class TopBarContent(
    private val activity: PdpWebViewActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            activity.Toolbar()
    }
}
