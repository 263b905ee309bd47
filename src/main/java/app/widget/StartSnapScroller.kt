/*
 * Snaps the chosen item's start edge to the list's padded start edge, keeping the fling target
 * chosen by BaseSnapScroller.
 */
package app.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class StartSnapScroller(context: Context) : BaseSnapScroller(context) {

    /**
     * Positive when the child starts after the padded start edge and negative when it starts
     * before it: a child starting at 120px in a list with 16px start padding gives 104px.
     */
    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        val childStart = helper.getDecoratedStart(targetView)
        val containerStart = helper.startAfterPadding
        return childStart - containerStart
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {

        val out = IntArray(2)

        // A horizontal helper is used whatever the orientation, and out[1] is left at 0, so only
        // an x distance is returned.
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)

        out[0] = distanceToStart(targetView, helper)

        return out
    }
}
