package app.productlisting

/** Calls [SearchProductListingFragment.refresh]. */
class CategoryRefreshAction(private val fragment: SearchProductListingFragment) : Function0<Unit> {
	/**
	 * Holds the fragment for as long as this action lives.
	 */
	override fun invoke() {
		fragment.refresh()
	}
}
