/*
 * Gson request body for creating a list; isDefault is sent under the key defaultList, and products
 * starts empty unless given.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.model

import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.google.gson.annotations.SerializedName

data class CreateWishlistRequestBody(
    @SerializedName("listName") val listName: String,
    @SerializedName("defaultList") val isDefault: Boolean,
    @SerializedName("products") val products: MutableList<WishlistProduct> = mutableListOf(),
)
