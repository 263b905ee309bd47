/*
 * Adapts a one-string callback into a call to onApplyClick, passing the promo code through
 * unchanged.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.onApplyClick].
 */
class CheckoutApplyPromoClickFunction(
    private val activity: CheckoutActivity,
) : Function1<String, Unit> {
    override fun invoke(promoCode: String) {
        activity.onApplyClick(promoCode)
    }
}
