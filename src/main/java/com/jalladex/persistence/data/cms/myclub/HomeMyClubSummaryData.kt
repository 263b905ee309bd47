package com.jalladex.persistence.data.cms.myclub

import com.teldatec.identity.domain.loyaltycard.cardsummary.HomeMyClubPoints
import com.google.gson.annotations.SerializedName

/**
 * The customer's loyalty summary (customers/loyalty-info): the points block, read from the JSON key
 * "points" as the card summary reads it.
 */
data class HomeMyClubSummaryData(
    @SerializedName("points")
    val homeMyClubPoints: HomeMyClubPoints = HomeMyClubPoints()
)
