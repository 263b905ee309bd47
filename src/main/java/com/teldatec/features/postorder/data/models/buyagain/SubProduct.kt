package com.teldatec.features.postorder.data.models.buyagain

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped service product of a service entry (an extended warranty, for example): its code and
 * name. A missing key leaves the field null.
 */
data class SubProduct(
    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?
)
