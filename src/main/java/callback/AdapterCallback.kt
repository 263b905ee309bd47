package callback

/**
 * Told when a list item is tapped (the item and its position) and when the list's items change.
 */
interface AdapterCallback<T> {
    fun onItemTapped(item: T, position: Int)

    fun onItemsUpdated()
}
