package referral.util

import android.content.Context
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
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

    /**
     * The label of the referral entry (the string resource, in the app's language) once the user
     * has a referral code to share; null before the referral offer was loaded.
     */
    fun getReferralLabel(context: Context, labelRes: Int): String? {
        val code = AppSession.getInstance().baseSharedPreferences.getCurrentUserReferralCode()
        return if (code.isNullOrEmpty()) null else LocalizedStrings.getLocalizedString(context, labelRes)
    }
}
