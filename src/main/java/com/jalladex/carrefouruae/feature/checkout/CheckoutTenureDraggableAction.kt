package com.jalladex.carrefouruae.feature.checkout

/**
 * Sets whether the tenure sheet can be dragged.
 */
class CheckoutTenureDraggableAction(
    private val activity: CheckoutActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(draggable: Boolean) {
        // Ignored when there is no tenure sheet or no behavior.
        activity.tenureBottomSheet?.behavior?.isDraggable = draggable
    }
}
