/*
 * Builds the buy-now-pay-later Tabby request from TabbyInfo. It copies amount, transaction id,
 * mobile number and language into the body, and takes the SKU list from the current country
 * configuration.
 */
package payments.request

import app.country.CountryConfigHelper
import app.valu.tenure.PaymentRequest
import app.valu.tenure.TabbyRequestData

object TabbyRequests {

    fun buildTabbyPayment(tabbyInfo: TabbyInfo): PaymentRequest {
        val transactionAmount = tabbyInfo.amount
        val customerMobileNumber = tabbyInfo.customerMobileNumber
        val language = tabbyInfo.language
        // The SKUs come from the country config, not from TabbyInfo. A null at any step of the
        // chain gives an empty list.
        val productSku =
            CountryConfigHelper.getCountryConfig()?.countryConfigCheckoutOptions?.tabby?.sku
                ?: emptyList()

        return PaymentRequest(
            cartId = tabbyInfo.cartId,
            orderNumber = tabbyInfo.orderId,
            paymentMode = "BNPL",
            paymentType = "tabby".uppercase(),
            data = TabbyRequestData(
                transactionAmount = transactionAmount,
                transactionId = tabbyInfo.transactionId,
                customerMobileNumber = customerMobileNumber,
                language = language,
                importantParameters = productSku
            ),
            currencyISO = tabbyInfo.currencyISO
        )
    }
}
