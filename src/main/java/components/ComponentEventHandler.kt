/*
 * Declares one handle callback that takes a convenience ComponentEvent.
 */
package components

import convenience.ComponentEvent

interface ComponentEventHandler {
    fun handle(event: ComponentEvent)
}
