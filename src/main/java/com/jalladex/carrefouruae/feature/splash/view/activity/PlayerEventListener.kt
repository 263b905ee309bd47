/*
 * Moves the splash screen onward once the video ends.
 */
package com.jalladex.carrefouruae.feature.splash.view.activity

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

internal class PlayerEventListener(
        private val activity: SplashActivity
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            activity.navigateToNext()
        }
    }

    /**
     * Errors also navigate onward, so a video that can't play doesn't leave the splash screen
     * stuck.
     */
    override fun onPlayerError(error: PlaybackException) {
        activity.navigateToNext()
    }
}
