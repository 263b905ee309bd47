package com.cysanex.base.viewmodel

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.location.settings.SettingsResolver
import app.location.settings.SettingsResult
import com.cysanex.base.presentation.PermissionHelper
import com.cysanex.base.presentation.PermissionResultListener
import com.cysanex.base.utils.LocationHelper
import java.lang.ref.WeakReference
import permission.PermissionState

/**
 * Runtime permissions, the device's location services and the current location for the screens
 * that need them (camera for scanning, location for stores, country and address).
 *
 * A request ends in one of three events: granted ([permissionResult] true), denied while the
 * system may still ask ([permissionResult] false), or permanently denied ([permissionDenied]).
 * The screens read these under the names of their own flows, so several names stand for one event.
 */
class PermissionViewModel(
    application: Application,
    private val permissionHelper: PermissionHelper,
    private val settingsResolver: SettingsResolver?
) : BaseAndroidViewModel(application) {

    private val _permissionResult = SingleLiveEvent<Boolean>()
    private val _permissionDenied = SingleLiveEvent<Boolean>()
    private val _showRationale = SingleLiveEvent<Boolean>()
    private val _permissionActive = SingleLiveEvent<Boolean>()
    private val _settingsResult = SingleLiveEvent<SettingsResult>()
    private val _localEnabled = SingleLiveEvent<Boolean>()
    private val _locationPermissionState = SingleLiveEvent<PermissionState>()
    private val _permissionDialogShown = SingleLiveEvent<Boolean>()
    private val _permissionDialogDismissed = SingleLiveEvent<Boolean>()

    /** The latest location fix; null when none could be had. Screens clear it once consumed. */
    val currentLocation = MutableLiveData<Location>()

    /** The permissions of the last check, asked for again by the launch and device requests. */
    private var checkedPermissions: Array<String> = LOCATION_PERMISSIONS

    /** True when the requested permissions were granted, false when they were denied. */
    val permissionResult: LiveData<Boolean> get() = _permissionResult
    val permissionGranted: LiveData<Boolean> get() = _permissionResult
    val locationPermission: LiveData<Boolean> get() = _permissionResult
    val permissionState: LiveData<Boolean> get() = _permissionResult

    /** Posts true when a permission was denied for good: only the app's settings can grant it. */
    val permissionDenied: LiveData<Boolean> get() = _permissionDenied
    val permissionError: LiveData<Boolean> get() = _permissionDenied
    val locationPermissionPermanentlyDenied: LiveData<Boolean> get() = _permissionDenied

    /** False when location services are switched off on the device. */
    val localEnabled: LiveData<Boolean> get() = _localEnabled

    val userLocation: LiveData<Location> get() = currentLocation

    /** True when a check finds permissions whose rationale should be shown before asking. */
    fun showRationale(): LiveData<Boolean> = _showRationale

    /** Whether the permissions of the last check are held. */
    fun permissionActive(): LiveData<Boolean> = _permissionActive

    /** The outcome of resolving the device's location settings. */
    fun settingsResult(): LiveData<SettingsResult> = _settingsResult

    fun location(): LiveData<Location> = currentLocation

    fun getLocationServiceEnabled(): LiveData<Boolean> = _localEnabled

    /** Whether a location fix can be asked for, or the location permission must be asked first. */
    fun getLocationPermissionState(): LiveData<PermissionState> = _locationPermissionState

    /** True when a request put the system's permission dialog on screen. */
    fun getPermissionDialogShown(): LiveData<Boolean> = _permissionDialogShown

    /** Posted when the system's permission dialog of a request has closed. */
    fun getPermissionDialogDismissed(): LiveData<Boolean> = _permissionDialogDismissed

    /** The outcome of a request, told through the events above. */
    private val resultListener = object : PermissionResultListener {
        override fun onPermissionGranted() {
            _permissionResult.value = true
        }

        override fun onPermissionDenied() {
            _permissionResult.value = false
        }

        override fun onPermissionPermanentlyDenied() {
            _permissionDenied.value = true
        }
    }

    fun requestPermissions(permissions: Array<String>, activity: FragmentActivity?) {
        if (activity == null) return
        if (permissionHelper.hasPermissions(*permissions)) {
            resultListener.onPermissionGranted()
            return
        }
        _permissionDialogShown.value = true
        permissionHelper.requestPermissions(object : PermissionResultListener {
            override fun onPermissionGranted() {
                _permissionDialogDismissed.value = true
                resultListener.onPermissionGranted()
            }

            override fun onPermissionDenied() {
                _permissionDialogDismissed.value = true
                resultListener.onPermissionDenied()
            }

            override fun onPermissionPermanentlyDenied() {
                _permissionDialogDismissed.value = true
                resultListener.onPermissionPermanentlyDenied()
            }
        }, activity, permissions)
    }

    fun requestPermissions(permissions: Array<String>, fragment: Fragment) {
        requestPermissions(permissions, fragment.activity)
    }

    /**
     * Granted: [permissionActive] and [permissionResult] turn true. Not granted: [showRationale]
     * when the system advises explaining first, else [permissionActive] turns false.
     */
    fun checkPermissions(permissions: Array<String>, fragment: Fragment) {
        checkedPermissions = permissions
        when {
            permissionHelper.hasPermissions(*permissions) -> {
                _permissionActive.value = true
                _permissionResult.value = true
            }
            permissions.any { fragment.shouldShowRequestPermissionRationale(it) } ->
                _showRationale.value = true
            else -> _permissionActive.value = false
        }
    }

    /**
     * Asks for the checked permissions; once they are granted, the device's location services
     * (Google or Huawei) are resolved and the outcome posted to [settingsResult]. Without a
     * resolver for the device, the grant itself is posted.
     */
    fun requestDevicePermissions(fragment: Fragment) {
        val activity = fragment.activity ?: return
        permissionHelper.requestPermissions(object : PermissionResultListener {
            override fun onPermissionGranted() {
                val resolver = settingsResolver
                if (resolver == null) {
                    _permissionResult.value = true
                } else {
                    resolver.resolveForFragment(WeakReference(fragment)) { _settingsResult.value = it }
                }
            }

            override fun onPermissionDenied() = resultListener.onPermissionDenied()

            override fun onPermissionPermanentlyDenied() = resultListener.onPermissionPermanentlyDenied()
        }, activity, checkedPermissions)
    }

    /**
     * Asks for the checked permissions; when the system no longer asks, the app's settings open
     * for result under [requestCode].
     */
    fun launchPermissionRequest(fragment: Fragment, requestCode: Int) {
        val activity = fragment.activity ?: return
        permissionHelper.requestPermissions(object : PermissionResultListener {
            override fun onPermissionGranted() = resultListener.onPermissionGranted()

            override fun onPermissionDenied() = resultListener.onPermissionDenied()

            override fun onPermissionPermanentlyDenied() = openAppSettings(fragment, requestCode)
        }, activity, checkedPermissions)
    }

    fun launchRationaleRequest(fragment: Fragment, requestCode: Int) {
        launchPermissionRequest(fragment, requestCode)
    }

    /** Opens this app's page in the system settings, for result under [requestCode]. */
    fun openAppSettings(fragment: Fragment, requestCode: Int) {
        val context = fragment.context ?: return
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
        fragment.startActivityForResult(intent, requestCode)
    }

    fun requestPermission(fragment: Fragment, requestCode: Int) {
        openAppSettings(fragment, requestCode)
    }

    fun requestPermissionFor(fragment: Fragment, requestCode: Int) {
        openAppSettings(fragment, requestCode)
    }

    /**
     * Asks the device's location services (Google or Huawei) to be switched on for [activity]; the
     * outcome is posted to [settingsResult]. Without a resolver for the device, the system's
     * location settings open.
     */
    fun enableLocationService(activity: FragmentActivity) {
        val resolver = settingsResolver
        if (resolver == null) {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } else {
            resolver.resolveForActivity(WeakReference<Activity>(activity)) { _settingsResult.value = it }
        }
    }

    /** Opens the system's location services settings, for result under [requestCode]. */
    fun openSettings(fragment: Fragment, requestCode: Int) {
        if (fragment.context == null) return
        fragment.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
    }

    /**
     * The result of the location settings resolution that [requestDevicePermissions] started
     * (the resolvers use request code 2021) becomes a [settingsResult].
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOCATION_SETTINGS_REQUEST) {
            _settingsResult.value = if (resultCode == Activity.RESULT_OK) {
                SettingsResult.LocationAllowed
            } else {
                SettingsResult.LocationDenied
            }
        }
    }

    /**
     * Location services off: [localEnabled] turns false and nothing is fetched. Without a location
     * permission the permission state turns Required and a null location is posted. Otherwise one
     * fix is posted to [currentLocation] (null when none can be had).
     */
    fun requestCurrentLocation(context: Context) {
        if (!LocationHelper.isLocationEnabled(context)) {
            _localEnabled.value = false
            return
        }
        _localEnabled.value = true
        if (LOCATION_PERMISSIONS.none { permissionHelper.hasPermissions(it) }) {
            _locationPermissionState.value = PermissionState.Required
            currentLocation.value = null
            return
        }
        _locationPermissionState.value = PermissionState.Granted
        LocationHelper.requestLatLong(context) { location -> currentLocation.postValue(location) }
    }

    fun requestLocation(context: Context) {
        requestCurrentLocation(context)
    }

    fun fetchCurrentLocation(context: Context) {
        requestCurrentLocation(context)
    }

    private companion object {
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        /** The request code under which the settings resolvers start their resolution. */
        const val LOCATION_SETTINGS_REQUEST = 2021
    }
}
