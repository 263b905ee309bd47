/*
 * Sends coupon and voucher interaction events to analytics. Each of the three tracking methods
 * builds a string map of event fields, appends the shared fields from buildBaseParams, and submits
 * the result as a "custom_event" through the AnalyticsTracker instance obtained from the injected
 * context.
 */
package app.coupon

import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent
import analytics.AnalyticsUtils
import android.content.Context
import javax.inject.Inject

class CouponAnalyticsTracker @Inject constructor(
    private val appContext: Context
) : CouponEventsContract {

    /**
     * This runs again on every tracked event, so the environment value is read from the context
     * each time, and these three keys end up in every event map.
     */
    private fun buildBaseParams(): Map<String, String> {
        return mapOf(
            "module_name" to "c4_main",
            "app_id_environment" to AnalyticsUtils.getAppIdEnvironment(appContext),
            "ga4" to "true"
        )
    }

    override fun trackCouponApplied(
        couponCode: String,
        screenName: String
    ) {
        // Kotlin's Map plus keeps the right-hand value on a shared key, so a base param would
        // override a same-named event field; here the keys do not overlap. For couponCode
        // "SAVE10", event_label becomes "SAVE10_applied_success".
        val params = mapOf<String, String>(
            "event_category" to "user_engagement",
            "event_action" to "apply_coupon_code_clicked",
            "event_label" to "${couponCode}_applied_success",
            "coupon_code" to couponCode,
            "screen_name" to screenName,
            "screen_type" to "voucher"
        ) + buildBaseParams()
        // The tracker is looked up for each event instead of being kept in a field.
        AnalyticsTracker.getInstance(appContext).trackEvent(
            AnalyticsEvent("custom_event", params)
        )
    }

    override fun trackSelectVoucherClicked() {
        val params = mapOf<String, String>(
            "event_category" to "user_engagement",
            "event_action" to "select_voucher_clicked",
            "event_label" to "cta_select_voucher",
            "screen_name" to "checkout",
            "screen_type" to "checkout"
        ) + buildBaseParams()
        AnalyticsTracker.getInstance(appContext).trackEvent(
            AnalyticsEvent("custom_event", params)
        )
    }

    /**
     * Differs from trackCouponApplied only in its action, its label suffix and a fixed screen
     * name; for "SAVE10" the label is "SAVE10_applied_manual_success".
     */
    override fun trackManualCouponApplied(couponCode: String) {
        val params = mapOf<String, String>(
            "event_category" to "user_engagement",
            "event_action" to "apply_coupon_code_manual_clicked",
            "event_label" to "${couponCode}_applied_manual_success",
            "coupon_code" to couponCode,
            "screen_name" to "voucher_enter_coupon_code_manually",
            "screen_type" to "voucher"
        ) + buildBaseParams()
        AnalyticsTracker.getInstance(appContext).trackEvent(
            AnalyticsEvent("custom_event", params)
        )
    }
}
