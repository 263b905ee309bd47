/*
 * Holds a country's payment options as read by Jackson or Gson, with each JSON key matching its
 * property name. Flags report which card, wallet and gateway features are supported, while string
 * fields name the payment type or gateway to use. The companion constants give known payment type
 * strings that these fields and paymentTypes can be compared with. Keys left out of the JSON keep
 * their initializer values: false, 0, empty string or null.
 */
package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * Jackson ignores keys not declared here rather than throwing during parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CountryConfigPaymentOptions {
    /**
     * Stays 0 when the key is missing, so callers cannot tell an absent value from an explicit
     * zero.
     */
    @JsonProperty("checkStatusFrequency")
    @SerializedName("checkStatusFrequency")
    var checkStatusFrequency: Int = 0

    /**
     * Unlike the other flags this one is nullable, so a missing key (null) can be told apart from
     * an explicit false.
     */
    @JsonProperty("isAMEXSupported")
    @SerializedName("isAMEXSupported")
    var isAMEXSupported: Boolean? = null

    @JsonProperty("isBinSupported")
    @SerializedName("isBinSupported")
    var isBinSupported: Boolean = false

    @JsonProperty("isCardOnDeliverySupported")
    @SerializedName("isCardOnDeliverySupported")
    var isCardOnDeliverySupported: Boolean = false

    @JsonProperty("isCarrefourPayWalletSupported")
    @SerializedName("isCarrefourPayWalletSupported")
    var isCarrefourPayWalletSupported: Boolean = false

    @JsonProperty("isCheckoutDotComSavedCardSupported")
    @SerializedName("isCheckoutDotComSavedCardSupported")
    var isCheckoutDotComSavedCardSupported: Boolean = false

    @JsonProperty("isCheckoutDotComSupported")
    @SerializedName("isCheckoutDotComSupported")
    var isCheckoutDotComSupported: Boolean = false

    /**
     * Null rather than empty when the key is missing, so callers must handle both null and an
     * empty list.
     */
    @JsonProperty("paymentTypes")
    @SerializedName("paymentTypes")
    var paymentTypes: List<String>? = null

    @JsonProperty("showAutoRefundState")
    @SerializedName("showAutoRefundState")
    var showAutoRefundState: Boolean = false

    /**
     * Payment type and gateway strings default to empty, not null, so an absent key reads as empty
     * text.
     */
    @JsonProperty("creditcardPaymentType")
    @SerializedName("creditcardPaymentType")
    var creditcardPaymentType: String = ""

    @JsonProperty("debitcardPaymentType")
    @SerializedName("debitcardPaymentType")
    var debitcardPaymentType: String = ""

    @JsonProperty("debitCardGateway")
    @SerializedName("debitCardGateway")
    var debitCardGateway: String = ""

    @JsonProperty("walletPaymentType")
    @SerializedName("walletPaymentType")
    var walletPaymentType: String = ""

    @JsonProperty("debitCardSubtitle")
    @SerializedName("debitCardSubtitle")
    var debitCardSubtitle: String = ""

    @JsonProperty("creditCardSubtitle")
    @SerializedName("creditCardSubtitle")
    var creditCardSubtitle: String = ""

    /**
     * Known payment type identifiers; they are exact, case-sensitive strings such as qPay and
     * easyPaisa.
     */
    companion object {
        const val CYBERSOURCE_HOSTED = "cybersourceHosted"
        const val CYBERSOURCE_SIMPLE_ORDER = "cybersourceSimpleOrder"
        /**
         * MADA has the same value as MPGS_SIMPLE_ORDER, so a comparison against either constant
         * matches the same payment type.
         */
        const val MADA = "mpgsSimpleOrder"
        const val QPAY = "qPay"
        const val BENEFIT_PAY = "benefitpay"
        const val KNET = "knet"
        const val MPESA_PAYMENT_WALLET = "mpesa"
        const val EASYPAISA_PAYMENT_WALLET = "easyPaisa"

        /**
         * Payment type for Hosted Debit Card Payment
         * */
        const val DEBIT_CARD_HOSTED = "debitCardHosted"

        /**
         * Payment type for MPGS Simple Order Card Payment
         * */
        const val MPGS_SIMPLE_ORDER = "mpgsSimpleOrder"
    }
}
