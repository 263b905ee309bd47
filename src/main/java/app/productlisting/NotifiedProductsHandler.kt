package app.productlisting

import com.jalladex.persistence.data.product.contract.SingleSourceContract

/**
 * Handles the list of product IDs notified for out-of-stock alerts.
 *
 * For each product in [products] whose productId appears in the notified list:
 * - Marks it as notified via [SingleSourceContract.setProductToBeNotifiedForOos]
 * - Notifies the adapter item at that position of change
 * Then completes [ProductListingFragment.notifiedProductsSubject] if the notified list is not empty.
 */
class NotifiedProductsHandler(
	private val products: List<SingleSourceContract>,
	private val fragment: ProductListingFragment,
) : Function1<List<String>, Unit> {

	/**
	 * Flags are set before notifyItemChanged, so the rebound row already sees the notified state.
	 */
	override fun invoke(notifiedProductsList: List<String>) {
		products.forEach { product ->
			if (notifiedProductsList.contains(product.productId)) {
				product.setProductToBeNotifiedForOos(true)
				fragment.dealsRecyclerAdapter.notifyItemChanged(
					fragment.dealsRecyclerAdapter.indexOfProduct(product.productCode)
				)
			}
		}
		// An empty list leaves the subject open, so a later non-empty list can still arrive and
		// complete it.
		if (notifiedProductsList.isNotEmpty()) {
			fragment.notifiedProductsSubject.onComplete()
		}
	}
}
