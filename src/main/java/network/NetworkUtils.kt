package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Connectivity checks on the device's active network.
 */
object NetworkUtils {

    private fun connectivityManager(context: Context?): ConnectivityManager? =
        context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * True when the active network can reach the internet. Where the platform reports no
     * capabilities for it, the active network's connected state decides.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = connectivityManager(context) ?: return false
        val network = manager.activeNetwork
        val capabilities = network?.let { manager.getNetworkCapabilities(it) }
        @Suppress("DEPRECATION")
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ?: (manager.activeNetworkInfo?.isConnected == true)
    }

    /** True when the active network is a cellular one. */
    @JvmStatic
    fun isOnMobileData(context: Context?): Boolean {
        val manager = connectivityManager(context) ?: return false
        val network = manager.activeNetwork
        val capabilities = network?.let { manager.getNetworkCapabilities(it) }
        @Suppress("DEPRECATION")
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            ?: (manager.activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE)
    }

    /**
     * The device's IPv4 address on the active network, or on any interface that is up when the
     * active network has none; null when there is none.
     */
    @JvmStatic
    fun getIpAddress(context: Context?): String? {
        val manager = connectivityManager(context)
        val activeAddress = manager?.activeNetwork
            ?.let { manager.getLinkProperties(it) }
            ?.linkAddresses
            ?.map { it.address }
            ?.firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
        if (activeAddress != null) return activeAddress.hostAddress
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
                ?.hostAddress
        } catch (e: java.net.SocketException) {
            null
        }
    }
}
