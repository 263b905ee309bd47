/*
 * Sends coupon view, coupon removal and card-link events to the analytics tracker, which is
 * fetched from the context on each call. Each event is built through AnalyticsEvents from the
 * given screen, coupon and card values plus CountryConfigHelper.getCurrencyOrEmpty().
 */
package app.rewards

import android.content.Context
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import analytics.AnalyticsTracker as AnalyticsManager

/**
 * Keeps no state besides the context.
 */
class CouponTrackerImpl(private val context: Context) : CouponTracker {

    override fun trackCouponViewed(screenName: String, couponName: String, cardNumber: String) {
        AnalyticsManager.getInstance(context).trackEvent(AnalyticsEvents.couponViewedEvent(screenName, couponName, cardNumber, CountryConfigHelper.getCurrencyOrEmpty()))
    }

    override fun trackCouponRemoved(screenName: String, couponName: String, cardNumber: String) {
        AnalyticsManager.getInstance(context).trackEvent(AnalyticsEvents.couponRemovedEvent(screenName, couponName, cardNumber, CountryConfigHelper.getCurrencyOrEmpty()))
    }

    override fun trackCardLinked(screenName: String, cardNumber: String) {
        AnalyticsManager.getInstance(context).trackEvent(AnalyticsEvents.cardLinkedEvent( screenName, cardNumber, CountryConfigHelper.getCurrencyOrEmpty()))
    }
}
