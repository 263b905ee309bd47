package com.teldatec.identity.domain.loyaltycard.cardsummary

import com.google.gson.annotations.SerializedName

/**
 * The loyalty card the user holds in the selected country (loyalty/{storeId}/{lang}/cards).
 */
data class CountrySpecificCard(
    @SerializedName("cardNumber") var cardNumber: String? = null
)
