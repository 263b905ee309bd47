/*
 * Turns card details into a payment request whose card fields travel only as an encrypted string.
 * The card and wallet fields go into a payload, which is serialized to JSON and encrypted. The
 * result is wrapped with the reference and uuid in payment details, then paired with the
 * transaction id.
 */
package payment2

import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.PaymentEncryptionHelper
import com.cysanex.base.utils.StringUtils2
import model.CardPayload
import model.PaymentDetails
import model.PaymentRequest
import model.WalletInfo

object CardPaymentBuilder {
    /**
     * One encryptor is shared by every call on this object and is re-initialized at the start of
     * each build.
     */
    private val encryptor = PaymentEncryptionHelper()

    fun buildCardPayment(cardInfo: CardInfo2): PaymentRequest {

        // Expiry date parts: month first, then year
        val expiryParts = DateMillisUtils.split(cardInfo.expiryDate)

        // Must run before encryptPayload, because encryption uses the uuid and order id set here.
        encryptor.initialize(cardInfo.uuid, cardInfo.orderId)

        // The payload's cardToken field receives the card number; cardInfo.cardToken is used only
        // inside the wallet info. getOrNull leaves month or year null if the split yields fewer
        // parts, for example year is null when only one part comes back.
        val payload = CardPayload(
            fullName = cardInfo.cardHolderName,
            cardToken = cardInfo.cardNumber,
            month = expiryParts.getOrNull(0),
            year = expiryParts.getOrNull(1),
            cvv2 = cardInfo.cvv,
            type = cardInfo.cardType,
            wallet = buildWalletInfo(cardInfo.cardToken, cardInfo.saveCard, cardInfo.useWallet)
        )

        val encryptedPayload = encryptPayload(payload)

        val paymentDetails = PaymentDetails(
            reference = cardInfo.reference,
            uuid = cardInfo.uuid,
            data = encryptedPayload,

            )

        return PaymentRequest(
            transactionId = cardInfo.transactionId,
            paymentDetails = paymentDetails

        )
    }

    private fun buildWalletInfo(
        cardToken: String?,
        saveCard: Boolean,
        useWallet: Boolean
    ): WalletInfo? {
        // When useWallet is false the token and saveCard values are dropped and the wallet field
        // is null.
        return if (useWallet) {
            WalletInfo(
                cardToken = cardToken,
                saveCard = saveCard,

                )
        } else null
    }

    private fun encryptPayload(payload: CardPayload): String {
        val json = StringUtils2.toJson(payload)
        return encryptor.encryptData(json)
    }
}
