/*
 * Wraps this CartActionListener so cart results still reach it, while optional lambdas receive
 * per-product added, removed or quantity events.
 */
package app.cart3

import cart.CartActionListener

fun CartActionListener.withCallbacks(
    onProductAdded: ((String) -> Unit)? = null,
    onProductRemoved: ((String) -> Unit)? = null,
    onQuantityUpdated: ((String, Double) -> Unit)? = null
): CartActionListener {
    return ProductCartUpdateForwarder(
        this,
        onProductAdded,
        onProductRemoved,
        onQuantityUpdated
    )
}
