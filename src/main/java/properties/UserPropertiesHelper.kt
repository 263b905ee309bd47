package properties

import android.content.Context
import analytics.AnalyticsTracker
import app.search.model.UserProperty

/** Sets the user properties that analytics attaches to the user's events: the country and its currency. */
object UserPropertiesHelper {

    @JvmStatic
    fun update(context: Context, countryCode: String?, currency: String?) {
        val tracker = AnalyticsTracker.getInstance(context)
        tracker.setUserProperty(UserProperty("country", countryCode))
        tracker.setUserProperty(UserProperty("currency", currency))
    }
}
