/*
 * Card summary parsed by Gson; the JSON "data" object fills cardSummaryData, and the counts and
 * flag default to zero/false.
 */
package com.teldatec.identity.domain.loyaltycard.cardsummary

import com.google.gson.annotations.SerializedName

data class CardSummaryResponse(
    var couponsCount: Int=0,
    var vouchersCount: Int=0,
    @SerializedName("data")
    val cardSummaryData: CardSummeryData? = null,
    var isShowWelcomeShare:Boolean=false
)
