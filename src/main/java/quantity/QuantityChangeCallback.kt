package quantity

/**
 * Told when the user picks a new quantity in a quantity picker: the new and the previous value
 * (Int counts for unit items).
 */
interface QuantityChangeCallback {
    fun onQuantityChanged(newQuantity: Any, oldQuantity: Any)
}
