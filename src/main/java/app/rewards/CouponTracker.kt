package app.rewards

/**
 * TrackerImpl adds the current country currency to each event, so callers pass only screen and
 * card details.
 */
interface CouponTracker {
    /**
     * Analytics tracker to track coupon view
     */
    fun trackCouponViewed(screenName: String, couponName: String, cardNumber: String)

    /**
     * Analytics tracker to track coupon removal
     */
    fun trackCouponRemoved(
        screenName: String,
        couponName: String,
        cardNumber: String
    )

    /**
     * Analytics tracker to track coupon card link flow
     */
    fun trackCardLinked(screenName: String, cardNumber: String)
}
