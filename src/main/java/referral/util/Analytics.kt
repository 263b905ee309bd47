package referral.util

import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent
import session.AppSession

/**
 * The referral programme's events: what the user did ([action]), on which screen and where the
 * programme was opened from.
 */
object Analytics {

    fun trackEvent(action: String, screenName: String, origin: String) {
        AnalyticsTracker.getInstance(AppSession.getInstance().baseContext).trackEvent(
            AnalyticsEvent(
                "custom_event",
                mapOf(
                    "event_category" to "referral_program",
                    "event_action" to action,
                    "screen_name" to screenName,
                    "origin" to origin
                )
            )
        )
    }
}
