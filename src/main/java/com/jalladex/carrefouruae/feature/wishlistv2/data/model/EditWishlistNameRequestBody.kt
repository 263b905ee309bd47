/*
 * Gson request body pairing an existing list id with its new name.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.model

import com.google.gson.annotations.SerializedName

data class EditWishlistNameRequestBody(
    @SerializedName("listId") val listId: String,
    @SerializedName("listName") val listName: String,
)
