package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.MutableState
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.domain.login.models.login.CallingFrom
import com.teldatec.identity.domain.login.models.login.ISocialLoginState
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import kotlinx.coroutines.CoroutineScope
import com.auth0.android.result.Credentials
import androidx.compose.material.ScaffoldState

class UserNameGoogleLoginState internal constructor(
    private val userNameViewModel: UserNameViewModel,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val bottomSheetType: MutableState<BottomSheetTypes>,
    private val bottomSheetSubType: MutableState<BottomSheetSubTypes>

) : ISocialLoginState {
    /**
     * loginResult is not read; the profile is fetched for the stored user country, tagged as
     * coming from Google.
     */
    override fun success(loginResult: Credentials) {
        userNameViewModel.getProfile(
            baseSharedPreferences.getUserCountry(),
            callingFrom = CallingFrom.CallingFromGoogle
        )
    }

    override fun error(error: Pair<String, String>) {
        // A fresh opener per error is cheap, since it only wraps the held references.
        val sheetOpener = UserNameSheetOpener(
            scope,
            scaffoldState,
            bottomSheetType,
            bottomSheetSubType
        )
        // The whole error pair is handed over to pick the sheet; the sheet request comes before
        // the failure event.
        error.showBottomSheetWithErrorCode(sheetOpener)
        userNameViewModel.hitAnalyticsEvent(
            "google_authentication",
            "google_authentication_failed_social"
        )
    }
}
