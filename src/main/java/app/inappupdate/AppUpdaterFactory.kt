/*
 * Chooses the updater from the device check: PlayCoreUpdater for GmsDevice, HmsUpdater for
 * HmsDevice, and null for UnknownDevice, which callers must handle.
 */
package app.inappupdate

import android.content.Context
import app.mapsupport.DeviceChecker
import app.mapsupport.DeviceType

object AppUpdaterFactory {
    fun createUpdater(context: Context): AppUpdater? =
        when (DeviceChecker.getDeviceType(context)) {
            DeviceType.GmsDevice -> PlayCoreUpdater(context)
            DeviceType.HmsDevice -> HmsUpdater(context)
            DeviceType.UnknownDevice -> null
        }
}
