/*
 * Draws the divider drawable over the list, under every visible child except the last. Each
 * divider is inset 16dp from the list's horizontal padding on both sides.
 */
package postorder.ui

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.widget.ViewUtils

internal class DividerItemDecoration(private val divider: Drawable?) :
    RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Draw divider under the item
        val paddingLeft = parent.paddingLeft + ViewUtils.dpToPxFloat(parent.context, 16).toInt()
        val paddingRight = parent.width - parent.paddingRight - ViewUtils.dpToPxFloat(parent.context, 16).toInt()
        val childCount = parent.childCount
        // The range leaves out the last visible child. With zero or one child the range is empty
        // and nothing is drawn.
        for (i in 0..childCount - 2) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider!!.getIntrinsicHeight()
            divider.setBounds(paddingLeft, top, paddingRight, bottom)
            divider.draw(c)
        }
    }
}
