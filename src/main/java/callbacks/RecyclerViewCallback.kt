package callbacks

/** Told by a list's adapter when its items changed and when the user tapped one of them. */
interface RecyclerViewCallback<T> {
    fun onItemsUpdated()

    fun onItemTapped(item: T, position: Int)
}
