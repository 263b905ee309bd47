/*
 * Contract for reporting wishlist analytics: item counts, per-product events, wishlist creation
 * and its start, and wishlist actions. WishlistAnalyticsImpl sends each of these to the app
 * tracker.
 */
package wishlist2

import com.jalladex.persistence.data.product.contract.CommonProductContract

interface WishlistAnalytics {
    fun trackWishlistItemCount(wishlistName: String, count: Int)

    fun trackProductEvent(
        eventName: String,
        commonProductContract: CommonProductContract,
        screenName: String,
        language: String,
        screenType: String
    )

    fun trackWishlistCreated(count: Int)

    fun trackWishlistAction(wishlistName: String, isEmpty: Boolean, addedFromOptionId: String)

    fun trackWishlistCreationStarted()
}
