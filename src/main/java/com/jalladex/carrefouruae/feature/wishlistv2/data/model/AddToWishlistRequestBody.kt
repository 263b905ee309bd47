/*
 * Gson request body with a target list id and the products to add to it; products defaults to an
 * empty list when omitted.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.model

import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.google.gson.annotations.SerializedName

data class AddToWishlistRequestBody(
    @SerializedName("listId")
    val listId: String,
    @SerializedName("products")
    val products: List<WishlistProduct> = mutableListOf()
)
