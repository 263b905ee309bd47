/*
 * Screen states for a product list: idle, loading, error, or loaded products.
 */
package app.checkout.result

import cart3.CartProduct2

sealed class ProductsState {
    object Idle : ProductsState()
    object Loading : ProductsState()
    object Error : ProductsState()
    data class Success(val products: List<CartProduct2>) : ProductsState()
}
