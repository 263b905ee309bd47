/*
 * Reacts to a YouTube player finishing initialization. For a player that was not restored, it
 * turns off fullscreen and the fullscreen button, then loads the video id given at construction.
 */
package app.velvevia.discovery

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer

class VideoInitListener(private val videoId: String) : YouTubePlayer.OnInitializedListener {

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider,
        youTubeInitializationResult: YouTubeInitializationResult
    ) {

    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        youTubePlayer: YouTubePlayer,
        wasRestored: Boolean
    ) {
        // A restored player is left as it is, so the settings and the video load run only for a
        // freshly created player.
        if (!wasRestored){
            youTubePlayer.setFullscreen(false)
            youTubePlayer.setShowFullscreenButton(false)
            youTubePlayer.loadVideo(videoId)

        }
    }
}
