/*
 * Callback that adds the fragment's product matching the model's product code to the model's
 * wishlist.
 */
package app.productlisting

import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistAddDeleteDTO

class WishlistItemAdder(
	private val fragment: SearchProductListingFragment,
	private val model: WishlistAddDeleteDTO
) : Function0<Unit> {
	override fun invoke() {
		// Only the first match is added; when no product matches, nothing happens.
		fragment.productList.firstOrNull { it.productCode == model.productCode }?.let {
			fragment.wishlistSharedViewModel.addProductToWishlist(it, model.wishlistId)
		}
	}
}
