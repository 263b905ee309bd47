/*
 * Gives every item fixed insets on all four sides and draws a full-width horizontal divider under
 * each attached child from startIndex on.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class SpacedDividerDecoration(
    context: Context,
    private val mDivider: Drawable,
    private val startIndex: Int,
    private val top: Int,
    private val bottom: Int,
    private val left: Int,
    private val right: Int
) : DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL) {

    /**
     * Applies to every item, ignoring startIndex and the drawable, so the divider paints inside
     * the bottom inset rather than adding space of its own.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Fixed spacing around every item
        outRect.top = top
        outRect.bottom = bottom
        outRect.left = left
        outRect.right = right
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // These locals shadow the constructor's left and right, so the divider spans the padded
        // parent width, not the item insets.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in startIndex until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Example: child bottom 300, margin 0 and drawable height 1 put the divider at y 300
            // to 301, inside a bottom inset of 10.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider.intrinsicHeight

            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)
        }

        canvas.save()
        canvas.restore()
    }
}
