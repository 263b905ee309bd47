/*
 * Lookup interface that returns the tracking URLs for a TrackingUrlType, along with the kind
 * strings that CommonTrackingUrlImpl matches against each Tracking entry's kind.
 */
package com.jalladex.persistence.data.product.contract

interface TrackingUrlsContract {
    fun getTrackingUrlForType(trackingType: TrackingUrlType): List<String>?
}

const val CLICK_TRACKING_URL = "clickTrackingUrl"
const val VIEW_TRACKING_URL = "viewTrackingUrl"
const val LOAD_TRACKING_URL = "loadTrackingUrl"
const val ADD_TO_CART_TRACKING_URL = "addToCartTrackingUrl"
const val UPDATE_TO_CART_TRACKING_URL = "updateCartTrackingUrl"
const val ADD_TO_WISHLIST_TRACKING_URL = "addToWishlistTrackingUrl"
