/*
 * Sends two complete-profile analytics events, each joining the caller's screen, login, language
 * and label strings with the current country config's default city, area code, store id and
 * currency. Both methods read the config and then track the event; no state is kept besides the
 * context.
 */
package com.teldatec.identity.ui.profile

import android.content.Context
import app.country.CountryConfigHelper
import com.jalladex.persistence.data.switchcountry.CountryConfigData
import analytics.AnalyticsTracker
import app.analytics5.AnalyticsEvents

class CompleteProfileAnalytics(val context: Context) : ICompleteProfileAnalytics {

    override fun completeProfileEvents(
        screenType: String,
        screenName: String,
        isLoggedIn: String,
        language: String,
        label: String,
    ) {
        // Missing country config values are sent as empty strings
        val countryConfig: CountryConfigData? = CountryConfigHelper.getCountryConfig()
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.completeProfileEvent(
                screenType, screenName,
                isLoggedIn, countryConfig?.defaultCity.orEmpty(),
                countryConfig?.defaultAreaCode.orEmpty(), countryConfig?.storeId.orEmpty(),
                language, countryConfig?.defaultCurrency.orEmpty(), label,
            )
        )
    }

    override fun completeProfilePhoneVerifyEvents(
        screenType: String,
        screenName: String,
        isLoggedIn: String,
        language: String,
        label: String,
    ) {
        // The config is read on every call, so each event reflects the country config at that
        // moment; a null config gives empty strings here too.
        val countryConfig: CountryConfigData? = CountryConfigHelper.getCountryConfig()
        // Same argument order as the other event: city, area code and store id sit between login
        // state and language, and currency comes before label.
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.completeProfilePhoneVerifyEvent(
                screenType, screenName,
                isLoggedIn, countryConfig?.defaultCity.orEmpty(),
                countryConfig?.defaultAreaCode.orEmpty(), countryConfig?.storeId.orEmpty(),
                language, countryConfig?.defaultCurrency.orEmpty(), label,
            )
        )
    }
}
