@file:JvmName("WishlistRepoImplKt")

package com.jalladex.carrefouruae.feature.wishlistv2.data

import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2

/** Sample wishlists */
val sampleWishlists = listOf(
    WishlistV2(listId = "1", listName = "Weekend Lis",      isDefault = true,  count = 15),
    WishlistV2(listId = "2", listName = "My Grocery List",   isDefault = false, count = 12),
    WishlistV2(listId = "3", listName = "Camera to buy",     isDefault = false, count = 6),
)

/**
 * Builds a wishlist locally from the caller's id, name and default flag; count always starts
 * at 0 because no products are known.
 */
internal fun getTempWishlist(wishlistId: String, listName: String, isDefault: Boolean): WishlistV2 = WishlistV2(
    listId = wishlistId,
    listName = listName,
    isDefault = isDefault,
    count = 0,
)
