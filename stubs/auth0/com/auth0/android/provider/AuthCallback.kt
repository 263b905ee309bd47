/* Stand-in for the Auth0 Android SDK's web-login callback (see com/auth0/android/Auth0.kt). */
package com.auth0.android.provider

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials

interface AuthCallback {
    fun onFailure(error: AuthenticationException)

    fun onSuccess(result: Credentials)
}
