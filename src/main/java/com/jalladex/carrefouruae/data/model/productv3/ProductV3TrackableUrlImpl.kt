/*
 * Wraps one click-tracking URL and one add-to-cart URL behind TrackingUrlsContract. Each is
 * returned as a single-item list for its matching type, and any other tracking type gets null.
 */
package com.jalladex.carrefouruae.data.model.productv3

import com.jalladex.persistence.data.product.contract.TrackingUrlType
import com.jalladex.persistence.data.product.contract.TrackingUrlsContract

class ProductV3TrackableUrlImpl(
    private val clickTrackingUrl: String,
    private val addToCartTrackingUrl: String
) : TrackingUrlsContract {
    override fun getTrackingUrlForType(trackingType: TrackingUrlType): List<String>? {
        return when (trackingType) {
            TrackingUrlType.ClickTrackingUrl -> listOf(clickTrackingUrl)
            TrackingUrlType.AddToCartTrackingUrl -> listOf(
                addToCartTrackingUrl
            )
            else -> null
        }
    }
}
