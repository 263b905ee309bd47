/*
 * Asks Google Play services whether the device's location settings satisfy a high-accuracy
 * request, for an activity or a fragment that is held weakly. Both paths start an asynchronous
 * check. Success is reported as LocationAllowed. A resolvable failure launches the system
 * resolution dialog with request code 2021, and any other failure is reported as Error. The
 * dialog's outcome goes to the host's activity result, not to responseListener.
 */
package app.location.settings

import android.app.Activity
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import java.lang.ref.WeakReference

class GmsSettingsResolver : SettingsResolver {
    /**
     * Built once on first use and shared by both resolve methods.
     */
    private val locationRequest: LocationRequest by lazy(GmsLocationRequestFactory)

    /**
     * Also lazy, so the first read of this property is what triggers the request factory.
     */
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

        // Runs later, when the asynchronous check completes with success.
        settingsTask.addOnSuccessListener(ActivitySuccessListener(responseListener))

        // A ResolvableApiException means the user can fix the settings through a system dialog.
        // Any other exception, or a failure to launch that dialog, becomes Error.
        settingsTask.addOnFailureListener { ex ->
            if (ex is ResolvableApiException) {
                try {
                    // After this call the listener is never invoked, and the user's choice arrives
                    // in the activity's onActivityResult with this code.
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

        // If the fragment has no context, settingsTask is null. Both listener registrations are
        // then skipped, and responseListener is never called.
        val settingsTask = innerFragment
            .context?.let {
                LocationServices
                    .getSettingsClient(it)
                    .checkLocationSettings(settingsRequest)
            }

        settingsTask?.addOnSuccessListener(FragmentSuccessListener(responseListener))

        settingsTask?.addOnFailureListener { ex ->
            if (ex is ResolvableApiException) {
                try {
                    // Launched through the fragment so that its own onActivityResult receives the
                    // result. The nulls and zeros mean no fill-in intent, flags or options.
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
         * The host must compare against this value when handling the dialog's result.
         */
        private const val LOCATION_REQUEST_KEY = 2021
    }
}
