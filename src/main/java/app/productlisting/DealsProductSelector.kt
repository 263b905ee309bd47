package app.productlisting

import com.jalladex.persistence.data.product.contract.SingleSourceContract

/** Opens the deal product whose contract matches the selected product id. */
internal class DealsProductSelector(
    private val fragment: ProductListingFragment,
    private val contracts: List<SingleSourceContract>,
) {
    /**
     * Throws NoSuchElementException when no contract carries productId; with duplicate ids the
     * first contract wins.
     */
    fun onProductSelected(productId: String, productName: String) {
        fragment.onProductClick(
            productId,
            productName,
            contracts.first { it.getProductId() == productId },
        )
    }
}
