/*
 * Declares one handle callback that takes a ComponentSyncEvent.
 */
package evnerix

import paragraph.ComponentSyncEvent

interface EvneRixHandler {
    fun handle(event: ComponentSyncEvent)
}
