package com.jalladex.carrefouruae.feature.checkout

/**
 * Passes the given flag to both sheet visibility and draggability of the activity.
 */
class CheckoutSheetVisibilityToggle(
    private val activity: CheckoutActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        // One flag drives both, so a visible sheet is always draggable and a hidden one never is.
        activity.setBottomSheetVisible(visible)
        activity.setSheetDraggable(visible)
    }
}
