/*
 * Supplies the tracking manager by looking it up through the application's component on every call
 * instead of holding a reference to it.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import com.jalladex.carrefouruae.app.CarrefourApplication
import tracking.TrackingManager

object AppComponentProvider : () -> TrackingManager {
    override fun invoke() = CarrefourApplication.getInstance().getAppComponent().getTrackingManager()
}
