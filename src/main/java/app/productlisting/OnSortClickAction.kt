package app.productlisting

/** Forwards the sort tap to the fragment. */
internal class OnSortClickAction(
    private val fragment: ProductListingFragment,
) {
    /**
     * Lets the sort tap be passed around as a no-argument callback.
     */
    fun invoke() {
        fragment.openSort()
    }
}
