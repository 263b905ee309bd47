package app.analytics4

import app.address.AddressUtils
import com.cysanex.base.utils.BaseSharedPreferences
import com.google.gson.Gson
import com.jalladex.persistence.data.address.Address
import session.AppSession

/**
 * The delivery address that the cart and checkout use, kept in the session's preferences, and the
 * gram and kilogram conversions of weighed items.
 */
object CartSkuHelper {
    private const val GRAMS_PER_KG = 1000.0

    /** The address the user picked for delivery, or null when none is picked. */
    @JvmStatic
    fun getSelectedAddress(): Address? = AppSession.getInstance().baseSharedPreferences.getSelectedAddress()

    /** Makes [address] the picked delivery address; null clears the choice. */
    @JvmStatic
    fun setSelectedAddress(address: Address?, preferences: BaseSharedPreferences) {
        if (address == null) {
            preferences.clearSelectedAddress()
        } else {
            preferences.saveSelectedAddressJson(Gson().toJson(address))
        }
    }

    /** Stores [address] as the user's saved delivery address; null leaves the saved one. */
    @JvmStatic
    fun saveAddress(address: Address?, preferences: BaseSharedPreferences) {
        if (address != null) preferences.saveAddressJson(Gson().toJson(address))
    }

    @JvmStatic
    fun getSavedAddress(): Address? = AddressUtils.getSavedAddress()

    @JvmStatic
    fun kgToGrams(kilograms: Double): Double = kilograms * GRAMS_PER_KG

    @JvmStatic
    fun gramsToKg(grams: Double): Double = grams / GRAMS_PER_KG
}

/** How far [current] has come towards [threshold], in percent from 0 to 100. */
fun calculateProgress(current: Double, threshold: Double): Double =
    if (threshold <= 0.0) 100.0 else (current / threshold * 100.0).coerceIn(0.0, 100.0)
