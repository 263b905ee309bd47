/*
 * Refreshes the fragment with the helper's current cart, always passing the flag true.
 */
package cart

internal class RefreshCartAction(private val cartFragment: CartFragment) : Function0<Unit> {
    override fun invoke() {
        cartFragment.onRefreshCart(cartFragment.getCartHelper().getCurrentCart(), true)
    }
}
