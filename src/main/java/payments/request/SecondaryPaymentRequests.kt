/*
 * Builds a SECONDARY-mode payment request with an empty payment type and no data body, identified
 * only by cart, order number and currency.
 */
package payments.request

import app.valu.tenure.PaymentRequest

object SecondaryPaymentRequests {

    fun buildSecondaryPayment(
        cartId: String,
        orderNumber: String,
        currencyISO: String
    ): PaymentRequest =
        PaymentRequest(
            cartId = cartId,
            orderNumber = orderNumber,
            paymentMode = "SECONDARY",
            paymentType = "",
            currencyISO = currencyISO
        )
}
