/*
 * Stops a RecyclerView drag whose movement runs mainly across the list's only scroll axis. As an
 * item touch listener, it records where the active pointer went down and, while the list is not
 * yet dragging, the offset of each move from that point. As a scroll listener, it checks that
 * offset when the state goes from idle to dragging. It must therefore be registered on the same
 * RecyclerView as both kinds of listener. It never intercepts or consumes touches itself.
 */
package app.common.image

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

internal class ScrollStopTouchListener :
    RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var initialX = 0
    private var initialY = 0
    private var dx = 0
    private var dy = 0
    /**
     * -1 means no pointer has been seen yet. A move event in that state finds no index and is
     * ignored.
     */
    private var pointerId = -1

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pointerId = e.getPointerId(0)
                // Adding 0.5 before toInt rounds positive coordinates to the nearest pixel, so
                // 12.6 becomes 13 and 12.4 becomes 12.
                initialX = (e.x + 0.5f).toInt()
                initialY = (e.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                // A second finger takes over as the tracked pointer, and the start point resets to
                // where it touched down.
                pointerId = e.getPointerId(actionIndex)
                initialX = (e.getX(actionIndex) + 0.5f).toInt()
                initialY = (e.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(pointerId)
                if (index < 0) {
                    return false
                }
                val x = (e.getX(index) + 0.5f).toInt()
                val y = (e.getY(index) + 0.5f).toInt()
                // The offset freezes once dragging starts, so onScrollStateChanged sees the
                // movement that caused the drag.
                if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    dx = x - initialX
                    dy = y - initialY
                }
            }
        }
        // Always returning false leaves every touch to the RecyclerView's own handling.
        return false
    }




    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        // Only the idle-to-dragging transition is checked. Settling or a drag that continues is
        // never stopped here.
        if (oldState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val lm = rv.layoutManager
            if (lm != null) {
                val canX = lm.canScrollHorizontally()
                val canY = lm.canScrollVertically()
                // Lists that scroll on both axes, or on neither, are left alone. For a vertical
                // list with dx = 30 and dy = 5, canY is true and |dx| > |dy|, so the scroll is
                // stopped.
                if (canX != canY) {
                    // Stop a drag that moves mostly across the list's only scroll axis
                    if (canX && abs(dy) > abs(dx) || canY && abs(dx) > abs(dy)) {
                        rv.stopScroll()
                    }
                }
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
}
