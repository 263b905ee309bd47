/*
 * Captures the generic List<BasketItems?> type so Gson can deserialize each list element.
 */
package app.basket3

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import com.google.gson.reflect.TypeToken

class BasketItemListFromJsonType internal constructor() : TypeToken<List<BasketItems?>?>()
