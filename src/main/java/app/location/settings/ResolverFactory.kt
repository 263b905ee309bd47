/*
 * Chooses the settings resolver for the device's location services type reported by DeviceChecker.
 * It builds a new resolver on each call and returns null for an unknown device.
 */
package app.location.settings

import android.content.Context
import app.mapsupport.DeviceChecker
import app.mapsupport.DeviceType

object ResolverFactory {
    fun resolverFor(context: Context): SettingsResolver? {
        return when (DeviceChecker.getDeviceType(context)) {
            DeviceType.GmsDevice -> GmsSettingsResolver()
            DeviceType.HmsDevice -> HmsSettingsResolver()
            // no supported location services on this device
            DeviceType.UnknownDevice -> null
        }
    }
}
