/* Stand-in for the Auth0 Android SDK's AuthenticationException (see com/auth0/android/Auth0.kt). */
package com.auth0.android.authentication

import com.auth0.android.Auth0Exception

/** A failed authentication; code is the OAuth error ("invalid_grant", "a0.authentication_canceled", ...). */
class AuthenticationException(private val code: String, val description: String = code, cause: Throwable? = null) :
    Auth0Exception(description, cause) {
    fun getCode(): String = code

    var statusCode: Int = 0
        internal set

    val isCanceled: Boolean get() = code == "a0.authentication_canceled"
}
