/*
 * Creates a payment request that carries only a transaction id and a reference, with no encrypted
 * data.
 */
package payment2

import model.PaymentDetails
import model.PaymentRequest

object TransactionFactory {

    fun createTransaction(transactionId: String, reference: String?): PaymentRequest =
        PaymentRequest(
            transactionId = transactionId,
            paymentDetails = PaymentDetails(reference)
        )
}
