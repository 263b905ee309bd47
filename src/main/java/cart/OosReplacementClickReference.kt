/*
 * Bound reference to CartFragment.onOosReplacementClicked that takes a cart item id and its
 * substitute items. Invoke casts the stored receiver to CartFragment and passes both arguments
 * through unchanged.
 */
package cart

import com.jalladex.persistence.data.checkout.cart.OosSubstitutedItems
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OosReplacementClickReference(cartFragment: CartFragment) :
    FunctionReferenceImpl(
        2,
        cartFragment,
        CartFragment::class.java,
        "onOosReplacementClicked",
        "onOosReplacementClicked(Ljava/lang/String;Ljava/util/List;)V",
        0
    ),
    Function2<String, List<OosSubstitutedItems>, Any?> {
    override fun invoke(cartItemId: String, substitutes: List<OosSubstitutedItems>) {
        (this.receiver as CartFragment).onOosReplacementClicked(cartItemId, substitutes)
    }
}
