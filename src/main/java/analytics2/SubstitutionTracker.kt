/*
 * Turns the substitution sheet's interactions into custom_event analytics events sent through the
 * process-wide AnalyticsTracker. Each track method builds its label in the "uj=..._end" form, then
 * the private event helper adds the shared keys and merges any extra parameters. logError goes to
 * the log and sends a separate substitution_error event without the shared keys.
 */
package analytics2

import analytics.AnalyticsTracker
import android.content.Context
import app.search.model.AnalyticsEvent
import logging.Logger
import javax.inject.Inject

/**
 * Analytics of the pre-order substitution sheet (cart and checkout): the options shown for an item, the
 * option picked and the choice confirmed, and the sheet's errors.
 */
class SubstitutionTracker @Inject constructor(private val context: Context) {

    /**
     * Lazy, so the tracker singleton is not fetched until the first event is sent.
     */
    private val analytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance(context) }

    /**
     * The pn part of the label is quantity "of" selectedSkus, i.e. the item's place among the
     * items being substituted.
     */
    fun trackOptionDisplayed(
        screenName: String,
        store: String?,
        language: String?,
        currency: String?,
        parentScreen: String,
        quantity: Int,
        selectedSkus: Int,
        productSku: String,
        substitutionSku: String
    ) {
        // e.g. item 2 of 5: "uj=preCheckout_pn=2of5_id=A1_subs=[X,Y]_end"
        val label = "uj=${JOURNEY_PRE_CHECKOUT}_pn=${quantity}of${selectedSkus}_id=${productSku}_subs=[$substitutionSku]_end"
        // Only this event adds parent_screen to the shared keys.
        analytics.trackEvent(event(screenName, "preOrderSubs_optionDisplayed", label, store, language, currency, hashMapOf("parent_screen" to parentScreen)))
    }

    fun trackOptionSelected(
        sourceOfEvents: String,
        parentScreen: String,
        substituteValue: String,
        screenName: String,
        store: String?,
        language: String?,
        currency: String?,
        quantity: Int,
        selectedSkus: Int,
        selectedIndex: Int
    ) {
        // Here uj carries sourceOfEvents instead of preCheckout, and id carries parentScreen, not
        // a SKU; e.g. source "cart", 1 of 3, parent "checkout", subs "X", index 0 gives
        // "uj=cart_pn=1of3_id=checkout_subs=X_idx=0_end", without the brackets of the displayed
        // label.
        val label = "uj=${sourceOfEvents}_pn=${quantity}of${selectedSkus}_id=${parentScreen}_subs=${substituteValue}_idx=${selectedIndex}_end"
        analytics.trackEvent(event(screenName, "preOrderSubs_optionSelected", label, store, language, currency, hashMapOf("source" to sourceOfEvents)))
    }

    fun trackOptionConfirmed(
        screenName: String,
        store: String?,
        language: String?,
        currency: String?,
        quantity: Int,
        totalSubstitutionProducts: Int,
        productSku: String,
        substitutionSku: String,
        goToNextSku: String,
        substituteIndex: Int,
        params: HashMap<String, String>?
    ) {
        // goToNextSku is "next" or "updateCart" (the last item); substitutionSku "doNotReplace" when kept.
        val label = "uj=${JOURNEY_PRE_CHECKOUT}_pn=${quantity}of${totalSubstitutionProducts}_id=${productSku}_subs=${substitutionSku}_idx=${substituteIndex}_end"
        // The action is "preOrderSubs_" followed by goToNextSku, e.g. "preOrderSubs_next".
        analytics.trackEvent(event(screenName, "preOrderSubs_${goToNextSku}", label, store, language, currency, params))
    }

    /** Logs an error of the sheet under [errorKey] and sends it as an event. */
    fun logError(errorKey: String, message: String) {
        Logger.error("$errorKey: $message")
        // This event bypasses event(), so it carries only the two error keys.
        analytics.trackEvent(AnalyticsEvent(ERROR_EVENT, hashMapOf("error_key" to errorKey, "error_message" to message)))
    }

    /**
     * A null store, language or currency is sent as "", so every shared key is always present;
     * extra params are merged last with putAll, so a caller's key such as "market" replaces the
     * shared value.
     */
    private fun event(
        screenName: String,
        action: String,
        label: String,
        store: String?,
        language: String?,
        currency: String?,
        params: HashMap<String, String>?
    ) = AnalyticsEvent(
        "custom_event", hashMapOf(
            "screen_name" to screenName,
            "event_category" to "user_engagement",
            "event_action" to action,
            "screen_type" to "substitution",
            "event_label" to label,
            "market" to (store ?: ""),
            "language" to (language ?: ""),
            "currency" to (currency ?: "")
        ).apply { params?.let { putAll(it) } }
    )

    companion object {
        private const val JOURNEY_PRE_CHECKOUT = "preCheckout"
        private const val ERROR_EVENT = "substitution_error"
    }
}
