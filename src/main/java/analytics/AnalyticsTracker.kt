package analytics

import android.content.Context
import android.os.Bundle
import app.search.model.AnalyticsEvent
import app.search.model.UserProperty
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import logging.Logger

/**
 * Sends the app's analytics events to Firebase Analytics and its attribution events to Adjust.
 */
class AnalyticsTracker private constructor(context: Context) {

    private val appContext: Context = context.applicationContext ?: context

    private val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(appContext) }

    /** Logs [event] under its name with its parameters. */
    fun trackEvent(event: AnalyticsEvent) {
        Logger.debug("Analytics event ${event.event} ${event.params}")
        firebaseAnalytics.logEvent(event.event, toBundle(event.params))
    }

    /** Sets a user property that Firebase attaches to the user's later events. */
    fun setUserProperty(property: UserProperty) {
        firebaseAnalytics.setUserProperty(property.name, property.value)
    }

    fun trackEvent(event: AdjustEvent) {
        Adjust.trackEvent(event)
    }

    /** Replaces the partner parameters that Adjust sends with each event of the session. */
    fun updateParams(params: AdjustParams) {
        Adjust.addSessionPartnerParameter("environment", params.environment)
        Adjust.addSessionPartnerParameter("country", params.countryCode)
        Adjust.addSessionPartnerParameter("language", params.language)
    }

    /** Sets several user properties at once, each name to its value. */
    fun setUserProperties(properties: Map<String, String?>) {
        properties.forEach { (name, value) -> firebaseAnalytics.setUserProperty(name, value) }
    }

    /** The returns screens' clicks: opening the returns list, and leaving it back to the More menu. */
    fun trackReturnsClick() = trackReturnsEvent("returns_click", null)

    fun trackBackToMoreClick() = trackReturnsEvent("back_to_more", null)

    /** A return's details: contacting us, opening its order, going back to the list. */
    fun trackContactUsClick() = trackReturnsEvent("contact_us", null)

    fun trackViewOrderClick() = trackReturnsEvent("view_order", null)

    fun trackBackToReturnsClick() = trackReturnsEvent("back_to_returns", null)

    /** A return of the list opened for its details: its first product's name and its status. */
    fun trackMoreDetailsClick(productName: String?, status: String?) =
        trackReturnsEvent("more_details", "${productName.orEmpty()} | ${status.orEmpty()}")

    private fun trackReturnsEvent(action: String, label: String?) {
        trackEvent(
            AnalyticsEvent(
                "custom_event",
                mapOf(
                    "screen_name" to "returns_and_refunds",
                    "event_category" to "user_engagement",
                    "event_action" to action,
                    "event_label" to label
                )
            )
        )
    }

    companion object {
        @Volatile
        private var instance: AnalyticsTracker? = null

        /** The one tracker of this process. */
        @JvmStatic
        fun getInstance(context: Context): AnalyticsTracker =
            instance ?: synchronized(this) {
                instance ?: AnalyticsTracker(context).also { instance = it }
            }

        /**
         * Firebase parameters: texts, whole numbers, decimals and booleans (as "true"/"false") are
         * kept with their type, lists of parameter maps become arrays of bundles, anything else is
         * sent as text. Null values are left out.
         */
        @JvmStatic
        fun toBundle(params: Map<String, Any?>?): Bundle {
            val bundle = Bundle()
            params?.forEach { (key, value) ->
                when (value) {
                    null -> Unit
                    is String -> bundle.putString(key, value)
                    is Int -> bundle.putLong(key, value.toLong())
                    is Long -> bundle.putLong(key, value)
                    is Float -> bundle.putDouble(key, value.toDouble())
                    is Double -> bundle.putDouble(key, value)
                    is Boolean -> bundle.putString(key, value.toString())
                    is Bundle -> bundle.putBundle(key, value)
                    is Collection<*> -> if (value.all { it is Map<*, *> || it is Bundle }) {
                        bundle.putParcelableArray(key, value.map { item ->
                            if (item is Bundle) item else toBundle(@Suppress("UNCHECKED_CAST") (item as Map<String, Any?>))
                        }.toTypedArray())
                    } else {
                        bundle.putString(key, value.joinToString(","))
                    }
                    else -> bundle.putString(key, value.toString())
                }
            }
            return bundle
        }
    }
}

/**
 * The partner parameters that every Adjust session of the user carries: the backend environment,
 * the country and the store's language.
 */
data class AdjustParams(
    val environment: String,
    val countryCode: String,
    val language: String
) {
    companion object {
        @JvmStatic
        fun build(environment: String?, countryCode: String?, language: String?): AdjustParams =
            AdjustParams(environment.orEmpty(), countryCode.orEmpty(), language.orEmpty())
    }
}
