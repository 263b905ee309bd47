/*
 * Chooses which item a fling of a horizontally scrolled linear list snaps to, keeping
 * LinearSnapHelper's snapping but replacing its choice of target. The choice reads only the
 * horizontal velocity and the first and last visible positions, and it flips the fling direction
 * for right-to-left layouts.
 */
package app.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

open class BaseSnapScroller(private val context: Context) : LinearSnapHelper() {
    /**
     * Fling speed, in the pixels per second RecyclerView reports, that a fling must exceed to move
     * the target to the last visible item.
     */
    private val threshold = 400

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager?,
        velocityX: Int,
        velocityY: Int
    ): Int {

        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return RecyclerView.NO_POSITION
        }

        val currentView: View = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION

        // The layout manager must be a LinearLayoutManager, or this cast throws
        // ClassCastException.
        val vlm = layoutManager as LinearLayoutManager

        // Slower flings keep the first visible item: in a left-to-right layout a velocityX of 300
        // stays here, while 500 goes to the last visible item.
        var targetPos = vlm.findFirstVisibleItemPosition()
        val lastVisiblePos = vlm.findLastVisibleItemPosition()

        val currentPos: Int = vlm.getPosition(currentView)

        if (ViewUtils.isRtlLayout(context)) {
            if (velocityX < -threshold)
                targetPos = lastVisiblePos
            else if (velocityX == threshold)
                targetPos = currentPos
        } else {
            if (velocityX > threshold)
                targetPos = lastVisiblePos
            else if (velocityX == threshold)
                targetPos = currentPos
        }

        return if (targetPos == RecyclerView.NO_POSITION) RecyclerView.NO_POSITION else targetPos
    }
}
