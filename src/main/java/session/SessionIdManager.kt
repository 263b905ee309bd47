/*
 * Keeps one session id in memory and in a private SharedPreferences file whose name and key are
 * both SESSION_ID. refreshSession builds a key from a random UUID, then #, then the device id. It
 * appends # and the user id only when isHashWithUserId is set and the id is non-empty. The key is
 * then hashed with HashUtils, stored and read back into sessionId.
 */
package session

import android.content.Context
import android.text.TextUtils
import session.AppSession
import com.cysanex.base.utils.StringUtils2 as HashUtils
import java.util.UUID

object SessionIdManager {
    private const val PREF_KEY = "SESSION_ID"
    private const val HASH_SEPARATOR = "#"
    private var sessionId: String? = ""

    fun getSessionId() = sessionId

    fun refreshSession(context: Context) {
        generateSessionId(context)
    }

    fun flush(context: Context) {
        context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE).edit().commit()
    }

    private fun generateSessionId(context: Context) {
        val baseSharedPreferences = AppSession.getInstance().baseSharedPreferences
        val userId = baseSharedPreferences.userId
        var sessionKey = UUID.randomUUID().toString() + HASH_SEPARATOR + baseSharedPreferences.deviceId
        sessionKey = sessionKey.trim()
        if (baseSharedPreferences.isHashWithUserId) {
            if (!TextUtils.isEmpty(userId)) {
                sessionKey =
                    sessionKey + HASH_SEPARATOR + userId
                sessionKey = sessionKey.trim()
            }
        }
        context.getSharedPreferences(
            PREF_KEY,
            Context.MODE_PRIVATE
        )
            .edit().putString(PREF_KEY, HashUtils.hashString(sessionKey).trim()).apply()
        // The read sees the new value at once because apply updates the in-memory preferences
        // before writing to disk.
        sessionId =
            context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
                .getString(PREF_KEY, null)
    }
}
