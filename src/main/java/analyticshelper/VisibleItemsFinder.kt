package analyticshelper

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Finds the rows of a list that are on screen. A list inside a scroll view lays out all its rows,
 * so its layout manager counts them all as visible; this checks each row's visible rectangle.
 */
object VisibleItemsFinder {

    /** First and last adapter positions on screen; both -1 when none is. */
    class VisibleRange(val first: Int, val last: Int) {
        fun firstVisiblePosition(): Int = first
        fun lastVisiblePosition(): Int = last
    }

    @JvmStatic
    fun findVisibleItems(recyclerView: RecyclerView): VisibleRange {
        var first = -1
        var last = -1
        val rect = Rect()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            if (child.getGlobalVisibleRect(rect) && rect.height() > 0) {
                val position = recyclerView.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION) continue
                if (first == -1 || position < first) first = position
                if (position > last) last = position
            }
        }
        return VisibleRange(first, last)
    }
}
