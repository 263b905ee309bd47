package app.ui.common

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider below each item of a list: [firstDivider] below the first (the title row),
 * [divider] below the others. A null drawable draws nothing there.
 */
class ItemDividerDecoration(
    private val firstDivider: Drawable?,
    private val divider: Drawable?,
) : RecyclerView.ItemDecoration() {

    /** The same divider below every item. */
    constructor(divider: Drawable?) : this(divider, divider)

    private fun dividerFor(position: Int): Drawable? = if (position == 0) firstDivider else divider

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.bottom = dividerFor(position)?.intrinsicHeight?.coerceAtLeast(0) ?: 0
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val drawable = dividerFor(position) ?: continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight.coerceAtLeast(0))
            drawable.draw(canvas)
        }
    }
}
