/*
 * One transaction record read from JSON; each property takes the key in its SerializedName, and
 * pointsEarned, pointsRedeem and pointsBalance differ from their keys.
 */
package com.teldatec.identity.domain.loyaltycard.transactionsummery

import com.google.gson.annotations.SerializedName

data class TransactionHistory(
    @SerializedName("billAmount") var billAmount: String,
    @SerializedName("date") var date: String,
    @SerializedName("points") var pointsEarned: String,
    @SerializedName("pointsDeductionType") var pointsDeductionType: String,
    @SerializedName("storeName") var storeName: String,
    @SerializedName("transactionId") var transactionId: String,
    @SerializedName("pointsBurn") var pointsRedeem: String,
    @SerializedName("pointsBalanceAfter") var pointsBalance: String,
    @SerializedName("iconURL") var iconURL: String
){

    /**
     * All nine fields start empty, so absent JSON keys stay "" rather than null.
     */
    constructor() : this("", "", "", "", "", "", "","","")
}
