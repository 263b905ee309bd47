package app.sorting

/** A screen whose sort and filter sheet applies or clears the selection made in it. */
interface SortListener {
    fun applySelection()

    fun clearSelection()
}
