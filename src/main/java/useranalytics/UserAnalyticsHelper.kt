package useranalytics

import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2

/** The shopper's side of analytics events: names as events carry them, and the user's properties. */
object UserAnalyticsHelper {

    /** Lower case, words joined by "_", only letters, digits and "_" kept ("Fresh Milk 1L" gives "fresh_milk_1l"). */
    @JvmStatic
    fun sanitizeName(name: String?): String =
        name.orEmpty().trim().lowercase().replace(Regex("\\s+"), "_").replace(Regex("[^\\p{L}\\p{N}_]"), "")

    /** Who the shopper is: logged in or guest, the user id and the hashed email. */
    @JvmStatic
    fun getUserProperties(preferences: BaseSharedPreferences): Map<String, String> {
        val loggedIn = preferences.isLoggedIn()
        return mapOf(
            "login_status" to if (loggedIn) "logged_in" else "guest",
            "user_id" to if (loggedIn) preferences.getUserId().orEmpty() else "",
            "hashed_email" to if (loggedIn) StringUtils2.hash(preferences.getUserEmail()).orEmpty() else ""
        )
    }

    /** What the shopper has: a loyalty card and the SHARE membership; with the language when asked. */
    @JvmStatic
    fun getUserAttributes(preferences: BaseSharedPreferences, withLanguage: Boolean): Map<String, String> {
        val attributes = linkedMapOf(
            "loyalty_member" to (!preferences.getLoyaltyCardNumber().isNullOrEmpty()).toString(),
            "share_member" to preferences.isShareUser().toString()
        )
        if (withLanguage) attributes["language"] = preferences.getCurrentLanguage()
        return attributes
    }
}
