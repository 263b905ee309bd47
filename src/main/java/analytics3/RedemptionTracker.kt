/*
 * Sends analytics events for successful full and partial redemptions. Both override methods only
 * pick a label and delegate to trackEvent. trackEvent builds the parameter map and hands it to the
 * AnalyticsTracker instance for this context as a custom_event, so every event carries the same
 * category, module and locale fields.
 */
package analytics3

import analytics.AnalyticsTracker
import android.content.Context
import app.search.model.AnalyticsEvent
import com.cysanex.base.utils.BaseSharedPreferences
import javax.inject.Inject

class RedemptionTracker @Inject constructor(
    private val context: Context,
    private val baseSharedPreferences: BaseSharedPreferences
) : RedemptionTrackable {

    override fun trackFullRedemption() = trackEvent(
        label = "full_redemption_successful"
    )

    override fun trackPartialRedemption() = trackEvent(
        label = "partial_redemption_successful_step3"
    )

    fun trackEvent(
        action: String = "payment_mods_redemption",
        label: String,
        screenName: String = "checkout"
    ) {
        val attributes = hashMapOf<String, Any>().apply {
            put("event_action", action)
            put("event_category", "user_engagement")
            put("event_label", label)
            // Market, language and currency are read from preferences on every call, so each event
            // reflects the settings in force when it fires.
            put("market", baseSharedPreferences.getMarket())
            put("language", baseSharedPreferences.getLanguage())
            put("currency", baseSharedPreferences.getCurrency())
            put("module_name", "c4_main")
            put("screen_type", screenName)
        }
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvent(event = "custom_event", params = attributes)
        )
    }
}
