package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The store and time window of a click and collect consignment. */
@Parcelize
data class PickupInfo(
    @SerializedName("storeName")
    var storeName: String? = null,

    @SerializedName("startTime")
    var startTime: String? = null,

    @SerializedName("endTime")
    var endTime: String? = null
) : Parcelable
