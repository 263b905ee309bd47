package app.productlisting

import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import io.reactivex.rxjava3.functions.Consumer

/**
 * Handles a loaded list of [SingleSourceProduct].
 *
 * - If non-empty: resets the product list when the two page counters match, adds the products,
 *   updates the result count and passes the products to [ProductListingFragment.onSiblingSelected].
 * - If empty: posts `true` to the result-loaded signal.
 */
class ProductsLoadedConsumer(private val fragment: ProductListingFragment) :
	Consumer<List<SingleSourceProduct>> {

	override fun accept(singleSourceProducts: List<SingleSourceProduct>) {
		val products = singleSourceProducts
		if (products.isNotEmpty()) {
			// When the two counters are equal, the list is cleared before adding, so this page
			// replaces the list instead of appending.
			if (fragment.pageNumber == fragment.sessionCount) {
				fragment.resetProductList()
			}
			fragment.addProducts(products)
			fragment.onResultCountChanged(products.size)
			fragment.onSiblingSelected(products)
		} else {
			// An empty result keeps the current list and only signals loading finished.
			fragment.personalizationViewModelSingleSource.noResults.postValue(true)
		}
	}
}
