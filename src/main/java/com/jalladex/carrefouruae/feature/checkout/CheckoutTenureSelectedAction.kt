package com.jalladex.carrefouruae.feature.checkout

/**
 * Dismisses the tenure sheet and passes the selected tenure to the activity.
 */
class CheckoutTenureSelectedAction(
    private val activity: CheckoutActivity,
) : Function1<String, Unit> {
    override fun invoke(tenure: String) {
        activity.tenureBottomSheet?.dismissAllowingStateLoss()
        // The reference is cleared before the choice is forwarded to the activity.
        activity.tenureBottomSheet = null
        activity.onTenureSelected(tenure)
    }
}
