/*
 * Draws a RecyclerView divider under each attached child whose child index is at least startIndex,
 * while item spacing comes from the inherited DividerItemDecoration logic.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

// Draws the divider below every child from startIndex onwards.
class DividerFromIndex(private val context: Context, private val mDivider: Drawable, private val startIndex: Int) :  DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
    init {
        // Makes the inherited offset logic reserve space from the same drawable that onDraw
        // paints.
        setDrawable(mDivider)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Indices count the children currently laid out, not adapter positions; when startIndex is
        // at least childCount, nothing is drawn.
        for (i in startIndex until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Example: child bottom 200, bottom margin 8 and drawable height 2 give a divider from
            // y 208 to 210, spanning the padded width.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider.intrinsicHeight

            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)
        }

        canvas.save()
        canvas.restore()
    }
}
