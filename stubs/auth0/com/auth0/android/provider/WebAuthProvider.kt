/* Stand-in for the Auth0 Android SDK's WebAuthProvider (see com/auth0/android/Auth0.kt). */
package com.auth0.android.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.auth0.android.Auth0
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials

/**
 * Web login and logout through the tenant's pages in a browser. The login's answer comes back as
 * the redirect to <scheme>://<domain>/android/<package>/callback, which the app hands to resume().
 * Without a browser on the device the callback gets "a0.browser_not_available".
 */
object WebAuthProvider {
    private var pending: Pending? = null

    private class Pending(val account: Auth0, val redirectUri: String, val callback: AuthCallback)

    @JvmStatic
    fun login(account: Auth0): Builder = Builder(account)

    @JvmStatic
    fun logout(account: Auth0): LogoutBuilder = LogoutBuilder(account)

    /** Finishes a web login from its redirect; false when no login is waiting. */
    @JvmStatic
    fun resume(intent: Intent?): Boolean {
        val waiting = pending ?: return false
        pending = null
        val uri = intent?.data
        val error = uri?.getQueryParameter("error")
        val code = uri?.getQueryParameter("code")
        when {
            uri == null -> waiting.callback.onFailure(AuthenticationException("a0.authentication_canceled"))
            error != null -> waiting.callback.onFailure(
                AuthenticationException(error, uri.getQueryParameter("error_description") ?: error)
            )
            code == null -> waiting.callback.onFailure(AuthenticationException("a0.invalid_authorization_code"))
            else -> AuthenticationAPIClient(waiting.account).token(code, waiting.redirectUri)
                .start(object : Callback<Credentials, AuthenticationException> {
                    override fun onSuccess(result: Credentials) = waiting.callback.onSuccess(result)

                    override fun onFailure(error: AuthenticationException) = waiting.callback.onFailure(error)
                })
        }
        return true
    }

    private fun openBrowser(context: Context, uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) return false
        context.startActivity(intent)
        return true
    }

    private fun redirectUri(account: Auth0, scheme: String, context: Context): String =
        "$scheme://${Uri.parse(account.getDomainUrl()).host}/android/${context.packageName}/callback"

    class Builder internal constructor(private val account: Auth0) {
        private var scheme = "https"
        private val parameters = LinkedHashMap<String, String>()

        fun withConnection(connection: String): Builder = apply { parameters["connection"] = connection }

        fun withScheme(scheme: String): Builder = apply { this.scheme = scheme }

        fun withAudience(audience: String): Builder = apply { parameters["audience"] = audience }

        fun withScope(scope: String): Builder = apply { parameters["scope"] = scope }

        fun start(context: Context, callback: AuthCallback) {
            val redirect = redirectUri(account, scheme, context)
            // The authorize URL carries only the client id, response type, redirect URI and the
            // builder's parameters, unlike the SDK, which also adds a state and a PKCE code
            // challenge and checks that state when the redirect comes back.
            val uri = Uri.parse(account.getDomainUrl() + "authorize").buildUpon()
                .appendQueryParameter("client_id", account.clientId)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", redirect)
                .apply { parameters.forEach { (key, value) -> appendQueryParameter(key, value) } }
                .build()
            pending = Pending(account, redirect, callback)
            if (!openBrowser(context, uri)) {
                pending = null
                callback.onFailure(AuthenticationException("a0.browser_not_available", "No browser was found"))
            }
        }
    }

    class LogoutBuilder internal constructor(private val account: Auth0) {
        private var scheme = "https"

        fun withScheme(scheme: String): LogoutBuilder = apply { this.scheme = scheme }

        fun start(context: Context, callback: VoidCallback) {
            val uri = Uri.parse(account.getDomainUrl() + "v2/logout").buildUpon()
                .appendQueryParameter("client_id", account.clientId)
                .appendQueryParameter("returnTo", redirectUri(account, scheme, context))
                .build()
            // Success is reported as soon as a browser opens. The SDK instead waits for the
            // redirect back from the logout page.
            if (openBrowser(context, uri)) {
                callback.onSuccess(null)
            } else {
                callback.onFailure(Auth0Exception("No browser was found"))
            }
        }
    }
}
