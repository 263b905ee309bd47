/*
 * Gson model for one cart item to delete, keyed by product and offer.
 */
package app.data.cart

import com.google.gson.annotations.SerializedName

/**
 * The intent field must be passed, even if null, while originalQuantity and bundleId default to
 * null when left out.
 */
data class DeleteCartProductModel(@SerializedName("productId")
                                  val productId: String,
                                  @SerializedName("offerId")
                                  val offerId: String,
                                  @SerializedName("intent")
                                  val intent: String?,
                                  @SerializedName("originalQuantity")
                                  val originalQuantity: String? = null,
                                  @SerializedName("bundleId")
                                  val bundleId: String? = null)
