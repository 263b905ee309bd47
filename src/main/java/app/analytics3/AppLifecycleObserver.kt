/*
 * Turns the ON_START and ON_STOP lifecycle events into a foreground flag and a hot flow of
 * foreground changes. Both live in the companion, so every observer instance and every reader
 * share the same state. Only real transitions are emitted: a repeated start or stop still logs but
 * changes nothing. Each change is emitted from a new coroutine on the IO dispatcher.
 */
package app.analytics3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.Logger

class AppLifecycleObserver : LifecycleEventObserver {

    companion object {
        private var inForeground: Boolean = false
        private val _foregroundFlow = MutableSharedFlow<Boolean>()
        val foregroundState = _foregroundFlow.asSharedFlow()
        val isInForeground get() = inForeground
    }

    private fun emitForegroundState(foreground: Boolean) {
        // Starting undispatched runs emit on the caller's thread until its first suspension. The
        // flow has no replay or buffer, so a change is dropped if nothing is collecting it.
        CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) { _foregroundFlow.emit(foreground) }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onAppStarted()
            Lifecycle.Event.ON_STOP -> onAppStopped()
            else -> {}
        }
    }

    fun onAppStarted() {
        Logger.info("-- app is in foreground --")
        if (!inForeground) {
            inForeground = true
            emitForegroundState(true)
        }
    }

    fun onAppStopped() {
        Logger.info("-- app NOT in foreground --")
        if (inForeground) {
            inForeground = false
            emitForegroundState(false)
        }
    }
}
