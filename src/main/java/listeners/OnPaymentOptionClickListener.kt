package listeners

/**
 * Told when a payment option row is tapped: the method ("DC_CC", "SavedCards", "POS", "cashback",
 * ...), the text the pay button should show for it (for cashback: the points to redeem, empty when
 * switched off), and the saved card picked (empty for rows without one).
 */
interface OnPaymentOptionClickListener {
    fun onPaymentOptionClicked(paymentMethod: String, buttonText: String, selectedCardId: String)
}
