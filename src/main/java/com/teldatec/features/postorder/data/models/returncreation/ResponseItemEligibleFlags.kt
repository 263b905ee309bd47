package com.teldatec.features.postorder.data.models.returncreation

import com.google.gson.annotations.SerializedName

/** What a return of one product for the chosen reason needs: photos, quantity, return method. */
data class ResponseItemEligibleFlags(
    @SerializedName("productCode")
    var productCode: String? = null,

    @SerializedName("imageUploadEnabled")
    var imageUploadEnabled: Boolean? = null,

    @SerializedName("imageMandatory")
    var isImageMandatory: Boolean? = null,

    @SerializedName("maxImages")
    var maxImages: Int? = null,

    @SerializedName("quantityEditable")
    var isQuantityEditable: Boolean? = null,

    @SerializedName("returnMethodEnabled")
    var returnMethodEnabled: Boolean? = null
)
