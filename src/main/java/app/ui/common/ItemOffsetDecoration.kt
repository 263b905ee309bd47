/*
 * Adds top spacing between list items while leaving the leading header rows flush.
 */
package app.ui.common

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemOffsetDecoration(private val spacing: Int, private val headerCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With headerCount 1 and spacing 16, position 0 gets 0 and position 3 gets 16. Other sides
        // of the rect are never set.
        if (parent.getChildLayoutPosition(view) < headerCount) {
            outRect.top = 0
        } else {
            outRect.top = spacing
        } // else
    } // getItemOffsets
} // ItemOffsetDecoration
