/*
 * Holds the details of one substitute product, with each field read from or written to the JSON
 * key named in its annotation. Gson fills fields by reflection, so a key missing from the JSON can
 * leave a field null even though its type is non-null.
 */
package com.jalladex.persistence.data.checkout.cart.entry

import com.google.gson.annotations.SerializedName

data class OosSubstituteProductDetail(
	@SerializedName("quantity") val quantity: String,
	@SerializedName("productId") val productId: String,
	@SerializedName("imageUrl") val imageUrl: String,
	@SerializedName("offerId") val offerId: String,
	@SerializedName("productName") val productName: String,
	@SerializedName("intent") val intent: String,
	@SerializedName("pis") val pis: List<String>,
	@SerializedName("shopId") val shopId: String,
	@SerializedName("shopName") val shopName: String,
	@SerializedName("isSoldByWeight") val isSoldByWeight: Boolean
)
