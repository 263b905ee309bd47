package com.teldatec.features.payment.cards.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A saved payment card (payment instrument) as the payments service lists it: only the bin and the
 * last four digits are carried, never the full number. The flags may be missing from a response
 * and then stay null; isSelected is the screen's own choice and is never sent.
 */
@Parcelize
data class CardInfo(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("cardNickName")
    val nickName: String? = null,
    @SerializedName("accountHolderName")
    var holderName: String? = null,
    @SerializedName("bin")
    val number: String? = null,
    @SerializedName("lastFourDigits")
    val last4Digit: String? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("customerId")
    val custId: String? = null,
    @SerializedName("expiryMonth")
    var expiryMonth: Int? = null,
    @SerializedName("expiryYear")
    var expiryYear: Int? = null,
    @SerializedName("cardType")
    val cardType: String? = null,
    @SerializedName("paymentGateway")
    val paymentGateway: String? = null,
    @SerializedName("isDefault")
    val isDefault: Boolean? = null,
    @SerializedName("isExpired")
    val isExpired: Boolean? = null,
    @SerializedName("isCVVRequired")
    val isCvvRequired: Boolean? = null,
    var isSelected: Boolean? = null,
    @SerializedName("maskedNumber")
    val maskedNumber: String? = null,
    @SerializedName("isDisabled")
    val isDisabled: Boolean? = null,
) : Parcelable {
    /** A card can be picked for a payment unless it is disabled or expired. */
    val isSelectable: Boolean get() = isDisabled != true && isExpired != true
}
