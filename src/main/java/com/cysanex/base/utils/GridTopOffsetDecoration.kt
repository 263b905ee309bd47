/*
 * Puts a top gap of spacing above every grid item except those in the first row, so rows are
 * separated but the grid starts flush. Other layout managers get no offset.
 */
package com.cysanex.base.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridTopOffsetDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager != null && parent.layoutManager is GridLayoutManager) {
            val position = parent.getChildViewHolder(view).adapterPosition
            val lm = parent.layoutManager as GridLayoutManager
            // With spanCount 3, positions 0 to 2 get 0 and position 3 onward get spacing; a
            // position of -1 also gets 0.
            if (position > lm.spanCount-1)
                outRect.top = spacing
            else
                outRect.top = 0
        }
    }
}
