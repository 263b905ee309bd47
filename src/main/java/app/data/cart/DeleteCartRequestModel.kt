/*
 * Wraps the cart items to delete under one JSON key.
 */
package app.data.cart

import com.google.gson.annotations.SerializedName

data class DeleteCartRequestModel(@SerializedName("deleteItems")
                                  val productRequestData: List<DeleteCartProductModel>)
