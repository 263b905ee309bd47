/* Stand-in for the Auth0 Android SDK's web-logout callback (see com/auth0/android/Auth0.kt). */
package com.auth0.android.provider

import com.auth0.android.Auth0Exception

interface VoidCallback {
    fun onSuccess(result: Void?)

    fun onFailure(error: Auth0Exception)
}
