package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The delivery window of a consignment. */
@Parcelize
data class DeliveryInfo(
    @SerializedName("startTime")
    var startTime: String? = null,

    @SerializedName("endTime")
    var endTime: String? = null
) : Parcelable
