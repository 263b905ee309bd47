/*
 * Sends registration analytics events to the tracker, filling each with the user's login state,
 * language and the country config. hitSignUpEvent builds a "custom_event" parameter map itself and
 * then merges in the shared fields from addCommonParameters. registerEvents instead passes raw
 * values to AnalyticsEvents.createRegisterEvent, which builds the event.
 */
package com.teldatec.identity.ui.registration.analytics

import app.country.CountryConfigHelper
import com.jalladex.persistence.data.switchcountry.CountryConfigData
import com.cysanex.base.utils.BaseSharedPreferences
import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent
import analytics.AnalyticsUtils
import app.analytics5.AnalyticsEvents
import java.util.HashMap
import java.util.Locale

class RegisterAnalytics(
    private val analytics: AnalyticsTracker,
    private val baseSharedPreferences: BaseSharedPreferences
) : IRegisterAnalytics {
    /**
     * Read once when the object is built. When it is null, every country field below falls back to
     * an empty string.
     */
    val countryConfigData: CountryConfigData? = CountryConfigHelper.getCountryConfig()

    /**
     * Adds the fields shared by sign-up events and overwrites any existing keys of the same name.
     * City and area code go through convertSnackCase and currency is lowercased, while market and
     * language are passed through unchanged.
     */
    private fun addCommonParameters(map: HashMap<String, Any>) {
        map["module_name"] = "c4_main"
        map["screen_type"] = "user_authentication"
        map["logged_in_status"] = baseSharedPreferences.isUserLoggedIn().toString()
        map["ga4"] = "true"
        map["delivery_city"] = AnalyticsUtils.convertSnackCase(countryConfigData?.defaultCity ?: "")
        map["delivery_area_code"] = AnalyticsUtils.convertSnackCase(countryConfigData?.defaultAreaCode ?: "")
        map["market"] = countryConfigData?.storeId ?: ""
        map["language"] = baseSharedPreferences.currentLanguage
        map["currency"] =
            AnalyticsUtils.getNonNullString(countryConfigData?.defaultCurrency ?: "").lowercase(Locale.getDefault())
    }

    override fun hitSignUpEvent(action: String, label: String) {
        val map = hashMapOf<String, Any>()
        map["event_category"] = "user_authentication"
        map["event_action"] = action
        map["event_label"] = label
        map["screen_name"] = "signup"
        addCommonParameters(map)
        analytics.trackEvent(AnalyticsEvent("custom_event", map))
    }

    /**
     * Unlike hitSignUpEvent, this passes the country values without snake-case conversion or
     * lowercasing, so their formatting is left to createRegisterEvent.
     */
    override fun registerEvents(screenType: String, screenName: String, label: String,moduleName:String) {
        analytics.trackEvent(
            AnalyticsEvents.createRegisterEvent(
                screenType,
                screenName,
                baseSharedPreferences.isUserLoggedIn().toString(),
                countryConfigData?.defaultCity ?: "",
                countryConfigData?.defaultAreaCode ?: "",
                countryConfigData?.storeId ?: "",
                baseSharedPreferences.currentLanguage,
                countryConfigData?.defaultCurrency ?: "",
                label,
                moduleName
            )
        )
    }
}
