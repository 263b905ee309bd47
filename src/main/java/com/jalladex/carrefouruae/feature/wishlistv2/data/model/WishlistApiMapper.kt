/*
 * Converts one wishlist API response body into a summary WishlistV2 and a WishlistDetail, both
 * keyed by the body's listId, and returns them together as a Pair.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.data.model

import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistDetail
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import javax.inject.Inject

class WishlistApiMapper @Inject constructor() : WishlistMapper<WishlistApiResponseBody> {
    override fun map(input: WishlistApiResponseBody): Pair<WishlistV2, WishlistDetail> {
        // offerTextIfAny is always null here, since the response body carries no offer text.
        val wishlist = input.run {
            // count is products.size, so a body with three products reports 3.
            WishlistV2(
                listId = listId,
                listName = listName,
                count = products.size,
                isDefault = isDefault,
                offerTextIfAny = null
            )
        }
        // toMutableList builds a new list, so adding or removing products in the detail leaves
        // input.products unchanged; the product objects themselves are shared.
        val wishlistDetail = input.run {
            WishlistDetail(
                wishlistId = listId,
                products = products.toMutableList()
            )
        }
        return Pair(wishlist, wishlistDetail)
    }
}
