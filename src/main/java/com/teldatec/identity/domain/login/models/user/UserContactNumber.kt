package com.teldatec.identity.domain.login.models.user

import com.google.gson.annotations.SerializedName

/** One phone number of a customer's profile, stored with its country code in front. */
data class UserContactNumber(
    @SerializedName("number") var number: String = "",
    @SerializedName("isVerified") var isVerified: Boolean? = null,
)
