/*
 * Asks the connectivity service for the active network's capabilities and reports whether VPN is
 * among their transports.
 */
package vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Tells whether the device's active network runs through a VPN. */
object VpnDetector {

    @JvmStatic
    fun isVpnActive(context: Context): Boolean {
        // Without the service or the active network's capabilities, the answer is false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
