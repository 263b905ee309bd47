/*
 * Holds the fields of an add-to-cart request, and Gson reads or writes each property under the
 * JSON key given in its @SerializedName annotation.
 */
package cart.model

import com.google.gson.annotations.SerializedName

/**
 * Quantity is kept as a String and serviceProductCode as a list, so they map to a JSON string and
 * a JSON array.
 */
data class AddToCartRequestModel(

    @SerializedName("imageUrl")
    val imageUrl: String,

    @SerializedName("intent")
    val intent: String,

    @SerializedName("offerId")
    val offerId: String,

    @SerializedName("productId")
    val productId: String,

    @SerializedName("productName")
    val productName: String,

    @SerializedName("quantity")
    val quantity: String,

    @SerializedName("serviceProductCode")
    val serviceProductCode: List<String>
)
