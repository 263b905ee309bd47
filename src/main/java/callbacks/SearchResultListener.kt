package callbacks

/**
 * Told when a row of the search suggestions is tapped: [item] is the row's suggestion (a search
 * term, or a key such as "clearButton", "brandPage" or "subscribeAndSaveAutoSuggest" for the rows
 * that carry their data in the view holder's tags), [viewHolder] the tapped row.
 */
interface SearchResultListener {
    fun onSearchItemClickOverride(item: Any?, viewHolder: Any?)
}
