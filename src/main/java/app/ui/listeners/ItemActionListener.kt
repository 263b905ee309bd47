/*
 * Declares a single callback that receives an ItemEvent.
 */
package app.ui.listeners

import app.ui.events.ItemEvent

interface ItemActionListener {
    fun onItemAction(event: ItemEvent)
}
