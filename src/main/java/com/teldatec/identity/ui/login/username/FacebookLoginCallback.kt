/*
 * Receives the outcome of the Facebook sign-in step and does one of three things: records a
 * cancellation, reports an error, or passes the access token on for the account login. In
 * processing it marks the view model busy and runs a new FacebookLoginUseCase built from the local
 * data manager. That call is given a FacebookLoginState, which later reports the login's result
 * through the same view model, preferences and sheet opener.
 */
package com.teldatec.identity.ui.login.username

import com.cysanex.base.utils.BaseSharedPreferences
import com.facebook.AccessToken
import com.teldatec.identity.domain.login.models.login.FacebookCredential
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import com.teldatec.identity.usecase.login.LocalDataManager
import com.teldatec.identity.usecase.login.social_login.FacebookLoginUseCase
import com.auth0.android.result.Credentials

internal class FacebookLoginCallback(
    private val userNameViewModel: UserNameViewModel,
    private val openSheet: (BottomSheetTypes, BottomSheetSubTypes?) -> Unit,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val localDataManager: LocalDataManager,
    private val facebookCredential: FacebookCredential,
) : FacebookLoginUseCase.IFacebookCallback<Credentials, Pair<String, String>> {
    override fun success(result: Credentials) {

    }

    /**
     * Cancellation logs its analytics event and then writes the social login provider preference;
     * no sheet is opened here.
     */
    override fun cancel() {
        userNameViewModel.hitAnalyticsEvent(
            "facebook_authentication",
            "facebook_authentication_cancelled",
        )
        baseSharedPreferences.setSocialLoginProvider("")
    }

    override fun error(error: Pair<String, String>) {
        userNameViewModel.hitAnalyticsEvent(
            "facebook_authentication",
            "facebook_authentication_failed_social",
        )
        showBottomSheetWithErrorCode(error, openSheet)
    }

    /**
     * startProcessing runs before performLogin, and each call builds a fresh use case instance.
     */
    override fun processing(accessToken: AccessToken) {
        userNameViewModel.startProcessing()
        FacebookLoginUseCase(localDataManager).performLogin(
            accessToken = accessToken,
            facebookCredential = facebookCredential,
            callback = FacebookLoginState(
                userNameViewModel = userNameViewModel,
                baseSharedPreferences = baseSharedPreferences,
                openSheet = openSheet,
            )
        )
    }
}
