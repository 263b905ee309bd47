package app.decoration2

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A decoration to space out each horizontal item in a recyclerview by a given value
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Only adapter position 0 skips the left gap, so spacing appears between items, not before
        // the first.
        if (parent.getChildAdapterPosition(view) != 0) outRect.left = spacing
        // Every item, the last included, gets the right spacing.
        outRect.right = spacing
    }
}
