/*
 * Receives the result of the Google social login for the user name screen. On success it asks the
 * view model for the profile. On failure it opens an error bottom sheet and logs an analytics
 * event.
 */
package com.teldatec.identity.ui.login.username

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.domain.login.models.login.CallingFrom
import com.teldatec.identity.domain.login.models.login.ISocialLoginState
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import com.auth0.android.result.Credentials

class UserNameGoogleLoginState internal constructor(
    private val userNameViewModel: UserNameViewModel,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val openSheet: (BottomSheetTypes, BottomSheetSubTypes?) -> Unit,
) : ISocialLoginState<Credentials, Pair<String, String?>> {
    override fun success(loginResult: Credentials) {
        // The returned Credentials are not read here; the profile is fetched with the stored user
        // country and marked as coming from Google.
        userNameViewModel.getProfile(
            baseSharedPreferences.getUserCountry(),
            callingFrom = CallingFrom.CallingFromGoogle
        )
    }

    override fun error(error: Pair<String, String?>) {
        // A null second element becomes an empty string, so the sheet helper always gets a
        // non-null pair.
        showBottomSheetWithErrorCode(Pair(error.first, error.second.orEmpty()), openSheet)
        userNameViewModel.hitAnalyticsEvent(
            "google_authentication",
            "google_authentication_failed_social"
        )
    }
}
