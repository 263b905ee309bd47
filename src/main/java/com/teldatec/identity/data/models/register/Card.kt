package com.teldatec.identity.data.models.register

import com.google.gson.annotations.SerializedName

/** The body of the creation of a loyalty card. */
data class Card(
    @SerializedName("leadingName") val leadingName: String,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("address") val address: String,
    @SerializedName("city") val city: String,
    @SerializedName("postCode") val postCode: String,
    @SerializedName("country") val country: String,
    @SerializedName("receiveSms") val receiveSms: String,
    @SerializedName("gender") val gender: String,
)
