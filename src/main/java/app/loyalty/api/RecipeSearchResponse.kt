/*
 * Gson model for the finder response, holding recipes, a message, product search results and an
 * error message.
 */
package app.loyalty.api

import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.google.gson.annotations.SerializedName

class RecipeSearchResponse {
    /**
     * The JSON key is spelled "receipes", unlike the property name, and Gson sets it by reflection
     * despite the private setter.
     */
    @SerializedName("receipes")
    var recipes: List<RecipientResponseData>? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    /**
     * Private with no accessor, so it can be read only inside this class.
     */
    @SerializedName("searchResults")
    private var searchResults: List<SingleSourceProduct>? = null

    @SerializedName("errorMessage")
    private var errorMessage: String? = null
}
