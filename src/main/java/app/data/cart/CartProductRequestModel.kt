/*
 * Gson request body naming one cart item by its product and offer identifiers.
 */
package app.data.cart

import com.google.gson.annotations.SerializedName

data class CartProductRequestModel(@SerializedName("productId")
                        val productId: String,
                        @SerializedName("offerId")
                        val offerId: String)
