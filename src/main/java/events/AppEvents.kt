package events

import app.search.model.AnalyticsEvent

/** The country the app picked by itself at start, with the language and currency it set. */
fun countrySelectedAutomatically(storeId: String, language: String, currency: String): AnalyticsEvent =
    AnalyticsEvent(
        "custom_event",
        mapOf(
            "event_category" to "country_selection",
            "event_action" to "country_selected_automatically",
            "event_label" to storeId,
            "market" to storeId,
            "language" to language,
            "currency" to currency,
        )
    )

/**
 * The app's launch: [label] tells the security state of the device's TLS provider, [firstLaunch]
 * whether this is the first start after install.
 */
fun createAppLaunchEvent(label: String, action: String, firstLaunch: String, currency: String): AnalyticsEvent =
    AnalyticsEvent(
        "custom_event",
        mapOf(
            "event_category" to "app",
            "event_action" to action,
            "event_label" to label,
            "first_launch" to firstLaunch,
            "currency" to currency,
        )
    )
