package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.MutableState
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.domain.login.models.login.CallingFrom
import com.teldatec.identity.domain.login.models.login.ISocialLoginState
import com.teldatec.identity.ui.login.constents.ApiErrorCodes
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import kotlinx.coroutines.CoroutineScope
import com.auth0.android.result.Credentials
import androidx.compose.material.ScaffoldState

/**
 * Receives the outcome of the login that FacebookLoginCallback.processing starts with the Facebook
 * token.
 */
internal class FacebookLoginState(
    private val userNameViewModel: UserNameViewModel,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val bottomSheetTypeState: MutableState<BottomSheetTypes?>,
    private val bottomSheetSubTypeState: MutableState<BottomSheetSubTypes?>,
) : ISocialLoginState<Credentials?, Pair<String, String>> {
    override fun error(error: Pair<String, String>) {
        // Only the no-email code gets its own analytics event; every other code is logged as a
        // social failure.
        if (error.first == ApiErrorCodes.SocialLoginFBNoEmail.name)
            userNameViewModel.hitAnalyticsEvent(
                "facebook_authentication",
                "facebook_authentication_failed_no_email",
            )
        else
            userNameViewModel.hitAnalyticsEvent(
                "facebook_authentication",
                "facebook_authentication_failed_social",
            )
        // The error sheet is shown for every code, after the event is logged.
        showBottomSheetWithErrorCode(
            error,
            ProcessingSheetErrorAction(scope, scaffoldState, bottomSheetTypeState, bottomSheetSubTypeState)
        )
    }

    override fun success(result: Credentials?) {
        // On success the profile is loaded for the stored user country, marked as coming from
        // Facebook.
        userNameViewModel.getProfile(
            countryCode = baseSharedPreferences.userCountry,
            callingFrom = CallingFrom.CallingFromFacebook
        )

    }
}
