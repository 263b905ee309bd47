/*
 * Zero-argument callback that makes the held search fragment reload its products.
 */
package app.productlisting

/** Calls [SearchProductListingFragment.reloadProducts]. */
class CategoryRefreshAction(private val fragment: SearchProductListingFragment) : Function0<Unit> {
	override fun invoke() {
		fragment.reloadProducts()
	}
}
