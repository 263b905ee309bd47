/*
 * Sends substitution analytics through two trackers. Popup displays become screen views whose
 * paths come from SubstitutionUrls, and user steps become custom_event events built by
 * buildEventPayload. Step events carry a structured label with position, SKUs and index. Partial,
 * complete and timeout events instead carry a fixed label plus order and consignment ids. Every
 * event shares the same base keys, so callers vary only the screen name, label, locale context and
 * action.
 */
package app.substitution4

import android.content.Context
import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent
import app.analytics3.AnalyticsTracker as ScreenViewTracker

class SubstitutionTrackerImpl(private val context: Context) : SubstitutionTracker {

    /**
     * Used twice in every payload: always as screen_type, and as event_action whenever the caller
     * passes no action.
     */
    private val substitutionScreenType = "substitution"
    /**
     * These two constants open every structured label, so each such label starts with
     * uj=postCheckout_r=oos.
     */
    private val checkoutStage = "postCheckout"
    private val outOfStockReason = "oos"
    /**
     * These step names become event_action for the selected and next events, alongside the fixed
     * step1 name in trackOptionsDisplayed.
     */
    private val step2ScreenName = "postOrderSubs_optionSelect_step2"
    private val step3ScreenName = "postOrderSubs_optionSelect_step3"

    /**
     * Fetched once per tracker instance from the context; every track method sends its event
     * through it.
     */
    private var analytics: AnalyticsTracker = AnalyticsTracker.getInstance(context)

    /**
     * Each show method sends a screen view for its popup path, for example /substitution here and
     * /substitution/timeout for the timeout popup.
     */
    override fun showBaseSubstitutionPopup(show: Boolean) {
        ScreenViewTracker.sendScreenView(context, getBaseUrl())
    }

    override fun showConfirmationPopup(show: Boolean) {
        ScreenViewTracker.sendScreenView(context, getConfirmationUrl())
    }

    override fun showPartialConfirmationPopup(show: Boolean) {
        ScreenViewTracker.sendScreenView(context, getPartialConfirmationUrl())
    }

    override fun showTimeoutPopup(show: Boolean) {
        ScreenViewTracker.sendScreenView(context, getTimeoutUrl())
    }

    override fun trackOptionsDisplayed(
        screenName: String,
        market: String,
        language: String,
        currency: String,
        reason: String,
        position: Int,
        total: Int,
        itemID: String,
        subsOptions: String
    ) {
        // For position 2, total 5, item A1 and options B1,B2 this yields
        // uj=postCheckout_r=oos_pn=2of5_id=A1_subs=[B1,B2]_end.
        val eventLabel =
            "uj=$checkoutStage" + "_r=$outOfStockReason" + "_pn=$position" + "of" + "$total" + "_id=$itemID" + "_subs=[$subsOptions]" + "_end"
        // No order params are attached here, so the payload holds only the base keys.
        analytics.trackEvent(
            buildEventPayload(
                screenName,
                eventLabel,
                market,
                language,
                currency,
                null,
                "postOrderSubs_optionDisplayed_step1"
            )
        )
    }

    override fun trackSubstitutionSelected(
        originalSKu: String,
        substituteSKU: String,
        orderId: String, consignmentCode: String,
        screenName: String,
        market: String,
        language: String,
        currency: String,
        position: Int,
        total: Int,
        index: Int
    ) {
        // Same layout as the displayed label, with the original SKU as id, the chosen substitute
        // in brackets, and _i=index appended before _end.
        val eventLabel =
            "uj=$checkoutStage" + "_r=$outOfStockReason" + "_pn=$position" + "of" + "$total" + "_id=$originalSKu" + "_subs=[$substituteSKU]" + "_i=$index" + "_end"

        analytics.trackEvent(
            buildEventPayload(
                screenName,
                eventLabel,
                market,
                language,
                currency,
                null,
                step2ScreenName
            )
        )
    }

    override fun trackPartialSubstitution(
        orderId: String, consignmentCode: String,
        screenName: String,
        market: String,
        language: String,
        currency: String
    ) {
        // Passing a null action makes event_action fall back to substitution; the label is fixed,
        // and the order and consignment ids are added as extra keys.
        analytics.trackEvent(
            buildEventPayload(
                screenName,
                "partial_substitution",
                market,
                language,
                currency,
                buildOrderParams(orderId, consignmentCode), null
            )
        )
    }

    override fun trackCompleteSubstitution(
        orderId: String,
        consignmentCode: String,
        screenName: String,
        market: String,
        language: String,
        currency: String
    ) {
        analytics.trackEvent(
            buildEventPayload(
                screenName,
                "complete_substitution",
                market,
                language,
                currency,
                buildOrderParams(orderId, consignmentCode), null
            )
        )
    }

    override fun trackPushNotificationExpired(
        screenName: String,
        market: String,
        language: String,
        currency: String
    ) {
        // Carries neither extra params nor an action, so event_action is substitution and only the
        // base keys are sent.
        analytics.trackEvent(
            buildEventPayload(
                screenName,
                "push_notification_expired",
                market,
                language,
                currency,
                null, null
            )
        )
    }

    override fun trackSubstitutionNext(
        originalSKu: String,
        substituteSKU: String,
        orderId: String,
        consignmentCode: String,
        screenName: String,
        market: String,
        language: String,
        currency: String,
        position: Int,
        total: Int,
        index: Int
    ) {
        // The last item gets done: position 5 of total 5 gives _cta=done, while position 3 of 5
        // gives _cta=next.
        val nextBtnCta = if (position == total) {
            "done"
        } else {
            "next"
        }
        val eventLabel =
            "uj=$checkoutStage" + "_r=$outOfStockReason" + "_pn=$position" + "of" + "$total" + "_id=$originalSKu" + "_subs=[$substituteSKU]" + "_i=$index" + "_cta=$nextBtnCta" + "_end"
        analytics.trackEvent(
            buildEventPayload(
                screenName,
                eventLabel,
                market,
                language,
                currency,
                null,
                step3ScreenName
            )
        )
    }

    override fun trackTimeout(
        orderId: String,
        consignmentCode: String,
        screenName: String,
        market: String,
        language: String,
        currency: String
    ) {
        analytics.trackEvent(
            buildEventPayload(
                screenName,
                "time_out",
                market,
                language,
                currency,
                buildOrderParams(orderId, consignmentCode), null
            )
        )
    }

    /**
     * Produces the two extra keys, consignment_id and order_id, for the order-level events.
     */
    private fun buildOrderParams(orderId: String, consignmentId: String): HashMap<String, String> =
        hashMapOf<String, String>().apply {
            put("consignment_id", consignmentId)
            put("order_id", orderId)
        }

    /**
     * Starts from nine base keys and then copies any params over them. Because HashMap.put
     * replaces an existing key, a param with the same name as a base key would override it.
     */
    private fun buildEventPayload(
        screenName: String, eventLabel: String, market: String,
        language: String, currency: String, params: HashMap<String, String>?,
        eventAction: String?
    ) = AnalyticsEvent(
        "custom_event", hashMapOf(
            "screen_name" to screenName,
            "event_category" to "user_engagement",
            "event_action" to (eventAction ?: substitutionScreenType),
            "screen_type" to substitutionScreenType,
            "event_label" to eventLabel,
            "market" to market,
            "language" to language,
            "currency" to currency,
            "module_name" to "c4_main"
        ).apply {
            params?.let {
                for (entry in it) {
                    put(entry.key, entry.value)
                }
            }
        }.also {
            print(it)
        }
    )

    /**
     * The URL getters delegate to SubstitutionUrls and pass this tracker.
     */
    override fun getBaseUrl(): String = SubstitutionUrls.getBaseUrl(this)

    /**
     * Not part of SubstitutionTracker; showPartialConfirmationPopup calls it for the partial
     * confirmation path.
     */
    fun getPartialConfirmationUrl(): String =
        SubstitutionUrls.getPartialConfirmationUrl(this)

    override fun getConfirmationUrl(): String = SubstitutionUrls.getConfirmationUrl(this)

    override fun getTimeoutUrl(): String = SubstitutionUrls.getTimeoutUrl(this)
}
