package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The seller of a (marketplace) consignment. */
@Parcelize
data class SoldBy(
    @SerializedName("sellerId")
    var sellerId: String? = null,

    @SerializedName("sellerName")
    var sellerName: String? = null
) : Parcelable
