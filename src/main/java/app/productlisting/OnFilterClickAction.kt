package app.productlisting

/** Forwards the filter tap to the fragment. */
internal class OnFilterClickAction(
    private val fragment: ProductListingFragment,
) {
    /**
     * Lets the filter tap be passed around as a no-argument callback.
     */
    fun invoke() {
        fragment.openFilters()
    }
}
