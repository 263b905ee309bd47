package app.ui.events

/**
 * The selection state of a list row that an item action flips, handed to the row by its adapter
 * (ItemActionListener.onItemAction); the row reads isSelected when it binds.
 */
open class ItemEvent(isSelected: Boolean = false) {

    var isSelected: Boolean = isSelected
        private set

    open fun toggle() {
        isSelected = !isSelected
    }
}
