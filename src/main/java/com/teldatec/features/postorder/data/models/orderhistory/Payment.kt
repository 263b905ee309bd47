package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One payment of an order (provider, method, card) and the amount planned on it. */
@Parcelize
data class Payment(
    @SerializedName("paymentProvider")
    var paymentProvider: String? = null,

    @SerializedName("method")
    var method: String? = null,

    @SerializedName("cardType")
    var cardType: String? = null,

    @SerializedName("cardNumber")
    var cardNumber: String? = null,

    @SerializedName("plannedAmount")
    var plannedAmount: Double? = null
) : Parcelable
