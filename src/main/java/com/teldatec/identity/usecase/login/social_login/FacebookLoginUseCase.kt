/*
 * Logs a user in with Facebook by chaining three asynchronous steps, each reporting through an
 * ISocialLoginState callback. A Graph request trades the Facebook access token for a session
 * token, and a second Graph request reads the user's first name, last name and email. The Auth0
 * client then exchanges the session token plus the raw profile JSON for Auth0 Credentials. Each
 * step starts only inside the success callback of the step before it, and errors are forwarded to
 * the caller's callback. On success the tokens are saved locally before the caller is notified.
 */
package com.teldatec.identity.usecase.login.social_login

import android.os.Bundle
import com.auth0.android.authentication.AuthenticationException
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.teldatec.identity.domain.login.models.login.FacebookCredential
import com.teldatec.identity.domain.login.models.login.ISocialLoginState
import com.teldatec.identity.ui.login.constents.ApiErrorCodes
import com.teldatec.identity.usecase.login.LocalDataManager
import com.auth0.android.result.Credentials
import org.json.JSONException
import org.json.JSONObject

class FacebookLoginUseCase(
    loginLocalDataManagerImpl: LocalDataManager,
) : BaseLoginUseCase(loginLocalDataManagerImpl) {
    /*
     * Interactor that handles Facebook login
     */
    private val clientId = "client_id"
    private val fbExchangeToken = "fb_exchange_token"
    private val grantType = "grant_type"
    private val fbAttenuateToken = "fb_attenuate_token"
    private val oauthAccessToken = "oauth/access_token"
    private val accessToken = "access_token"
    private val fields = "fields"
    private val userData = "first_name,last_name,email"
    private val userProfileValue = "user_profile"
    private val facebookProfileEmail = "email"

    /**
     *  Exchanges the Facebook token for an Auth0 token after obtaining the facebook session token and user profile.
     */

    fun performLogin(
        accessToken: AccessToken,
        facebookCredential: FacebookCredential,
        callback: ISocialLoginState<Credentials, Pair<String, String?>>,
    ) {
        val facebookAccessToken = accessToken.token
        // This must run before exchangeTokens, because the exchange acts only when auth0Client has
        // been created.
        initializeAuth0(facebookCredential.auth0ClientId, facebookCredential.auth0Domain)

        fetchSessionToken(facebookAccessToken, facebookCredential.facebookAppId,
            object : ISocialLoginState<String, Pair<String, String?>> {
                override fun success(sessionToken: String) {
                    fetchUserProfile(facebookAccessToken, accessToken.userId,
                        object : ISocialLoginState<String, Pair<String, String?>> {
                        override fun success(userProfile: String) {
                            // A profile without an email gives an empty string here, so login
                            // stops with the SocialLoginFBNoEmail code and no token exchange is
                            // tried.
                            if (checkFacebookUserHaveEmailAddressOrNot(userProfile).isNotEmpty()) {
                                exchangeTokens(sessionToken, userProfile,
                                    facebookCredential.facebookSubjectTokenType,
                                    facebookCredential.facebookAudience,
                                    object : ISocialLoginState<Credentials, Pair<String, String?>> {
                                        override fun success(credentials: Credentials) {
                                            // Tokens are stored before the caller hears of
                                            // success; if saving throws, callback.success is not
                                            // reached.
                                            saveAccessTokenLocally(credentials)
                                            callback.success(credentials)
                                        }

                                        override fun error(error: Pair<String, String?>) {
                                            callback.error(error)
                                            // After the failure has been reported, the Facebook
                                            // SDK session is logged out and the local data
                                            // manager's Facebook state is reset.
                                            LoginManager.getInstance().logOut()
                                            loginLocalDataManager.resetFacebookOnErrorExchangeToken()
                                        }
                                    })
                            } else {
                                // The pair's first element holds a message, empty here, and the
                                // second holds the ApiErrorCodes name.
                                callback.error(Pair("", ApiErrorCodes.SocialLoginFBNoEmail.name))
                            }
                        }

                        override fun error(error: Pair<String, String?>) {
                            callback.error(error)
                        }
                    })
                }

                override fun error(error: Pair<String, String?>) {
                    callback.error(error)
                }
            })
    }

    internal fun exchangeTokens(sessionToken: String, userProfile: String, subjectTokenType: String,
                                audience: String, state: ISocialLoginState<Credentials, Pair<String, String?>>) {
        // The raw profile JSON is sent to Auth0 as an extra user_profile parameter alongside the
        // native social token.
        val parameters: MutableMap<String, Any> = HashMap()
        parameters[userProfileValue] = userProfile
        auth0Client?.let {
            // The session token is the subject token. Its token type and the audience come from
            // the FacebookCredential, and the shared scope is applied.
            it.loginWithNativeSocialToken(sessionToken, subjectTokenType).setScope(auth0Scope).setAudience(audience).addParameters(parameters)
                .start(object : com.auth0.android.callback.Callback<Credentials, AuthenticationException> {
                    override fun onFailure(error: AuthenticationException) {
                        // Auth0 failures keep their message, with an empty string as the fallback,
                        // and are tagged SocialLoginError.
                        state.error(Pair(error.message ?: "", ApiErrorCodes.SocialLoginError.name))
                    }

                    override fun onSuccess(result: Credentials?) {
                        // A null result is reported as a SocialLoginError with an empty message.
                        if (result != null)
                            state.success(result)
                        else
                            state.error(Pair("", ApiErrorCodes.SocialLoginError.name))
                    }
                })

        }

    }

    /**
     *  Internal helper method to fetch the Facebook session token.
     */
    private fun fetchSessionToken(facebookAccessToken: String, facebookAppId: String, state: ISocialLoginState<String, Pair<String, String?>>) {
        val facebookParameters = Bundle()
        // These parameters form the request to the oauth/access_token Graph path, whose JSON reply
        // carries the session token in its access_token field.
        facebookParameters.putString(grantType, fbAttenuateToken)
        facebookParameters.putString(fbExchangeToken, facebookAccessToken)
        facebookParameters.putString(clientId, facebookAppId)
        val request = GraphRequest()
        request.parameters = facebookParameters
        request.graphPath = oauthAccessToken
        request.callback = GraphRequest.Callback { response ->
            response.error?.let { requestError ->
                requestError.exception?.cause?.let {
                    // The reported message comes from the cause of the request error's exception.
                    state.error(Pair(it.message ?: "", ApiErrorCodes.SocialLoginError.name))
                }
                return@Callback
            }
            try {
                // getString throws JSONException when access_token is missing, and that exception
                // is turned into a SocialLoginError.
                response.jsonObject?.getString(accessToken)?.let(state::success)
            } catch (exception: JSONException) {
                state.error(Pair(exception.message ?: "", ApiErrorCodes.SocialLoginError.name))
            }
        }
        request.executeAsync()
    }

    /**
     *  Internal helper method to fetch the Facebook user profile.
     */
    private fun fetchUserProfile(userAccessToken: String, userId: String, state: ISocialLoginState<String, Pair<String, String?>>) {
        val facebookUserParameters = Bundle()
        facebookUserParameters.putString(accessToken, userAccessToken)
        facebookUserParameters.putString(fields, userData)
        val request = GraphRequest()
        request.parameters = facebookUserParameters
        // The Graph path is the user ID, so the request reads that user's node, limited by the
        // fields parameter to first name, last name and email.
        request.graphPath = userId
        request.callback = GraphRequest.Callback { response ->
            response.error?.let { requestError ->
                requestError.exception?.cause?.let {
                    state.error(Pair(it.message ?: "", ApiErrorCodes.SocialLoginError.name))
                }
                return@Callback
            }
            // The unparsed response body is passed on; checkFacebookUserHaveEmailAddressOrNot
            // parses it later.
            response.rawResponse?.let { state.success(it) }
        }
        request.executeAsync()
    }

    // check facebook account has email address
    fun checkFacebookUserHaveEmailAddressOrNot(facebookProfileResponse: String): String {
        var facebookUserEmailAddress = ""
        try {
            val fbJsonObj = JSONObject(facebookProfileResponse)
            facebookUserEmailAddress = fbJsonObj[facebookProfileEmail].toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return facebookUserEmailAddress
    }

    /**
     * Adds a processing step, which receives the Facebook AccessToken, and a cancel notification
     * to the success and error callbacks.
     */
    interface IFacebookCallback<S, E>: ISocialLoginState<S, E> {
        fun processing(accessToken: AccessToken)
        fun cancel()
    }
}
