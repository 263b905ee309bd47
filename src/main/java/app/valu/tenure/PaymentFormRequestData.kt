/*
 * Mutable payment form request body whose every field is a nullable String that defaults to null,
 * so callers set only the fields they need after construction. Gson maps most properties to
 * snake_case keys, many of them bill_to_ billing fields, while isSaved, fromCheckout,
 * saveAsDefault and siteId keep camelCase keys.
 */
package app.valu.tenure

import com.google.gson.annotations.SerializedName

internal class PaymentFormRequestData : PaymentRequestBody {
    @SerializedName("data")
    var data: String? = null

    // payment details
    @SerializedName("reference_number")
    var referenceNumber: String? = null

    @SerializedName("transaction_type")
    var transactionType: String? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("bill_to_forename")
    var forename: String? = null

    @SerializedName("bill_to_surname")
    var surname: String? = null

    @SerializedName("bill_to_address_line1")
    var addressLine1: String? = null

    @SerializedName("bill_to_address_city")
    var city: String? = null

    @SerializedName("bill_to_address_state")
    var state: String? = null

    @SerializedName("bill_to_address_country")
    var country: String? = null

    @SerializedName("bill_to_address_postal_code")
    var postalCode: String? = null

    /**
     * isSaved, fromCheckout and saveAsDefault are strings rather than booleans, so the wire value
     * is whatever text the caller sets.
     */
    @SerializedName("isSaved")
    var isSaved: String? = null

    @SerializedName("fromCheckout")
    var fromCheckout: String? = null

    @SerializedName("saveAsDefault")
    var saveAsDefault: String? = null

    @SerializedName("card_nick_name")
    var cardNickName: String? = null

    @SerializedName("transaction_uuid")
    var transactionUuid: String? = null

    @SerializedName("profile_id")
    var profileId: String? = null

    @SerializedName("customer_ip_address")
    var ipAddress: String? = null

    @SerializedName("version")
    var version: String? = null

    @SerializedName("lang")
    var lang: String? = null

    @SerializedName("siteId")
    var siteId: String? = null
}
