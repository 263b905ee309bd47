/*
 * Holds the raw card, billing and order fields that CardRequests.buildCardPayment turns into a
 * card payment request. A null address line or city is replaced there by a fixed billing address,
 * and checkout chooses the payment type.
 */
package payments.request

class CardPaymentInfo(
    val cardHolderName: String,
    val creditCardNumber: String,
    val cardExpiryDate: String,
    val cardCVVNumber: String,
    val cardNickName: String?,
    val saveAsDefault: Boolean,
    val saved: Boolean,
    val orderNumber: String,
    val guid: String,
    val cartId: String?,
    val addressLine1: String?,
    val city: String?,
    val transactionAmount: String,
    val cardType: String,
    val transactionType: String,
    val profileId: String,
    val checkout: Boolean,
    val fromCheckout: Boolean,
    val currency: String?,
    val ipAddress: String?
)
