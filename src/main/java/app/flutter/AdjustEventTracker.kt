/*
 * Builds and sends Adjust events. trackAdjustEvent creates an AdjustEvent from the token and
 * addCommonPartnerParameters attaches five shared partner parameters, read from the app context
 * provider and BaseSharedPreferences. Every caller-supplied entry is added after those, and the
 * finished event goes to the AnalyticsTracker singleton.
 */
package app.flutter

import android.content.Context
import analytics.AnalyticsTracker
import analytics.AnalyticsUtils
import app.analytics5.AppContextProvider
import com.adjust.sdk.AdjustEvent
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2

/**
 * Helper for sending Adjust SDK events with predefined partner parameters
 */
class AdjustEventTracker(
    private val context: Context,
    private val baseSharedPreferences: BaseSharedPreferences
) {
    /**
     * Adds the common partner parameters to an AdjustEvent.
     */
    private fun addCommonPartnerParameters(adjustEvent: AdjustEvent) {
        adjustEvent.addPartnerParameter(
            "app_instance_id",
            AppContextProvider.getInstance(context).getAppInstanceId()
        )
        adjustEvent.addPartnerParameter(
            "unique_user_id",
            StringUtils2.sanitize(baseSharedPreferences.getUserId())
        )
        adjustEvent.addPartnerParameter(
            "market",
            AnalyticsUtils.convertSnackCase(baseSharedPreferences.getMarket())
        )

        adjustEvent.addPartnerParameter(
            "logged_in_status",
            AnalyticsUtils.convertSnackCase(baseSharedPreferences.isLoggedIn().toString())
        )

        adjustEvent.addPartnerParameter(
            "journey_selection",
            buildJourneySelection()
        )
    }

    /**
     * Joins journey type and shopping mode with an underscore and lowercases the result, so
     * "Express" and "Grocery" give "express_grocery". If either string is empty, the fixed
     * fallback is returned as written, without lowercasing.
     */
    private fun buildJourneySelection(): String {
        // Get both journey selections
        val journeyType = baseSharedPreferences.getJourneyType().toString()
        val shoppingMode = baseSharedPreferences.getShoppingMode().toString()

        return if (journeyType.isNotEmpty() && shoppingMode.isNotEmpty()) {
            "${journeyType}_${shoppingMode}".lowercase()
        } else {
            "dynamicJourney_unknown"
        }
    }

    /**
     * Sends an Adjust event for [eventToken] with the common partner parameters
     * plus every entry of [eventParams].
     */
    fun trackAdjustEvent(
        eventName: String,
        eventToken: String?,
        eventParams: Map<String, Any?>
    ) {
        val adjustEvent = AdjustEvent(eventToken)
        addCommonPartnerParameters(adjustEvent)

        // Values go through Kotlin's Any?.toString(), so a null value is sent as the text "null".
        // These entries are added after the common parameters.
        eventParams.forEach { (key, value) ->
            adjustEvent.addPartnerParameter(key, value.toString())
        }

        AnalyticsTracker.getInstance(context).trackEvent(adjustEvent)
    }
}
