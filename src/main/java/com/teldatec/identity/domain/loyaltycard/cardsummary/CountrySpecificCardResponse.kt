/*
 * Response wrapper that maps the JSON "data" object onto countrySpecificCard through Gson.
 */
package com.teldatec.identity.domain.loyaltycard.cardsummary

import com.google.gson.annotations.SerializedName

data class CountrySpecificCardResponse(

    @SerializedName("data")
    var countrySpecificCard: CountrySpecificCard
)
