package com.jalladex.carrefouruae.feature.checkout

/**
 * Dismisses the error sheet and drops the reference.
 */
class CheckoutTenureErrorDismissAction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.errorBottomSheet?.dismissAllowingStateLoss()
        // Reference dropped so a second dismiss does nothing.
        activity.errorBottomSheet = null
    }
}
