/*
 * Passes a CartData received from the item UI to CartFragment.getCartData unchanged.
 */
package cart

import com.jalladex.persistence.data.checkout.cart.CartData

internal class CartDataConsumer(private val cartFragment: CartFragment) : Function1<CartData, Unit> {
    override fun invoke(cartData: CartData) {
        cartFragment.getCartData(cartData)
    }
}
