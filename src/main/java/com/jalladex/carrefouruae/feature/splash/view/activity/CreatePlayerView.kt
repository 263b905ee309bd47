/*
 * Factory for the Compose view that shows the splash video: a PlayerView bound to the given
 * player, with playback controls hidden and the video stretched to fill the view.
 */
package com.jalladex.carrefouruae.feature.splash.view.activity

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView

internal class CreatePlayerView(
        private val context: Context,
        private val player: ExoPlayer
) : (Context) -> PlayerView {
    override fun invoke(p1: Context): PlayerView =
            PlayerView(context).apply {
                this.player = this@CreatePlayerView.player
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            }
}
