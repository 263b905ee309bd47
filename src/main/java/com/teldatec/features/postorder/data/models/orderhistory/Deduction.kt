package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A discount taken off an order's total. */
@Parcelize
data class Deduction(
    @SerializedName("name")
    var name: LangString? = null,

    @SerializedName("amount")
    var amount: Double? = null
) : Parcelable
