package recommendations

/**
 * Told by the frequently-bought list when the shopper's picks change, so that the section can
 * refresh its count and total.
 */
interface FrequentlyBoughtListener {

    /** A product was picked or unpicked. */
    fun onSelectionChanged()

    /** A product of the list was taken out of the cart; the picks are read again. */
    fun onItemRemoved() = onSelectionChanged()
}
