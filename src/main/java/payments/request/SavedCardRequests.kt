/*
 * Builds the request for paying with a saved card. buildSavedCardPayment swaps in a fresh
 * encryptor initialized from the guid and order number. isCheckoutDotComSupported then chooses
 * between two forms. In the first, token and CVV are encrypted together with amount and email, and
 * site id and currency are sent. In the second, profile id and token are sent outside the
 * encrypted data, which holds only amount and email. Both helpers and getGuid read the encryptor
 * field, so they must run after it is replaced.
 */
package payments.request

import app.valu.tenure.PaymentRequest
import app.valu.tenure.SavedCardData
import app.valu.tenure.SavedCardKeyData
import app.valu.tenure.SavedCardPaymentRequest
import com.cysanex.base.utils.PaymentEncryptionHelper
import com.cysanex.base.utils.StringUtils2

object SavedCardRequests {

    /**
     * A var because each build call replaces it; in this code the first instance is replaced
     * before it is ever used.
     */
    private var encryptor: PaymentEncryptionHelper =
        PaymentEncryptionHelper()

    /**
     * Used for the checkout path; the payment token and CVV travel only inside this encrypted
     * JSON.
     */
    private fun encryptCardData(
        transactionAmount: String?,
        billToEmail: String?,
        paymentToken: String?,
        cvv: String?
    ): String =
        encryptor.encryptData(
            StringUtils2.toJson(
                SavedCardData(
                    transactionAmount = transactionAmount,
                    billToEmail = billToEmail,
                    paymentToken = paymentToken,
                    cvv = cvv
                )
            )
        )

    /**
     * Used for the other path; only amount and email are encrypted, since the token is set as its
     * own field.
     */
    private fun encryptSavedCardData(
        transactionAmount: String?,
        billToEmail: String?
    ): String =
        encryptor.encryptData(
            StringUtils2.toJson(
                SavedCardKeyData(
                    transactionAmount = transactionAmount,
                    billToEmail = billToEmail
                )
            )
        )

    fun buildSavedCardPayment(savedCardInfo: SavedCardInfo): PaymentRequest {
        encryptor = PaymentEncryptionHelper().apply {
            // A null order number becomes an empty string for initialize only; orderNumber and
            // referenceNumber in the request stay null.
            initialize(savedCardInfo.guid, savedCardInfo.orderNumber ?: "")
        }
        return PaymentRequest(
            cartId = savedCardInfo.cartId,
            orderNumber = savedCardInfo.orderNumber,
            paymentMode = "CARD",
            paymentType = if (savedCardInfo.isCheckoutDotComSupported) "CHECKOUT" else "CYBERSOURCE",
            currencyISO = savedCardInfo.currencyISO,
            data = SavedCardPaymentRequest().apply {
                if (savedCardInfo.isCheckoutDotComSupported) {
                    siteId = savedCardInfo.storeId
                    currency = savedCardInfo.currencyISO
                    data = encryptCardData(
                        transactionAmount = savedCardInfo.transactionAmount,
                        billToEmail = savedCardInfo.billToEmail,
                        paymentToken = savedCardInfo.paymentToken,
                        cvv = savedCardInfo.cvv
                    )
                } else {
                    profileId = savedCardInfo.profileId
                    paymentToken = savedCardInfo.paymentToken
                    data = encryptSavedCardData(
                        transactionAmount = savedCardInfo.transactionAmount,
                        billToEmail = savedCardInfo.billToEmail
                    )
                }
                // Unlike the new-card form, the flag is set as a boolean here, not as a string.
                fromCheckout = savedCardInfo.fromCheckout
                language = savedCardInfo.localeLanguage
                referenceNumber = savedCardInfo.orderNumber
                transactionUuid = encryptor.getGuid()
                transactionType = savedCardInfo.transactionType
                // Splits on single spaces: "Ana Maria Lopez" gives forename "Ana" and surname
                // "Maria", and later words are dropped. "Ana" alone gives a null surname, and "Ana
                // Lopez" (two spaces) gives an empty surname.
                val name = savedCardInfo.cardHolderName?.split(" ")
                val firstName = name?.getOrNull(0)
                val lastName = savedCardInfo.cardHolderName?.split(" ")?.getOrNull(1)
                billToForename = StringUtils2.sanitizeForename(firstName)
                billToSurname = StringUtils2.sanitizeSurname(lastName)
                version = "421"
                ipAddress = savedCardInfo.ipAddress
                // Every saved-card request is marked as default and not saved, whatever the input
                // says.
                saveAsDefault = true
                saved = false
            }
        )
    }
}
