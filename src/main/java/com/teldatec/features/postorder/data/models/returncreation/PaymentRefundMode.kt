package com.teldatec.features.postorder.data.models.returncreation

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A way the refund can be paid back (to the card paid with, to the wallet ...). */
@Parcelize
data class PaymentRefundMode(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("cardInfo")
    var cardInfo: CardInfo? = null
) : Parcelable {
    /** The card the refund goes to when there is one, else the mode's name. */
    val cardInfoOrName: String?
        get() = cardInfo?.info ?: name

    @Parcelize
    data class CardInfo(
        @SerializedName("info")
        var info: String? = null
    ) : Parcelable
}
