package listeners

/**
 * Told when the pay button may change its state: true when the terms are accepted (or the card
 * form is complete), false when not; null when the sender only asks for a re-check.
 */
interface PaymentButtonStatusListener {
    fun onStatusChanged(enabled: Boolean?)
}
