/*
 * Closed set of six singleton keys that name which tracking URL list a caller asks
 * TrackingUrlsContract for.
 */
package com.jalladex.persistence.data.product.contract

sealed class TrackingUrlType {
    object ClickTrackingUrl : TrackingUrlType()
    object ViewTrackingUrl : TrackingUrlType()
    object LoadTrackingUrl : TrackingUrlType()
    object AddToCartTrackingUrl : TrackingUrlType()
    object UpdateTrackingUrl : TrackingUrlType()
    object WishlistTrackingUrl : TrackingUrlType()
}
