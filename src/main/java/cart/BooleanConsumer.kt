/*
 * Passes the boolean it receives to CartFragment.showGlobalEntry unchanged.
 */
package cart

internal class BooleanConsumer(private val cartFragment: CartFragment) : Function1<Boolean, Unit> {
    override fun invoke(isFromNext: Boolean) {
        cartFragment.showGlobalEntry(isFromNext)
    }
}
