package com.teldatec.features.postorder.data.models.returncreation

import com.google.gson.annotations.SerializedName

/** Where the uploaded return photos now live, or why the upload failed. */
data class ResponseUploadReturnImages(
    @SerializedName("imagesUrls")
    var imagesUrls: ArrayList<String>? = null,

    @SerializedName("errorMessage")
    var errorMessage: String? = null
)
