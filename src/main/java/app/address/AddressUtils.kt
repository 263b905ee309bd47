package app.address

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import app.country.CountryConfigHelper
import analytics.braze2.BrazeEventLogger
import com.jalladex.carrefouruae.address.R
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.DeliveryArea
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.StringUtils
import com.google.gson.Gson
import logging.Logger
import session.AppSession
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * A utility class for address related functionalities
 */
object AddressUtils {

    /**
     * The whole input must match: anchored at both ends, and "+" rejects an empty string. It
     * allows Latin letters, digits, space, comma, period and the listed code point ranges.
     */
    private const val allowedCharsPattern: String = "^[A-Za-z0-9 ,." +
            "\u0621-\u064a\u0660-\u0669" +
            " " +
            "\u10d0\u10d1\u10d2\u10d3\u10d4\u10d5\u10d6\u10d7\u10d8\u10d9\u10da\u10db\u10dc\u10dd\u10de\u10df" +
            "\u10e0\u10e1\u10e2\u10e3\u10e4\u10e5\u10e6\u10e7\u10e8\u10e9\u10ea\u10eb\u10ec\u10ed\u10ee\u10ef" +
            "\u10f0\u10f2\u10f1\u10f3\u10f4\u10f5\u10f6" +
            "]+\$"

    /**
     * format amount with two decimal place
     * @param context specify the application context
     * @param amount specify the amount
     */
    fun formatAmount(context: Context?, amount: String): String {
        var value = amount
        // With a null context or empty amount the input comes back unchanged. A non-numeric amount
        // throws NumberFormatException.
        if (context != null && !StringUtils.isNullOrEmpty(amount)) {
            // Locale.ENGLISH keeps "." as the separator; "7.5" gives "7.50" and "3" gives "3.00".
            value = String.format(Locale.ENGLISH, "%.2f", amount.toDouble())
        }
        return value
    }

    /**
     * build address line format for single address item
     * @param address specify the address
     */

    fun buildAddressLine(address: Address): String{

        // Missing parts become empty strings, so the separators stay in place, e.g. "12, B,  Main"
        // when there is no landmark.
        val apartment = if (StringUtils.isNullOrEmpty(address.apartment)) "" else address.apartment
        val landmark = if (StringUtils.isNullOrEmpty(address.landMarkData)) "" else address.landMarkData
        val building = if (StringUtils.isNullOrEmpty(address.building)) "" else address.building
        var addressText = ""

        if(hasCoordinates(address)){
            val landMarkData = StringUtils.trimOrEmpty(address.landMarkData)
            val streetName = StringUtils.trimOrEmpty(address.streetName)
            val areaName = StringUtils.trimOrEmpty(address.deliveryArea?.name)
            val town = StringUtils.trimOrEmpty(address.town)

            addressText = "$apartment $landMarkData $streetName $areaName, $town"
        }else {
            if(StringUtils.isNullOrEmpty(landmark)){
                addressText = "$apartment, $building, $landmark ${StringUtils.trimOrEmpty(address.streetName)}"
            }else{
                addressText = "$apartment, $building, $landmark, ${StringUtils.trimOrEmpty(address.streetName)}"
            }

        }

        // Trimming only strips the outer spaces; empty inner parts still leave their commas.
        return addressText.trim().toString()
    }

    fun getAllowedCharsPattern(): String {
        return allowedCharsPattern
    }

    fun getSavedAddress(): Address? {
        var address: Address? = null
        try {
            // A parse failure is logged and gives null, the same as having no saved address.
            address = Gson().fromJson(AppSession.getInstance().baseSharedPreferences.getSavedAddressJson(), Address::class.java)
        } catch (ex: java.lang.Exception) {
            Logger.logException(ex)
        }
        return address
    }

    /**
     * @param context Application context
     * @param deliveryFormatter Formatted string to display Address & Delivery area
     * @return detailed delivery address string
     */
    fun getDeliveryMessage(context: Context, deliveryFormatter: String): String {

        val address = getSavedAddress()
        var deliveryMessage: String

        // With map support the message is the saved address line, or the default area code when no address is saved
        if (isMapSupported(context)) {
            if (address != null) {
                deliveryMessage = buildAddressLine(address)
                openLocation(context, isMapSupported(context), address)
            } else {
                // Dashes in the default code become commas, e.g. "A-B" becomes "A,B". The same
                // value is sent to Braze as the area code.
                deliveryMessage = CountryConfigHelper.getDefaultAreaCode()?.replace("-", ",") ?: ""
                BrazeEventLogger.setAreaCode(context, CountryConfigHelper.getDefaultAreaCode()?.replace("-", ",") ?: "")
            }
        } else {
            if (address != null && address.deliveryArea != null) {
                openLocation(context, isMapSupported(context), address)
                // The formatter receives the area name first and the town second.
                deliveryMessage = String.format(deliveryFormatter, address?.deliveryArea!!.name, address?.town)
            } else {
                deliveryMessage = CountryConfigHelper.getDefaultAreaLabel().replace("-", ",")
                BrazeEventLogger.setAreaCode(context, CountryConfigHelper.getDefaultAreaLabel().replace("-", ","))
            }
        }
        return deliveryMessage
    }

    /**
     * @param deliveryArea Selected delivery area selected from list of areas against selected town
     * @return area code of the selected delivery area or empty string if it is null
     */
    fun getAreaCode(deliveryArea: DeliveryArea?): String {
        return if (deliveryArea != null)
            // A null area and an area without a code both give an empty string.
            deliveryArea.getCode() ?: ""
        else
            ""
    }

    /**
     * @param countryCode Country code
     * @param context Application context
     * @return resource int identifier or 0
     */
    fun getFlagResId(countryCode: String, context: Context): Int? {
        return try {
            // Lowercasing with Locale.ENGLISH keeps "AE" as "flag_ae" on any device locale.
            // getIdentifier returns 0 when no such drawable exists.
            context.resources.getIdentifier(
                "flag_${countryCode.lowercase(Locale.ENGLISH)}", "drawable",
                context.packageName
            )
        } catch (e: Exception) {
            0
        }
    }


    /**
     * @param context Application context
     * @param totalCashBack cashback price from the response
     */
    fun formatCashbackPrice(context: Context, totalCashBack: String): String {
        var value = totalCashBack
        try {
            // With the toggle off, or on a parse error, the input comes back unchanged.
            if (FeatureToggleHelperImp.isFeatureSupported("cashback")) {
                // No decimals and grouped thousands: "1234567.8" gives "1,234,568".
                val formatter: NumberFormat = DecimalFormat("#,###,###", DecimalFormatSymbols(Locale.ENGLISH));
                var formatStr = formatter.format(totalCashBack.toDouble())
                value = String.format(Locale.ENGLISH, formatStr)
            }
        } catch (e: Exception) {
        }
        return value;
    }

    /**
     * set the location of the address, either as coordinates or as area code
     * @param context specify the application context
     * @param isMapSupported specify whether is map supported
     * @param address specify address
     */
    private fun openLocation(context: Context, isMapSupported: Boolean, address: Address) {
        // With maps, Braze gets the coordinates; otherwise it gets the delivery area code.
        if (isMapSupported)
            BrazeEventLogger.setCoordinates(context, address.latitude, address.longitude)
        else
            BrazeEventLogger.setAreaCode(context, address.deliveryArea.getCode())
    }

    /**
     * check Map support using the feature toggle for addresses with map
     * @param context specify the application context
     */
    fun isMapSupported(context: Context): Boolean {
        return FeatureToggleHelperImp.isAddressesWithMapSupported(context)
    }
    
    fun isForceLocationEnabled(context: Context): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("decoupled_force_locationcx")
    }

    /**
     * check if the given address has coordinates
     * @param address specify the address
     */
    fun hasCoordinates(address: Address): Boolean {
        return !(StringUtils.isNullOrEmptyOrNullText(
            address?.longitude,
            true
        ) || StringUtils.isNullOrEmptyOrNullText(address?.latitude, true));
    }

    fun showCenteredToast(context: Context, message: String) {
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_SHORT
        ).apply {
            setGravity(
                Gravity.BOTTOM,
                0, context.resources.getInteger(R.integer.toast_y_offset)
            )
            show()
        }
    }

    /**
     * Check if address is available for delivery,
     * if DeliveryArea is null and Maps are not supported, return false
     */
    fun isDeliveryAvailable(context: Context, area: DeliveryArea?) = isMapSupported(context) || area != null

}
