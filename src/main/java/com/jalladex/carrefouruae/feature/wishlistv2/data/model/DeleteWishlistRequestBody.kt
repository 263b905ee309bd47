/*
 * Gson request body naming, by id, the list to delete.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.model

import com.google.gson.annotations.SerializedName

data class DeleteWishlistRequestBody(
    @SerializedName("listId") val listId: String
)
