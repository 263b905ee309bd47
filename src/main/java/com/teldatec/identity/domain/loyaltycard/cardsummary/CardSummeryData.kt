/*
 * Holds the card summary's JSON "points" object, which is null when absent.
 */
package com.teldatec.identity.domain.loyaltycard.cardsummary

import com.google.gson.annotations.SerializedName

data class CardSummeryData(
    @SerializedName( "points")
    val homeMyClubPoints: HomeMyClubPoints? = null
)
