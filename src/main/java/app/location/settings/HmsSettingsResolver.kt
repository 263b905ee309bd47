/*
 * Runs the same location-settings check on Huawei Mobile Services, mirroring the Play services
 * resolver but using Huawei's settings client and exception type. Each resolve call reads its weak
 * reference first and returns silently if the host is gone. It then starts an asynchronous check.
 * Success reports LocationAllowed. A resolvable failure opens the system dialog with request code
 * 2021 and leaves the final answer to the host's activity result. Every other failure, including a
 * failed launch, reports Error.
 */
package app.location.settings

import android.app.Activity
import androidx.fragment.app.Fragment
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import java.lang.ref.WeakReference

class HmsSettingsResolver : SettingsResolver {
    /**
     * Created once on first use, then reused by both the activity and the fragment checks.
     */
    private val locationRequest: LocationRequest by lazy(HmsLocationRequestFactory)

    private val settingsRequest by lazy {
        LocationSettingsRequest
            .Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
            .build()
    }

    override fun resolveForActivity(activity: WeakReference<Activity>, responseListener: (SettingsResult) -> Unit) {
        // nothing to do if the activity is already gone
        val innerActivity = activity.get() ?: return

        val settingsTask = LocationServices
            .getSettingsClient(innerActivity)
            .checkLocationSettings(settingsRequest)

        // Invoked asynchronously once the check passes, and the response itself is ignored.
        settingsTask.addOnSuccessListener {
            responseListener(SettingsResult.LocationAllowed)
        }

        // Only a ResolvableApiException can be fixed by the user, so every other exception is
        // reported straight away as Error.
        settingsTask.addOnFailureListener { ex ->
            if (ex is ResolvableApiException) {
                try {
                    // No listener callback follows a successful launch, and the outcome arrives
                    // through onActivityResult with this code.
                    ex.startResolutionForResult(innerActivity, LOCATION_REQUEST_KEY)
                } catch (e: Exception) {
                    responseListener(SettingsResult.Error)
                }
            } else {
                responseListener(SettingsResult.Error)
            }
        }
    }

    override fun resolveForFragment(fragment: WeakReference<Fragment>, responseListener: (SettingsResult) -> Unit) {
        val innerFragment = fragment.get() ?: return

        // Reads the fragment's context at call time; nothing to do if the fragment is no longer
        // attached.
        val innerContext = innerFragment.context ?: return
        val settingsTask = LocationServices
            .getSettingsClient(innerContext)
            .checkLocationSettings(settingsRequest)

        settingsTask.addOnSuccessListener {
            responseListener(SettingsResult.LocationAllowed)
        }

        settingsTask.addOnFailureListener { ex ->
            if (ex is ResolvableApiException) {
                try {
                    // Starting the dialog through the fragment routes its result to the fragment's
                    // onActivityResult. The null and zero arguments supply no fill-in intent,
                    // flags or options.
                    innerFragment.startIntentSenderForResult(
                        ex.resolution.intentSender,
                        LOCATION_REQUEST_KEY,
                        null,
                        0,
                        0,
                        0,
                        null
                    )
                } catch (e: Exception) {
                    responseListener(SettingsResult.Error)
                }
            } else {
                responseListener(SettingsResult.Error)
            }
        }
    }

    companion object {
        /**
         * Result handlers must check for this same code to recognise the settings dialog.
         */
        private const val LOCATION_REQUEST_KEY = 2021
    }
}
