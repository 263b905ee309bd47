package com.cysanex.base.utils

import app.analytics3.TrackingUrlProxy
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.product.contract.TrackingUrlType

/**
 * Reports a Criteo ad's showing and its taps through its tracking URLs. A showing is reported once
 * per ad object; each tap is reported.
 */
object CriteoUtils {

    @JvmStatic
    fun trackView(criteo: Criteo?) {
        if (criteo == null || criteo.isViewTrackingTriggered) return
        criteo.isViewTrackingTriggered = true
        criteo.trackingUrlObj?.getTrackingUrlForType(TrackingUrlType.ViewTrackingUrl)?.let {
            TrackingUrlProxy.sendTrackingUrls(it)
        }
    }

    @JvmStatic
    fun trackImpression(criteo: Criteo?) = trackView(criteo)

    @JvmStatic
    fun track(criteo: Criteo?) = trackView(criteo)

    @JvmStatic
    fun trackClick(criteo: Criteo?) {
        criteo?.trackingUrlObj?.getTrackingUrlForType(TrackingUrlType.ClickTrackingUrl)?.let {
            TrackingUrlProxy.sendTrackingUrls(it)
        }
    }
}
