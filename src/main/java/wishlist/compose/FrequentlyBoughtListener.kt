package wishlist.compose

/**
 * The new-list flow's submit callback (name, how the list is filled: 0 as you shop, 1 your own
 * items, whether it becomes the default list), as the sheet's content reads it.
 */
interface FrequentlyBoughtListener {
    fun onFrequentlyBoughtSubmit(): (String, Int, Boolean) -> Unit
}
