package com.teldatec.features.postorder.data.models.returnorder

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A product of a return. */
@Parcelize
data class Product(
    @SerializedName("productCode")
    var productCode: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("imageUrl")
    var imageUrl: String? = null,

    @SerializedName("quantity")
    var quantity: Double? = null,

    @SerializedName("refundAmount")
    var refundAmount: Double? = null
) : Parcelable
