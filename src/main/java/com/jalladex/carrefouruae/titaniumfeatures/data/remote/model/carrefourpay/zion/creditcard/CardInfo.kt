/*
 * Holds one saved payment card as Gson reads it from JSON, with each property bound to its key by
 * SerializedName. Every field is nullable and defaults to null, so a missing key leaves null
 * rather than failing.
 */
package com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.zion.creditcard

import com.google.gson.annotations.SerializedName

/**
 * Carries only the BIN and the last four digits, not a full card number; CardInfoToCardModelMapper
 * builds the masked display number from these two.
 */
data class CardInfo(
    @SerializedName("accountHolderName")
    val accountHolderName: String? = null,
    @SerializedName("bin")
    val bin: String? = null,
    @SerializedName("cardNickName")
    val cardNickName: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("customerId")
    val customerId: String? = null,
    @SerializedName("expiryMonth")
    val expiryMonth: Int? = null,
    @SerializedName("expiryYear")
    val expiryYear: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("isCVVRequired")
    val isCVVRequired: Boolean? = null,
    @SerializedName("isDefault")
    val isDefault: Boolean? = null,
    @SerializedName("lastFourDigits")
    val lastFourDigits: String? = null,
    @SerializedName("paymentGateway")
    val paymentGateway: String? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("isExpired")
    val isExpired: Boolean? = null
)
