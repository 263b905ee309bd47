/*
 * Builds the payment request for paying by card on delivery. The mode is always CARDONDELIVERY,
 * the payment type is empty, and the body holds only the amount, which may be null.
 */
package payments.request

import app.valu.tenure.CardOnDeliveryPaymentRequestBody
import app.valu.tenure.PaymentRequest

object CardOnDeliveryRequests {

    fun buildCardOnDelivery(
        cartId: String,
        orderNumber: String,
        currencyISO: String,
        transactionAmount: Double?
    ): PaymentRequest =
        PaymentRequest(
            cartId = cartId,
            orderNumber = orderNumber,
            paymentMode = "CARDONDELIVERY",
            paymentType = "",
            currencyISO = currencyISO,
            data = CardOnDeliveryPaymentRequestBody(
                amount = transactionAmount
            )
        )
}
