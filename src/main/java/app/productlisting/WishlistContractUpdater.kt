package app.productlisting

import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistAddDeleteDTO

/** Passes the product matching the wishlist change to the wishlist view model. */
internal class WishlistContractUpdater(
    private val fragment: ProductListingFragment,
    private val dto: WishlistAddDeleteDTO,
) {
    fun invoke() {
        // Matches on product code rather than product id; only the first match is updated, and
        // with no match nothing changes.
        val contract = fragment.products
            .firstOrNull { it.getProductCode() == dto.productCode }
        if (contract != null) {
            fragment.wishlistSharedViewModel.addProductToWishlist(contract, dto.wishlistId)
        }
    }
}
