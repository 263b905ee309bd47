/*
 * Gson-mapped wishlist detail that pairs a list id with a mutable list of its products.
 */
package com.jalladex.carrefouruae.data.model.wishlistv2

import com.google.gson.annotations.SerializedName

data class WishlistDetail(
    @SerializedName("listId")
    val wishlistId: String,

    @SerializedName("products")
    val products: MutableList<WishlistProduct>
)
