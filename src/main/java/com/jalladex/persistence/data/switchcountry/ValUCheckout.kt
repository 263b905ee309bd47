package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * ValU instalments at checkout: the lowest price they are offered for and the number of
 * instalments the product page divides the price by.
 */
data class ValUCheckout(
    @JsonProperty("min") @SerializedName("min") val min: String? = null,
    @JsonProperty("dynamicInstallment") @SerializedName("dynamicInstallment") val dynamicInstallment: Int? = null
)
