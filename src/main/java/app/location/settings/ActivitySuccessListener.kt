/*
 * Turns any successful Play services location-settings check into a LocationAllowed result,
 * ignoring what the response contains.
 */
package app.location.settings

import com.google.android.gms.location.LocationSettingsResponse

internal class ActivitySuccessListener(private val responseListener: (SettingsResult) -> Unit) : (LocationSettingsResponse) -> Unit {
    override fun invoke(response: LocationSettingsResponse) {
        responseListener(SettingsResult.LocationAllowed)
    }
}
