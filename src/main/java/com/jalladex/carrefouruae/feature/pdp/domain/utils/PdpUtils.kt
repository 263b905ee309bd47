/*
 * Collects product detail helpers that keep no state of their own: price and shipping text using
 * the country's currency decimals, HTML and bold-span text, compact K/M/B/T counts, the cached
 * delivery area and city, and the cheaper/faster delivery code. Only roundOff needs an instance;
 * the rest live in the companion object and read CountryConfigHelper, AppSession preferences and
 * FeatureToggleHelperImp at call time.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefour.instore.util.CustomTypefaceSpan
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.google.gson.Gson
import app.country.CountryConfigHelper
import logging.Logger
import session.AppSession
import java.text.DecimalFormat
import java.util.Locale

class PdpUtils {
    // Rounds to a multiple of ten; a last digit of 5 rounds down.
    fun roundOff(number:Int):Int{
        // Example: 47 gives lastDigit 7 and beforeLastDigit 4, so 50; 45 gives 40.
        val lastDigit:Int = number%10
        val beforeLastDigit:Int = number/10
        val decider:Int = if(lastDigit>5) beforeLastDigit + 1 else beforeLastDigit
        return decider*10
    }
    companion object {
        private const val MAX_LENGTH = 4
        private const val PERCENTAGE_DOT = "%."
        private const val STRING_RESOURCE_FLOAT = "f"
        const val NON_CHEAPER_FASTER = 0
        const val CHEAPER_ONLY = 1
        const val FASTER_ONLY = 2
        const val FASTER_CHEAPER_GB_CHEAPER = 3
        const val FASTER_CHEAPER_GB_FASTER = 4
        private const val LBPFORMAT = "#,###,###"

        /**
         * formatK indexes this by exponent / 3: exponent 0 gives no suffix, 3 gives K, 6 gives M.
         */
        private val suffix = arrayOf("", "K", "M", "B", "T")
        /**
         * A positive currency decimal count n builds the pattern "%.nf", so 2 turns 12.5 into
         * "12.50"; a zero, negative or missing count falls back to the generic_product_price_float
         * pattern. Locale.ENGLISH keeps the dot separator and Latin digits whatever the device
         * language.
         */
        private fun getThresholdFormattedValue(context: Context, floatValue: Double): String {
            return CountryConfigHelper.getCurrencyDecimal()?.toInt()?.let {
                if (it > 0) {
                  String.format(
                           Locale.ENGLISH,
                           PERCENTAGE_DOT + it + STRING_RESOURCE_FLOAT,
                            floatValue
                       )
                } else String.format(
                       Locale.ENGLISH,
                       context.getString(R.string.generic_product_price_float),
                        floatValue
                   )
            }
                ?: String.format(Locale.ENGLISH, context.getString(R.string.generic_product_price_float), floatValue)

        }

        @Suppress("DEPRECATION")
        fun applyHtmlText(data: String): CharSequence {
            // FROM_HTML_MODE_LEGACY needs API 24, so older devices use the deprecated overload;
            // trim() drops surrounding whitespace such as the newlines left after block tags.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY).trim()
            } else {
                Html.fromHtml(data).trim()
            }
        }

        fun isNonFood(text: String?): Boolean {
            return text != null && (text.equals("NONFOOD", ignoreCase = true) || text.equals("NONFOOD", ignoreCase = true))
        }

        fun setFreeShippingTextValueMKP(context: Context?, shippingLabel: String?, shippingCharges: String): String {
            var mText = ""
            if (context != null && shippingLabel != null && !TextUtils.isEmpty(shippingCharges)) {
                if (!PdpNumberUtil.checkIfZero(shippingCharges)) {
                    mText = shippingLabel + " " + getThresholdFormattedValue(context, shippingCharges.toDouble())
                }
            }
            return mText
        }

        fun getSpanBuilder(context: Context, text: String, from: Int, length: Int): SpannableStringBuilder? {
            val typeface = ResourcesCompat.getFont(context, BaseR.font.googlesans_bold)
            val builder = SpannableStringBuilder(text)
            // Returns null when the font fails to load, from is negative or length passes the text
            // end; length is the span's end index, and SPAN_EXCLUSIVE_INCLUSIVE extends the bold
            // face to text inserted at that end.
            if (typeface == null || from < 0 || length > text.length) {
                return null
            }
            builder.setSpan(CustomTypefaceSpan(typeface), from, length,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            return builder
        }

        // Shortens a number to at most four characters with a K/M/B/T suffix.
        fun formatK(number: Int): String {
            val r = DecimalFormat("##0E0")
            // ##0E0 is engineering notation, so the exponent is a multiple of three and, for an
            // Int, is the single final character.
            var r2 = r.format(number)
            r2 = r2.replace("E[0-9]".toRegex(), "" + suffix[Character.getNumericValue(r2[r2.length - 1]) / 3])
            // Each pass drops the character just before the suffix until at most four characters
            // remain and no dot precedes the suffix: "10.5K" becomes "10.K", then "10K".
            while (r2.length > MAX_LENGTH || r2.contains(regex = Regex("[0-9]+\\.[a-zA-Z]"))) {
                r2 = r2.substring(0, r2.length - 2) + r2.substring(r2.length - 1)
            }
            return r2
        }

        fun getProductId(product: CommonProductContract): String? {
            // Non-up-sell products without an analytics ID get an empty string; for up-sell
            // products the up-sell ID may itself be null.
            return  product.productIdForAnalytics ?: if (product.isUpSell) product.upSellProductId else ""
        }

        private fun getCachedAddress(): Address? {
            // Parse or preference errors are logged and treated as no cached address.
            return try {
                Gson().fromJson(AppSession.getInstance().baseSharedPreferences.getCachedAddressJson(), Address::class.java)
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        }

        fun getDeliveryAreaAndCity(): Array<String> {
            // Index 0 is the area and index 1 the city; both stay empty when no address is cached.
            val deliveryArea = arrayOf("", "")
            val address = getCachedAddress()
            if (address != null) {
                if (address.deliveryArea != null && address.deliveryArea.name != null) {
                    deliveryArea[0] = address.deliveryArea.name
                } else {
                    // Throws when the address has no area name and no country config exists.
                    deliveryArea[0] = CountryConfigHelper.getCountryConfig()!!.defaultArea
                }
                if (address.town != null) {
                    deliveryArea[1] = address.town
                } else {
                    deliveryArea[1] = CountryConfigHelper.getCountryConfig()?.defaultCity
                        ?: ""
                }
                // Replaces values that are still empty, such as a blank town, with the country
                // defaults.
                CountryConfigHelper.getCountryConfig()?.let { config ->
                    if (deliveryArea[0].isEmpty()) deliveryArea[0] = config.defaultArea
                    if (deliveryArea[1].isEmpty()) deliveryArea[1] = config.defaultCity
                }
            }
            return deliveryArea
        }

        fun getDrawable(context: Context, image: Int): Drawable? {
            return ContextCompat.getDrawable(context,image)
        }

        fun growthDecisionWhenCheaperAndFaster(cheaperPrice: Boolean, fasterDelivery: Boolean):Int{
            // With both flags set, the pdpFastestAndCheapestDelivery toggle picks the code:
            // "possibleFasterDelivery" gives 4, "possibleCheaperPrice" gives 3, anything else 0;
            // one flag alone gives 1 or 2.
            return if (cheaperPrice && fasterDelivery){
                 when(FeatureToggleHelperImp.pdpFastestAndCheapestDelivery()){
                    "possibleFasterDelivery" ->{
                        FASTER_CHEAPER_GB_FASTER
                    }
                    "possibleCheaperPrice"->{
                        FASTER_CHEAPER_GB_CHEAPER
                    }
                     else->{
                         NON_CHEAPER_FASTER
                     }
                }
            } else if (cheaperPrice){
                CHEAPER_ONLY
            } else if (fasterDelivery){
                FASTER_ONLY
            } else{
                NON_CHEAPER_FASTER
            }
        }
    }
}
