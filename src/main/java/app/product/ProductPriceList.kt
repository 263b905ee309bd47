/*
 * Gson fills singleSourceProducts from the JSON key products, and the field stays null when that
 * key is absent.
 */
package app.product

import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

data class ProductPriceList(

        @SerializedName("products")
        val singleSourceProducts: List<ProductPrice>?
) : AcceptableResponse
