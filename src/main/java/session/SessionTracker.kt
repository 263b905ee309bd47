package session

import android.content.Context

/**
 * The signed-in user's app sessions: a session resumed from the home screen gets a fresh session
 * id (SessionIdManager), which the recommendation and analytics calls carry.
 */
object SessionTracker {

    @JvmStatic
    fun onSessionResumed(context: Context) {
        SessionIdManager.refreshSession(context)
    }
}
