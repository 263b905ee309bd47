package com.teldatec.identity.domain.country

import com.google.gson.annotations.SerializedName

/** The body of the change of the customer's country of operation. */
data class ChangeCountryBody(
    @SerializedName("countryOfOperation") val countryOfOperation: String?
)
