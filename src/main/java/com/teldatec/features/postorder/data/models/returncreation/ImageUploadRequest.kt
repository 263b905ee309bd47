package com.teldatec.features.postorder.data.models.returncreation

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** The part of a return photo upload that says which return the photos belong to; sent as JSON text. */
data class ImageUploadRequest(
    @SerializedName("orderCode")
    var orderCode: String? = null,

    @SerializedName("consignmentCode")
    var consignmentCode: String? = null,

    @SerializedName("productCode")
    var productCode: String? = null,

    @SerializedName("requestId")
    var requestId: String? = null,

    @SerializedName("timestamp")
    var timestamp: Long? = null
) {
    override fun toString(): String = Gson().toJson(this)
}
