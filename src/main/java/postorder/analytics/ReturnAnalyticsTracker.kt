/*
 * Turns each step of the return flow into an analytics event. Most methods call buildEvent, which
 * adds a fixed category and module name to an action and label, and send the result through one
 * shared AnalyticsTracker. Labels are usually the arguments joined with hyphens, so a null
 * argument shows up as the text "null". trackRefundConfirmation takes another path: it builds a
 * Bundle of ecommerce fields plus journey parameters and logs it straight to FirebaseAnalytics as
 * custom_event.
 */
package postorder.analytics

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.cysanex.base.utils.BaseSharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.teldatec.features.postorder.data.models.returncreation.ReturnItem
import app.country.CountryConfigHelper
import app.search.model.AnalyticsEvent
import app.analytics3.AnalyticsTracker as AnalyticsHelper
import logging.Logger
import session.AppSession
import analytics.AnalyticsTracker
import analytics.AnalyticsUtils

class ReturnAnalyticsTracker(context: Context) : ReturnAnalytics {

    /**
     * The instance is fetched once, with the constructor's context. Every method except
     * trackRefundConfirmation sends through it.
     */
    private val analytics : AnalyticsTracker = AnalyticsTracker.getInstance(context)

    /**
     * Each journey parameter is written with putString, which replaces any existing key. A journey
     * key such as screen_name would therefore overwrite the fixed value already in the bundle.
     */
    private fun addUserProperties(bundle: Bundle, sharedPreferences: BaseSharedPreferences) {
        AnalyticsHelper.buildJourneyParams(sharedPreferences, false).forEach { entry ->
            bundle.putString(entry.key, entry.value)
        }
    }

    private fun buildEvent(
        eventAction: String,
        eventLabel: String,
        extra: Map<String, String>? = null
    ): AnalyticsEvent {
        // Every event built here is named user_engagement and carries these four keys.
        val params = hashMapOf<String, String>(
            "event_category" to "user_engagement",
            "event_action" to eventAction,
            "event_label"  to eventLabel,
            "module_name"  to "c4_main"
        )
        // Extra entries are applied after the defaults, so an extra key such as event_label
        // replaces the default value.
        extra?.forEach { params[it.key] = it.value }
        return AnalyticsEvent("user_engagement", params)
    }

    override fun onReturnItemsClicked(customerId: String?, transactionId: String?, selectedItems: String?) {
        // For example, customerId "c1", a null transactionId and selectedItems "2" give the label
        // "c1-null-2".
        val payload = "$customerId-$transactionId-$selectedItems"

        analytics.trackEvent(buildEvent("item_details-return_items", payload))

        // The same click is sent a second time, with an underscored action and the
        // ab_testing_ga_key entry. The hyphenated event is always sent first.
        val abTestEvent: AnalyticsEvent = buildEvent(
            "item_details_return_items",  // action for the a/b test
            payload,
            hashMapOf(
                "ab_testing_ga_key" to "ab_testing"
            )

        )
        analytics.trackEvent(abTestEvent)

    }

    override fun onMoreDetailsContinueClicked(selectedRefundMode: String?, valueLocality: String?) {
        analytics.trackEvent(buildEvent(
            "more_details-continue_click",
            "$selectedRefundMode-$valueLocality"
        ))
    }

    override fun onRefundModeContinueClicked(selectedRefundMode: String?, valueLocality: String?) {
        analytics.trackEvent(buildEvent("refund_mode-continue_click",
            "$selectedRefundMode-$valueLocality"
        ))
    }

    override fun onReturnMethodContinueClicked(valueLocality: String?, bags: String?) {
        analytics.trackEvent(buildEvent("return_method-continue_click",
            "$valueLocality-$bags"
        ))
    }

    override fun onReturnReviewContinueClicked(serviceTypeKey: String?, containsKey: String?, mobileNumber: String?) {
        analytics.trackEvent(buildEvent("return_review_confirm-continue_click",
            "$serviceTypeKey-$containsKey-$mobileNumber"
        ))
    }

    override fun onReturnReviewBackClicked() {
        analytics.trackEvent(buildEvent("return_review_confirm-back_button",
            "back_to_refund_mode"
        ))
    }

    override fun onReturnMethodBackClicked() {
        analytics.trackEvent(buildEvent("return_method-back_button",
            "back_to_more_details"
        ))
    }

    override fun onMoreDetailsBackClicked() {
        analytics.trackEvent(buildEvent("return_more_details-back_button",
            "back_to_return_item"
        ))
    }

    override fun onRefundModeBackClicked() {
        analytics.trackEvent(buildEvent("refund_mode-back_button",
            "back_to_pick_up_details"
        ))
    }

    override fun onItemDetailsBackClicked() {
        analytics.trackEvent(buildEvent("item_details-back_button",
            "back_to_shipment_details"
        ))
    }

    override fun onReturnTermsClicked() {
        analytics.trackEvent(buildEvent("return_review_confirm-terms_condition",
            "return_t&c"
        ))
    }

    override fun onReturnPoliciesClicked(returnPoliciesUrl: String?) {
        // A null URL sends nothing, and a non-null URL becomes the label as it is.
        returnPoliciesUrl?.let {
            analytics.trackEvent(buildEvent("item_details-return_policies",
                it
            ))
        }
    }

    override fun onReturnButtonClicked() {
        val event = buildEvent(
            "return_button_clicked",
            "cta_return_items",
            hashMapOf(
                "screen_name" to "postorder_shipmentdetail",
                "screen_type" to "postorder_shipmentdetail",
                "ga4"         to "true"
            )
        )

        // This keeps every parameter from buildEvent, including event_category user_engagement and
        // the screen keys, but renames the event custom_event. buildEvent itself always uses
        // user_engagement.
        val newEvent = AnalyticsEvent(
            "custom_event",
            event.params
        )
        analytics.trackEvent(newEvent)
    }

    override fun onKeepShoppingClicked() {
        analytics.trackEvent(buildEvent("return_confirmed-keep_shopping_click",
            "engaged_user_after_refund"
        ))
    }

    override fun onViewShipmentClicked() {
        analytics.trackEvent(buildEvent("item_details-view_shipment",
            "view_other_shipment"
        ))
    }

    override fun onRefundLocationConfirmClicked(valueLocality: String?, selectedPickUpLocation: String?) {
        analytics.trackEvent(buildEvent(
            "refund_method-confirm_location_click",
            "$valueLocality-$selectedPickUpLocation"
        ))
    }

    override fun trackRefundConfirmation(
        context: Context?,
        transactionId: String?,
        value: Double?,
        refundedTo: String?,
        returnItems: List<ReturnItem>?,
        refundType: String?
    ) {
        // The non-null assertion at the addUserProperties call throws if the session holds no
        // preferences. It runs before the context check, so it can throw even when nothing would
        // be logged.
        val sharedPreferences = AppSession.getInstance().baseSharedPreferences
        val currency = CountryConfigHelper.getCurrencyOrEmpty()
        val safeTx = transactionId.orEmpty()
        // A null refundType becomes an empty string before AnalyticsUtils.convertSnackCase. The
        // result is used only in the label, because refund_type is always the fixed "return".
        val normalizedRefundType = AnalyticsUtils.convertSnackCase(refundType.orEmpty())

        // value can be null, and then the label prints "null". For example, transactionId "T9" and
        // value 12.5 give a label that starts with "T9|12.5|".
        val params = bundleOf(
            "screen_type"       to "postorder",
            "screen_name"       to "postorder_refund_confirmation",
            "ga4"               to "true",
            "value"             to value,
            "currency"          to currency,
            "event_category"    to "enhanced_ecommerce",
            "event_action"      to "refund",
            "event_label"       to "$safeTx|$value|$normalizedRefundType",
            "transaction_id"    to safeTx,
            "refunded_to"       to AnalyticsUtils.convertSnackCase(refundedTo.orEmpty()),
            "refund_type"       to "return",
            "module_name"       to "c4_main"
        )

        addUserProperties(params, sharedPreferences!!)

        // The log is written whether or not a context is present.
        Logger.log("GA before transform ::Event{name='custom_event'," +
                " params=$params}")

        // A null context drops the event without any error.
        context?.let {
            FirebaseAnalytics.getInstance(it)
                .logEvent("custom_event", params)
        }
    }
}
