/*
 * Input for building a Tabby request; the private fields cannot be read from outside the class.
 */
package payments.request

data class TabbyInfo(
    val amount: String,
    val currencyISO: String?,
    private val customerEmail: String,
    val customerMobileNumber: String,
    private val ipAddress: String,
    val language: String,
    private val siteId: String,
    val cartId: String?,
    val orderId: String,
    val transactionId: String,
    private val productSku: List<String>? = null
)
