package adapter

/** Told by a [ListItemBinder] that its items changed, so the views showing them are rebuilt. */
interface ListItemCallback {
    fun onDataChanged()
}
