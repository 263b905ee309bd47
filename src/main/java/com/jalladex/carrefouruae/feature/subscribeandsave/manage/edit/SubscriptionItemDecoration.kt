/*
 * Draws the gaps and dividers of a subscription's product list. getItemOffsets opens a gap above
 * every row except adapter position 0. onDraw paints a line one density-pixel thick inside each
 * gap, spanning the list's width between its paddings.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.manage.edit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces a subscription's products apart, with a thin line between two of them. */
class SubscriptionItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    /**
     * At density 2.0, for example, 12 dp become 24 px.
     */
    private val spacing = (SPACING_DP * density).toInt()
    private val paint = Paint().apply {
        color = DIVIDER_COLOR
        strokeWidth = density
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // No space above the first product.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = spacing
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 1 until parent.childCount) {
            val child = parent.getChildAt(index)
            // Halfway into the gap above the child: with a 24 px gap and the child's top at 100,
            // the line sits at y 88.
            val y = child.top - spacing / 2f
            canvas.drawLine(parent.paddingLeft.toFloat(), y, (parent.width - parent.paddingRight).toFloat(), y, paint)
        }
    }

    private companion object {
        const val SPACING_DP = 12
        const val DIVIDER_COLOR = 0xFFE0E0E0.toInt()
    }
}
