/*
 * Turns analytics event objects into Bundles and logs them to Firebase Analytics. It also mirrors
 * each one as JSON to Kafka when the Kafka config allows. Each track method merges the event's
 * attributes with the common params from buildParams, and each item map with buildItemParams, then
 * converts the result to a Bundle. Custom and open-screen events go through sendEvent, while the
 * two item-carrying methods build their bundles inline. Kafka is always attempted before Firebase,
 * using the same Bundle.
 */
package analytics.events

import android.content.Context
import android.os.Bundle
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.kafka.KafkaEventLogger
import app.analytics3.AnalyticsTracker
import app.analytics5.KafkaConfigModel as KafkaConfig
import app.config.env.FlutterConstants
import app.country.CountryConfigHelper

class FirebaseEventTracker(
    private val context: Context,
    private val baseSharedPreferences: BaseSharedPreferences
) : EventTracker {

    /**
     * Read once when the tracker is built, so this instance never sees later toggle changes.
     */
    private val kafkaConfig: KafkaConfig? =
        FeatureToggleHelperImp.getKafkaConfig(KafkaConfig::class.java)

    /**
     * The same bundle goes to both sinks. toBundle uses bundleOf, which throws for a value type a
     * Bundle cannot hold.
     */
    private fun sendEvent(eventName: String, params: Map<String, Any?>) {
        val bundle = params.toBundle()

        // Publish to Kafka if FF is enabled
        publishToKafka(bundle)

        // Always send to Firebase
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }

    private fun publishToKafka(bundle: Bundle) {
        val config = kafkaConfig
        // All three must hold; a missing config, a disabled flag or a blank key skips Kafka
        // silently while Firebase still logs.
        if (config != null && config.isEnabled && !config.apiKey.isBlank()) {
            KafkaEventLogger.logKafkaEvent(
                KafkaEventLogger.bundleToJson(bundle),
                config.apiKey,
                FlutterConstants.getKafkaEnvironment(),
                null, null, null
            )
        }
    }

    override fun trackGenericEvent(genericEvent: GenericEvent) {
        val itemsList = ArrayList<Bundle>().apply {
            if (genericEvent.listOfItems.isNotEmpty()) {
                for (item in genericEvent.listOfItems) {
                    // Map plus pairs lets the journey params win, so an item key also returned by
                    // buildItemParams takes the journey value.
                    add((item + buildItemParams(baseSharedPreferences)).toBundle())
                }
            }
        }

        // Attributes come first so the common params override them; no screen type is passed, so
        // no screen_type is added.
        val params: Bundle =
            (genericEvent.attributes + buildParams(null, baseSharedPreferences)).toBundle()

        // Unlike trackEventWithItems, an empty list leaves the items key out entirely.
        if (!itemsList.isEmpty()) {
            params.putParcelableArrayList("items", itemsList)
        }

        // Publish to Kafka if FF is enabled
        publishToKafka(params)

        FirebaseAnalytics.getInstance(context).logEvent(genericEvent.eventName, params)
    }

    // Method to send custom events
    override fun trackCustomEvent(customEvent: CustomEvent) {
        sendEvent(
            customEvent.eventName,
            customEvent.attributes + buildParams(customEvent.screenType, baseSharedPreferences)
        )
    }

    // Method to send open screen events
    override fun trackOpenScreen(openScreenEvent: OpenScreenEvent) {
        val countryConfig = CountryConfigHelper.getCountryConfig()
        val screenParams = mutableMapOf<String, Any?>(
            "screen_name" to openScreenEvent.screenType.screenName,
            "screen_type" to openScreenEvent.screenType.screenName,
            "screen_type_sessionDimension" to openScreenEvent.screenType.screenName,
            "hashed_email" to StringUtils.hash(baseSharedPreferences.getEmail()),
            "currency" to (countryConfig?.defaultCurrency ?: ""),
            "language" to baseSharedPreferences.getLanguage(),
            "market" to (countryConfig?.storeId ?: ""),
            "nationality_id" to baseSharedPreferences.getNationalityId(),
            "my_club_member_id" to baseSharedPreferences.getMyClubMemberId(),
            "business_type" to "B2C",
            "device_id" to baseSharedPreferences.getDeviceId()
        )
        // journey_selection is set only when both the toggle and the event flag are on; a null
        // delivery label becomes an empty string.
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            if (openScreenEvent.logJourneyParam) {
                screenParams["journey_selection"] =
                    AnalyticsTracker.getDeliveryLabel(baseSharedPreferences.getJourneyType()) ?: ""
            }
        }
        // Order matters: attributes override the fixed fields above, then buildParams overrides
        // both, so an attribute screen_type of x ends as home for HOME.
        screenParams.putAll(openScreenEvent.attributes)
        screenParams.putAll(buildParams(openScreenEvent.screenType, baseSharedPreferences))

        sendEvent(openScreenEvent.eventName, screenParams)
        // Runs after logging, on every open-screen event.
        AnalyticsTracker.trackAdjustEvent()
    }

    // Method to send events with items
    override fun trackEventWithItems(eventWithItems: EventWithItems) {

        val itemsList: ArrayList<Bundle> = ArrayList()

        for (item in eventWithItems.listOfItems) {
            itemsList.add((item + buildItemParams(baseSharedPreferences)).toBundle())
        }

        val params: Map<String, Any> = eventWithItems.attributes + buildParams(
            eventWithItems.screenType,
            baseSharedPreferences
        )
        val paramBundle: Bundle = params.toBundle()
        // Set even when listOfItems is empty, giving an empty items list.
        paramBundle.putParcelableArrayList("items", itemsList)

        // Publish to Kafka if FF is enabled
        publishToKafka(paramBundle)

        FirebaseAnalytics.getInstance(context).logEvent(eventWithItems.eventName, paramBundle)
    }
}
