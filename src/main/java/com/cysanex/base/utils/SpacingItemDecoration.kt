/*
 * RecyclerView decoration that adds a fixed spacing around items, choosing which sides get it from
 * the kind of layout manager and the Apply flags. getItemOffsets passes the item's adapter
 * position and the state's item count to applyOffsets, which writes the sides of outRect. The far
 * edge, right or bottom, gets spacing only for the item at the end of the list, column or row.
 * Because each item otherwise carries spacing on its near side only, the gap between neighbours is
 * one spacing, not two.
 */
package com.cysanex.base.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int,
    private var spanCount: Int = -1,
    private var isSingleLine: Boolean = false,
    private val apply: Apply = ALL
) : RecyclerView.ItemDecoration() {

    /**
     * Per-side switches. A side whose flag is false is never written, so it keeps whatever value
     * outRect already held.
     */
    data class Apply(
        val left: Boolean = true,
        val right: Boolean = true,
        val top: Boolean = true,
        val bottom: Boolean = true
    )

    companion object {
        val defaultEdges = Apply(left = false, right = false, top = true, bottom = true)
        private val BOTTOM_ONLY = Apply(left = false, right = false, top = false, bottom = true)
        private val TOP_ONLY = Apply(left = false, right = false, top = true, bottom = false)
        private val LEFT_RIGHT = Apply(left = true, right = true, top = false, bottom = false)
        private val ALL = Apply()
    }

    /**
     * Determines the orientation type of the provided layout manager.
     *
     * @param layoutManager The layout manager to check
     * @return 2 for a grid, 0 for a horizontal list, 1 otherwise
     */
    private fun getOrientationType(layoutManager: RecyclerView.LayoutManager?): Int {
        return when {
            layoutManager is GridLayoutManager -> 2
            layoutManager?.canScrollHorizontally() == true -> 0
            else -> 1
        }
    }

    private fun applyOffsets(
        outRect: Rect,
        layoutManager: RecyclerView.LayoutManager?,
        position: Int,
        itemCount: Int
    ) {

        val orientationType = getOrientationType(layoutManager)

        when (orientationType) {
            0 -> {
                // Single-line horizontal lists never get top or bottom spacing, whatever the flags
                // say.
                if (isSingleLine) {
                    if (apply.left) outRect.left = spacing
                    if (apply.right) outRect.right = if (position == itemCount - 1) spacing else 0

                } else {
                    if (apply.left) outRect.left = spacing
                    if (apply.right) {
                        outRect.right = if (position == itemCount - 1) spacing else 0
                    }
                    if (apply.top) outRect.top = spacing
                    if (apply.bottom) outRect.bottom = spacing
                }
            }
            1 -> {
                // Single-line vertical lists never get left or right spacing.
                if (isSingleLine) {
                    if (apply.top) outRect.top = spacing
                    if (apply.bottom) {
                        outRect.bottom = if (position == itemCount - 1) spacing else 0
                    }
                } else {
                    if (apply.left) outRect.left = spacing
                    if (apply.right) outRect.right = spacing
                    if (apply.top) outRect.top = spacing
                    if (apply.bottom) outRect.bottom = if (position == itemCount - 1) spacing else 0
                }
            }
            2 -> {
                if (layoutManager is GridLayoutManager) {
                    val columnCount = layoutManager.spanCount
                    // Ceiling division: 7 items in 3 columns give rowCount 3. Position 5 (5 % 3 =
                    // 2) is in the last column and gets right spacing; position 6 (6 / 3 = 2) is
                    // in the last row and gets bottom spacing. This assumes every item spans one
                    // column.
                    val rowCount = (itemCount + columnCount - 1) / columnCount

                    if (apply.left) outRect.left = spacing
                    if (apply.right) outRect.right = if (position % columnCount == columnCount - 1) spacing else 0
                    if (apply.top) outRect.top = spacing
                    if (apply.bottom) outRect.bottom = if (position / columnCount == rowCount - 1) spacing else 0
                }
            }
        }
    }


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The last-item checks compare this adapter position against state.itemCount.
        val position = parent.getChildViewHolder(view).adapterPosition
        val itemCount = state.itemCount
        applyOffsets(outRect, parent.layoutManager, position, itemCount)

    }

}
