/*
 * Composable entry point that draws the activity's SplashContent using the activity's player and
 * the loader flag fixed at construction.
 */
package com.jalladex.carrefouruae.feature.splash.view.activity

import androidx.compose.runtime.Composable

internal class ComposeContent(
        private val activity: SplashActivity,
        private val showLoader: Boolean
) {
    @Composable
    operator fun invoke() {
        activity.SplashContent(
                player = activity.player,
                showLoader = showLoader
        )
    }
}
