/* Stand-in for the Auth0 Android SDK's Credentials (see com/auth0/android/Auth0.kt). */
package com.auth0.android.result

/** The tokens an Auth0 login answers with. */
class Credentials(
    val idToken: String?,
    val accessToken: String?,
    val type: String?,
    val refreshToken: String?,
    val expiresIn: Long?,
    val scope: String?,
)
