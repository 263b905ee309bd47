/*
 * Builds the request for paying with a newly entered card. buildCardPayment splits the holder
 * name, then initializes the shared encryptor with the guid and order number. It then fills a form
 * whose data field is the encrypted JSON of card type, number, expiry, CVV, amount and stored
 * email. The encryptor and preferences live on the object, so every call reuses the same
 * instances. Initialization must come before getGuid and encryptCardData, which both depend on it.
 */
package payments.request

import app.payment.validation.CardHolderNameSplitter
import app.payment4.CyberSourceCreditCardInfo as CyberSourceCardInfo
import app.valu.tenure.PaymentFormRequestData
import app.valu.tenure.PaymentRequest
import com.cysanex.base.utils.PaymentEncryptionHelper
import com.cysanex.base.utils.StringUtils2
import language.LanguageProvider
import session.AppSession

object CardRequests {

    /**
     * One instance for all calls; each buildCardPayment call re-initializes it before reading a
     * guid or encrypting.
     */
    private val encryptor = PaymentEncryptionHelper()
    /**
     * Read once, when the object is first used; it supplies the billing email and the site id.
     */
    private val preferences = AppSession.getInstance().baseSharedPreferences

    /**
     * Serializes the card fields to JSON and encrypts the whole string with whatever state the
     * most recent initialize call left in the encryptor.
     */
    private fun encryptCardData(
        cardType: String,
        cardNumber: String,
        cardExpiryDate: String,
        cardCvv: String,
        transactionAmount: String,
        billToEmail: String
    ): String =
        encryptor.encryptData(
            StringUtils2.toJson(
                CyberSourceCardInfo(
                    card_type = cardType,
                    card_number = cardNumber,
                    card_expiry_date = cardExpiryDate,
                    card_cvn = cardCvv,
                    amount = transactionAmount,
                    bill_to_email = billToEmail
                )
            )
        )

    fun buildCardPayment(cardInfo: CardPaymentInfo): PaymentRequest {
        // Destructuring needs the splitter's result to provide two components, first name then
        // last name.
        val (firstName, lastName) = CardHolderNameSplitter.split(cardInfo.cardHolderName)
        // This must run first: getGuid and encryptCardData further down rely on the guid and order
        // number set here.
        encryptor.initialize(cardInfo.guid, cardInfo.orderNumber)
        return PaymentRequest(
            cartId = cardInfo.cartId,
            orderNumber = cardInfo.orderNumber,
            paymentMode = "CARD",
            paymentType = if (cardInfo.checkout) "CHECKOUT" else "CYBERSOURCE",
            currencyISO = cardInfo.currency,
            data = PaymentFormRequestData().apply {
                referenceNumber = cardInfo.orderNumber
                transactionType = cardInfo.transactionType
                ipAddress = cardInfo.ipAddress
                // Fixed billing address used when the card info carries none
                addressLine1 = cardInfo.addressLine1 ?: "1295 Charleston Road"
                city = cardInfo.city ?: "Mountain View"
                // Postal code, state and country are fixed whatever the card info holds, even when
                // an address line and city are supplied.
                postalCode = "94043"
                state = "CA"
                country = "US"
                version = "421"
                forename = StringUtils2.sanitizeForename(firstName)
                surname = StringUtils2.sanitizeSurname(lastName)
                transactionUuid = encryptor.getGuid()
                data = encryptCardData(
                    cardType = cardInfo.cardType,
                    cardNumber = cardInfo.creditCardNumber,
                    cardCvv = cardInfo.cardCVVNumber,
                    cardExpiryDate = cardInfo.cardExpiryDate,
                    transactionAmount = cardInfo.transactionAmount,
                    billToEmail = preferences.email
                )
                cardNickName = cardInfo.cardNickName
                // The three flags are sent as the strings "true" or "false", not as booleans.
                fromCheckout = cardInfo.fromCheckout.toString()
                saveAsDefault = cardInfo.saveAsDefault.toString()
                isSaved = cardInfo.saved.toString()
                lang = LanguageProvider.getLanguage(AppSession.getInstance())
                // Checkout requests carry the site id and currency. Other requests carry the
                // profile id instead, so the fields of the branch not taken keep their defaults.
                if (cardInfo.checkout) {
                    siteId = preferences.siteId
                    currency = cardInfo.currency
                } else {
                    profileId = cardInfo.profileId
                }
            }
        )
    }
}
