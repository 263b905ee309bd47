/*
 * Pairs a profile id with a transaction type, both required strings.
 */
package app.basket

data class InStorePaymentIds(
    val profileId: String,
    val transactionType: String
)
