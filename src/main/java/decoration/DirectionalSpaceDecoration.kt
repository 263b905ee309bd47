/*
 * Adds spacing on the trailing side of every item, including the last, and picks that side from
 * the context's layout direction.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DirectionalSpaceDecoration(
    private val context: Context,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With spacing 16, RTL gives left = 16; otherwise right = 16.
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            outRect.left = spacing
        else {
            outRect.right = spacing
        }
    }
}
