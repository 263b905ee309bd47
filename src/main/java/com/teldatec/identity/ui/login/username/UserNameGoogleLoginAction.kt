/*
 * Starts Google sign-in when the Google button is tapped. A new GoogleLoginHelper is built on each
 * tap and given a UserNameGoogleLoginState, which turns the sign-in result into a profile fetch or
 * an error sheet. The tap is then logged to analytics. The openSheet callback passes through
 * unchanged, so errors can open the screen's bottom sheet.
 */
package com.teldatec.identity.ui.login.username

import android.app.Activity
import android.content.Context
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.domain.login.models.login.GoogleCredential
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import com.teldatec.identity.usecase.login.LocalDataManager
import com.teldatec.identity.usecase.login.social_login.GoogleLoginHelper

internal class UserNameGoogleLoginAction(
    private val localDataManager: LocalDataManager,
    private val context: Context,
    private val googleCredential: GoogleCredential,
    private val userNameViewModel: UserNameViewModel,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val openSheet: (BottomSheetTypes, BottomSheetSubTypes?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The helper is not kept between taps, so each tap starts from fresh state.
        val googleLoginHelper = GoogleLoginHelper(
            localDataManager,
            UserNameGoogleLoginState(
                userNameViewModel,
                baseSharedPreferences,
                openSheet
            )
        )
        // The context must be an Activity, because the cast throws ClassCastException if it is
        // not.
        googleLoginHelper.invoke(
            context as Activity,
            googleCredential
        )
        // This runs after the helper call returns, so the event is logged for each tap that gets
        // this far.
        userNameViewModel.hitAnalyticsEvent(
            "authentication",
            "google_button_tapped"
        )
    }
}
