/*
 * Keeps FTG product details by barcode in a thread-safe in-memory map backed by shared
 * preferences. loadFromPrefs merges the saved JSON into the map, saveToPrefs merges new entries
 * and then writes the whole map back, and getProduct reads only memory. Both persistence calls
 * swallow any exception, so a failed save can leave memory ahead of storage.
 */
package app.ftg.product

import android.content.Context
import app.analytics3.AnalyticsTracker
import app.country.CountryConfigHelper
import session.AppSession
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductLocalItem
import com.jalladex.carrefouruae.zalnetix.model.data.response.ui.FtgProductUiResponse
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

object FtgProductCache {

    /**
     * Resolved once, when the object is first accessed.
     */
    private val prefs = AppSession.getInstance().baseSharedPreferences
    private val cache = ConcurrentHashMap<String, FtgProductLocalItem>()
    /**
     * One shared placeholder returned for every miss, with empty images and description.
     */
    private val emptyItem =
        FtgProductLocalItem(images = FtgProductUiResponse.Images("", ""), description = "")

    /**
     * Empties only memory; the saved preference entry stays, and a later loadFromPrefs brings it
     * back.
     */
    fun clear() {
        cache.clear()
    }

    fun getProduct(barcode: String?): FtgProductLocalItem {
        return cache[barcode.orEmpty()] ?: emptyItem
    }

    fun loadFromPrefs() {
        try {
            // With no saved value Gson yields null, and the null check on the declared map type
            // throws, which the catch absorbs, leaving the cache untouched.
            val json = prefs.getString("ftg_products_map_key_2", null)
            val type = object : TypeToken<Map<String, FtgProductLocalItem>>() {}.type
            val map: Map<String, FtgProductLocalItem> = getGson().fromJson(json, type)
            cache.putAll(map)
        } catch (_: Exception) {
        }
    }

    fun saveToPrefs(productsMap: Map<String, FtgProductLocalItem>) {
        try {
            // Merged first so the written JSON holds everything cached so far, not only this
            // batch; saving never removes entries.
            cache.putAll(productsMap)
            prefs.edit()
                .putString("ftg_products_map_key_2", getGson().toJson(cache))
                .apply()
        } catch (_: Exception) {
        }
    }

    /**
     * Fills analytics item params for a FTG product item.
     */
    fun addAnalyticsParams(
        context: Context,
        item: FtgProductItem,
        target: MutableMap<String?, Any?>?
    ) {
        val barcode = item.barcode
        val currentCountry = CountryConfigHelper.getSelectedCountry(context)
        // For barcode 123 and country code AE the id is 123_AE; with no selected country the
        // template writes null after the underscore.
        val finalBarcodeStr = "${barcode}_${currentCountry?.code}"

        target?.apply {
            put("item_name", AnalyticsTracker.toSnakeCase(item.product?.name))
            put("item_id", finalBarcodeStr)
            // Missing product details give a zero price, and the quantity is widened to a double
            // for the analytics map.
            put("price", item.product?.price ?: 0.0)
            put("quantity", item.quantity.toDouble())
            put("currency", CountryConfigHelper.getCurrencyOrEmpty())
        }
    }
}
