package app.valu.tenure

import com.google.gson.annotations.SerializedName

/**
 * The "data" of a payment with a saved card: the encrypted payload, the order's reference and
 * the billing name. Checkout.com requests carry siteId and currency, Cybersource ones the
 * profile id and payment token.
 */
internal class SavedCardPaymentRequest : PaymentRequestBody {
    @SerializedName("data")
    var data: String? = null

    @SerializedName("siteId")
    var siteId: String? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("profile_id")
    var profileId: String? = null

    @SerializedName("payment_token")
    var paymentToken: String? = null

    @SerializedName("fromCheckout")
    var fromCheckout: Boolean = false

    @SerializedName("lang")
    var language: String? = null

    @SerializedName("reference_number")
    var referenceNumber: String? = null

    @SerializedName("transaction_uuid")
    var transactionUuid: String? = null

    @SerializedName("transaction_type")
    var transactionType: String? = null

    @SerializedName("bill_to_forename")
    var billToForename: String? = null

    @SerializedName("bill_to_surname")
    var billToSurname: String? = null

    @SerializedName("version")
    var version: String? = null

    @SerializedName("customer_ip_address")
    var ipAddress: String? = null

    @SerializedName("saveAsDefault")
    var saveAsDefault: Boolean = false

    @SerializedName("isSaved")
    var saved: Boolean = false
}
