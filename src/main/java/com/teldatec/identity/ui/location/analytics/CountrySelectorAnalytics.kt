/*
 * Sends a country-selected-automatically event through the shared AnalyticsTracker. The event
 * carries the store id, the language and the currency read from CountryConfigHelper.
 */
package com.teldatec.identity.ui.location.analytics

import android.content.Context
import app.country.CountryConfigHelper
import analytics.AnalyticsTracker
import events.countrySelectedAutomatically

class CountrySelectorAnalytics(val context: Context) : ICountrySelectorAnalytics {

    var analytics: AnalyticsTracker = AnalyticsTracker.getInstance(context)

    override fun countrySelectedAutomatically(storeId: String, language: String) {
        // The currency is not passed in by the caller. It is read at send time, so it reflects the
        // configuration when the event fires.
        analytics.trackEvent(
            countrySelectedAutomatically(
                storeId, language, CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }
}
