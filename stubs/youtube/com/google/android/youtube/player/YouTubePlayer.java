// Stand-in for com.google.android.youtube.player.YouTubePlayer (the YouTube Android Player API, not served by the
// registry): the player interface with the members the app calls, its initialisation listener, provider and styles.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    void setManageAudioFocus(boolean manageAudioFocus);

    void setShowFullscreenButton(boolean show);

    void setFullscreen(boolean fullscreen);

    /** What hands out players: the player view or fragment. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }
}
