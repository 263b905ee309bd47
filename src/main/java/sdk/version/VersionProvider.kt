package sdk.version

import android.os.Build
import android.os.ext.SdkExtensions

object VersionProvider {

    /**
     * Returns 0 below Android R, so callers treat 0 as no extension support.
     */
    fun getVersion(): Int {
        // SdkExtensions is only available from Android R onwards
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ExtensionHolder.getExtensionVersion() else 0
    }

    // Separate holder so SdkExtensions is only touched on supported devices
    private object ExtensionHolder {
        // 1000000 is the ad services extension
        fun getExtensionVersion(): Int = SdkExtensions.getExtensionVersion(1000000)
    }
}
