/*
 * Builds the cash-on-delivery payment request. The mode is always COD, the payment type is empty,
 * and the body carries only the amount, which may be null.
 */
package payments.request

import app.valu.tenure.CODPaymentRequestBody
import app.valu.tenure.PaymentRequest

object CashOnDeliveryRequests {

    fun buildCashOnDelivery(
        cartId: String,
        orderNumber: String,
        currencyISO: String,
        transactionAmount: Double?
    ): PaymentRequest =
        PaymentRequest(
            cartId = cartId,
            orderNumber = orderNumber,
            paymentMode = "COD",
            paymentType = "",
            currencyISO = currencyISO,
            data = CODPaymentRequestBody(
                amount = transactionAmount
            )
        )
}
