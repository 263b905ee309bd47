/*
 * Runs Google login through Auth0's hosted web flow. invoke sets up the Auth0 account from the
 * GoogleCredential, then starts WebAuthProvider on the google-oauth2 connection with the
 * configured scheme, audience and shared scope. The result arrives in authCallback. On success it
 * saves the tokens and passes the Credentials to the callback given at construction; on failure it
 * reports a SocialLoginError unless the user cancelled.
 */
package com.teldatec.identity.usecase.login.social_login

import android.app.Activity
import android.app.Dialog
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.WebAuthProvider
import com.teldatec.identity.R
import com.teldatec.identity.domain.login.models.login.GoogleCredential
import com.teldatec.identity.domain.login.models.login.ISocialLoginState
import com.teldatec.identity.ui.login.constents.ApiErrorCodes
import com.teldatec.identity.usecase.login.LocalDataManager
import localization.getLocalizedString
import com.auth0.android.provider.AuthCallback

class GoogleLoginHelper(
    loginLocalDataManager: LocalDataManager,
    callback: ISocialLoginState<com.auth0.android.result.Credentials, Pair<String, String?>>,
) : BaseLoginUseCase(loginLocalDataManager) {
    private val googleConnection = "google-oauth2"

    operator fun invoke(context: Activity, googleCredential: GoogleCredential) {
        /*
         * handle Google login
         */
        initializeAuth0(googleCredential.auth0ClientId, googleCredential.auth0Domain)
        // initializeAuth0 must run first, because account is lateinit and is read here.
        WebAuthProvider.login(account)
            .withConnection(googleConnection)
            .withScheme(context.getLocalizedString(R.string.google_autho_scheme_name))
            .withAudience(googleCredential.googleAudience)
            .withScope(auth0Scope)
            .start(context, authCallback)
        // Marks the login channel as Google once the web flow has been started.
        socialLoginThrough = "login_through_google"
    }

    private val authCallback: AuthCallback = object : AuthCallback {
        fun onFailure(dialog: Dialog) {
            callback.error(Pair("", ApiErrorCodes.SocialLoginError.name))
        }

        override fun onFailure(error: AuthenticationException) {
            // A cancellation carries the a0.authentication_canceled code, so it only resets the
            // login type and reports no error to the caller.
            if (error.getCode() != userCancelGoogleLogin) {
                callback.error(Pair("", ApiErrorCodes.SocialLoginError.name))
            }
            resetLoginType()
        }

        override fun onSuccess(result: com.auth0.android.result.Credentials) {
            // Tokens are stored before the caller is notified; if saving throws, callback.success
            // is not reached.
            saveAccessTokenLocally(result)
            callback.success(result)
        }
    }
}
