package com.teldatec.identity.domain.login.models.user

import com.google.gson.annotations.SerializedName

/**
 * The answer of the customer check: whether a customer has the e-mail or phone, whether the phone
 * may still be taken over, and whether the e-mail address can be reached.
 */
data class FindUsers(
    @SerializedName("customerExist") val customerExist: Boolean = false,
    @SerializedName("isPhoneAvailable") val isPhoneAvailable: Boolean = false,
    @SerializedName("isReachable") val isReachable: Boolean = false,
)
