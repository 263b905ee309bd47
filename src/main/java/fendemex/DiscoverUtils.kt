/*
 * Stateless helpers kept in a companion object, so they are called on the class and in any order.
 * Fixed prefix and content-type strings sit behind plain getters. buildItemsString flattens basket
 * items into one bracketed, comma-joined text. getPaymentType and getTransactionType pick a string
 * by asking CountryConfigHelper which country the given Context belongs to. formatDate rewrites an
 * event date with Arabic month names, but only when the current locale is right-to-left.
 */
package fendemex

import android.content.Context
import app.config.env.FlutterConstants
import app.country.CountryConfigHelper
import logging.Logger
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DiscoverUtils {
    companion object {
        private val DISCOVER_PREFIX = "scng_discover_"
        private val IMAGE_3 = "image_3"
        private val IMAGE_4 = "image_4"
        private val VIDEO_TYPE = "VIDEO"
        private val IMAGE_TYPE = "IMAGE"
        private val IMAGE_BODY_TYPE = "IMAGE-BODY"
        private val PARAGRAPH_TYPE = "PARAGRAPH"
        private val SOCIAL_SHARE_PREFIX = "scng_socailshare"
        private val DURATION = 300L

        fun getDuration() = DURATION

        /**
         * Turns each basket item into a bracketed key:value entry and joins the entries with
         * commas, so two items give
         * "[item_id:A,quantity:1,price:5,item_name:X,item_variant:],[item_id:B,...]". A null list
         * and an empty list both give an empty string. String templates write any null field as
         * the text null.
         */
        fun buildItemsString(list: List<BasketItems>?): String {
            val itemsList = ArrayList<String>()
            list?.let {
                for (i in 0 until it.size){
                    val itemBarCode = it[i].itemBarCode
                    val unitQty = it[i].unitQty
                    val amountWithTax = it[i].amountWithTax
                    val itemNameEnglish = it[i].itemNameEnglish

                    // item_variant is always written with an empty value.
                    val item = "[item_id:$itemBarCode,quantity:$unitQty,price:$amountWithTax,item_name:$itemNameEnglish,item_variant:]"

                    itemsList.add(item)
                }
                return itemsList.joinToString(",")
            } ?: run {
                return ""
            }
        }

        /**
         * The countries are checked in a fixed order. Qatar, Bahrain and Kuwait each get their own
         * constant, while the default country and any country not matched here fall back to
         * defaultPaymentType.
         */
        fun getPaymentType(context: Context): String {
            if(CountryConfigHelper.isDefaultCountry(context)) {
                return FlutterConstants.defaultPaymentType
            } else if(CountryConfigHelper.isQatar(context)) {
                return FlutterConstants.qatarPaymentType
            } else if(CountryConfigHelper.isBahrain(context)) {
                return FlutterConstants.bahrainPaymentType
            } else if(CountryConfigHelper.isKuwait(context)) {
                return FlutterConstants.kuwaitPaymentType
            } else {
                return FlutterConstants.defaultPaymentType
            }
        }

        fun getDiscoverPrefix(): String {
            return DISCOVER_PREFIX
        }

        fun getImage3(): String {
            return IMAGE_3
        }

        fun getImage4(): String {
            return IMAGE_4
        }

        /**
         * Keeps the first length characters. length must be from 0 to the string's length, or
         * substring throws StringIndexOutOfBoundsException.
         */
        fun truncate(length: Int, sourceString: String) : String {
            return sourceString.substring(0,length)
        }

        fun getSocialSharePrefix(): String {
            return SOCIAL_SHARE_PREFIX
        }

        fun getImageType(): String {
            return IMAGE_TYPE
        }

        fun getImageBodyType(): String {
            return IMAGE_BODY_TYPE
        }

        fun getParagraphType(): String {
            return PARAGRAPH_TYPE
        }

        fun getVideoType(): String {
            return VIDEO_TYPE
        }

        /**
         * Kuwait alone gets "sale". Every other country gets "sale,create_payment_token",
         * including Qatar, which is not checked here and lands in the else branch.
         */
        fun getTransactionType(context: Context): String {
            if(CountryConfigHelper.isDefaultCountry(context)) {
                return "sale,create_payment_token"
            } else if(CountryConfigHelper.isBahrain(context)) {
                return "sale,create_payment_token"
            } else if(CountryConfigHelper.isKuwait(context)) {
                return "sale"
            } else {
                return "sale,create_payment_token"
            }
        }

        /**
         * Only in a right-to-left locale is the text parsed with English month and AM/PM names and
         * then written again in the same "dd MMMM yyyy - hh:mm a" pattern with Arabic-locale
         * names. In any other locale the input is returned unchanged.
         */
        fun formatDate(eventDate: String?): String? {
            if(InStoreHelper.isCurrentLocaleRtl()){
                val dfs = SimpleDateFormat("dd MMMM yyyy - hh:mm a", java.util.Locale.ENGLISH)
                try {
                    // A null eventDate, or text not matching the pattern, makes this throw. The
                    // catch logs the error and the method falls through to return eventDate as
                    // given, so a null input gives a null result.
                    val date: Date = dfs.parse(eventDate)
                    return SimpleDateFormat("dd MMMM yyyy - hh:mm a", Locale("ar")).format(date)
                } catch (e: java.lang.Exception) {
                    Logger.log("date parse exception"+e.message)
                }
            }
            return eventDate;
        }
    }
}
