package app.common.callbacks

/**
 * Interface to handle item selection events
 */
interface SelectionListener<T> {
    /**
     * Method called when an item is selected or deselected
     */
    fun onSelected(item: T, isSelected: Boolean)
}
