package session

import android.content.Context
import java.util.UUID

/**
 * The session with the recommendation service: the keys of the country's account with it, the
 * user the recommendations are for and the id of the current session, kept in SharedPreferences.
 */
object SessionManager {
    private const val PREFS_NAME = "RECOMMENDATION_SESSION"
    private const val KEY_API_KEY = "api_key"
    private const val KEY_CLIENT_API_KEY = "client_api_key"
    private const val KEY_SESSION_ID = "session_id"

    /** The user that recommendations are asked for. */
    class User(val userID: String)

    private fun preferences(context: Context = AppSession.getContext()) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Starts a new session with the country's keys; the session id is new each time. */
    @JvmStatic
    fun startSession(context: Context, apiKey: String?, clientApiKey: String?) {
        preferences(context).edit()
            .putString(KEY_API_KEY, apiKey)
            .putString(KEY_CLIENT_API_KEY, clientApiKey)
            .putString(KEY_SESSION_ID, UUID.randomUUID().toString())
            .apply()
    }

    /** Ends the session: keys and session id are forgotten. */
    @JvmStatic
    fun clearSession(context: Context) {
        preferences(context).edit().clear().apply()
    }

    @JvmStatic
    fun getApiKey(): String = preferences().getString(KEY_API_KEY, null).orEmpty()

    @JvmStatic
    fun getClientApiKey(): String = preferences().getString(KEY_CLIENT_API_KEY, null).orEmpty()

    /** The current session's id; a session is started (without keys) when there is none. */
    @JvmStatic
    fun getSessionID(): String {
        val prefs = preferences()
        prefs.getString(KEY_SESSION_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_SESSION_ID, id).apply()
        return id
    }

    /** The signed-in user, or the session itself for a guest. */
    @JvmStatic
    fun getCurrentUser(): User {
        val userId = AppSession.getInstance().baseSharedPreferences.getUserId()?.toString()
        return User(if (userId.isNullOrEmpty()) getSessionID() else userId)
    }
}
