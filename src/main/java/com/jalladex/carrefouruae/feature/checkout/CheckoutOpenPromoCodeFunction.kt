/*
 * Zero-argument callback that asks the activity to open its promo code bottom sheet through
 * openPromoCodeBottomSheet.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.openPromoCodeBottomSheet].
 */
class CheckoutOpenPromoCodeFunction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.openPromoCodeBottomSheet()
    }
}
