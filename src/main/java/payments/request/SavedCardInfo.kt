/*
 * Input for SavedCardRequests.buildSavedCardPayment. Nearly every field may be null, but the guid
 * is required because it initializes the encryptor.
 */
package payments.request

data class SavedCardInfo(
    val profileId: String?,
    val cardHolderName: String?,
    val billToEmail: String?,
    val paymentToken: String?,
    val transactionAmount: String?,
    val transactionType: String?,
    val orderNumber: String?,
    val cartId: String?,
    val storeId: String?,
    val currencyISO: String?,
    val fromCheckout: Boolean,
    val localeLanguage: String?,
    val isCheckoutDotComSupported: Boolean,
    val cvv: String?,
    val guid: String,
    val ipAddress: String?
)
