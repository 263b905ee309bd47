package evnerix

import syncevents.ComponentSyncEvent

/**
 * Implementations get each ComponentSyncEvent through the single handle method.
 */
interface EvneRixHandler {
    fun handle(event: ComponentSyncEvent)
}
