/*
 * Builds the Huawei Mobile Services location request for settings checks, with a 10 s interval, a
 * 5 s fastest interval and high accuracy.
 */
package app.location.settings

import com.huawei.hms.location.LocationRequest

internal object HmsLocationRequestFactory : () -> LocationRequest {
    override fun invoke(): LocationRequest {
        return LocationRequest.create().apply {
            setInterval(10000L)
            setFastestInterval(5000L)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }
    }
}
