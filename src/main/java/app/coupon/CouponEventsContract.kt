package app.coupon

/**
 * Contract for coupon-related event tracking.
 */
interface CouponEventsContract {
    /**
     * Implementations receive the screen from the caller here; the manual variant takes none.
     */
    fun trackCouponApplied(couponCode: String, screenName: String)
    fun trackSelectVoucherClicked()
    fun trackManualCouponApplied(couponCode: String)
}
