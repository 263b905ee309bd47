package app.common.image

import androidx.recyclerview.widget.RecyclerView

/**
 * Registers a [ScrollStopTouchListener] on this [RecyclerView] as both its item touch listener
 * and its scroll listener.
 */
fun RecyclerView.addTouchAndScrollListeners(){
    // One instance serves both roles, so touch and scroll events share its state.
    val stopTouchListener = ScrollStopTouchListener()
    addOnItemTouchListener(stopTouchListener)
    addOnScrollListener(stopTouchListener)
}
