/*
 * Handles the result of the Facebook account login. On success it asks the view model for the
 * profile, using the stored user country and tagged as coming from Facebook. On failure it logs
 * one of two analytics events and opens an error sheet.
 */
package com.teldatec.identity.ui.login.username

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.domain.login.models.login.CallingFrom
import com.teldatec.identity.domain.login.models.login.ISocialLoginState
import com.teldatec.identity.ui.login.constents.ApiErrorCodes
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import com.auth0.android.result.Credentials

internal class FacebookLoginState(
    private val userNameViewModel: UserNameViewModel,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val openSheet: (BottomSheetTypes, BottomSheetSubTypes?) -> Unit,
) : ISocialLoginState<Credentials, Pair<String, String?>> {
    override fun error(error: Pair<String, String?>) {
        // Only the SocialLoginFBNoEmail code gets its own event; any other code is logged as a
        // generic social failure.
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
        // A null message becomes an empty string so the pair matches the String, String pair that
        // FacebookLoginCallback.error passes, e.g. (code, null) becomes (code, "").
        showBottomSheetWithErrorCode(Pair(error.first, error.second.orEmpty()), openSheet)
    }

    override fun success(result: Credentials) {
        userNameViewModel.getProfile(
            userCountry = baseSharedPreferences.userCountry,
            callingFrom = CallingFrom.CallingFromFacebook
        )

    }
}
