/*
 * Builds a payment request for a stored card token, with the token and CVV encrypted. It follows
 * the card builder's sequence of initialize, serialize to JSON, encrypt, then wrap with reference,
 * uuid and transaction id.
 */
package payment2

import com.cysanex.base.utils.PaymentEncryptionHelper
import com.cysanex.base.utils.StringUtils2
import model.PaymentDetails
import model.PaymentRequest
import model.TokenPayload

object TokenPaymentBuilder {
    private val encryptor = PaymentEncryptionHelper()

    fun buildTokenPayment(
        token: String?,
        cvv: String?,
        orderId: String,
        transactionId: String,
        uuid: String,
        reference: String?
    ): PaymentRequest {

        // The shared encryptor is keyed by this call's uuid and order id, so it has to come before
        // encryptTokenPayload.
        encryptor.initialize(uuid, orderId)

        // Both fields may be null; they are serialized exactly as given.
        val payload = TokenPayload(
            token = token,
            cvv2 = cvv
        )

        val encryptedPayload = encryptTokenPayload(payload)

        val paymentDetails = PaymentDetails(
            reference = reference,
            uuid = uuid,
            data = encryptedPayload
        )

        return PaymentRequest(
            transactionId = transactionId,
            paymentDetails = paymentDetails

        )
    }

    private fun encryptTokenPayload(payload: TokenPayload): String {
        val json = StringUtils2.toJson(payload)
        return encryptor.encryptData(json)

    }
}
