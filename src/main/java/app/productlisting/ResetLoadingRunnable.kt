/*
 * Runnable that clears the fragment's loading flag via setLoading(false).
 */
package app.productlisting

internal class ResetLoadingRunnable(
    private val fragment: ProductListingFragment,
) : Runnable {
    override fun run() {
        fragment.setLoading(false)
    }
}
