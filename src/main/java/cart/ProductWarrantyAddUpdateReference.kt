/*
 * Bound reference to CartFragment.onProductWarrantyAddUpdate that takes a nullable product id, the
 * cart entry and the product. The arity 3 and the JVM signature describe that method. Invoke casts
 * the receiver back to CartFragment and forwards all three arguments, including a null id.
 */
package cart

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.product.CartProduct
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProductWarrantyAddUpdateReference(cartFragment: CartFragment) :
    FunctionReferenceImpl(
        3,
        cartFragment,
        CartFragment::class.java,
        "onProductWarrantyAddUpdate",
        "onProductWarrantyAddUpdate(Ljava/lang/String;Lcom/jalladex/persistence/data/checkout/cart/entry/CartEntry;Lcom/jalladex/persistence/data/checkout/product/CartProduct;)V",
        0
    ),
    Function3<String?, CartEntry, CartProduct, Any?> {
    override fun invoke(productId: String?, cartEntry: CartEntry, product: CartProduct) {
        (this.receiver as CartFragment).onProductWarrantyAddUpdate(productId, cartEntry, product)
    }
}
