package com.jalladex.carrefouruae.feature.checkout

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Keeps the checkout bottom sheet expanded when the user starts dragging it.
 */
class CheckoutBottomSheetStateCallback(
    private val activity: CheckoutActivity,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Any drag forces the sheet back to expanded, so dragging cannot collapse it.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            // Does nothing when the activity holds no sheet or the sheet has no behavior.
            activity.bottomSheet?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) { /* no-op */
    }
}
