/*
 * Builds the request body for a product catalog lookup, giving each field the same JSON name under
 * Jackson and Gson so either serializer writes identical keys. posList and siteId are lateinit and
 * must be assigned before they are read. Product ids go in through addProductId.
 */
package product.lookup

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 *  Contains product catalog search request data
 */

class ProductLookupRequest {

    @JsonProperty("posList")
    @SerializedName("posList")
    lateinit var posList: ArrayList<PosModel>

    @JsonProperty("siteId")
    @SerializedName("siteId")
    lateinit var siteId: String

    /**
     * The same two image formats are requested with every lookup.
     */
    @JsonProperty("productImageFormats")
    @SerializedName("productImageFormats")
    val productImageFormats: List<String> = listOf("productZoom", "pdp")

    @JsonProperty("products")
    @SerializedName("products")
    var products: ArrayList<Product>? = null

    /**
     * Defaults to English unless reassigned.
     */
    @JsonProperty("lang")
    @SerializedName("lang")
    var lang: String = "en"


    /**
     * Creates the products list on first use. Ids are appended in call order with no duplicate
     * check, and each is serialized under the _id key.
     */
    fun addProductId(id: String) {
        if (products == null) {
            products = ArrayList()
        }
        products?.add(Product(id = id))
    }

    data class PosModel(
        @JsonProperty("code")
        @SerializedName("code")
        var code: String,
        @JsonProperty("name")
        @SerializedName("name")
        var name: String
    )

    data class Product(
        @JsonProperty("_id")
        @SerializedName("_id")
        var id: String = ""
    )

}
