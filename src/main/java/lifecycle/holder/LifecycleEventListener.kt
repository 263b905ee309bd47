package lifecycle.holder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Interface to be added to the class which's [Lifecycle] state
 * is observed.
 */
interface LifecycleEventListener : LifecycleOwner, LifecycleEventObserver {

    /**
     * Handles the [Lifecycle.Event]s.
     */
    fun dispatchEvent(event: Lifecycle.Event, created: Boolean)
}
