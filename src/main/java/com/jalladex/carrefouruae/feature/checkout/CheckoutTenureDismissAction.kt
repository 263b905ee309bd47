package com.jalladex.carrefouruae.feature.checkout

/**
 * Dismisses the tenure sheet and drops the reference.
 */
class CheckoutTenureDismissAction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.tenureBottomSheet?.dismissAllowingStateLoss()
        // Reference dropped so a repeated dismiss does nothing.
        activity.tenureBottomSheet = null
    }
}
