package com.teldatec.identity.domain.loyaltycard.transactionsummery

import app.country.CountryConfigHelper
import com.teldatec.identity.ui.utils.NumberUtils

data class LoyaltyTransactionDetail(
    val amountSpent: Double,
    val moneyEarned: Double,
    val moneyRedeemed: Double,
    val pointsEarned: Double,
    val pointsRedeemed: Double,
    val storeLocation: String? = null,
    val storeName: String? = null,
    val transactionTimestamp: Long = 0,
    val transactionID:String?=null,
    val basePoints:String?=null,
    val bonusPoints:String?=null
) {
    /**
     * Formats the given decimal value by rounding it, returning "0" when rounding fails
     */
    fun formatDecimalValue(decimalValue: Double): String {
        return try {
            NumberUtils.roundDoubleValue(decimalValue)
        } catch (ex: Exception) {
            "0"
        }
    }
    /**
     *  It formats the given money/amount decimal value by rounding it and appends the currency code
     */
    fun getFormattedMoneyWithCurrency(moneyValue: Double): String {
        // The value and the currency code are joined by one space; if rounding fails this yields
        // "0" followed by the code.
        return "${formatDecimalValue(moneyValue)} ${CountryConfigHelper.getCurrencyCode2()}"
    }
    /**
     * This function is what is exposed to the caller, and invoked to get the points that has been
     * formatted as an Earned Points value, i.e. prefixed with a plus (+) sign
     */
    fun getFormattedPointEarned() = "+${formatDecimalValue(pointsEarned)}"

    /**
     * This function is what is exposed to the caller, and invoked to get the points that has been
     * formatted as a Redeemed Points value, i.e. prefixed with a Minus (-) sign
     */
    fun getFormattedPointRedeemed() = "-${formatDecimalValue(pointsRedeemed)}"

    /**
     * Net points for the transaction, e.g. 120 earned and 20 redeemed gives 100; negative when
     * more was redeemed than earned.
     */
    fun getCalculatedPoints() = pointsEarned - pointsRedeemed

    fun getFormattedPointValue(pointsRedeemOrEarned : Double) : String{
        // Only strictly positive values get a plus sign; zero and negatives get no added prefix.
        // Unlike formatDecimalValue, a rounding failure is not caught here.
        return if (pointsRedeemOrEarned > 0) "+${NumberUtils.roundDoubleValue(pointsRedeemOrEarned)}" else NumberUtils.roundDoubleValue(pointsRedeemOrEarned)
    }
}
