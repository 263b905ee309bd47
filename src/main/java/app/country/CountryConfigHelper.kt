/*
 * Keeps the shopper's chosen country and that country's configuration for the rest of the app. It
 * reads and writes a private preferences file, the session's shared preferences and bundled asset
 * files. The selected country is stored as Gson json and copied into cachedCountry, which
 * ensureCountryLoaded refills only while countryStale is true. Every single-country check goes
 * through that copy. The configuration is parsed once into cachedConfig by getCountryConfig, and
 * the save methods null that cache so the next read parses the stored json again. Server responses
 * arrive through applySwitchCountryResponse and applyConfigTimeStamp, which write config, feature
 * lists, keywords and flags in a fixed order, while most other members read one config field and
 * supply a fallback when it is missing.
 */
package app.country

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.config.env.FlutterConstants
import model.CountryCodeItem as GuestCountry
import language.LanguageProvider
import logging.Logger
import session.AppSession
import com.jalladex.persistence.data.feature.ConfigurationFeaturesResponse
import com.jalladex.persistence.data.nationality.Nationalities
import com.jalladex.persistence.data.switchcountry.ConfigurationTimeStampData
import com.jalladex.persistence.data.switchcountry.Countries
import com.jalladex.persistence.data.switchcountry.Country
import com.jalladex.persistence.data.switchcountry.CountryCodePhoneNumber
import com.jalladex.persistence.data.switchcountry.CountryConfigData
import com.jalladex.persistence.data.switchcountry.CountryLanguage
import com.jalladex.persistence.data.switchcountry.DeliveryFeeDescription
import com.jalladex.persistence.data.switchcountry.Flexflix
import com.jalladex.persistence.data.switchcountry.InStoreTestUsers
import com.jalladex.persistence.data.switchcountry.OfferDeliveryModel
import com.jalladex.persistence.data.switchcountry.PaymentPromotion
import com.jalladex.persistence.data.switchcountry.ReferralConfig
import com.jalladex.persistence.data.switchcountry.RemoteLocalization
import com.jalladex.persistence.data.switchcountry.SwitchCountry
import com.jalladex.persistence.data.switchcountry.SwitchCountryResponse
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.utils.UnsupportedFeatureStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import flavour.FlavourConstants
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

object CountryConfigHelper {

    /**
     * Name of this helper's own preferences file, which holds the selected country, the guest
     * countries and the in-app update values. The config json and session values live in the
     * session's BaseSharedPreferences instead.
     */
    private const val PREF_NAME: String = "COUNTRY_LANG_PREF"
    private const val PREF_KEY_GUEST_COUNTRY: String = "PREF_KEY_GUEST_COUNTRY"
    private const val PREF_IN_APP_UPDATE_FREQUENCY: String = "IN_APP_UPDATE_FREQUENCY"
    private const val PREF_IN_APP_UPDATE_APP_VERSION: String = "IN_APP_UPDATE_APP_VERSION"

    /**
     * Returned by getOfferEndTimeLimit when the config has no day limit text.
     */
    private const val OFFER_LIMIT_IN_SECONDS = 432000L

    /**
     * The last country read by ensureCountryLoaded. It is null until the first load and is
     * replaced only while countryStale is true.
     */
    private var cachedCountry: Country? = null

    /**
     * Does not load anything, so it returns null until ensureCountryLoaded has run at least once.
     */
    @JvmStatic
    fun getCachedCountry(): Country? = cachedCountry
    /**
     * Memoized by getPreferences from the first context passed in. Later contexts are never used
     * to open the file again.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Starts as true so that the first ensureCountryLoaded reads the stored country.
     * applySwitchCountryResponse sets it back to true after saving a new configuration.
     */
    private var countryStale = true

    /**
     * Returned by getReturnsPrivacyPolicyUrl when the config has no returns privacy policy URL.
     */
    private var defaultPrivacyPolicy: String = FlavourConstants().getEmptySuffix()

    /**
     * Passing true makes the next ensureCountryLoaded, and so the next country check, read the
     * stored country again. Passing false keeps whatever cachedCountry holds, which is still null
     * if nothing has been loaded yet.
     */
    @JvmStatic
    fun setCountryStale(isCountryStale: Boolean) {
        countryStale = isCountryStale
    }

    /**
     * The country checks such as isSaudi and getCountryCode call this first. getSelectedCountry
     * never returns null, so after a load cachedCountry is set, and it holds the flavour's default
     * country when nothing is stored.
     */
    @JvmStatic
    fun ensureCountryLoaded(context: Context) {
        if (countryStale) {
            cachedCountry = getSelectedCountry(context)
            countryStale = false
        }
    }

    /**
     * Reads the selected country from the shared preferences, falling back to the flavour's default country.
     */
    @JvmStatic
    fun getSelectedCountry(context: Context): Country {
        val prefs = getPreferences(context)
        val json = prefs?.getString(PREF_SELECTED_COUNTRY, null)

        var country: Country? = null

        if (json != null) {
            // Gson returns null for the stored text "null", which is what saveSelectedCountry
            // writes for a null country. The elvis operator then yields the default country.
            // Malformed json makes fromJson throw, and that is not caught here.
            country = Gson().fromJson(json, Country::class.java)
        }
        return country ?: createDefaultCountry()
    }

    /**
     * Writes to the session's shared preferences, not to this helper's file. Null arguments are
     * stored as they are.
     */
    fun saveUserSession(sessionToken: String?, sessionid: String?) {
        AppSession.getInstance().baseSharedPreferences.sessionToken = sessionToken
        AppSession.getInstance().baseSharedPreferences.sessionId = sessionid
    }

    /**
     * Save the selected country object as a json into the shared preferences file.
     */
    fun saveSelectedCountry(context: Context, country: Country?) {
        val gson = Gson()
        val prefs = getPreferences(context)

        val editor = prefs?.edit()
        editor?.putString(PREF_SELECTED_COUNTRY, gson.toJson(country))
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // cachedCountry is not touched here, so the country checks keep the old country until
        // setCountryStale(true) is called.
        editor?.apply()
    }

    /**
     * The list is stored as one json array, replacing any earlier list. An empty list is stored as
     * [] and still counts as present for hasGuestCountries.
     */
    @JvmStatic
    fun saveGuestCountries(context: Context, countries: ArrayList<GuestCountry>) {
        val gson = Gson()
        val prefs = getPreferences(context)

        val editor = prefs?.edit()
        editor?.putString(PREF_KEY_GUEST_COUNTRY, gson.toJson(countries))
        editor?.apply()
    }


    /**
     * True only when a string is stored under the key. The contains call after the non-null read
     * cannot change that result.
     */
    fun hasGuestCountries(context: Context): Boolean {
        val prefs = getPreferences(context)

        return if (prefs?.getString(PREF_KEY_GUEST_COUNTRY, null) != null) {
            prefs.contains(PREF_KEY_GUEST_COUNTRY)
        } else false
    }

    /**
     * Follows the same rule as hasGuestCountries. A country saved as null is stored as the text
     * "null", so this still returns true for it.
     */
    fun hasSelectedCountry(context: Context): Boolean {
        val prefs = getPreferences(context)

        return if (prefs?.getString(PREF_SELECTED_COUNTRY, null) != null) {
            prefs.contains(PREF_SELECTED_COUNTRY)
        } else false
    }


    fun getGuestCountries(context: Context): ArrayList<GuestCountry>? {
        val prefs = getPreferences(context)

        val json = prefs?.getString(PREF_KEY_GUEST_COUNTRY, null)
        // An anonymous TypeToken subclass keeps the generic element type, which erasure would drop
        // from a plain class literal, so Gson builds GuestCountry items instead of maps.
        val type = object : TypeToken<ArrayList<GuestCountry>>() {

        }.type
        // Null when nothing was saved, unlike getSelectedCountry, which falls back to a default
        // country.
        return if (json != null) {
            Gson().fromJson<ArrayList<GuestCountry>>(json, type)
        } else null
    }

    /**
     * Both in-app update values are plain ints in this helper's file. They read back as 0 when
     * they were never saved.
     */
    fun saveInAppUpdateFrequency(context: Context, frequency: Int) {
        val prefs = getPreferences(context)

        val editor = prefs?.edit()
        editor?.putInt(PREF_IN_APP_UPDATE_FREQUENCY, frequency)
        editor?.apply()
    }

    fun getInAppUpdateFrequency(context: Context): Int {
        val prefs = getPreferences(context)
        return prefs?.getInt(PREF_IN_APP_UPDATE_FREQUENCY, 0) ?: 0
    }

    fun saveInAppUpdateAppVersion(context: Context, appVersion: Int) {
        val prefs = getPreferences(context)

        val editor = prefs?.edit()
        editor?.putInt(PREF_IN_APP_UPDATE_APP_VERSION, appVersion)
        editor?.apply()
    }

    fun getInAppUpdateAppVersion(context: Context): Int {
        val prefs = getPreferences(context)
        return prefs?.getInt(PREF_IN_APP_UPDATE_APP_VERSION, 0) ?: 0
    }

    /**
     * This is a compile-time constant, so declaring it after the methods that read it changes
     * nothing.
     */
    private const val PREF_SELECTED_COUNTRY = "PREF_SELECTED_COUNTRY"


    @JvmStatic
    fun getDefaultLatitude(): String = StringUtils.getNonNullString(getCountryConfig()?.defaultLatitude)

    @JvmStatic
    fun getDefaultLongitude(): String = StringUtils.getNonNullString(getCountryConfig()?.defaultLongitude)

    @JvmStatic
    fun getTimeZone(): TimeZone {
            val config = getCountryConfig()
            val timezoneId = config?.timeZoneId
            var timeZone: TimeZone? = null

            if (config != null && timezoneId != null) {
                // The config's id is passed through Zones.map before the lookup.
                timeZone = TimeZone.getTimeZone(Zones.map(timezoneId))
            }

            // TimeZone.getTimeZone returns GMT rather than null for an id it does not recognize.
            // This device-default fallback is therefore reached only when there is no config or no
            // timeZoneId.
            if (timeZone == null) {
                timeZone = TimeZone.getDefault()
            }
            return timeZone!!
        }

    /**
     * zoneId returns this value when the config's zone id is null or empty, so in both cases the
     * result is null.
     */
    private val DEFAULT_ZONE_ID: String? = null

    @JvmStatic
    val zoneId: String?
        get() = if (!TextUtils.isEmpty(getCountryConfig()?.getZoneId())) {
            getCountryConfig()?.getZoneId()
        } else {
            DEFAULT_ZONE_ID
        }

    /**
     * The parsed country config that nearly every getter here reads. It is null before the first
     * getCountryConfig call and again after any save method clears it.
     */
    private var cachedConfig: CountryConfigData? = null

    /**
     * Country configuration cached in memory; loaded from the stored json, or from the bundled
     * default file when nothing is stored.
     */
    @JvmStatic
    fun getCountryConfig(): CountryConfigData? {
            // The field is set to an empty config first. If parsing throws one of the caught
            // errors, that empty object stays cached, and later calls do not retry until a save
            // method clears it.
            if (cachedConfig == null) {
                cachedConfig = CountryConfigData()
                val configJson = AppSession.getInstance().baseSharedPreferences.configJson
                if (configJson != null) {
                    val gson = Gson()
                    val type: Type = object : TypeToken<CountryConfigData>() {}.type
                    try {
                        // When the stored json is the text "null", Gson returns null. The field
                        // then stays null, so every later call parses the stored json again.
                        cachedConfig = gson.fromJson<CountryConfigData>(configJson, type)
                    } catch (e: IncompatibleClassChangeError) {
                        Logger.log("reached exception")
                    } catch (e: RuntimeException) {
                        Logger.log("reached exception")
                    }
                } else {
                    // loadDefaultCountryConfig catches only JSONException, so a Gson failure while
                    // parsing the bundled file propagates out of this getter.
                    cachedConfig = loadDefaultCountryConfig()
                }
            }
            return cachedConfig
        }

    /**
     * These are the asset names chosen by getNationalityFileName. Any language without its own
     * file gets the English one.
     */
    private val DEFAULT_NATIONALITY_EN = "nationality_en.json"
    private val DEFAULT_NATIONALITY_AR = "nationality_ar.json"

    /**
     * getConfigFileName returns this name for unknown or null codes. It names the same file as
     * AE_COUNTRY_CODE.
     */
    private val DEFAULT_COUNTRY_CODE = "country_config_AE.json"
    private val AE_COUNTRY_CODE = "country_config_AE.json"
    private val JO_COUNTRY_CODE = "country_config_JO.json"
    private val SA_COUNTRY_CODE = "country_config_SA.json"
    private val KW_COUNTRY_CODE = "country_config_KW.json"
    private val LB_COUNTRY_CODE = "country_config_LB.json"
    private val EG_COUNTRY_CODE = "country_config_EG.json"
    private val BH_COUNTRY_CODE = "country_config_BH.json"
    private val QT_COUNTRY_CODE = "country_config_QT.json"
    private val OM_COUNTRY_CODE = "country_config_OM.json"
    private val PK_COUNTRY_CODE = "country_config_PK.json"
    private val KE_COUNTRY_CODE = "country_config_KE.json"

    /**
     * Long.valueOf parses the config's day-limit text and throws NumberFormatException for
     * non-numeric text. Only null or empty text falls back to OFFER_LIMIT_IN_SECONDS.
     */
    @JvmStatic
    fun getOfferEndTimeLimit(): Long = if (getCountryConfig() != null && getCountryConfig()!!.getOfferEndTimeDayLimit() != null && getCountryConfig()!!.getOfferEndTimeDayLimit()!!.length > 0) {
            java.lang.Long.valueOf(getCountryConfig()!!.getOfferEndTimeDayLimit())

        } else {
            OFFER_LIMIT_IN_SECONDS
        }

    /**
     * The label is gated on the default area code but is built from the area and the city, joined
     * as "area, city". With no area code the result is the empty string.
     */
    @JvmStatic
    fun getDefaultAreaLabel(): String {
            var defaultArea = ""
            if (getCountryConfig()?.getDefaultAreaCode() != null) {
                defaultArea = getCountryConfig()?.getDefaultArea() + ", " + getCountryConfig()?.getDefaultCity()
            }
            return defaultArea
        }

    /**
     * Returns the config's expression when present, else the built-in pattern.
     */
    @JvmStatic
    val promotionalExpression: String?
        get() {
            var promotionalExpression: String? = DEFAULT_PROMOTIONAL_EXPRESSION
            if (getCountryConfig() != null && getCountryConfig()!!.getPromotionalExpression() != null) {
                promotionalExpression = getCountryConfig()!!.getPromotionalExpression()
            }
            return promotionalExpression
        }
    /**
     * An anchored pattern: F or NF, then either nothing or three to four capital letters, then one
     * or more digits. "NFABC12" and "F7" match, and "FX7" does not.
     */
    private val DEFAULT_PROMOTIONAL_EXPRESSION = "(^(F|NF)(|[A-Z]{3,4})(\\d{1,})$)"

    /**
     * Compares the cached country code with "QA", ignoring case. It is false while no code is
     * cached, and the other single-country checks follow the same shape with their own codes.
     */
    @JvmStatic
    fun isQatar(context: Context): Boolean {
        ensureCountryLoaded(context)
        return cachedCountry != null && cachedCountry!!.getCode() != null && "QA".equals(
            cachedCountry!!.getCode()!!,
            ignoreCase = true
        )
    }

    @JvmStatic
    fun getPririmexCountryName(): String? {
            // Returns the empty string when the config has no value. Otherwise it returns the
            // non-null config value.
            var countryName: String? = ""
            if (getCountryConfig()?.getPririmexCountryName() != null) {
                countryName = getCountryConfig()?.getPririmexCountryName()
            }
            return countryName
        }

    /**
     * Returns the empty string when the config has no such section, and null when the section
     * exists without an API key. getTorvoRiaClientId follows the same rule.
     */
    @JvmStatic
    fun getTorvoRiaApiKey(): String? = if (getCountryConfig()?.getTorvoRiaConfig() != null) {
            getCountryConfig()?.getTorvoRiaConfig()?.getApiKey()
        } else ""

    @JvmStatic
    fun getTorvoRiaClientId(): String? = if (getCountryConfig()?.getTorvoRiaConfig() != null) {
            getCountryConfig()?.getTorvoRiaConfig()?.getClientId()
        } else ""

    /**
     * Falls back to "072" when the section is missing or its value is null or empty.
     * nonFoodRegionName uses the same fallback text.
     */
    @JvmStatic
    val defaultFoodPos: String?
        get() = if (getCountryConfig()?.getTorvoRiaConfig() != null && getCountryConfig()?.getTorvoRiaConfig()?.getDefaultFoodPOS() != null && getCountryConfig()?.getTorvoRiaConfig()?.getDefaultFoodPOS() != "" ) {
            getCountryConfig()?.getTorvoRiaConfig()?.getDefaultFoodPOS()
        } else "072"

    @JvmStatic
    val nonFoodRegionName: String?
        get() = if (getCountryConfig()?.getNonFoodRegionName() != null && getCountryConfig()?.getNonFoodRegionName() != "" ) {
            getCountryConfig()?.getNonFoodRegionName()
        } else "072"

    @JvmStatic
    fun getReferralConfig(): ReferralConfig? = getCountryConfig()?.getReferralConfig()

    /**
     * Reads cachedCountry without calling ensureCountryLoaded. Before any country check has run,
     * it therefore returns the flavour's store code even when a country is saved.
     */
    @JvmStatic
    fun getStoreId(): String {
        val country = cachedCountry
        return country?.getStoreId() ?: FlavourConstants().getStoreCode()
    }

    @JvmStatic
    fun getContactUsSupport(): String {
            return contactUsConfig?.getContactUsSupport() + contactUsConfig?.getContactUsSupport2()
        }

    /**
     * Kotlin's lazy fetches this from the feature config once, on first use, and keeps it for the
     * rest of the process. Feature config updates made after that first read are not seen here.
     */
    private val contactUsConfig: ContactUsConfig? by lazy {
        FeatureToggleHelperImp.getFeatureConfigDataModel(
            ContactUsConfig::class.java, "contact.us.config"
        )
    }

    /**
     * Returns the config's URL when present, else defaultPrivacyPolicy.
     */
    @JvmStatic
    fun getReturnsPrivacyPolicyUrl(context: Context): String {
        val url = getCountryConfig()?.getReturnsPrivacyPolicy()
        return if (url == null) defaultPrivacyPolicy else url
    }

    /**
     * Returns the empty string rather than null when the config has no default area code.
     */
    @JvmStatic
    fun getDefaultAreaCode(): String? = if (getCountryConfig()?.getDefaultAreaCode() != null) getCountryConfig()?.getDefaultAreaCode() else ""

    @JvmStatic
    fun getDefaultPaymentMode(): String? = getCountryConfig()?.getDefaultPaymentMode()

    @JvmStatic
    val dealsTabTitle: String?
        get() = if (getCountryConfig()?.getRemoteLocalization() != null) {
            getCountryConfig()?.getRemoteLocalization()?.getDealsTabTitle()
        } else null

    /**
     * Returns the Arabic name when the session language equals the Arabic code, ignoring case, and
     * the English name for any other language. The result is null only when there is no config.
     */
    @JvmStatic
    fun getCountryName(): String? {
            val isArabic =
                LanguageProvider.getArabicCode().equals(
                    AppSession.getInstance().baseSharedPreferences.currentLanguage, ignoreCase = true
                )
            return if (isArabic && getCountryConfig() != null) {
                getCountryConfig()!!.getCountryNameAr()
            } else if (getCountryConfig() != null) {
                getCountryConfig()!!.getCountryNameEn()
            } else {
                null
            }
        }

    @JvmStatic
    fun getSubstitutionRunningOutOfTime(): Int? = if (getCountryConfig() != null) getCountryConfig()!!.getSubstitutionRunningOutOfTimeIn() else null

    /**
     * A missing count and a count of zero both give 9, so a config cannot lower the count to 0.
     */
    @JvmStatic
    fun getTopCategory404Count(): Int {
            val count = getCountryConfig()?.getTopCategory404Count() ?: 0
            return if (count == 0) 9 else count
        }

    @JvmStatic
    fun getTopCategory404Id(): String? = getCountryConfig()?.getTopCategory404Id()

    @JvmStatic
    fun getFlexflix(): Flexflix? = getCountryConfig()?.getFlexflix()

    /**
     * Precedence is as follows. A helper returned by LinkHelper.resolve always wins, even over a
     * config link. Without a helper, the config link is used, and only when both are missing does
     * DEFAULT_TERMS_CONDITIONS_LINK apply.
     */
    @JvmStatic
    fun getTermsAndConditionLink(context: Context): String? {
        val linkHelper = CheckoutBasketRequest.LinkHelper.resolve(context)
        var termsAndConditionLink =
            if (getCountryConfig() != null) getCountryConfig()!!.getTermsAndConditionLink() else null
        if (linkHelper != null) {
            termsAndConditionLink = linkHelper.termsLink()
        } else if (termsAndConditionLink == null) {
            termsAndConditionLink = DEFAULT_TERMS_CONDITIONS_LINK
        }
        return termsAndConditionLink
    }

    /**
     * Follows the same precedence as the terms link, with the empty string as the last fallback.
     */
    @JvmStatic
    fun getAboutUsLink(context: Context): String? {
        val linkHelper = CheckoutBasketRequest.LinkHelper.resolve(context)
        var aboutUsLink = getCountryConfig()?.getAboutUsLink()
        if (linkHelper != null) {
            aboutUsLink = linkHelper.aboutUsLink()
        } else if (aboutUsLink == null) {
            aboutUsLink = ""
        }
        return aboutUsLink
    }

    /**
     * Follows the same precedence again. The last fallback parses the bundled config file on every
     * call that reaches it.
     */
    @JvmStatic
    fun getGdprLink(context: Context): String? {
        val linkHelper = CheckoutBasketRequest.LinkHelper.resolve(context)
        var gdprLink = getCountryConfig()?.getGdprLinkNewUser()
        if (linkHelper != null) {
            gdprLink = linkHelper.gdprLink()
        } else if (gdprLink == null) {
            // Fall back to the link in the bundled default config
            gdprLink = loadDefaultCountryConfig().getGdprLinkNewUser() ?: ""
        }
        return gdprLink
    }

    @JvmStatic
    fun isBahrain(context: Context): Boolean {
        ensureCountryLoaded(context)
        return cachedCountry != null && cachedCountry!!.getCode() != null && "BH".equals(
            cachedCountry!!.getCode()!!, ignoreCase = true
        )
    }

    /**
     * Boolean.valueOf only boxes the same case-insensitive comparison the sibling checks use, so
     * the result has the same meaning.
     */
    @JvmStatic
    fun isOman(context: Context): Boolean {
        ensureCountryLoaded(context)
        return if (cachedCountry != null && cachedCountry!!.getCode() != null) java.lang.Boolean.valueOf(
            "OM".equals(
                cachedCountry!!.getCode()!!, ignoreCase = true
            )
        ) else false
    }

    @JvmStatic
    fun isLebanon(context: Context): Boolean {
        ensureCountryLoaded(context)
        return cachedCountry != null && cachedCountry!!.getCode() != null && "LB".equals(
            cachedCountry!!.getCode()!!, ignoreCase = true
        )
    }

    @JvmStatic
    fun isGeorgia(context: Context): Boolean {
        ensureCountryLoaded(context)
        return cachedCountry != null && cachedCountry!!.getCode() != null && "GE".equals(
            cachedCountry!!.getCode()!!, ignoreCase = true
        )
    }

    /**
     * getCurrencyRate returns this value as text when the config has no rate.
     */
    private val DEFAULT_CURRENCY_RATE = 0.27

    /**
     * Rewrites the config value "EGY" to "EGP" using an exact, case-sensitive comparison. Any
     * other value, including null, is returned unchanged.
     */
    @JvmStatic
    fun getDefaultCurrency(): String? {
            val defaultCurrency =
                if (getCountryConfig()?.getDefaultCurrency() != null && getCountryConfig()?.getDefaultCurrency() == "EGY") {
                    "EGP"
                } else {
                    getCountryConfig()?.getDefaultCurrency()
                }
            return defaultCurrency
        }

    /**
     * Returns the raw config currency, so "EGY" stays "EGY" here, unlike in getDefaultCurrency.
     * The result is the empty string without a config or currency.
     */
    @JvmStatic
    fun getCurrencyOrEmpty(): String = if (getCountryConfig() != null && getCountryConfig()!!.getDefaultCurrency() != null) {
            getCountryConfig()!!.getDefaultCurrency()
        } else {
            ""
        }

    /**
     * Fills the stored code from currencyCodeLocalized only while it is empty. After that, the
     * stored value is returned unchanged even if the config later changes.
     */
    @JvmStatic
    fun getCurrencyCode(): String {
        if (TextUtils.isEmpty(AppSession.getInstance().baseSharedPreferences.currencyCode)) {
            AppSession.getInstance().baseSharedPreferences.currencyCode = currencyCodeLocalized
        }
        return AppSession.getInstance().baseSharedPreferences.currencyCode
    }

    /**
     * Replaces the stored currency when it is empty or not in the config's list, so afterwards it
     * is either a supported code or getDefaultCurrency(). getDefaultCurrency() itself is not checked against
     * the list.
     */
    @JvmStatic
    fun getCurrencyCode2(): String {
        if (TextUtils.isEmpty(AppSession.getInstance().baseSharedPreferences.selectedCurrency) || !isCurrencySupported(
                AppSession.getInstance().baseSharedPreferences.selectedCurrency
            )
        ) {
            AppSession.getInstance().baseSharedPreferences.selectedCurrency = getDefaultCurrency()
        }
        return AppSession.getInstance().baseSharedPreferences.selectedCurrency
    }

    /**
     * Performs a case-insensitive membership test against the config's currency list. No config, a
     * null or empty list, or a null argument all give false. Example: with the list [AED, USD],
     * "usd" gives true.
     */
    fun isCurrencySupported(selectedCurrency: String?): Boolean {
        if (getCountryConfig() == null) {
            return false
        }
        getCountryConfig()!!.getCurrencyCode()?.let { currencyCodeList ->
            if (currencyCodeList.isNotEmpty()) {
                for (currencyCode in currencyCodeList) {
                    if (currencyCode.equals(selectedCurrency, ignoreCase = true)) {
                        return true
                    }
                }
            }

        }
        return false
    }

    /**
     * Returns the config's rate text when present, else DEFAULT_CURRENCY_RATE converted with
     * toString.
     */
    @JvmStatic
    fun getCurrencyRate(): String = if (getCountryConfig() != null && getCountryConfig()!!.getCurrencyRate() != null) {
            getCountryConfig()!!.getCurrencyRate()
        } else {
            DEFAULT_CURRENCY_RATE.toString()
        }

    @JvmStatic
    fun getCurrencyDecimal(): Int? = if (getCountryConfig() != null) getCountryConfig()!!.getCurrencyDecimal() else null

    /**
     * Returns the config's localized code when present, else getDefaultCurrency(). On that
     * fallback path "EGY" comes back as "EGP".
     */
    private val currencyCodeLocalized: String?
        get() {
            return if (getCountryConfig()?.getCurrencyCodeLocalized() == null) {
                getDefaultCurrency()
            } else {
                getCountryConfig()?.getCurrencyCodeLocalized()
            }
        }

    /**
     * Returns the empty string when the config, its localized payment methods or the text is
     * missing. hasCodText relies on that.
     */
    @JvmStatic
    fun getCodText(): String {
        var codText: String? = null
        if (getCountryConfig() != null) {
            codText = getCountryConfig()!!.getCountryConfigPaymentMethodsLocalized()?.codText
        }
        return codText ?: ""
    }

    /**
     * The checks run in this order, so a country whose code equals the flavour's own ISO code gets
     * the default environment before Kuwait, Pakistan and Qatar are tested. Any country matching
     * none of the checks also gets the default.
     */
    fun getEnvironmentName(context: Context): String? {
        if (isDefaultCountry(context)) {
            return FlutterConstants.defaultEnvironment()
        } else if (isKuwait(context)) {
            return FlutterConstants.kuwaitEnvironment()
        } else if (isPakistan(context)) {
            return FlutterConstants.pakistanEnvironment()
        } else if (isQatar(context)) {
            return FlutterConstants.qatarEnvironment()
        }
        return FlutterConstants.defaultEnvironment()
    }

    /**
     * Returns 0 when there is no config or no payment options.
     */
    fun getCheckStatusFrequency(): Int = if (getCountryConfig() != null && getCountryConfig()!!.getCountryConfigPaymentOptions() != null) getCountryConfig()!!.getCountryConfigPaymentOptions()!!.checkStatusFrequency else 0

    fun ensureValidCurrency(baseSharedPreferences: BaseSharedPreferences) {
        if (TextUtils.isEmpty(baseSharedPreferences.selectedCurrency) || !isCurrencySupported(
                baseSharedPreferences.selectedCurrency
            )
        ) {
            AppSession.getInstance().baseSharedPreferences.selectedCurrency = getDefaultCurrency()
        }
    }

    /**
     * True when the cached code equals the flavour's ISO code, ignoring case. With nothing saved,
     * the cached country is the flavour default, so this returns true.
     */
    @JvmStatic
    fun isDefaultCountry(context: Context): Boolean {
        ensureCountryLoaded(context)
        return cachedCountry != null && cachedCountry!!.getCode() != null && FlavourConstants().getCountryIsoCode().equals(
            cachedCountry!!.getCode()!!, ignoreCase = true
        )
    }

    /**
     * Never returns null: it gives the cached code, else the flavour's ISO code.
     */
    @JvmStatic
    fun getCountryCode(context: Context): String {
        ensureCountryLoaded(context)
        return cachedCountry?.getCode() ?: FlavourConstants().getCountryIsoCode()
    }

    /**
     * Handling unsupported languages, use default for that country instead
     */
    @JvmStatic
    fun getLanguageCode(lang: String, countryCode: String, context: Context): String {
        val countries =
            findCountry(countryCode, context)
        var defaultLanguage = ""
        // The !! throws when the found country has no language list. The loop returns lang at its
        // first exact, case-sensitive match. Otherwise the result is the last language marked as
        // default, or the empty string when none is. Example: with [en (default), ar], "fr" gives
        // "en" and "ar" gives "ar".
        for (language in countries.getCountryLanguages()!!) {
            if (language.isDefault()) {
                defaultLanguage = language.getCode()
            }
            if (language.getCode() == lang) {
                return lang
            }
        }
        //If passed language code is not found in country language then return default language of that country
        return defaultLanguage
    }

    /**
     * Returns Arabic for a Saudi country and English for every other country, whatever the session
     * language is.
     */
    @JvmStatic
    fun getLanguageForCountry(context: Context): String {
        return if (isSaudi(context)) {
            LanguageProvider.getArabicCode()
        } else {
            LanguageProvider.getEnglishCode()
        }
    }


    fun isPhoneNumberValid(
        phoneNumber: String,
        phoneNumberValidationRepo: PhoneNumberRepo
    ): Boolean {
        return matchesPhoneNumber(phoneNumber, phoneNumberValidationRepo)
    }

    /**
     * An empty regex rejects every number. matches() requires the whole number to fit the pattern,
     * not just a part of it. toPattern compiles the expression on each call and throws
     * PatternSyntaxException for an invalid one.
     */
    @JvmStatic
    private fun matchesPhoneNumber(phoneNumber: String, phoneNumberValidationRepo: PhoneNumberRepo): Boolean {
        val expression = phoneNumberValidationRepo.phoneNumberRegex
        if (expression.length == 0) {
            return false
        }
        val pattern = expression.toPattern()
        return pattern.matcher(phoneNumber).matches()
    }

    /**
     * The config stores the length as text, and parseInt throws NumberFormatException for
     * non-numeric text. A missing value gives 9.
     */
    @JvmStatic
    fun getPhoneNumberLength(): Int = Integer.parseInt(getCountryConfig()?.getPhoneNumberLength() ?: "9")

    @JvmStatic
    fun isSaudi(context: Context): Boolean {
        ensureCountryLoaded(context)
        return cachedCountry != null && cachedCountry!!.getCode() != null && "SA".equals(
            cachedCountry!!.getCode()!!, ignoreCase = true
        )
    }

    @JvmStatic
    fun isPakistan(context: Context): Boolean {
        ensureCountryLoaded(context)
        return cachedCountry != null && cachedCountry!!.getCode() != null && "PK".equals(
            cachedCountry!!.getCode()!!, ignoreCase = true
        )
    }


    @JvmStatic
    fun getPhoneCode(): String = StringUtils.getNonNullString(getCountryConfig()?.getPhoneCountryCode())

    /**
     * Falls back to "971", whereas getPhoneCode() falls back to "".
     */
    @JvmStatic
    fun getPhoneCountryCode(): String = getCountryConfig()?.getPhoneCountryCode() ?: "971"

    /**
     * The last fallback used by getTermsAndConditionLink.
     */
    private val DEFAULT_TERMS_CONDITIONS_LINK =
        "https://privacy-center.example/client/00000000-0000-0000-0000-000000000000#/privacy-notice"

    /**
     * Null when the config or its localized checkout section is missing.
     */
    val termsAndConditions: String?
        get() = if (getCountryConfig() != null && getCountryConfig()!!.getCheckoutLocalized() != null) getCountryConfig()!!.getCheckoutLocalized()!!.getTermsAndConditions() else null


    /**
     * Returns the empty string when there are no payment options, but null when the options exist
     * without a wallet type. getDebitCardPaymentType and getDebitCardGateway follow the same rule.
     */
    @JvmStatic
    fun getWalletPaymentType(): String? = if (getCountryConfig()?.getCountryConfigPaymentOptions() != null) getCountryConfig()?.getCountryConfigPaymentOptions()?.walletPaymentType else ""

    /**
     * Returns the empty string both when the options are missing and when they carry no credit
     * card type.
     */
    @JvmStatic
    val creditCardPaymentType: String?
        get() = if (getCountryConfig() != null && getCountryConfig()!!.getCountryConfigPaymentOptions() != null && getCountryConfig()!!.getCountryConfigPaymentOptions()!!.creditcardPaymentType != null) {
            getCountryConfig()!!.getCountryConfigPaymentOptions()!!.creditcardPaymentType
        } else {
            ""
        }

    @JvmStatic
    val paymentTypes: List<String>?
        get() = if (getCountryConfig() != null && getCountryConfig()!!.getCountryConfigPaymentOptions() != null) getCountryConfig()!!.getCountryConfigPaymentOptions()!!.paymentTypes else null


    @JvmStatic
    fun getDebitCardPaymentType(): String? = if (getCountryConfig()?.getCountryConfigPaymentOptions() != null) getCountryConfig()?.getCountryConfigPaymentOptions()?.debitcardPaymentType else ""

    @JvmStatic
    fun getDebitCardGateway(): String? = if (getCountryConfig()?.getCountryConfigPaymentOptions() != null) getCountryConfig()?.getCountryConfigPaymentOptions()?.debitCardGateway else ""

    /**
     * A null AMEX flag counts as false.
     */
    fun isAMEXSupported(): Boolean {
        return if (getCountryConfig() != null && getCountryConfig()!!.getCountryConfigPaymentOptions() != null) getCountryConfig()!!.getCountryConfigPaymentOptions()!!.isAMEXSupported ?: false else false
    }

    fun isCarrefourPayWalletSupported(): Boolean {
        return if (getCountryConfig() != null && getCountryConfig()!!.getCountryConfigPaymentOptions() != null) getCountryConfig()!!.getCountryConfigPaymentOptions()!!.isCarrefourPayWalletSupported else false
    }

    @JvmStatic
    fun isCheckoutDotComSupported(): Boolean {
        return if (getCountryConfig() != null && getCountryConfig()!!.getCountryConfigPaymentOptions() != null) getCountryConfig()!!.getCountryConfigPaymentOptions()!!.isCheckoutDotComSupported else false
    }

    /**
     * Returns 16 when the config has no value. Otherwise it returns parseInt of the text, which
     * throws for non-numeric text.
     */
    @JvmStatic
    val loyaltyCardLength: Int?
        get() {
            var loyaltyCardLength: Int? = 16
            if (getCountryConfig()?.getLoyaltyCardLength() != null) {
                loyaltyCardLength = getCountryConfig()?.getLoyaltyCardLength()?.let { Integer.parseInt(it) }
            }
            return loyaltyCardLength
        }

    @JvmStatic
    val minLoyaltyRedeem: Double
        get() {
            var minLoyaltyRedeem = 1.0
            if (getCountryConfig() != null && getCountryConfig()!!.getMinLoyaltyRedeem() != null &&
                getCountryConfig()!!.getMinLoyaltyRedeem()!!.toDoubleOrNull() != null
            ) {
                minLoyaltyRedeem =
                    getCountryConfig()!!.getMinLoyaltyRedeem()!!.toDoubleOrNull()!!
            }
            return minLoyaltyRedeem
        }

    /**
     * True when b is below a. getPriceTrendLabel passes (basePrice, price), so there it tests
     * whether price is below basePrice.
     */
    private fun isLessThan(a: Double, b: Double): Boolean {
        return b < a
    }

    /**
     * A basePrice of 10.0 with a price of 8.0 gives the alternate environment name. An equal or
     * higher price gives the default one.
     */
    fun getPriceTrendLabel(basePrice: Double, price: Double): String {
        return if (isLessThan(basePrice, price)) FlutterConstants.alternateEnvironment() else FlutterConstants.defaultEnvironment()
    }

    /**
     * Reads the key from the preferences passed in, so the caller must pass this helper's file for
     * a saved country to be found. Like getSelectedCountry, it falls back to the flavour default.
     */
    fun getCountryFromPrefs(baseSharedPreferences: SharedPreferences): Country {
        val gson = Gson()
        val json = baseSharedPreferences.getString(PREF_SELECTED_COUNTRY, null)

        var country: Country? = null

        if (json != null) {
            country = gson.fromJson(json, Country::class.java)
        }
        if (country == null) {
            country = createDefaultCountry()
        }
        return country
    }

    /**
     * Performs the same read as getSelectedCountry but returns null when nothing is stored.
     */
    fun getSelectedCountryFromPrefs(context: Context): Country? {
        val prefs = getPreferences(context)
        val json = prefs?.getString(PREF_SELECTED_COUNTRY, null)

        var country: Country? = null

        if (json != null) {
            country = Gson().fromJson(json, Country::class.java)
        }
        return country
    }

    /**
     * Accepts a null context and then returns null without opening the preferences.
     */
    fun getSavedCountry(context: Context?): Country? {
        val prefs = if (null == context) null else getPreferences(context)
        val json = prefs?.getString(PREF_SELECTED_COUNTRY, null)

        var country: Country? = null

        if (json != null) {
            country = Gson().fromJson(json, Country::class.java)
        }
        return country
    }

    /**
     * Null when the config or its localized checkout section is missing.
     */
    @JvmStatic
    val paymentPromoImageUrl: String?
        get() = if (getCountryConfig() != null && getCountryConfig()!!.getCheckoutLocalized() != null) getCountryConfig()!!.getCheckoutLocalized()!!
            .getPaymentPromoImageURL() else null

    @JvmStatic
    val paymentPromotion: PaymentPromotion?
        get() = if (getCountryConfig() != null && getCountryConfig()!!.getCountryConfigCheckoutOptions() != null) getCountryConfig()!!.getCountryConfigCheckoutOptions()!!
            .getPaymentPromotion() else null

    fun getDeliveryFeeDescription(): DeliveryFeeDescription? {
        return getCountryConfig()?.getCheckoutLocalized()?.getDeliveryFeeDesc()
    }

    /**
     * Returns "2-4" when the config value is missing or empty.
     */
    fun getDeliveryDays(): String {
        var deliveryDays = "2-4"
        if (!TextUtils.isEmpty(getCountryConfig()?.getDeliveryDays())) {
            deliveryDays = getCountryConfig()?.getDeliveryDays() ?: deliveryDays
        }
        return deliveryDays
    }

    /**
     * Reads the bundled file for the current country code, and getCountryCode loads the selected
     * country first. JSONObject validates the text, and a JSONException leaves the empty
     * CountryConfigData as the result. The text then goes to Gson, whose failures are not caught
     * here.
     */
    fun loadDefaultCountryConfig(): CountryConfigData {
        var countryConfigData = CountryConfigData()
        try {
            val appSession = AppSession.getInstance()
            val applicationContext = AppSession.getInstance().applicationContext
            val jsonObject = JSONObject(
                StringUtils2.readAssetFile(
                    appSession, getConfigFileName(getCountryCode(applicationContext))
                )
            )

            val gson = Gson()
            val `object`: Type = object : TypeToken<CountryConfigData>() {}.type
            countryConfigData =
                gson.fromJson<CountryConfigData>(jsonObject.toString(), `object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // A side effect of every call, including the GDPR link fallback and the first
        // getCountryConfig() read.
        if (countryConfigData.getStoreId() != null) {
            saveStoreIdLocally(countryConfigData.getStoreId()!!)
        }
        return countryConfigData
    }

    /**
     * Stores the bundled config file of the current country as the country config json.
     */
    @JvmStatic
    fun saveDefaultCountryConfig(context: Context) {
        try {
            val jsonObject = JSONObject(
                StringUtils2.readAssetFile(context, getConfigFileName(getCountryCode(context)))
            )
            // Stores the json without clearing cachedConfig. An already cached config therefore
            // keeps being returned until one of the save methods clears it.
            AppSession.getInstance().baseSharedPreferences.saveConfigJson(jsonObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * getSharedPreferences does not return null, so the null-safe calls in the callers only guard
     * the declared nullable type.
     */
    private fun getPreferences(context: Context): SharedPreferences? {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        }
        return preferences
    }

    @JvmStatic
    fun hasCodText(): Boolean {
        return !TextUtils.isEmpty(getCodText())
    }

    /**
     * Returns 0 when the Android section or its frequency is missing.
     */
    @JvmStatic
    fun getInAppPopupFrequency(): Int = if (getCountryConfig()?.getAndroidConfigData() != null) getCountryConfig()?.getAndroidConfigData()?.inAppPopupFrequency
            ?: 0 else 0

    /**
     * Parses the bundled country list again on every call and compares codes exactly, so case
     * matters. When the list cannot be read or has no match, it returns the flavour default
     * country.
     */
    fun findCountry(countryCode: String, context: Context): Country {
        val countries =
            loadCountries(context)
        val country: Country?

        country = countries?.getCountries()?.firstNotNullOfOrNull { if (it?.getCode() == countryCode) it else null }

        if (country != null) {
            return country
        }

        return createDefaultCountry()
    }

    /**
     * The JSONObject step only validates the asset, and Gson parses its text afterwards. On
     * JSONException the method returns null.
     */
    private fun loadCountries(context: Context): Countries? {
        val countries: Countries? = null
        try {
            val jsonObject = JSONObject(StringUtils2.readAssetFile(context, "countries_languages.json"))

            val gson = Gson()
            val `object`: Type = object : TypeToken<Countries>() {}.type
            return gson.fromJson<Countries>(jsonObject.toString(), `object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return countries
    }

    /**
     * Builds the country from FlavourConstants with the flavour's store id and a single language.
     */
    private fun createDefaultCountry(): Country {
        val country = Country()
        country.setCode(FlavourConstants().getCountryIsoCode())
        country.setName(FlavourConstants().getCountryName())
        country.setStoreId(FlavourConstants().getStoreCode())

        val language = CountryLanguage()
        language.setCode(FlavourConstants().getLanguageCode())
        language.setName(FlavourConstants().getLanguageName())

        val languages = ArrayList<CountryLanguage>()
        languages.add(language)
        country.setCountryLanguages(languages)

        return country
    }



    /**
     * Uses an exact, case-sensitive match. "qa", null and codes without an entry, such as GE, all
     * get the default file.
     */
    fun getConfigFileName(countryCode: String?): String {
        return when (countryCode) {
            "AE" -> AE_COUNTRY_CODE
            "JO" -> JO_COUNTRY_CODE
            "SA" -> SA_COUNTRY_CODE
            "KW" -> KW_COUNTRY_CODE
            "LB" -> LB_COUNTRY_CODE
            "EG" -> EG_COUNTRY_CODE
            "BH" -> BH_COUNTRY_CODE
            // Qatar's config file uses the QT suffix
            "QA" -> QT_COUNTRY_CODE
            "OM" -> OM_COUNTRY_CODE
            "PK" -> PK_COUNTRY_CODE
            "KE" -> KE_COUNTRY_CODE
            else -> DEFAULT_COUNTRY_CODE
        }
    }

    /**
     * A null store id is treated as the empty string and, like any unknown id, gets the
     * placeholder drawable.
     */
    @JvmStatic
    fun getCountryFlag(storeId: String?): Int {
        return when (storeId ?: "") {
            "mafarm" -> R.drawable.img_armenia
            "mafbhr" -> R.drawable.img_bahrain
            "mafegy" -> R.drawable.img_egypt
            "mafgeo" -> R.drawable.img_georgia
            "mafirq" -> R.drawable.img_iraq
            "mafjor" -> R.drawable.img_jordan
            "mafken" -> R.drawable.img_kenya
            "mafkwt" -> R.drawable.img_kuwait
            "maflbn" -> R.drawable.img_lebanon
            "mafomn" -> R.drawable.img_oman
            "mafpak" -> R.drawable.img_pakistan
            "mafqat" -> R.drawable.img_qatar
            "mafsau" -> R.drawable.img_ksa
            "mafuae" -> R.drawable.img_uae
            "mafuga" -> R.drawable.img_uganda
            "mafuzb" -> R.drawable.img_uzbekistan
            else -> R.drawable.ic_placeholder
        }
    }

    /**
     * Uses the config's store id, not the one on cachedCountry.
     */
    @JvmStatic
    val countryFlag: Int
        get() = getCountryFlag(getCountryConfig()?.getStoreId())

    /**
     * Writes through setCountryStoreId, which is a different preference from the storeId written
     * by saveStoreId.
     */
    private fun saveStoreIdLocally(countryStoreId: String) {
        val appSessionInstance = AppSession.getInstance()
        val baseSharedPreferences = appSessionInstance.baseSharedPreferences
        baseSharedPreferences.setCountryStoreId(countryStoreId)
    }

    /**
     * Defaults to true when there are no cart options, whereas the other cart flags here default
     * to false.
     */
    fun isExpressCheckoutSupported(): Boolean {
        return if(getCountryConfig()?.getCartCountryConfigOptions() != null){
            getCountryConfig()!!.getCartCountryConfigOptions()!!.isExpressCheckoutSupported()
        }else{
            true
        }
    }

    @JvmStatic
    fun isBinSupported(): Boolean {
        return if(getCountryConfig()?.getCartCountryConfigOptions() != null) getCountryConfig()!!.getCartCountryConfigOptions()!!.isBinSupported() else false
    }

    fun shouldShowAutoRefund(): Boolean {
        return if(getCountryConfig()?.getCountryConfigPaymentOptions() != null) java.lang.Boolean.valueOf(getCountryConfig()!!.getCountryConfigPaymentOptions()!!.showAutoRefundState) else false
    }

    fun isSubscriptionSupported(): Boolean {
        return if(getCountryConfig()?.getSubscriptionOptions() != null) getCountryConfig()!!.getSubscriptionOptions()!!.isSubscriptionSupported else false
    }

    fun isSurchargeSupported(): Boolean {
        return if(getCountryConfig()?.getCountryConfigCheckoutOptions() != null) getCountryConfig()!!.getCountryConfigCheckoutOptions()!!.isSurchargeSupported() else false
    }

    /**
     * Returns null, not false, when the checkout options are missing, so callers can tell a
     * missing section apart from a false flag. isGiftCardSupported works the same way.
     */
    fun isDynamicDeliverySupported():Boolean? {
        return if(getCountryConfig()?.getCountryConfigCheckoutOptions() != null) getCountryConfig()!!.getCountryConfigCheckoutOptions()!!.isDynamicDeliverySupported() else null

    }

    fun isGiftCardSupported(): Boolean? {
        return if(getCountryConfig()?.getCountryConfigCheckoutOptions() != null) getCountryConfig()!!.getCountryConfigCheckoutOptions()!!.isGiftCardSupported() else null
    }

    fun isNowWidgetV2Supported(): Boolean {
        return if(getCountryConfig()?.getPostOrderConfig() != null) getCountryConfig()!!.getPostOrderConfig()!!.isNowWidgetV2Supported() else false
    }

    fun isAsyncAddToCartSupported(): Boolean {
        return if(getCountryConfig()?.getCartCountryConfigOptions() != null) getCountryConfig()!!.getCartCountryConfigOptions()!!.isAsyncAddToCartSupported() else false
    }

    fun isPreOrderSubstitutionSupported() : Boolean {
        return if(getCountryConfig()?.getCartCountryConfigOptions() != null) getCountryConfig()!!.getCartCountryConfigOptions()!!.isPreOrderSubstitutionSupported() else false
    }

    fun isPreOrderSubstitutionSupportedOnCartScreen() : Boolean {
        return if(getCountryConfig()?.getCartCountryConfigOptions() != null) getCountryConfig()!!.getCartCountryConfigOptions()!!.isPreOrderSubstitutionSupportedOnCartScreen() else false
    }

    val isNewOrderListSupported : Boolean
        get() = if(getCountryConfig()?.getPostOrderConfig() != null) getCountryConfig()!!.getPostOrderConfig()!!.isNewOrderListSupported() else false

    /**
     * A null flag counts as false. isQuanoViaHomeSupported and isQuanoViaCacheSupported follow the
     * same rule.
     */
    val isQuanoViaSupported: Boolean
        get() = if(getCountryConfig()?.getCartCountryConfigOptions() != null) getCountryConfig()!!.getCartCountryConfigOptions()!!.isQuanoViaSupported() ?: false else false

    val isQuanoViaHomeSupported: Boolean
        get() = if(getCountryConfig()?.getCartCountryConfigOptions() != null) getCountryConfig()!!.getCartCountryConfigOptions()!!.isQuanoViaHomeSupported() ?: false else false

    val isQuanoViaCacheSupported: Boolean
        get() = if(getCountryConfig()?.getCartCountryConfigOptions() != null) getCountryConfig()!!.getCartCountryConfigOptions()!!.isQuanoViaCacheSupported() ?: false else false

    val quanoViaChargesDesc: String
        get() = getCountryConfig()?.getQuanoViaChargesDesc() ?: ""


    @JvmStatic
    val vatPercentage : String?
        get() = getCountryConfig()?.getVatPercentage()

    /**
     * The parameter shadows the field, so this.cachedConfig is what clears the in-memory copy and
     * makes the next getCountryConfig() read reparse the stored json. A null argument is stored as the
     * json "null", which getCountryConfig() then returns as null.
     */
    @JvmStatic
    fun saveConfigFromCache(cachedConfig: CountryConfigData?) {
        this.cachedConfig = null
        val gson = Gson()
        val configJson = gson.toJson(cachedConfig)
        val appSession = AppSession.getInstance()
        appSession.baseSharedPreferences.saveConfigJson(configJson)
    }

    /**
     * Has the same effect as saveConfigFromCache: the cache is cleared, then the value is stored
     * as json for the next getCountryConfig to parse.
     */
    @JvmStatic
    fun saveCountryConfig(countryConfigData: CountryConfigData?) {
        cachedConfig = null
        val gson = Gson()
        AppSession.getInstance().baseSharedPreferences.saveConfigJson(gson.toJson(countryConfigData))
    }

    @JvmStatic
    fun saveConfigurationFeatures(configurationFeaturesResponse: ConfigurationFeaturesResponse) {
        // The cache is cleared even when data is null and nothing is written. The next read then
        // parses the json that was already stored.
        cachedConfig = null
        val gson = Gson()
        if (configurationFeaturesResponse.data != null) {
            AppSession.getInstance().baseSharedPreferences.saveConfigJson(gson.toJson(configurationFeaturesResponse.data))
        }
    }

    /**
     * True when either feature flag is on.
     */
    val isPaymentSupported: Boolean
        get() = FeatureToggleHelperImp.isFeatureSupported("maf_retail_pay") || FeatureToggleHelperImp.isFeatureSupported(
            "checkout.saved_cards_hypermax.enabled"
        )

    @JvmStatic
    fun getOneTrustPrivacyPolicyUrl(): String? = if (getCountryConfig() != null) getCountryConfig()!!.getOneTrustPrivacyPolicyUrl() else null

    /**
     * The when branches compare the argument against codes obtained at run time. Any other
     * language gets the English file.
     */
    @JvmStatic
    fun getNationalityFileName(lang: String): String {
        return when (lang) {
            LanguageProvider.getArabicCode() -> DEFAULT_NATIONALITY_AR
            LanguageProvider.russianCode() -> "nationality_ru.json"
            LanguageProvider.uzbekCode() -> "nationality_uz.json"
            else -> DEFAULT_NATIONALITY_EN
        }
    }

    @JvmStatic
    fun getNicotinePdp(): String? {
        return if (getCountryConfig() != null) getCountryConfig()!!.getNicotinePdp() else null
    }

    @JvmStatic
    fun getDonationProducts(): List<String>? {
        return if (getCountryConfig() != null) getCountryConfig()!!.getDonationProducts() else null
    }

    /**
     * An empty map is returned as null, so callers only need a null check.
     */
    fun getSearchRedirect(): Map<String, String>? {
        return if (getCountryConfig()?.getSearchRedirect() != null && getCountryConfig()!!.getSearchRedirect()!!.isNotEmpty()) getCountryConfig()!!.getSearchRedirect() else null
    }

    @JvmStatic
    fun getPageNotFoundTitle(): String? {
        return if (getCountryConfig() != null) getCountryConfig()!!.getPageNotFoundTitle() else null
    }

    @JvmStatic
    fun getPageNotFoundDetail(): String? {
        return if (getCountryConfig() != null) getCountryConfig()!!.getPageNotFoundDetail() else null
    }

    fun isFBCSupported(): Boolean{
        return FeatureToggleHelperImp.isFBCSupported()
    }

    fun getFbcIconUrl(): String? {
        return FeatureToggleHelperImp.fbcIconUrl()
    }

    fun isDeliveryNow() : Boolean {
        return AppSession.getInstance().baseSharedPreferences.deliveryType == DeliveryTypeCategory.NOW
    }

    fun isBuyAgainSupported(): Boolean{
        // Returns false when the config, its post-order section or the flag is missing.
        return if (getCountryConfig() != null) getCountryConfig()!!.getPostOrderConfig()?.isBuyAgainSupported() ?: false else false
    }

    fun getRemoteLocalization(): RemoteLocalization? {
        return if (getCountryConfig() != null) getCountryConfig()!!.getRemoteLocalization() else null
    }

    fun getDowntimeMessage(): String? {
        return getRemoteLocalization()?.getDowntime_message()
    }

    /**
     * Returns the empty string without remote localization, and null when that section exists
     * without a title.
     */
    fun getIxmeTroTitle(): String? {
        return if (getCountryConfig()?.getRemoteLocalization() != null) {
            getCountryConfig()?.getRemoteLocalization()?.getIxmeTroTitle()
        } else ""
    }

    /**
     * Called by applySwitchCountryResponse. applyConfigTimeStamp writes the same preference
     * directly.
     */
    private fun setGrowthBookEnabled(isGrowthBookEnabled: Boolean) {
        AppSession.getInstance().baseSharedPreferences.isGrowthBookEnabled = isGrowthBookEnabled
    }

    private val NON_ECOMMERCE = false


    // Defaults to false when the config has no value
    @JvmStatic
    fun isNonEcommerceEnabled(): Boolean {
        return if (getCountryConfig() != null && getCountryConfig()!!.isNonEcommerceEnabled() != null) getCountryConfig()!!.isNonEcommerceEnabled()!! else NON_ECOMMERCE
    }


    @JvmStatic
    fun getShareRewardsTermsUrl(): String {  return "https://rewards.example/en/terms-and-conditions"}

    @JvmStatic
    val shareMinPointsToTransfer: String? get() {
        return getCountryConfig()?.shareMinPointsToTransfer
    }

    @JvmStatic
    val sharePrivacyPolicyUrl: String? get() {
        // Returns the empty string rather than null when the config has no URL.
        return getCountryConfig()?.sharePrivacyPolicyURL ?: ""
    }

    @JvmStatic
    fun applySwitchCountryResponse(data: SwitchCountryResponse) {
        // A response without data ends the call with nothing written and the stale flag left as it
        // was.
        if(data.data == null)
            return

        // An empty or missing feature list is skipped, so the stored list stays as it was.
        if ((data.data as SwitchCountry).getUnSupportedFeatures() != null && (data.data as SwitchCountry).getUnSupportedFeatures()
                .isNotEmpty()
        ) {
            UnsupportedFeatureStore.saveUnsupportedFeatures(
                AppSession.getInstance(),
                (data.data as SwitchCountry).getUnSupportedFeatures()
            )
        }
        // saveCountryConfig clears cachedConfig, so every config getter after this point reads the
        // new configuration.
        if (data.data.getCountryConfiguration() != null) {
            saveCountryConfig(data.data.getCountryConfiguration())
        }
        // Runs only with a non-empty phone number list and a country configuration. findExpression
        // picks the entry whose store id equals the configuration's store id.
        if (data.data.getCountrySharedConfig() != null && data.data.getCountrySharedConfig()
                ?.getCountryCodePhoneNumber() != null && !data.data.getCountrySharedConfig()
                ?.getCountryCodePhoneNumber()!!.isEmpty() && data.data.getCountryConfiguration() != null
        ) {
            saveStoreId(
                findExpression(
                    data.data.getCountrySharedConfig()?.getCountryCodePhoneNumber(),
                    data.data.getCountryConfiguration()?.getStoreId()
                )
            )
        }
        if (data.data.getCountrySharedConfig() != null && data.data.getCountrySharedConfig()
                ?.getUnSupportedStreetAddressKeywords() != null && !data.data.getCountrySharedConfig()
                ?.getUnSupportedStreetAddressKeywords()!!.isEmpty()
        ) {
            saveUnsupportedStreetKeywords(
                data.data.getCountrySharedConfig()
                    ?.getUnSupportedStreetAddressKeywords()
            )
        }

        // This is written on every call that has data, so a missing shared config turns the flag
        // off.
        setGrowthBookEnabled(data.data.getCountrySharedConfig()?.isGrowthBookEnabled ?: false)

        // Does not reload the country now. The next ensureCountryLoaded does that.
        setCountryStale(true)
    }

    @JvmStatic
    fun applyConfigTimeStamp(response: ConfigurationTimeStampData) {
        // The timestamp is stored only when it is non-null, while the log line below prints it in
        // either case.
        if (response.getTimeStamp() != null) {
            AppSession.getInstance().baseSharedPreferences.timeStamp = response.getTimeStamp()
        }
        Logger.log("timeStamp value" + response.getTimeStamp())

        // Features are written only while the store reports that none are loaded, and an empty
        // list writes nothing.
        if(!UnsupportedFeatureStore.isFeaturesLoaded()) {
            if (response.getUnSupportedFeatures() != null) {
                if (response.getUnSupportedFeatures()!!.isNotEmpty()) {
                    UnsupportedFeatureStore.saveUnsupportedFeatures(
                        AppSession.getInstance(),
                        response.getUnSupportedFeatures()
                    )
                }
            }
        }

        if(response.getSharedConfigData() != null){
            if(response.getSharedConfigData()?.getUnSupportedStreetAddressKeywords() != null
                && response.getSharedConfigData()?.getUnSupportedStreetAddressKeywords()!!.isNotEmpty()) {
                saveUnsupportedStreetKeywords(response.getSharedConfigData()?.getUnSupportedStreetAddressKeywords())
            }
        }

        // The configuration is also replaced only while no features are loaded.
        // setConfigFetched(false) runs first, then saveConfigFromCache clears cachedConfig and
        // stores the new json.
        if (!UnsupportedFeatureStore.isFeaturesLoaded() && response.getConfiguration() != null) {
            AppSession.getInstance().baseSharedPreferences.setConfigFetched(false);
            saveConfigFromCache(response.getConfiguration());
        }

        // Unlike applySwitchCountryResponse, a missing shared config leaves the growth flag
        // unchanged here.
        if (response.getSharedConfigData() != null) {
            AppSession.getInstance().baseSharedPreferences.setGrowthBookEnabled(
                response.getSharedConfigData()?.isGrowthBookEnabled == true
            )
        }
    }


    fun formatPrice(context: Context, value: String): String {
        try {
            // Only Lebanon reformats; every other country gets the value back unchanged.
            if (isLebanon(context)) {
                // The pattern drops decimals with half-even rounding and groups thousands with the
                // default locale's separator. In an English locale, "1234567.6" becomes
                // "1,234,568".
                val formatter: NumberFormat = DecimalFormat("#,###,###")
                // The formatted digits and separators contain no format specifiers, so
                // String.format returns them as they are.
                return String.format(Locale.ENGLISH, formatter.format(value.toDouble()))
            }
        } catch (ex: Exception) {
            return value
        }
        return value
    }

    @JvmStatic
    fun getStoredStoreId(): String = AppSession.getInstance().baseSharedPreferences.tryToGetStoreID()
    /**
     * Returns the stored unsupported street keywords.
     */
    @JvmStatic
    fun getStoredFeatureList(): List<String>? = AppSession.getInstance().baseSharedPreferences.unsupportedStreetKeywords

    @JvmStatic
    fun saveUnsupportedStreetKeywords(unsupportedStreetAddressKeywords: List<String>?) {
        // A null list is ignored and the previous keywords stay. An empty list is stored.
        if (unsupportedStreetAddressKeywords != null) {
            AppSession.getInstance().baseSharedPreferences.unsupportedStreetKeywords =
                unsupportedStreetAddressKeywords
        }
    }

    @JvmStatic
    fun saveStoreId(storeId: String?) {
        AppSession.getInstance().baseSharedPreferences.storeId = storeId
    }

    @JvmStatic
    fun findExpression(countryCodePhoneNumbers: List<CountryCodePhoneNumber?>?, storeId: String?): String? {
        var countryCodePhoneNumber: CountryCodePhoneNumber? = null
        if (countryCodePhoneNumbers != null) {
            for (item in countryCodePhoneNumbers) {
                // The first entry whose storeId equals the argument is taken, and a null store id
                // matches a null entry id. The !! throws on a null entry met before a match is
                // found.
                if (item!!.storeId == storeId) {
                    countryCodePhoneNumber = item
                    break
                }
            }
        }
        // Null when the list is null or no entry matched.
        return countryCodePhoneNumber?.expression
    }

    @JvmStatic
    fun setExpressAvailable(isExpressAvailable: String) {
        // The comparison ignores case, so "TRUE" selects NOW and "False" selects STANDARD. Any
        // other text leaves the delivery type unchanged.
        if (isExpressAvailable.lowercase() == "true") {
            AppSession.getInstance().baseSharedPreferences.deliveryType = DeliveryTypeCategory.NOW
        } else if (isExpressAvailable.lowercase() == "false") {
            AppSession.getInstance().baseSharedPreferences.deliveryType =
                DeliveryTypeCategory.STANDARD
        }
    }

    /**
     * The first stored entry whose email equals the given one.
     */
    fun findInStoreTestUser(email: String): InStoreTestUsers? {
        val inStoreTestUsers = FeatureToggleHelperImp.getInStoreTestUsersList()
        for (i in inStoreTestUsers.indices) {
            // The email must match exactly, so case matters, and the first matching entry is
            // returned.
            if (inStoreTestUsers[i].getUserEmail() != null && inStoreTestUsers[i].getUserEmail() == email) {
                return inStoreTestUsers[i]
            }
        }
        return null
    }

    fun isInStoreTestUser(email: String): Boolean {
        val isInStoreTestUser = false
        val inStoreTestUsers = FeatureToggleHelperImp.getInStoreTestUsersList()
        // Uses the same match rule as findInStoreTestUser but only reports whether any entry
        // matched.
        for (i in inStoreTestUsers.indices) {
            if (inStoreTestUsers[i].getUserEmail() != null && inStoreTestUsers[i].getUserEmail() == email) {
                return true
            }
        }

        return isInStoreTestUser
    }

    fun getServicePageLayout(): String {
        // Returns "UAE_SERVICES_PAGE" when the config has no layout.
        return getCountryConfig()?.getServicePageLayout() ?: "UAE_SERVICES_PAGE"
    }

    fun hasNewFeature(s: String?): Boolean {
        // False when the config or its list is missing. A null name is looked up as null in the
        // list.
        return getCountryConfig()?.getNewFeaturesList()?.contains(s) == true
    }

    val referralOnboardingImages : List<String?>?
        get() {
            return getCountryConfig()?.referralConfig?.referralOnboardingImages
        }

    @JvmStatic
    fun loadNationalities(context: Context): Nationalities? {
        var nationalities : Nationalities? = null
        try {

            // Reads the file for the session's current language on every call. Nothing is cached
            // between calls.
            val jsonString = StringUtils2.readAssetFile(context,
                CountryConfigHelper.getNationalityFileName(
                    AppSession.getInstance().baseSharedPreferences.currentLanguage
                )
            )

            val jsonObject = JSONObject(jsonString)

            val gson = Gson()

            nationalities = gson.fromJson(jsonObject.toString(), Nationalities::class.java)
        } catch (e: JSONException) {
            // On JSONException the method returns null, and the two lookups below then return null
            // as well.
            e.printStackTrace()
        }
        return nationalities
    }

    @JvmStatic
    fun getNationalityCode(
        countryName: String?,
        context: Context
    ): String? {

        val nationalities = loadNationalities(context)

       // firstNotNullOfOrNull acts as a first-match search. Country names are compared ignoring
       // case, and the first match's code is returned.
       return nationalities?.nationalities?.firstNotNullOfOrNull {  nationality ->
            if(nationality.country_name.equals(countryName ,true)) {
                nationality
            } else {
                null
            }
       }?.code
    }

    @JvmStatic
    fun getNationalityCountryName(
        nationalityCode: String?,
        context: Context
    ): String? {

        val nationalities = loadNationalities(context)

        // This is the reverse lookup. Codes are compared ignoring case, and the first match's
        // country name is returned.
        return nationalities?.nationalities?.firstNotNullOfOrNull {  nationality ->
            if(nationality.code.equals(nationalityCode ,true)) {
                nationality
            } else {
                null
            }
        }?.country_name
    }

    fun isOfferSeller(sellerId: String?) : Boolean {
        if (sellerId == null) {
            return false
        }
        // Returns false when there is no config, no offer delivery section or no seller list.
        return getOfferDeliveryModel()?.getOfferSellerIds()?.contains(sellerId) ?: false
    }

    fun getOfferDeliveryModel(): OfferDeliveryModel? = getCountryConfig()?.getOfferDelivery()

    /**
     * Returns the empty string when the offer delivery model or its status is missing.
     */
    fun getOfferDeliveryStatus(): String = getOfferDeliveryModel()?.getDeliveryStatus() ?: ""

    /**
     * Returns false when the config, its UMS section or the flag is missing.
     */
    fun isAvailableOnHomePageForGuest(): Boolean = getCountryConfig()?.getUmsConfig()?.isAvailableOnHomePageForGuest() ?: false

    @JvmStatic
    fun isKuwait(context: Context): Boolean {
        ensureCountryLoaded(context)
        return cachedCountry == null || "KW".equals(
            cachedCountry!!.getCode(),
            ignoreCase = true
        )
    }

    /**
     * The language chosen with the country on the start screens, set before the country's
     * configuration is requested and saved; null until a country is chosen in this process.
     */
    @JvmStatic
    var languageCode: String? = null

    /** The store's language: the one chosen with the country, else the session's. */
    @JvmStatic
    fun getStoreLanguage(): String =
        languageCode ?: AppSession.getInstance().baseSharedPreferences.currentLanguage

    /** Whether screen views are reported for the country (its "screen_tracking" feature). */
    fun isScreenTrackingEnabled(): Boolean = FeatureToggleHelperImp.isFeatureSupported("screen_tracking")
    /** The country the shopper shops in (the one last read from the preferences). */
    @JvmStatic
    fun getCountry(): Country? = cachedCountry

    @JvmStatic
    fun getRecommendationsKey(): String? = getCountryConfig()?.recommendationsKey

    /** Whether the shopper is in the express ("now") delivery mode. */
    @JvmStatic
    fun isCarrefourNowSelected(): Boolean = AppSession.getInstance().baseSharedPreferences.isNowMode

    /** The country's showNonFoodStandardFee setting; null without a country config or setting. */
    @JvmStatic
    fun showNonFoodStandardFee(): Boolean? = getCountryConfig()?.showNonFoodStandardFee
}
