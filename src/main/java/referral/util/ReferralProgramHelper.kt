package referral.util

import app.country.CountryConfigHelper
import java.util.Locale
import session.AppSession

/**
 * The referral share text: the message template filled with the user's referral code, the
 * discount a friend gets (percentage, its sign and the "off" word) and the most it can be worth.
 */
object ReferralProgramHelper {

    fun formatReferralMessage(
        stringToPlaceVariable: String,
        percentageSymbol: String,
        shoppingDiscountPercentage: String
    ): String {
        val preferences = AppSession.getInstance().baseSharedPreferences
        val discount = "${preferences.getReferralDiscountPercentage()}$percentageSymbol $shoppingDiscountPercentage"
        val maxDiscount = "${CountryConfigHelper.getCurrencyCode2()} ${preferences.getReferralMaxDiscount()}"
        return String.format(
            Locale.getDefault(),
            stringToPlaceVariable,
            preferences.getCurrentUserReferralCode(),
            discount,
            maxDiscount
        )
    }
}
