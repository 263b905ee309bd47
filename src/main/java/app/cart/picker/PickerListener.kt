/*
 * Receives a picker's outcome as a cart ID, a calling code and an optional product code.
 */
package app.cart.picker

interface PickerListener {

    fun onPickerResult(cartId: String, callingCode: Int, productCode: String?)

}
