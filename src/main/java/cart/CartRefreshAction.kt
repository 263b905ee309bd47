/*
 * No-argument action that reloads the cart by calling CartFragment.getCart.
 */
package cart

internal class CartRefreshAction(private val cartFragment: CartFragment) : Function0<Unit> {
    override fun invoke() {
        cartFragment.getCart()
    }
}
