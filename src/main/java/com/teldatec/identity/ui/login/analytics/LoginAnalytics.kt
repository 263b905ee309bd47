/*
 * Sends login, logout, password-reset, Facebook-login and authentication/sign-up analytics through
 * AnalyticsTracker. Country settings are read once when the object is built and reused for every
 * event. Logged-in status and language are read from shared preferences on each call. Typed events
 * are built by AnalyticsEvents factories with the same market fields. Authentication and sign-up
 * events instead fill a HashMap, add shared fields through addCommonParameters, and send it as
 * "custom_event".
 */
package com.teldatec.identity.ui.login.analytics

import analytics.AnalyticsTracker
import app.analytics5.AnalyticsEvents
import app.search.model.AnalyticsEvent
import analytics.AnalyticsUtils
import com.jalladex.persistence.data.switchcountry.CountryConfigData
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import app.country.CountryConfigHelper
import java.util.HashMap
import java.util.Locale

/**
 * Implements ILoginAnalytics. LoginFormAnalytics is one caller that reaches it through that
 * interface.
 */
class LoginAnalytics(
    private val analytics: AnalyticsTracker,
    private val baseSharedPreferences: BaseSharedPreferences
    ) : ILoginAnalytics {

    /**
     * This is a snapshot taken at construction. A country change made later is not seen by this
     * instance. If the helper returns null, every country field below falls back to an empty
     * string.
     */
    private val countryConfigData: CountryConfigData? = CountryConfigHelper.getCountryConfig()

    /**
     * Returns the same cached snapshot, so callers see the country as it was when this object was
     * built.
     */
    fun getCountryConfigData() = countryConfigData

    /**
     * Writes nine shared keys into the caller's map in place. Any existing entries with these key
     * names are replaced.
     */
    private fun addCommonParameters(map: HashMap<String, Any>){
         with(map){
             put("module_name", "c4_main")
             put("screen_type", "user_authentication")
             // The Boolean is sent as the text "true" or "false", read at the moment the event is
             // built.
             put("logged_in_status", baseSharedPreferences.isUserLoggedIn().toString())
             put("ga4", "true")
             // A missing city or area code is passed to convertSnackCase as an empty string rather
             // than skipped.
             put("delivery_city", AnalyticsUtils.convertSnackCase(countryConfigData?.defaultCity ?: ""))
             put("delivery_area_code", AnalyticsUtils.convertSnackCase(countryConfigData?.defaultAreaCode ?: ""))
             put("market", countryConfigData?.storeId ?: "")
             put("language", baseSharedPreferences.getCurrentLanguage())
             // The currency is lower-cased with the device locale, so "USD" becomes "usd". A
             // missing currency becomes an empty string.
             put("currency", AnalyticsUtils.getNonNullString(countryConfigData?.defaultCurrency ?: "")
                     .lowercase(Locale.getDefault()))
        }
    }

    /**
     * A null label is sent as an empty string. The module name comes from the caller, for example
     * "c4_main" from LoginFormAnalytics.
     */
    override fun forgetPasswordEvents(screenType:String, screenName:String, label:String?, moduleName:String) {

        analytics.trackEvent(
                AnalyticsEvents.forgotPasswordEvent(
                        screenType,
                        screenName,
                        baseSharedPreferences.isUserLoggedIn().toString(),
                        deliveryCity =  countryConfigData?.defaultCity ?: "",
                        deliveryAreaCode = countryConfigData?.defaultAreaCode ?: "",
                        market = countryConfigData?.storeId ?: "",
                        language = baseSharedPreferences.getCurrentLanguage(),
                        currency = countryConfigData?.defaultCurrency ?: "",
                        label = label?:"",
                        moduleName = moduleName


                )
        )
    }

    /**
     * Uses the same field mapping as forgetPasswordEvents but builds its event through
     * AnalyticsEvents.loginEvent.
     */
    override fun loginEvents(screenType:String, screenName:String, label:String?, moduleName: String) {
        analytics.trackEvent(
                AnalyticsEvents.loginEvent(
                        screenType,
                        screenName,
                        baseSharedPreferences.isUserLoggedIn().toString(),
                        deliveryCity =  countryConfigData?.defaultCity  ?: "",
                        deliveryAreaCode = countryConfigData?.defaultAreaCode ?: "",
                        market = countryConfigData?.storeId ?: "",
                        language = baseSharedPreferences.getCurrentLanguage(),
                        currency = countryConfigData?.defaultCurrency ?: "",
                        label = label?:"",
                        moduleName = moduleName

                )
        )
    }

    /**
     * Unlike the login and password-reset events, this one takes no module name.
     */
    override fun logoutEvent(screenType:String, screenName:String, label:String?) {
        analytics.trackEvent(
                AnalyticsEvents.logoutEvent(
                        screenType,
                        screenName,
                        baseSharedPreferences.isUserLoggedIn().toString(),
                        deliveryCity =  countryConfigData?.defaultCity  ?: "",
                        deliveryAreaCode = countryConfigData?.defaultAreaCode ?: "",
                        market = countryConfigData?.storeId ?: "",
                        language = baseSharedPreferences.getCurrentLanguage(),
                        currency = countryConfigData?.defaultCurrency ?: "",
                        label = label?:""


                )
        )
    }

    /**
     * The label is non-null here and is passed through as given. The action carries the social
     * login channel chosen by the caller.
     */
    override fun loginFacebookEvents(screenType:String, screenName:String, label:String, action: String) {
        analytics.trackEvent(
            AnalyticsEvents.loginFacebookEvent(
                screenType,
                screenName,
                StringUtils.getNonNullString(baseSharedPreferences.isUserLoggedIn().toString()),
                deliveryCity =  countryConfigData?.defaultCity  ?: "",
                deliveryAreaCode = countryConfigData?.defaultAreaCode ?: "",
                market = countryConfigData?.storeId ?: "",
                language = baseSharedPreferences.getCurrentLanguage(),
                currency = countryConfigData?.defaultCurrency ?: "",
                label = label,
                action = action


            )
        )
    }

    /**
     * The four event-specific keys go in first, then the common ones. With no key names shared
     * between the two sets, the event carries 13 entries, for example screen_name "login" plus
     * module_name "c4_main".
     */
    override fun hitAuthenticationScreenEvent(screenName: String, action: String, label: String) {
            val map = HashMap<String, Any>()
            with(map) {
                put("event_category", "user_authentication")
                put("event_action", action)
                put("event_label",  label)
                put("screen_name",  screenName)
                addCommonParameters(this)
            }
            analytics.trackEvent(AnalyticsEvent("custom_event", map))
    }

    /**
     * Sends event_category "signup_flow", event_action "login" and screen_name "signup" with the
     * caller's label, plus the nine common fields.
     */
    fun hitSignupScreenEvent(category: String, action: String, label: String) {
                val map = HashMap<String, Any>()
                with(map) {
                    put("event_category", "signup_flow")
                    put("event_action", "login")
                    put("event_label",  label)
                    put("screen_name",  "signup")
                    addCommonParameters(this)
                }
                analytics.trackEvent(AnalyticsEvent("custom_event", map))
            }


}
