package com.teldatec.identity.domain.login.models.user

import com.google.gson.annotations.SerializedName

/** The loyalty card that belongs to a customer's profile. */
data class UserLoyalty(
    @SerializedName("cardNumber") var cardNumber: String? = null,
    @SerializedName("entertainerKey") var entertainerKey: String? = null,
    @SerializedName("loyaltyType") var loyaltyType: String? = null,
)
