package com.jalladex.persistence.data.login

import com.google.gson.annotations.SerializedName

/**
 * The customer's details that come back with a verified code, used to prefill registration.
 */
data class CustomerMetadata(
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("nationality") val nationality: String? = null,
    @SerializedName("birthdate") val birthdate: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null
)
