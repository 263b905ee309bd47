/*
 * Captures List<FtgProductItem> as a runtime type so Gson can deserialize the list elements.
 */
package app.ftg.repository

import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.google.gson.reflect.TypeToken

class ProductListTypeToken() : TypeToken<List<FtgProductItem>>()
