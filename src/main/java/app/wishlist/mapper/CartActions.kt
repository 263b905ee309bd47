package app.wishlist.mapper

import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistDetail
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.AddToWishlistRequestBody
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract

/**
 * What the wishlist screens do with wishlists and wishlist products: the order the lists are
 * shown in, the request that saves products, price drops and error texts.
 */
object CartActions {

    /** The default wishlist first, the others in the order they came. */
    fun prepareWishlists(wishlists: List<WishlistV2>): List<WishlistV2> =
        wishlists.sortedByDescending { it.isDefault }

    fun List<WishlistV2>.mapWishlists(): List<WishlistV2> = prepareWishlists(this)

    /** Saves each product with the price it has now, against which later price drops are found. */
    fun String.toAddToWishlistRequestBody(products: List<CommonProductContract>): AddToWishlistRequestBody =
        AddToWishlistRequestBody(
            this,
            products.map { WishlistProduct(it.productId ?: it.productCode.orEmpty(), it.price?.value ?: 0.0) }
        )

    fun createAddToWishlistRequestBody(listId: String, products: List<CommonProductContract>): AddToWishlistRequestBody =
        listId.toAddToWishlistRequestBody(products)

    fun buildAddToWishlistRequestBody(listId: String, products: List<CommonProductContract>): AddToWishlistRequestBody =
        listId.toAddToWishlistRequestBody(products)

    /** The price dropped when the current price is below the one the product was saved with. */
    fun isPriceDropped(product: WishlistProduct, currentPrice: Double): Boolean =
        currentPrice < product.productInitialPrice

    /** The saved products of a wishlist, in the wishlist's order. */
    fun extractWishlistProducts(details: Pair<WishlistDetail, List<SingleSourceContract>>): List<WishlistProduct> =
        details.first.products

    /** The service's message, or an empty text when it sent none. */
    fun getErrorMessage(message: String?): String = message.orEmpty()
}
