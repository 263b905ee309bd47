package paymentlisteners

/**
 * Receives the taps of the basket total bar: the key names the control ("finish_shopping",
 * "show_history", or the bar itself for the edit-payment area).
 */
interface ButtonClickListener {
    fun onCartItemClickListener(key: String)
}
