package callback

/** A list's callbacks: an item tapped at a position, and the items replaced. */
interface ItemCallback<T> {
    fun onItemTapped(item: T, position: Int)

    fun onItemsUpdated()
}
