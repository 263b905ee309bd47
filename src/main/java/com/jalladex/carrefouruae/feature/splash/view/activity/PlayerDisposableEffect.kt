/*
 * Effect body for a Compose DisposableEffect: each call wraps the player in a
 * PlayerDisposableResult, which Compose disposes when the effect leaves composition.
 */
package com.jalladex.carrefouruae.feature.splash.view.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.google.android.exoplayer2.ExoPlayer

internal class PlayerDisposableEffect(
        private val player: ExoPlayer
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult =
            PlayerDisposableResult(player)
}
