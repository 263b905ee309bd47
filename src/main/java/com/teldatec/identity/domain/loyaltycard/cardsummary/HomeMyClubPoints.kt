/*
 * Holds a member's club points as Gson-parsed strings and derives display values from them,
 * choosing between raw points, money and converted points by country and feature toggles.
 */
package com.teldatec.identity.domain.loyaltycard.cardsummary

import android.content.Context
import app.country.CountryConfigHelper
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.parsePositiveDouble
import com.google.gson.annotations.SerializedName

class HomeMyClubPoints {
    @SerializedName("points")
    var points: String? = null

    @SerializedName("money")
    var money: String? = null

    @SerializedName("converted_points")
    var convertedPoints: String? = null

    @SerializedName("linkMyClub")
    var isLinkMyClub = false
        /**
         * Only code inside this class can set it, but Gson still fills it from "linkMyClub" by
         * reflection.
         */
        private set

    @SerializedName( "card_number")
    var cardNumber: String? = null

    @SerializedName("spendingSegment")
    var isPremiumUser: String? = null

    var isEsaadCardLinked = false

    fun doCountryCheckAndGetMoney(context: Context): String? {
        // Lebanon without the points-value toggle shows money; every other case returns
        // convertedPoints, which may be null.
        if (CountryConfigHelper.isLebanon(context) && !FeatureToggleHelperImp.isFeatureSupported("loyalty.points_value.enabled")) return money
        return convertedPoints
    }

    val convertedAmount: String
        get() {
            if (convertedPoints != null && !convertedPoints!!.isEmpty()) {
                // Exactly "0.0" becomes "0", while other values such as "0.00" pass through
                // unchanged; null or empty falls through to "0" below.
                return if (convertedPoints == "0.0") {
                    "0"
                } else convertedPoints!!
            }
            return "0"
        }

    // Converted points are used only when both cashback and points value are enabled
    val cardPoints: Double
        get() = if (FeatureToggleHelperImp.isFeatureSupported("cashback") &&
            FeatureToggleHelperImp.isFeatureSupported("loyalty.points_value.enabled")
        ) {
            convertedPoints.parsePositiveDouble()
        } else points.parsePositiveDouble()
}
