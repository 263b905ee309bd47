package callbacks

/**
 * Told when a product's quantity in the cart reaches the most that may be ordered, and when it
 * drops below that again.
 */
interface MaxLimitCallback {
    fun onMaxQuantityReached()
    fun onMaxQuantityCleared()
}
