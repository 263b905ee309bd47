/*
 * Closed set of events for location permission and location service changes, plus a location
 * update.
 */
package app.ftg.product

import android.location.Location

sealed class PermissionEvent {
    object RationaleShown : PermissionEvent()
    object PermissionGranted : PermissionEvent()
    object PermissionDenied : PermissionEvent()
    object ServiceDisabled : PermissionEvent()
    object PermissionUnavailable : PermissionEvent()
    object PermissionRevoked : PermissionEvent()
    object ServiceEnabled : PermissionEvent()
    /**
     * The location is passed on as received, so observers must handle null.
     */
    data class Data(val location: Location?) : PermissionEvent()
}
