/*
 * Mutable pair of a payment wallet and an sid, both required strings.
 */
package mpesa

data class MpesaRequestData(
    var paymentWallet: String,
    var sid: String
)
