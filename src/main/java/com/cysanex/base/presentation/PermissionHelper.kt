package com.cysanex.base.presentation

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

/**
 * Checks and requests runtime permissions. A request goes through the activity's result registry,
 * so its outcome reaches the listener without the screen forwarding onRequestPermissionsResult.
 */
class PermissionHelper(private val context: Context) {

    /** True when every one of the permissions is granted to the app. */
    fun hasPermissions(vararg permissions: String): Boolean =
        permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Asks for the permissions that are not granted yet. Permissions already held are reported as
     * granted at once. A denial after which the system will not ask again (no rationale to show)
     * counts as permanently denied.
     */
    fun requestPermissions(
        listener: PermissionResultListener,
        activity: ComponentActivity,
        permissions: Array<String>
    ) {
        if (hasPermissions(*permissions)) {
            listener.onPermissionGranted()
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            KEY_PREFIX + nextKey.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            launcher?.unregister()
            val denied = permissions.filter { results[it] != true && !hasPermissions(it) }
            when {
                denied.isEmpty() -> listener.onPermissionGranted()
                denied.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                    listener.onPermissionDenied()
                else -> listener.onPermissionPermanentlyDenied()
            }
        }
        launcher.launch(permissions)
    }

    private companion object {
        const val KEY_PREFIX = "permission_helper_"

        /** Each request registers under a key of its own. */
        val nextKey = AtomicInteger()
    }
}
