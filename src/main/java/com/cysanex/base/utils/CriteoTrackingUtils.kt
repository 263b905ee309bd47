/*
 * Extension functions that send a Criteo item's click, view or load tracking URLs through
 * TrackingUrlProxy. Each does nothing when the item has no tracking object or no URL of that kind.
 */
package com.cysanex.base.utils

import app.analytics3.TrackingUrlProxy
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.product.contract.TrackingUrlType

fun Criteo.sendClickTracking() {
    this.trackingUrlObj.let {
        it?.getTrackingUrlForType(TrackingUrlType.ClickTrackingUrl)?.also {
            TrackingUrlProxy.sendTrackingUrls(it)
        }
    }
}

fun Criteo.sendViewTracking() {
    // The flag is set before sending, so a view is reported at most once per Criteo object, even
    // when no URL is found.
    if (!isViewTrackingTriggered) {
        isViewTrackingTriggered = true
        this.trackingUrlObj.let {
            it?.getTrackingUrlForType(TrackingUrlType.ViewTrackingUrl)?.also {
                TrackingUrlProxy.sendTrackingUrls(it)
            }
        }
    }
}

fun Criteo.sendLoadTracking() {
    this.trackingUrlObj.let {
        it?.getTrackingUrlForType(TrackingUrlType.LoadTrackingUrl)?.also {
            TrackingUrlProxy.sendTrackingUrls(it)
        }
    }
}
