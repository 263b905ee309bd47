/*
 * Calls onRefreshCart with the helper's current cart and true on every invocation.
 */
package cart

internal class ReloadCartAction(private val cartFragment: CartFragment) : Function0<Unit> {
    override fun invoke() {
        cartFragment.onRefreshCart(cartFragment.getCartHelper().getCurrentCart(), true)
    }
}
