/*
 * Sends the shipment-cancellation events. Start, complete and exit go through buildEvent, which
 * merges fixed engagement properties with per-event extras into one "custom_event" for the legacy
 * tracker. The order-cancelled event instead builds a Bundle, adds the user journey parameters
 * from the session preferences, and logs it to Firebase Analytics directly.
 */
package shipment.analytics

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.search.model.AnalyticsEvent
import app.analytics3.AnalyticsTracker as AnalyticsUserParams
import analytics.AnalyticsTracker as LegacyAnalyticsTracker
import logging.Logger
import app.readwrite.doubleOrZero
import session.AppSession
import com.cysanex.base.utils.BaseSharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Marked as a single injected instance; it binds the legacy tracker once, from the injected
 * context.
 */
@Singleton
class ShipmentCancelTrackerImpl @Inject constructor(context: Context) : ShipmentCancelTracker {

    private val analytics: LegacyAnalyticsTracker = LegacyAnalyticsTracker.getInstance(context)

    companion object {
        // The same key is used by start, complete and exit, so all three report the id under one
        // name.
        private const val SHIPMENT_ID = "shipment_id"
    }

    override fun sendCancelStart(
        shipmentType: String,
        screenName: String,
        featureName: String,
        shipmentId: String?
    ) {
        // The label wraps the type, for example "express" gives "shipmenttype=express_end". A null
        // shipmentId adds no extra key at all, rather than an empty value.
        val event = buildEvent(
            action = "cancel_shipment_start",
            label = "shipmenttype=${shipmentType}_end",
            screenName = screenName,
            extraParams = if (shipmentId != null) hashMapOf(SHIPMENT_ID to shipmentId) else null,
            feature = featureName
        )
        analytics.trackEvent(event)
    }

    override fun sendCancelComplete(
        shipmentType: String,
        cancelReasonCode: String,
        screenName: String,
        featureName: String,
        shipmentId: String
    ) {
        // The reason code goes into a second label, for example code R2 gives "reason=R2".
        val event = buildEvent(
            action = "cancel_shipment_complete",
            label = "shipmenttype=${shipmentType}_end",
            screenName = screenName,
            extraParams = hashMapOf("event_label_2" to "reason=$cancelReasonCode", SHIPMENT_ID to shipmentId),
            feature = featureName
        )
        analytics.trackEvent(event)
    }

    override fun sendCancelExit(
        shipmentType: String,
        screenName: String,
        featureName: String,
        shipmentId: String
    ) {
        val event = buildEvent(
            action = "cancel_shipment_exit",
            label = "shipmenttype=${shipmentType}_end",
            screenName = screenName,
            extraParams = hashMapOf(SHIPMENT_ID to shipmentId),
            feature = featureName
        )
        analytics.trackEvent(event)
    }

    override fun sendOrderCancelled(
        context: Context?,
        value: Double?,
        orderId: String?,
        shipmentNumber: String?
    ) {
        // Reads the preferences from the app session, and the non-null assertion at the
        // addUserParams call requires them to be present.
        val preferences = AppSession.getInstance().baseSharedPreferences
        // The label joins order, shipment and value with pipes. A null orderId becomes empty
        // through orEmpty, but a null shipmentNumber is interpolated as the text null, giving
        // "|null|..." for both nulls.
        val bundle = bundleOf(
            "screen_type" to "postorder",
            "screen_name" to "postorder_shipmentdetail",
            "ga4" to "true",
            "event_category" to "enhanced_ecommerce",
            "event_action" to "order_cancelled",
            "event_label" to "${orderId.orEmpty()}|$shipmentNumber|${value.doubleOrZero()}",
            "transaction_id" to orderId.orEmpty(),
            "module_name" to "c4_main",
        )
        // Journey parameters are written after the fixed keys, so a journey key with the same
        // name, such as screen_name, replaces the fixed value.
        addUserParams(bundle, preferences!!)
        Logger.debug("GA before transform ::Event{name='order_cancelled', params=$bundle}")
        // The bundle is built and logged even without a context; only the Firebase send is
        // skipped.
        if (context != null) {
            FirebaseAnalytics.getInstance(context).logEvent("order_cancelled", bundle)
        }
    }

    // Copies the shared user-level analytics parameters into the bundle.
    private fun addUserParams(bundle: Bundle, preferences: BaseSharedPreferences) {
        for ((key, value) in AnalyticsUserParams.buildJourneyParams(preferences, false)) {
            bundle.putString(key, value)
        }
    }

    /**
     * screenName fills both screen_type and screen_name, and the squad and module values are fixed
     * for every event built here.
     */
    private fun buildEvent(
        action: String,
        label: String,
        screenName: String,
        extraParams: HashMap<String, String>?,
        feature: String
    ): AnalyticsEvent {
        val properties = hashMapOf(
            "event_category" to "user_engagement",
            "event_action" to action,
            "event_label" to label,
            "squad" to "cart_checkout_payments",
            "feature" to feature,
            "screen_type" to screenName,
            "screen_name" to screenName,
            "module_name" to "c4_main"
        )
        // Extras are applied last, so an extra key that matches a base key overrides it; a null
        // map leaves the base properties unchanged.
        extraParams?.forEach { (k, v) -> properties[k] = v }
        return AnalyticsEvent("custom_event", properties)
    }

}
