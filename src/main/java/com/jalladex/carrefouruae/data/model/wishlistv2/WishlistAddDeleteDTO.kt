/*
 * Holds the product code, wishlist id and liked flag for one wishlist add or delete request.
 */
package com.jalladex.carrefouruae.data.model.wishlistv2

data class WishlistAddDeleteDTO(
    val productCode: String = "",
    val wishlistId: String,
    val isLiked: Boolean = false
) {
    companion object {
        val empty = WishlistAddDeleteDTO("","", false)
    }
}
