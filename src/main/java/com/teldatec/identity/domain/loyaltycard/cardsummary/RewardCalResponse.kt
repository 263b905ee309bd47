/*
 * Response wrapper that maps the JSON "data" object onto the nullable shareRewardCalData.
 */
package com.teldatec.identity.domain.loyaltycard.cardsummary

import com.google.gson.annotations.SerializedName

data class RewardCalResponse (

    @SerializedName("data")
    var shareRewardCalData: ShareRewardCalData?
)
