package analyticshelper

import analytics.AnalyticsTracker
import android.content.Context
import app.search.model.AnalyticsEvent
import com.cysanex.base.utils.BaseSharedPreferences
import useranalytics.UserAnalyticsHelper

/** The parameters every screen event carries, and plain screen events. */
object AnalyticsHelper {

    /** Who the shopper is (login status, user id, hashed email) and the app language. */
    @JvmStatic
    fun getCommonParams(preferences: BaseSharedPreferences): Map<String, String> =
        UserAnalyticsHelper.getUserProperties(preferences) + ("language" to preferences.getCurrentLanguage())

    @JvmStatic
    fun trackEvent(context: Context, eventName: String, eventLabel: String?, eventType: String, screenName: String) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvent(
                eventName,
                mapOf("event_label" to eventLabel.orEmpty(), "event_type" to eventType, "screen_name" to screenName)
            )
        )
    }

    /** The label of a tab impression: the page shows its top navigation tabs or not. */
    @JvmStatic
    fun getTabLabel(hasTopNavigation: Boolean): String = if (hasTopNavigation) "tabs_shown" else "tabs_hidden"
}
