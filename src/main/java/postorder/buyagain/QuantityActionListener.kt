/*
 * Row quantity callbacks: stepper and add-to-cart calls carry the row position, while picker
 * entries carry only the quantity.
 */
package postorder.buyagain

interface QuantityActionListener {
    fun onQuantityEntered(quantity: Double, productCode: String)
    fun onIncreaseQuantity(position: Int, productCode: String, externalOutcome: String?)
    fun onDecreaseQuantity(position: Int, productCode: String, externalOutcome: String?)
    fun onAddToCart(position: Int, productCode: String)
}
