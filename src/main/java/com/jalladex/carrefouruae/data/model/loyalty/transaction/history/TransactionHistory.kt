/*
 * Gson-mapped record of one loyalty transaction, with every value, including amounts, points and
 * the date, held as a string.
 */
package com.jalladex.carrefouruae.data.model.loyalty.transaction.history

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor Gson can use; the JSON
 * keys points, pointsBurn and pointsBalanceAfter map to differently named properties.
 */
data class TransactionHistory(
    @SerializedName("billAmount")
    var billAmount: String = "",
    @SerializedName("date")
    var date: String = "",
    @SerializedName("points")
    var pointsEarned: String = "",
    @SerializedName("pointsDeductionType")
    var pointsDeductionType: String = "",
    @SerializedName("storeName")
    var storeName: String = "",
    @SerializedName("transactionId")
    var transactionId: String = "",
    @SerializedName("pointsBurn")
    var pointsRedeem: String = "",
    @SerializedName("pointsBalanceAfter")
    var pointsBalance: String = "",
    @SerializedName("iconURL")
    var iconURL: String = "",
    )
