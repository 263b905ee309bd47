/*
 * Declares refresh, quantity-change and dismiss events for a product details host.
 */
package feature.pdp.listeners

interface ProductDetailsCallbacks {
    fun onRefresh()
    fun onQuantityChanged(newQuantity: Double, isAdd: Boolean,src:String)
    fun onDismiss()
}
