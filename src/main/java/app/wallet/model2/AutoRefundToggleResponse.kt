/*
 * The result of an auto-refund toggle, holding the returned status as a plain string.
 */
package app.wallet.model2

data class AutoRefundToggleResponse(
    val status: String,
)
