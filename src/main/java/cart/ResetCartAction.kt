/*
 * No-argument action that calls resetCartAccess on the fragment.
 */
package cart

internal class ResetCartAction(private val cartFragment: CartFragment) : Function0<Unit> {
    override fun invoke() {
        cartFragment.resetCartAccess()
    }
}
