package app.analytics4

import android.content.Context
import app.address.AddressUtils
import com.jalladex.persistence.data.product.contract.CommonProductContract
import java.util.Locale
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

    /**
     * The largest amount of [product] one order may hold: its maxToOrder, capped by a positive
     * stock level below it.
     */
    private fun maxToSell(product: CommonProductContract): Int {
        val stockLevel = product.stock?.stockLevel ?: 0
        return if (stockLevel in 1 until product.maxToOrder) stockLevel else product.maxToOrder
    }

    /**
     * The quantity as a quantity selector shows it: kilograms with up to two decimals for an item
     * sold by weight ("1.5 kg", "2 kg"), otherwise the number of pieces ("3").
     */
    @JvmStatic
    fun formatQuantityLabel(product: CommonProductContract?, quantity: Double, context: Context): String =
        if (product?.soldByWeight == true) {
            String.format(Locale.ENGLISH, "%s %s",
                String.format(Locale.ENGLISH, "%.2f", quantity).replace(Regex("0+$"), "").removeSuffix("."),
                context.getString(com.cysanex.base.R.string.quantity_kg))
        } else {
            String.format(Locale.ENGLISH, "%d", quantity.toInt())
        }

    /** Whether one more step of [product] may be added to [quantity]; false without a product. */
    @JvmStatic
    fun canIncrease(product: CommonProductContract?, quantity: Double): Boolean =
        product != null && quantity < maxToSell(product)
}

/** How far [current] has come towards [threshold], in percent from 0 to 100. */
fun calculateProgress(current: Double, threshold: Double): Double =
    if (threshold <= 0.0) 100.0 else (current / threshold * 100.0).coerceIn(0.0, 100.0)
