/*
 * Gson-mapped result of creating a wishlist, carrying only the new list's listId.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.model

import com.google.gson.annotations.SerializedName

data class WishlistCreateResponse(
    @SerializedName("listId")
    val listId: String
)
