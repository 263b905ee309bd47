/* Stand-in for the Auth0 Android SDK's AuthenticationAPIClient (see com/auth0/android/Auth0.kt). */
package com.auth0.android.authentication

import com.auth0.android.Auth0
import com.auth0.android.request.AuthenticationRequest

class AuthenticationAPIClient(private val auth0: Auth0) {

    /** Exchanges a token of another identity provider (Facebook, ...) for Auth0 credentials. */
    fun loginWithNativeSocialToken(token: String, tokenType: String): AuthenticationRequest =
        AuthenticationRequest(
            auth0,
            mapOf(
                "grant_type" to "urn:ietf:params:oauth:grant-type:token-exchange",
                "subject_token" to token,
                "subject_token_type" to tokenType,
            ),
        )

    /** Exchanges an authorization code (from the web login's redirect) for credentials. */
    fun token(authorizationCode: String, redirectUri: String): AuthenticationRequest =
        AuthenticationRequest(
            auth0,
            mapOf(
                "grant_type" to "authorization_code",
                "code" to authorizationCode,
                "redirect_uri" to redirectUri,
            ),
        )
}
