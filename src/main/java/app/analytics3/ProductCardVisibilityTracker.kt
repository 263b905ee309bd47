/*
 * Scans every adapter position of a RecyclerView and records which bound item views are fully or
 * partly on screen. Positions with no bound view holder or no visible area are skipped. The scan
 * stops early when a partial card follows two to four full ones.
 */
package app.analytics3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

object ProductCardVisibilityTracker {

    fun findVisibleRange(recyclerView: RecyclerView): VisibleItemRange {
        var fullyVisibleCount = 0
        val itemRect = Rect()
        val result = VisibleItemRange()
        val totalItems = recyclerView.adapter?.itemCount!!

        for (i in 0 until totalItems) {
            val itemView = recyclerView.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            val isVisible = itemView.getLocalVisibleRect(itemRect)
            if (!isVisible) {
                Logger.debug("Product Card Not visible")
                continue
            }

            // A card counts as full only when its visible rect is as tall as the view; for
            // example, 200 of 300 px visible counts as partial.
            val isFullyVisible = itemRect.height() >= itemView.height

            if (!isFullyVisible) {
                // The first match fills the first index and later matches overwrite the last, so
                // with a single match the last index stays -1.
                if (result.firstPartialIndex == -1) result.firstPartialIndex = i else result.lastPartialIndex = i
                Logger.debug("Product Card APPEAR PARCIALY")
                // Stop at a partially visible card once two to four cards were fully visible
                if (fullyVisibleCount in 2..4) break
            } else {
                if (result.firstFullIndex == -1) result.firstFullIndex = i else result.lastFullIndex = i
                Logger.debug("Product Card  APPEAR FULLY!!!")
                fullyVisibleCount++
            }
        }

        return result
    }

}
