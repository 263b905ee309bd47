package callbacks

import com.jalladex.persistence.data.product.contract.SingleSourceContract

/**
 * Told when a product card of a list is tapped, and when its wishlist heart at [index] is
 * toggled.
 */
interface FavoriteClickListener {
    fun onProductClick(product: SingleSourceContract)
    fun onFavoriteClick(index: Int, product: SingleSourceContract)
}
