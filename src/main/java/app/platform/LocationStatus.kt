/*
 * Reports whether device location is usable by checking the GPS and network providers. The status
 * is ENABLED when either provider is on and DISABLED only when both are off.
 */
package app.platform

import android.content.Context
import android.location.LocationManager
import app.location.LocationServiceStatus

class LocationStatus {
    companion object LocationChecker {
        fun getLocationStatus(context: Context): LocationServiceStatus {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // For example, GPS off and network on still gives ENABLED.
            return if (isGpsEnabled || isNetworkEnabled) {
                LocationServiceStatus.ENABLED
            } else {
                LocationServiceStatus.DISABLED
            }
        }
    }
}
