package app.mapsupport

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Tells Google devices from Huawei ones: Google Play services available first, then the Huawei
 * Mobile Services core package installed; a device with neither is unknown.
 */
object DeviceChecker {

    private const val HMS_CORE_PACKAGE = "com.huawei.hwid"

    fun getDeviceType(context: Context): DeviceType {
        val gms = try {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            false
        }
        if (gms) return DeviceType.GmsDevice
        val hms = try {
            context.packageManager.getPackageInfo(HMS_CORE_PACKAGE, 0)
            true
        } catch (e: Exception) {
            false
        }
        return if (hms) DeviceType.HmsDevice else DeviceType.UnknownDevice
    }
}
