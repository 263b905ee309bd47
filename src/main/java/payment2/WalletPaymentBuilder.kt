/*
 * Builds an encrypted mobile wallet payment request from a wallet number and payment method. The
 * flow matches the card and token builders: the shared encryptor is initialized with uuid and
 * order id, the wallet data is serialized to JSON and encrypted, and the result is wrapped in
 * payment details under the transaction id.
 */
package payment2

import com.cysanex.base.utils.PaymentEncryptionHelper
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.payment.v3.data.model.InitPaymentMobileWalletRequest
import model.PaymentDetails
import model.PaymentRequest

object WalletPaymentBuilder {
    private val encryptor = PaymentEncryptionHelper()

    fun buildWalletPayment(
        orderId: String,
        uuid: String,
        transactionId: String,
        reference:String?,
        number: String?,
        paymentMethod: String?
    ): PaymentRequest {

        // Initialization has to happen before encryptWalletData, since encryption depends on the
        // uuid and order id set here.
        encryptor.initialize(uuid, orderId)

        // The nullable number and method go into the wallet request unchanged and are serialized
        // as they are.
        val walletData = InitPaymentMobileWalletRequest(
            walletMobileNumber = number,
            walletPaymentMethod = paymentMethod
        )

        val encryptedWalletData = encryptWalletData(walletData)

        val paymentDetails = PaymentDetails(
            reference = reference,
            uuid = uuid,
            data = encryptedWalletData
        )

        return PaymentRequest(
            transactionId = transactionId,
            paymentDetails = paymentDetails

        )
    }

    private fun encryptWalletData(walletData: InitPaymentMobileWalletRequest): String {
        val json = StringUtils2.toJson(walletData)
        return encryptor.encryptData(json)
    }
}
