/*
 * Gson request body that sets a cart line's quantity, given its offer and product.
 */
package app.data.cart

import com.google.gson.annotations.SerializedName

/**
 * The quantity and originalQuantity fields are strings, not numbers. The intent and
 * serviceProductCode fields must be passed, even if null, while originalQuantity and bundleId
 * default to null.
 */
data class UpdateCartRequestModel(@SerializedName("offerId")
                          val offerId: String,
                          @SerializedName("productId")
                          val  productId: String,
                          @SerializedName("quantity")
                          val quantity: String,
                          @SerializedName("intent")
                          val intent: String?,
                          @SerializedName("serviceProductCode")
                          val serviceProductCode: List<String>?,
                          @SerializedName("originalQuantity")
                          val originalQuantity: String? = null,
                          @SerializedName("bundleId")
                          val bundleId: String? = null)
