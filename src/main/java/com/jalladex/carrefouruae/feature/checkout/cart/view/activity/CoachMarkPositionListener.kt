/*
 * Waits for layout passes until the substitution container has a screen position below the top and
 * the layout has a measured size. It then unregisters itself and gives the coach mark view a
 * highlight rectangle taken from that position and the layout's size.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import app.widget.ViewUtils
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.checkout.payment.view.activity.CoachMarkView

class CoachMarkPositionListener internal constructor(
    private val layout: RelativeLayout,
    private val activity: CartActivity,
    private val view: CoachMarkView?
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val position = IntArray(2)
        val container = layout.findViewById<RelativeLayout>(R.id.substitution_inner_container)
        // If the container is missing, position stays at 0,0 and the check below fails, so the
        // listener stays registered for later layouts.
        container?.getLocationOnScreen(position)
        val xPosition = position[0]
        val yPosition = position[1]
        if (yPosition > 0 && layout.getMeasuredHeight() > 0 && layout.getMeasuredWidth() > 0) {
            // Removing itself first means the highlight is set only once, even though layout
            // passes keep coming.
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this)
            val statusBarHeight: Int =
                ViewUtils.statusBarHeight(activity.getWindow())
            val screenHeight: Int = activity.getHeaderView().getMeasuredHeight()
            // Moves the screen y into coordinates below the status bar. For example, a container
            // at y 300 with a 72 px status bar gives a top of 228 and a bottom of 228 plus the
            // layout height.
            val y = yPosition - statusBarHeight
            val rect: Rect = Rect(
                /* left = */
                xPosition,
                /* top = */
                y,
                /* right = */
                xPosition + layout.getMeasuredWidth(),
                /* bottom = */
                y + layout.getMeasuredHeight()
            )
            this.view?.updateHighlight(rect, 0, true)
        }
    }
}
