/*
 * A closed set of auto-refund states, each holding the string that setStatus writes into a toggle
 * request.
 */
package app.wallet.model2

sealed class AutoRefundStatus(val value: String) {
    object ActiveStatus : AutoRefundStatus("ACTIVE")
    object InactiveStatus : AutoRefundStatus("INACTIVE")
}
