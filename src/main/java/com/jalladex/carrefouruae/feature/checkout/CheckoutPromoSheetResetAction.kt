package com.jalladex.carrefouruae.feature.checkout

import checkout.view.AvailableCouponsState

/**
 * Dismisses the current bottom sheet, reopens the promo code sheet and resets the coupons state.
 */
class CheckoutPromoSheetResetAction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        // Dismiss allowing state loss so this also works after the activity state is saved.
        activity.bottomSheet?.dismissAllowingStateLoss()
        // Cleared so later calls through the field do not reach the dismissed sheet.
        activity.bottomSheet = null
        activity.openPromoCodeBottomSheet()
        activity.availableCouponsState.value = AvailableCouponsState.Initial
    }
}
