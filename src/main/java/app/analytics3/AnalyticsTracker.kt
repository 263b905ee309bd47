/*
 * Builds analytics events for screen views and user actions and hands them to the
 * analytics.AnalyticsTracker singleton, adding journey parameters read from the session's shared
 * preferences. Screen-view methods use the part of a "|"-separated name before the "|" as the
 * screen key. Action methods also attach user id, hashed email, session id and country-config
 * values, with empty strings where no config exists. The dynamic page structure toggle decides
 * both sendEvent's detail text and which keys buildJourneyParams fills. Small helpers map delivery
 * types, payment badges and tab state to fixed label strings.
 */
package app.analytics3

import android.content.Context
import com.adjust.sdk.AdjustEvent
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2
import app.analytics5.AnalyticsEvents
import app.analytics5.AppContextProvider
import app.country.CountryConfigHelper
import session.AppSession
import app.search.model.AnalyticsEvent
import analytics.AnalyticsUtils
import java.util.Locale

/**
 * Screen tracking and analytics utilities.
 */
object AnalyticsTracker {

    /**
     * Runs trackAdjustEvent before the null check, so the partner event is sent even when
     * screenName is null and no screen view follows.
     */
    fun sendScreenView(context: Context, screenName: String?, isStealth: Boolean = false) {
        trackAdjustEvent()
        screenName?.let {
            val prefs = AppSession.getInstance().baseSharedPreferences
            // When screenName contains "|", the key is the part before it.
            val screenKey = if (screenName.contains("|")) {
                screenName.substringBefore("|") ?: screenName
            } else {
                screenName
            }
            // For "category|shoes" the event carries the full name and the key "category"; a name
            // without "|" is its own key.
            val screenEvent = AnalyticsEvents.screenViewEvent(screenName, screenKey)
            // params is nullable, so when the built event has no map the journey parameters are
            // dropped silently instead of failing.
            screenEvent.params?.putAll(buildJourneyParams(prefs))
            // Fully qualified because this object shares the simple name AnalyticsTracker with the
            // singleton that does the actual tracking.
            analytics.AnalyticsTracker.getInstance(context).trackEvent(screenEvent)
        }
    }

    /**
     * Sends an action event under the fixed screen name "home"; the email is hashed with
     * StringUtils2.hash before leaving the app, and each missing country field falls back to "".
     */
    fun trackHomeEvent(context: Context, action: String, label: String) {
        val baseSharedPreferences = AppSession.getInstance().baseSharedPreferences
        val countryConfig = CountryConfigHelper.getCountryConfig()
        analytics.AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.actionEvent(
                "home",
                baseSharedPreferences.getUserId().toString(),
                StringUtils2.hash(baseSharedPreferences.getEmail()),
                countryConfig?.defaultCurrency ?: "",
                countryConfig?.defaultAreaCode ?: "",
                countryConfig?.defaultCity ?: "",
                baseSharedPreferences.getSessionId(),
                countryConfig?.storeId ?: "",
                action,
                label
            )
        )

    }

    /**
     * With the dynamic toggle on, eventLabel is ignored and the detail becomes
     * "serviceType_productType" from preferences; with it off, a null eventLabel becomes "". A
     * null screenLabel is replaced by screenName.
     */
    fun sendEvent(
        context: Context,
        action: String,
        eventLabel: String?,
        eventType: String,
        screenName: String,
        screenLabel: String? = null
    ) {
        val isDynamic = FeatureToggleHelperImp.getDynamicPageStructure().isSupported()
        val baseSharedPreferences = AppSession.getInstance().baseSharedPreferences
        val eventDetail = if (isDynamic)
            "${baseSharedPreferences.getServiceType()}_${baseSharedPreferences.getProductType()}"
        else
            eventLabel ?: ""
        val countryConfig = CountryConfigHelper.getCountryConfig()
        val event = AnalyticsEvents.typedActionEvent(
                screenName,
                baseSharedPreferences.getUserId().toString(),
                StringUtils2.hash(baseSharedPreferences.getEmail()),
                countryConfig?.defaultCurrency ?: "",
                baseSharedPreferences.getSessionId(),
                countryConfig?.storeId ?: "",
                action,
                eventDetail,
                eventType,
                screenLabel ?: screenName
        )
        // Adds the non-item-level journey keys, so the detail computed above and journey_selection
        // both describe the same journey when the toggle is on.
        event.params?.putAll(buildJourneyParams(baseSharedPreferences))
        analytics.AnalyticsTracker.getInstance(context).trackEvent(event)
    }

    /**
     * Same flow as sendScreenView, but it reads journey data from the given preferences instead of
     * the session's, and it sends no Adjust event.
     */
    fun sendScreenViewWithPreferences(
        context: Context,
        screenName: String?,
        baseSharedPreferences: BaseSharedPreferences
    ) {
        screenName?.let {
            val screenKey = if (screenName.contains("|")) {
                screenName.substringBefore("|") ?: screenName
            } else {
                screenName
            }
            val screenEvent = AnalyticsEvents.screenViewEvent(screenName, screenKey)
            screenEvent.params?.putAll(buildJourneyParams(baseSharedPreferences))
            analytics.AnalyticsTracker.getInstance(context).trackEvent(screenEvent)
        }
    }

    /**
     * Builds the same screen-view event as sendScreenView without sending it, for callers that
     * track it themselves.
     */
    fun buildScreenEvent(screenName: String): AnalyticsEvent {
        val prefs = AppSession.getInstance().baseSharedPreferences
        val screenKey = if (screenName.contains("|")) {
            screenName.substringBefore("|") ?: screenName
        } else {
            screenName
        }
        val screenEvent = AnalyticsEvents.screenViewEvent(screenName, screenKey)
        screenEvent.params?.putAll(buildJourneyParams(prefs))
        return screenEvent
    }


    /**
     * A config value of 0 is treated as unset and gives 100; any other value, for example 60, is
     * returned as is.
     */
    fun getMaxLabelLength(): Int {
        val maxLength = FeatureToggleHelperImp.getIntValueFromConfig("analytics.label_max_length.config")
        return if (maxLength == 0) 100 else maxLength
    }

    /**
     * Compares the enum constant name, so only STANDARD and NOW get a label; null and every other
     * category give null.
     */
    fun getItemsLabel(deliveryType: DeliveryTypeCategory?): String? {
        return when {
            deliveryType?.name == "STANDARD" -> "all_items"
            deliveryType?.name == "NOW" -> "now_items"
            else -> null
        }
    }

    fun getDeliveryLabel(deliveryType: DeliveryTypeCategory?): String? {
        return when {
            deliveryType?.name == "STANDARD" -> "standard_delivery"
            deliveryType?.name == "NOW" -> "now_delivery"
            else -> null
        }
    }

    /**
     * Only the "category" and "productsearch" screens yield a label; on those, one of two badge
     * drawables maps to its "pay_with_" string and any other icon gives "".
     */
    fun getPaymentLabel(screenName: String?, resolvedIconRes: Int): String {
        val validPayment = (screenName == "category" || screenName == "productsearch")
        val paymentLabel = if (resolvedIconRes == R.drawable.tabby_badge) "pay_with_tabby" else if (resolvedIconRes == R.drawable.ic_valu_payment) "pay_with_valu" else ""
        return if (validPayment) paymentLabel else ""
    }

    /**
     * With isItemLevel true every key gets the "item_level_" prefix, so item and page parameters
     * can share one event map without overwriting each other.
     */
    fun buildJourneyParams(
        sharedPreferences: BaseSharedPreferences,
        isItemLevel: Boolean = false
    ): Map<String, String> {
        val params = mutableMapOf<String, String>()

        val keyService = if (isItemLevel) "item_level_service_type" else "service_type"
        val keyProduct = if (isItemLevel) "item_level_product_type" else "product_type"
        val keyJourney = if (isItemLevel) "item_level_journey_selection" else "journey_selection"

        val serviceType = sharedPreferences.getServiceType().toString()
        val productType = sharedPreferences.getProductType().toString()

        // Toggle on: fills all three keys; toggle off: fills only the journey key with the items
        // label from the delivery category, or "" when there is none.
        if (FeatureToggleHelperImp.getDynamicPageStructure().isSupported()) {
            // If either value is empty the journey falls back to a placeholder, which after
            // lowercasing is sent as "dynamicjourney_unknown".
            val journeySelection = if (serviceType.isNotEmpty() && productType.isNotEmpty()) {
                "${serviceType}_${productType}"
            } else {
                "dynamicJourney_unknown"
            }
            // Locale.ROOT keeps lowercasing independent of the device locale; with a service of
            // "Express" and a product of "Grocery" the journey becomes "express_grocery".
            params[keyService] = serviceType.lowercase(Locale.ROOT)
            params[keyProduct] = productType.lowercase(Locale.ROOT)
            params[keyJourney] = journeySelection.lowercase(Locale.ROOT)
        } else {
            val itemsLabel = getItemsLabel(sharedPreferences.getDeliveryTypeCategory())
            params[keyJourney] = itemsLabel.orEmpty()
        }

        return params
    }

    fun toSnakeCase(text: String?): String {
        // Null text skips take and reaches convertSnackCase as null; any other text is cut to
        // getMaxLabelLength() first.
        return AnalyticsUtils.convertSnackCase(
            text?.let { it.take(getMaxLabelLength()) }
        )
    }

    fun getTabsShownLabel(shown: Boolean): String {
        return if (shown) "both_tabs_shown" else "not_shown"
    }

    /**
     * Creates an Adjust event with a fixed token and partner parameters for the instance id,
     * hashed email, host, market and delivery location, then sends it through the shared tracker.
     */
    fun trackAdjustEvent() {
        val countryConfig = CountryConfigHelper.getCountryConfig()
        val event = AdjustEvent("ADJUST_EVENT_TOKEN")

        event.addPartnerParameter("app_instance_id", AppContextProvider.getInstance(AppSession.getInstance().applicationContext).getAppInstanceId())
        event.addPartnerParameter("hashed_email", StringUtils2.hash(AppSession.getInstance().baseSharedPreferences.getEmail()))
        event.addPartnerParameter("hostname", "tracking.example")
        // Country config is read again for each location field; when it is null, convertSnackCase
        // receives null for market, city and area code.
        event.addPartnerParameter("market", AnalyticsUtils.convertSnackCase(countryConfig?.storeId))
        event.addPartnerParameter("delivery_city", AnalyticsUtils.convertSnackCase(CountryConfigHelper.getCountryConfig()?.defaultCity))
        event.addPartnerParameter("delivery_area_code", AnalyticsUtils.convertSnackCase(CountryConfigHelper.getCountryConfig()?.defaultAreaCode))

        analytics.AnalyticsTracker.getInstance(AppSession.getInstance().applicationContext).trackEvent(event)
    }


}
