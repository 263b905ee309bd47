package sessiontracking

import android.content.Context
import com.cysanex.base.utils.BaseSharedPreferences
import session.AppSession
import session.SessionIdManager

/**
 * Starts a new analytics session when the signed-in user changes (a sign-in, or a sign-out after
 * the session expired), so that events of two users never share a session id.
 */
object UserSessionTracker {

    @JvmStatic
    fun track(context: Context?, baseSharedPreferences: BaseSharedPreferences) {
        SessionIdManager.refreshSession(context ?: AppSession.getContext())
    }
}
