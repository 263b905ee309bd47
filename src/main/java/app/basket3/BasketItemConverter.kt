/*
 * Converts basket item lists to JSON text and back with Gson, using TypeToken subclasses so the
 * list's element type survives erasure; any exception is logged and replaced by a fallback value.
 */
package app.basket3

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import logging.Logger

@Instrumented
open class BasketItemConverter {
    /**
     * On failure this returns an empty string instead of throwing.
     */
    fun basketItemToString(list: List<BasketItems>?): String {
        return try {
            val gson = Gson()
            val type = BasketItemListToJsonType().type
            gson.toJson(list, type)
        } catch (e: Exception) {
            Logger.d(e)
            ""
        }
    }

    /**
     * Malformed JSON gives an empty list.
     */
    fun stringToBasketItem(json: String?): List<BasketItems> {
        return try {
            val gson = Gson()
            val type = BasketItemListFromJsonType().type
            gson.fromJson(json, type)
        } catch (e: Exception) {
            Logger.d(e)
            emptyList()
        }
    }
}
