package com.teldatec.identity.domain.login.models.user

import com.google.gson.annotations.SerializedName

/** One saved address of a customer's profile. */
data class UserAddressItem(
    @SerializedName("id") var id: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("area") var area: String? = null,
    @SerializedName("isDefault") var isDefault: Boolean? = null,
)
