/*
 * One-argument callback that passes each checked-state change unchanged to the activity's
 * onTncCheckedChange.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.onTncCheckedChange].
 */
class CheckoutTncCheckedChangeFunction(
    private val activity: CheckoutActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        activity.onTncCheckedChange(checked)
    }
}
