/*
 * Contract for turning a source of type T into a wishlist summary and its matching detail,
 * returned as a Pair.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.model

import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistDetail
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2

interface WishlistMapper<T> {
    fun map(input: T): Pair<WishlistV2, WishlistDetail>
}
