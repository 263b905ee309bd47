/*
 * Bound reference to CartFragment.onCartItemClick, taking one argument. The name and JVM signature
 * describe that method, and invoke casts the stored receiver back to CartFragment before calling
 * it with the entry.
 */
package cart

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CartItemClickReference(cartFragment: CartFragment) :
    FunctionReferenceImpl(
        1,
        cartFragment,
        CartFragment::class.java,
        "onCartItemClick",
        "onCartItemClick(Lcom/jalladex/persistence/data/checkout/cart/entry/CartEntry;)V",
        0
    ),
    Function1<CartEntry, Any?> {
    override fun invoke(cartEntry: CartEntry) {
        (this.receiver as CartFragment).onCartItemClick(cartEntry)
    }
}
