package com.jalladex.carrefouruae.feature.splash.view.activity

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

/**
 * What PlayerDisposableEffect leaves behind: when the splash content leaves composition, the
 * player it showed is released.
 */
internal class PlayerDisposableResult(
        private val player: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
