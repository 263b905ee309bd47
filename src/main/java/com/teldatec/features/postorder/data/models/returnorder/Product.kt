package com.teldatec.features.postorder.data.models.returnorder

import com.google.gson.annotations.SerializedName

/** A product of a return. */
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
)
