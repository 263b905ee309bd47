/*
 * Zero-argument bound reference that calls headerClicked on the CartFragment it was built with.
 */
package cart

import kotlin.jvm.internal.FunctionReferenceImpl

internal class HeaderClickReference(cartFragment: CartFragment) :
    FunctionReferenceImpl(0, cartFragment, CartFragment::class.java, "headerClicked", "headerClicked()V", 0),
    Function0<Any?> {
    override fun invoke() {
        (this.receiver as CartFragment).headerClicked()
    }
}
