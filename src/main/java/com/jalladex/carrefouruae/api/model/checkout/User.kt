package com.jalladex.carrefouruae.api.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * The customer an order was placed for, as the order answers name it: the uid (the customer's
 * e-mail address) and the name.
 */
data class User(
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("name") val name: String? = null
)
