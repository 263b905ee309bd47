package app.common.callbacks

/**
 * Interface to be used for filtering items
 */
interface ItemFilter<in T> {
    /**
     * Method that checks if an item matches the filter criteria
     */
    fun matches(item: T): Boolean
}
