package com.jalladex.carrefouruae.api.model.sns

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The saved card a subscription is paid with. */
@Parcelize
data class SubscriptionPaymentMethod(
    @SerializedName("card") val card: Card? = null
) : Parcelable {

    /** The card's id, its brand (type.code, e.g. "VISA") and its masked number. */
    @Parcelize
    data class Card(
        @SerializedName("id") val id: String? = null,
        @SerializedName("type") val type: Type? = null,
        @SerializedName("maskedCardDetails") val maskedCardDetails: String? = null
    ) : Parcelable

    @Parcelize
    data class Type(
        @SerializedName("code") val code: String? = null
    ) : Parcelable
}
