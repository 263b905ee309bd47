package com.jalladex.carrefouruae.data.model.helpcenter

import com.google.gson.annotations.SerializedName

/**
 * The request types a customer can write to customer care about.
 */
data class ContactUsCategoryDataResponse(
    @SerializedName("data") val data: ArrayList<ContactUsCategoryResponse>? = null
)
