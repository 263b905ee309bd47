package com.jalladex.persistence.data.checkout.error

import com.google.gson.annotations.SerializedName

/**
 * An error the cart and checkout services report with an answer: its code, what it concerns (e.g.
 * "CNC101" for a click-and-collect stock problem) and why.
 */
data class Error(
    @SerializedName("errorCode") val errorCode: String? = null,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("reason") val reason: String? = null
)
