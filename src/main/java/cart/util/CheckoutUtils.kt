/*
 * Stateless checkout and cart helpers in a companion object, called without an instance. They read
 * cart entries for the values the cart service takes, format prices with the country's decimal
 * count, and choose a delivery type from the saved preferences and a feature toggle. They also
 * localize warranty codes, join address parts, map payment method names to icons and pick fallback
 * strings and numbers. formatPrice, getDeliveryType and getPaymentIconRes read country config or
 * feature toggles at call time, so their results can change between calls.
 */
package cart.util

import android.content.Context
import androidx.annotation.DrawableRes
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.cart.R
import app.country.CountryConfigHelper
import java.util.Locale
import java.util.regex.Pattern
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.cysanex.base.R as BaseR
import com.teldatec.common.checkout.R as CheckoutR

/**
 * Common helper methods for Checkout.
 */
class CheckoutUtils {
    companion object {
        private val WHITESPACE_PATTERN = Pattern.compile("\\s+")

        fun getProductId(entry: CartEntry?): String? = entry?.product?.productIdForCartService
        /** The entry's number as the cart service takes it for an update; null when the entry has none. */
        fun formatEntry(entry: CartEntry?): String? = entry?.entryNumber?.trim()?.takeIf { it.isNotEmpty() }
        /**
         * A null value gives an empty string. A positive decimal count from country config builds
         * the format, so 2 gives "%.2f" and 5.0 becomes "5.00". Otherwise the cart_price string
         * resource is used as the format.
         */
        fun formatPrice(context: Context, value: Double?): String {
            if (value != null) {
                val number = CountryConfigHelper.getCurrencyDecimal()
                val priceFormat = if (number != null && number.toInt() > 0) {
                    "%.${number.toInt()}f"
                } else {
                    context.getString(R.string.cart_price)
                }
                // Locale.ENGLISH keeps Latin digits and a dot decimal separator whatever the
                // device locale.
                return String.format(Locale.ENGLISH, priceFormat, value)
            }
            return ""
        }

        /**
         * A non-null passed-in type wins over the preferences, and the toggle picks which saved
         * preference is read. Both accepted cases need isAnyEnabled and a pending flag equal to
         * false. Example: a null passed-in type, a stored "any", isAnyEnabled true and pending
         * false give "EXPRESS".
         */
        fun getDeliveryType(preferences: BaseSharedPreferences, juspayDeliveryType: String?, isAnyEnabled: Boolean): String {
            var deliveryType = juspayDeliveryType ?: if (FeatureToggleHelperImp.dynamicPageStructure.isSupported()) {
                preferences.getDeliveryType()?.value
            } else {
                preferences.getDeliveryTypeCategory()?.value
            }

            return if (deliveryType != null && deliveryType.equals(DeliveryTypeCategory.NOW.value, ignoreCase = true)
                    && isAnyEnabled && preferences.isDeliveryPending == false
            ) {
                // A NOW type is returned as stored, keeping its original letter case.
                deliveryType
            } else if (deliveryType != null && deliveryType.equals("ANY", ignoreCase = true)
                    && isAnyEnabled && preferences.isDeliveryPending == false
            ) {
                "EXPRESS"
            } else ""
        }

        /**
         * Codes are checked as substrings in the order 1Y, 2Y, 3Y, so the first match wins; any
         * other text is returned unchanged, and null gives an empty string.
         */
        fun translateWarranty(warranty: String?, ctx: Context): String {
            return warranty?.let {
                var localizedWarranty = it
                if (it.contains("EW 1Y")) {
                    localizedWarranty = ctx.getString(R.string.one_year_ew)
                } else if (it.contains("EW 2Y")) {
                    localizedWarranty = ctx.getString(R.string.two_year_ew)
                } else if (it.contains("EW 3Y")) {
                    localizedWarranty = ctx.getString(R.string.three_year_ew)
                }

                localizedWarranty
            } ?: ""
        }

        // Prefers the second value, falls back to the first, then to an empty string.
        fun firstNonEmpty(fallback: String?, preferred: String?): String {
            // A null or empty preferred string falls through to the fallback.
            return preferred?.takeIf { it.isNotEmpty() } ?: fallback ?: ""
        }

        /**
         * Joins the non-empty apartment, building, landmark and street, in that order, with ", "
         * between parts. For example, apartment "12" and street "Main" give "12, Main". Emptiness
         * is checked before trimming.
         */
        fun formatAddress(selectedAddress: Address): String {
            var address = ""
            if (selectedAddress.apartment?.isNotEmpty() == true) address += selectedAddress.apartment?.trim()
            if (selectedAddress.building?.isNotEmpty() == true) {
                if (address.isNotEmpty()) address += ", "
                address += selectedAddress.building?.trim()
            }

            val landmarkData = selectedAddress.landMarkData
            if (landmarkData?.isNotEmpty() == true) {
                if (address.isNotEmpty()) address += ", "
                address += selectedAddress.landMarkData?.trim()
            }

            val street = selectedAddress.streetName

            if (street?.isNotEmpty() == true) {
                if (address.isNotEmpty()) address += ", "
                address += selectedAddress.streetName?.trim()
            }
            return address
        }

        @DrawableRes
        fun getPaymentIconRes(name: String): Int {
            return when (name) {
                "master" -> LanderiaR.drawable.ic_payment_master
                "visa" -> BaseR.drawable.ic_visa_filled
                "amex" ->
                    if (CountryConfigHelper.isAMEXSupported()) BaseR.drawable.ic_amex else 0
                "mada" -> LanderiaR.drawable.ic_payment_mada
                "cod" -> LanderiaR.drawable.ic_payment_cod
                "tabby" -> BaseR.drawable.tabby_badge
                "knet" -> CheckoutR.drawable.ic_knet
                "cardondelivery" -> LanderiaR.drawable.ic_payment_card_on_delivery
                "qPay" -> CheckoutR.drawable.ic_naps
                "BNPL_VALU" -> BaseR.drawable.ic_valu_payment
                "benefitpay" -> LanderiaR.drawable.ic_payment_benefit_pay
                "mpesa" -> LanderiaR.drawable.ic_payment_mpesa
                "stcPay" -> BaseR.drawable.ic_stc_pay
                "meeza" -> LanderiaR.drawable.ic_payment_meeza
                else -> 0
            }
        }

        /**
         * Uses num when it is not null, else defValue, else 0f, so the result is never null
         * despite the nullable type; for example, null and 3.25 give 3.25f.
         */
        fun toFloatOrZero(num: Double?, defValue: Double?): Float? {
            return when (num) {
                null -> defValue?.toFloat() ?: 0.0f
                else -> num.toFloat()
            }
        }
    }
}
