/*
 * Wraps a list of product and offer pairs under one JSON key.
 */
package app.data.cart

import com.google.gson.annotations.SerializedName

data class DeleteCartProductRequestModel(@SerializedName("deleteProductRequestData")
                                         val productRequestData: List<CartProductRequestModel>)
