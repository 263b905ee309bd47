/*
 * Exposes one click-tracking URL through the tracking contract: asking for ClickTrackingUrl
 * returns a one-element list holding it, and any other type returns null.
 */
package com.jalladex.carrefouruae.feature.home.remote.model.apigee

import com.jalladex.persistence.data.product.contract.TrackingUrlType
import com.jalladex.persistence.data.product.contract.TrackingUrlsContract

class ApigeeProductTrackableUrlImpl(private val clickTrackingUrl: String) : TrackingUrlsContract {

    override fun getTrackingUrlForType(trackingType: TrackingUrlType): List<String>? {
        return when (trackingType) {
            TrackingUrlType.ClickTrackingUrl -> listOf(clickTrackingUrl)
            else -> null
        }
    }
}
