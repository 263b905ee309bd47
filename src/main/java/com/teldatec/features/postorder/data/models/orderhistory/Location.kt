package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Where an order goes: the delivery address and the number to call there. */
@Parcelize
data class Location(
    @SerializedName("address")
    var address: String? = null,

    @SerializedName("contactNumber")
    var contactNumber: String? = null
) : Parcelable
