/*
 * Shared base for social-login use cases: it holds an Auth0 account and authentication client
 * built from a client ID and domain, the scope requested on login, and mutable login-type and
 * login-channel markers. Subclasses must call initializeAuth0 before using account, which is
 * lateinit, or auth0Client, which is null until then. saveAccessTokenLocally then stores the
 * returned tokens through the shared LocalDataManager.
 */
package com.teldatec.identity.usecase.login.social_login

import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.usecase.login.LocalDataManager
import com.auth0.android.Auth0

open class BaseLoginUseCase(protected val loginLocalDataManager: LocalDataManager) {

    protected var auth0Client: com.auth0.android.authentication.AuthenticationAPIClient? = null
    protected lateinit var account: Auth0
    /**
     * Requests the OpenID identity, profile and email claims, and offline_access, which asks Auth0
     * to issue a refresh token.
     */
    protected val auth0Scope = "openid profile email offline_access"

    // distinguishes a cancellation from real error on google login
    protected val userCancelGoogleLogin = "a0.authentication_canceled"
    protected var socialLoginThrough = "login_through_google"

    protected var loginType = ""
    fun initializeAuth0(clientId: String, domain: String) {
        account = Auth0(clientId, domain)
        auth0Client = com.auth0.android.authentication.AuthenticationAPIClient(account)
    }

    fun resetLoginType() {
        loginType = ""
    }

    fun saveAccessTokenLocally(credentials: com.auth0.android.result.Credentials?) {
        try {
            val userAuth0 = UserAuth0()
            // A null result becomes an exception that is rethrown to the caller, so nothing is
            // saved.
            if (credentials == null)
                throw Exception("Un-authorization error")

            userAuth0.accessToken = credentials.accessToken
            userAuth0.idToken = credentials.idToken
            userAuth0.refreshToken = credentials.refreshToken
            loginLocalDataManager.saveUserDataLocally(userAuth0)
        } catch (exception: Throwable) {
            throw exception
        }
    }
}
