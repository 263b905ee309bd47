/*
 * Sends analytics for the transfer-points screen only once setCustomerId has been called; before
 * that, every method does nothing. Each event uses the "transfer_points" category and carries the
 * customer id and the currency. The second value is the points string, a fixed success label or
 * the failure reason.
 */
package app.rewards

import android.content.Context
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import app.analytics3.AnalyticsTracker as ScreenViewTracker
import analytics.AnalyticsTracker as AnalyticsManager

class TransferPointsFlowImpl(private val context: Context) : TransferPointsFlow {

    private var customerId: String? = null
    /**
     * Fetched once when the object is built, so every event goes through the same tracker
     * instance.
     */
    private var tracker: AnalyticsManager = AnalyticsManager.getInstance(context)

    override fun setCustomerId(value: String) {
        customerId = value
    }

    /**
     * Sends a screen view through the separate screen tracker instead of an event.
     */
    override fun openTransferPoints() {
        if (customerId != null) {
            ScreenViewTracker.sendScreenView(context, "/transfer_points")
        }
    }

    override fun trackPointsTransfer(points: String) {
        // For example, trackPointsTransfer("500") with an id set sends
        // customEvent("transfer_points", "500", id, currency).
        customerId?.let { tracker.trackEvent(AnalyticsEvents.customEvent("transfer_points", points, it, CountryConfigHelper.getCurrencyOrEmpty())) }
    }

    override fun trackTransferSuccess() {
        customerId?.let { tracker.trackEvent(AnalyticsEvents.customEvent("transfer_points", "transfer_point_successful", it, CountryConfigHelper.getCurrencyOrEmpty())) }
    }

    override fun trackTransferFailure(reason: String) {
        customerId?.let { tracker.trackEvent(AnalyticsEvents.customEvent("transfer_points", reason, it, CountryConfigHelper.getCurrencyOrEmpty())) }
    }
}
