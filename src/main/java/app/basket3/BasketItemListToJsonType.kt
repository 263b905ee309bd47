/*
 * Captures the generic List<BasketItems?> type so Gson serializes each list element with its real
 * type.
 */
package app.basket3

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import com.google.gson.reflect.TypeToken

class BasketItemListToJsonType internal constructor() : TypeToken<List<BasketItems?>?>()
