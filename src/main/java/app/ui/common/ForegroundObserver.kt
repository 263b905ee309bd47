/*
 * Process-wide singleton that passes lifecycle start and stop events to a single listener, once it
 * is added as an observer to a lifecycle.
 */
package app.ui.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

object ForegroundObserver : LifecycleEventObserver {

    /**
     * Holds one listener: setHandler replaces any earlier one, and events that arrive before it is
     * set are dropped.
     */
    private var handler: ForegroundListener? = null

    fun setHandler(handler: ForegroundListener) {
        this.handler = handler
    } // setHandler

    /**
     * All other lifecycle events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> handler?.onStop()
            Lifecycle.Event.ON_START -> handler?.onStart()
            else -> {}
        } // when
    } // onStateChanged

    interface ForegroundListener {
        fun onStop()
        fun onStart()
    } // ForegroundListener
} // ForegroundObserver
