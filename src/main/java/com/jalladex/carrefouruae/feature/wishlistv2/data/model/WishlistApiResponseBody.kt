/*
 * Gson-mapped body of one wishlist as returned by the wishlist endpoints; WishlistApiMapper turns
 * it into the summary and detail models.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.model

import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.google.gson.annotations.SerializedName

data class WishlistApiResponseBody(
    @SerializedName("listId")
    val listId: String,
    @SerializedName("listName")
    var listName: String,
    @SerializedName("isDefault")
    var isDefault: Boolean=false,
    @SerializedName("products")
    val products: List<WishlistProduct>
)
