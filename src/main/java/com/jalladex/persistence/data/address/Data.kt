package com.jalladex.persistence.data.address

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * The status of a phone number: whether it has been verified.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Data(
    @SerializedName("isPhoneVerified") val isPhoneVerified: Boolean = false
)
