package com.cysanex.base.presentation

/**
 * The outcome of a runtime permission request.
 */
interface PermissionResultListener {
    fun onPermissionGranted()
    fun onPermissionDenied()

    /** Denied with "don't ask again": only the system settings can grant it now. */
    fun onPermissionPermanentlyDenied()
}
