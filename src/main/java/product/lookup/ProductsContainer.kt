/*
 * Holds the products array of a catalog lookup response; products stays null when the key is
 * absent.
 */
package product.lookup

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

class ProductsContainer {
    @JsonProperty("products")
    @SerializedName("products")
    var products: ArrayList<GroceryProduct>? = null
}
