package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.MutableState
import com.cysanex.base.utils.BaseSharedPreferences
import com.facebook.AccessToken
import com.teldatec.identity.domain.login.models.login.FacebookCredential
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import com.teldatec.identity.usecase.login.LocalDataManager
import com.teldatec.identity.usecase.login.social_login.FacebookLoginUseCase
import kotlinx.coroutines.CoroutineScope
import com.auth0.android.result.Credentials
import androidx.compose.material.ScaffoldState

/**
 * Handles the Facebook SDK step; the result of performLogin goes to the FacebookLoginState built
 * in processing.
 */
internal class FacebookLoginCallback(
    private val userNameViewModel: UserNameViewModel,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val bottomSheetTypeState: MutableState<BottomSheetTypes?>,
    private val bottomSheetSubTypeState: MutableState<BottomSheetSubTypes?>,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val localDataManager: LocalDataManager,
    private val facebookCredential: FacebookCredential,
) : FacebookLoginUseCase.IFacebookCallback {
    override fun success(result: Credentials?) {

    }

    override fun cancel() {
        userNameViewModel.hitAnalyticsEvent(
            "facebook_authentication",
            "facebook_authentication_cancelled",
        )
        // Cancelling clears the stored social login provider.
        baseSharedPreferences.setSocialLoginProvider("")
    }

    override fun error(error: Pair<String, String>) {
        userNameViewModel.hitAnalyticsEvent(
            "facebook_authentication",
            "facebook_authentication_failed_social",
        )
        // Unlike FacebookLoginState.error, every error here is logged as a social failure, with no
        // separate no-email case.
        showBottomSheetWithErrorCode(
            error,
            SheetErrorAction(scope, scaffoldState, bottomSheetTypeState, bottomSheetSubTypeState)
        )
    }

    override fun processing(token: AccessToken) {
        // Processing starts before performLogin runs.
        userNameViewModel.startProcessing()
        // A new use case and state object is made for each token; both share this callback's view
        // model, scope and sheet states.
        FacebookLoginUseCase(localDataManager).performLogin(
            token = token,
            facebookCredential = facebookCredential,
            iSocialLoginState = FacebookLoginState(
                userNameViewModel = userNameViewModel,
                baseSharedPreferences = baseSharedPreferences,
                scope = scope,
                scaffoldState = scaffoldState,
                bottomSheetTypeState = bottomSheetTypeState,
                bottomSheetSubTypeState = bottomSheetSubTypeState,
            )
        )
    }
}
