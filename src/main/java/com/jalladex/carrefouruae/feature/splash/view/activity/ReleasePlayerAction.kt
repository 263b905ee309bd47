/*
 * Tears down the splash video and then closes the activity.
 */
package com.jalladex.carrefouruae.feature.splash.view.activity

import com.google.android.exoplayer2.ExoPlayer

internal class ReleasePlayerAction(
        private val player: ExoPlayer,
        private val activity: SplashActivity
) : () -> Unit {
    override fun invoke() {
        // The listener is detached before release, so player events no longer reach the activity.
        player.removeListener(activity.playerListener)
        player.release()
        activity.finish()
    }
}
