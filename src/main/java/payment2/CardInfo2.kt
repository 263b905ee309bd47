/*
 * Holds one card payment's cardholder, card, wallet and order data for building a request.
 */
package payment2

class CardInfo2(
    val cardHolderName: String,
    val cardNumber: String,
    val expiryDate: String,
    val cvv: String,
    val cardType: String,
    val cardToken: String?,
    val saveCard: Boolean,
    val useWallet: Boolean,
    val orderId: String,
    val transactionId: String,
    val uuid: String,
    val reference: String?

)
