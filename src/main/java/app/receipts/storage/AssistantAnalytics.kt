/*
 * Sends assistant-screen analytics events to Firebase Analytics: engagement and message-sent
 * events go out as "custom_event", and screen opening goes out as "open_screen". Each tracking
 * method builds an event-specific bundle and merges in the shared market, language, currency and
 * user parameters from buildCommonParams. It then logs the bundle text and sends it. The Firebase
 * instance and the preferences are created lazily, on the first event that needs them.
 */
package app.receipts.storage

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.AnalyticsUtils
import app.country.CountryConfigHelper
import logging.Logger
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2
import com.google.firebase.analytics.FirebaseAnalytics

class AssistantAnalytics(val context: Context) {

    companion object {
        private const val SCREEN_NAME = "shop_assistant"

        fun getScreenName(): String {
            return SCREEN_NAME
        }
    }

    /**
     * Lazy, so nothing touches Firebase or the preferences until a tracking method first runs.
     */
    private val analytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }
    private val userPrefs: BaseSharedPreferences by lazy {
        BaseSharedPreferences(context)
    }

    private val eventAction =  "assistant"
    private val eventLabel = "assistant"
    private val messagePrefix = "message_sent_"

    /**
     * Builds the common analytics parameters
     */
    private fun buildCommonParams(): Bundle {
        // A null country config still yields an event, with "market" and "currency" sent as empty
        // strings.
        val country = CountryConfigHelper.getCountryConfig()

        // None of these keys overlap the event-specific keys, so merging them never overwrites a
        // per-event value; "ga4" is sent as the string "true", not a boolean.
        return bundleOf(
            "market" to (country?.storeId ?: ""),
            "language" to userPrefs.getCurrentLanguage(),
            "currency" to (country?.defaultCurrency ?: ""),
            "module_name" to "c4_main",
            "hashed_email" to StringUtils2.hash(userPrefs.getEmail()),
            "app_id_environment" to AnalyticsUtils.getAppIdEnvironment(context),
            "ga4" to "true",
        )
    }

    /**
     * Tracks user engagement
     */
    fun trackEngagement() {
        // Screen name and screen type carry the same value in every event from this class.
        val screenName = AssistantAnalytics.getScreenName()
        val params = bundleOf(
            "event_category" to "user_engagement",
            "event_action" to eventAction,
            "event_label" to eventLabel,
            "screen_name" to screenName,
            "screen_type" to screenName,
        ).apply {
            // Common parameters are added after the event keys, so the final bundle holds both
            // sets.
            putAll(buildCommonParams())

        }

        Logger.log(params.toString())
        analytics.logEvent("custom_event", params)
    }

    /**
     * Tracks screen open events
     */
    fun trackScreenOpen() {
        val screenName = AssistantAnalytics.getScreenName()

        var journeySelection: String? = null
        // With the toggle off, "journey_selection" is left out of the event entirely; with it on,
        // the value is "now_items" only for the NOW delivery category.
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            journeySelection = if (userPrefs.getDeliveryTypeCategory() == DeliveryTypeCategory.NOW)
                "now_items" else "all_items"
        }

        val params = bundleOf(
            "screen_type" to screenName,
            "screen_name" to screenName
        ).apply {
            putAll(buildCommonParams())

            // The value passes through AnalyticsUtils.convertSnackCase before it is stored.
            journeySelection?.let {
                putString("journey_selection", AnalyticsUtils.convertSnackCase(it))
            }
        }

        Logger.log(params.toString())
        analytics.logEvent("open_screen", params)
    }

    /**
     * Tracks message sent events
     */
    fun trackMessageSent(message: String) {
        // The 13-character prefix counts toward the 100-character cap, so only the first 87
        // characters of the message are sent; a 200-character message loses its last 113.
        val screenName = AssistantAnalytics.getScreenName()
        // The message text is embedded in the label, so "hi" becomes "message_sent_hi" before
        // take(100) is applied.
        val params = bundleOf(
            "event_category" to "user_engagement",
            "event_action" to eventAction,
            "event_label" to "${messagePrefix}${message}".take(100),
            "screen_name" to screenName,
            "screen_type" to screenName,
        ).apply {
            putAll(buildCommonParams())
        }

        Logger.log(params.toString())
        analytics.logEvent("custom_event", params)
    }
}
