package search

/**
 * Told when a tile of a personalised carousel is tapped: [data] is what the tile stands for (a
 * product, or a marker such as "app_buyAgain" for the buy-again tile), [source] the tapped row.
 */
interface SearchResultListener2 {
    fun onItemClick(data: Any?, source: Any?)
}
