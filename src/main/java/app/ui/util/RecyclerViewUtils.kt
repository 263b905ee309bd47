/*
 * Reads scroll state from a RecyclerView's layout manager. firstVisiblePosition asks a linear or
 * grid manager for its first visible item, and returns 0 for other managers or on any exception.
 * whenScrolledIntoView works only for horizontally scrolling lists. It registers a one-shot scroll
 * listener on the view tree that waits until the list is mostly on screen and has items, then
 * reports the last completely visible position and removes itself.
 */
package app.ui.util

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.readwrite.intOrZero
import dimension.dpToPxAsFloat
import logging.Logger

object RecyclerViewUtils {
    fun firstVisiblePosition(recyclerView: RecyclerView): Int = try {
        when (val layoutManager = recyclerView.layoutManager) {
            is LinearLayoutManager -> (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            is GridLayoutManager -> (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            else -> 0
        }
    } catch (_: Exception) {
        0
    }

    fun whenScrolledIntoView(recyclerView: RecyclerView, callback: (Int) -> Unit) {
        with(recyclerView.layoutManager) {
            // With no layout manager, or one that cannot scroll horizontally, nothing is
            // registered and the callback never runs.
            val horizontalLayout = this != null && canScrollHorizontally()
            if (horizontalLayout) {
                Logger.debug("IMP-DEBUG:" + " Attaching global layout listener")

                val screenHeight = recyclerView.resources?.displayMetrics?.heightPixels.intOrZero()
                // The 200dp margin and the screen height are both read once here, so the listener
                // does not see later display changes.
                val offsetPx = 200f.dpToPxAsFloat(recyclerView.resources?.displayMetrics!!)
                recyclerView.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                    override fun onScrollChanged() {
                        // Before the first measure the height is 0 and the visibility test means
                        // nothing, so the event is skipped.
                        if (0 >= recyclerView.measuredHeight) {
                            return
                        }

                        val location = IntArray(2)
                        // Get Top-left position
                        recyclerView.getLocationOnScreen(location)
                        val top = location[1]

                        // Check if at least two thirds of the view's height is on screen
                        val halfHeightMark =
                            top - offsetPx + recyclerView.measuredHeight - (recyclerView.measuredHeight / 3)
                        // The margin appears on both sides, so the test reduces to top plus two
                        // thirds of the height being within the screen height. For example, with
                        // top 1500, height 300, margin 200 and screen 2000: 1500-200+300-100 =
                        // 1500 <= 1800, so the list counts as visible.
                        val finalResult: Boolean = halfHeightMark <= (screenHeight - offsetPx)
                        if (finalResult) {
                            Logger.debug(
                                "IMP-DEBUG:" +
                                    " " +
                                    "------------ \n  Location from top: $top  \n  Screen Height : $screenHeight \n  measuredHeight: ${recyclerView.measuredHeight} \n ",
                            )
                        } else {
                            Logger.debug("IMP-DEBUG:" + " " + "------ Not visible yet on screen ------ ")
                            return
                        }

                        // Returning here leaves the listener attached, so the check repeats on
                        // later scroll events until items exist.
                        if ((recyclerView.layoutManager as LinearLayoutManager).itemCount == 0) {
                            Logger.debug("IMP-DEBUG:" + " " + "----- No Items added to the adapter yet")
                            return
                        }
                        callback((recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition())
                        // Removing the listener right after the callback makes it fire at most
                        // once per whenScrolledIntoView call.
                        recyclerView.viewTreeObserver.removeOnScrollChangedListener(this)
                        Logger.debug("IMP-DEBUG:" + " " + "------ Detached the OnScrollChangedListener ------ ")
                    }
                })
            }
        }
    }
}
