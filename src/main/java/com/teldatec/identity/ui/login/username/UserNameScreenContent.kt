/*
 * Draws the username step of login and reacts to the view model's find-user and Auth0 request
 * states. On each composition it first reads the find-user success response to open a
 * reset-password or migration info sheet or to go to the password screen, or, on an Auth0 success,
 * records a social login and passes the result on. It then builds the screen's handlers from the
 * given dependencies and hands them to UserNameComposeUI. Last, it turns a social-only account or
 * a known error code into an input error or a bottom sheet and resets the view model state.
 */
package com.teldatec.identity.ui.login.username

import android.app.Activity
import android.content.Context

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController

import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.throttleClicks
import com.teldatec.identity.R
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.login.FacebookCredential
import com.teldatec.identity.domain.login.models.login.GoogleCredential
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import com.teldatec.identity.ui.login.constents.errorCodes
import com.teldatec.identity.ui.login.constents.warningCodes
import com.teldatec.identity.ui.login.widgets.UserNameInputState
import com.teldatec.identity.usecase.login.LocalDataManager

import kotlinx.coroutines.CoroutineScope

import localization.getLocalizedString as stringResource

/**
 * isRegistrationRevampSupported stays a Lazy here and goes to the sign-up action unread.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun UserNameScreenContent(
    userNameViewModel: UserNameViewModel,
    baseSharedPreferences: BaseSharedPreferences,
    socialLoginSuccess: (String, UserAuth0) -> Unit,
    faceBookLogin: String,
    userNameValidationState: UserNameInputState,
    isShowBiometric: Boolean,
    scope: CoroutineScope,
    scaffoldState: ModalBottomSheetState,
    openSheet: (BottomSheetTypes, BottomSheetSubTypes?) -> Unit,
    navController: NavHostController,
    networkStatus: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    context: Context,
    localDataManager: LocalDataManager,
    facebookCredential: FacebookCredential,
    activity: Activity?,
    signUpClicked: () -> Unit,
    isRegistrationRevampSupported: Lazy<Boolean>,
    googleCredential: GoogleCredential,
    biometricClickListener: () -> Unit,
) {
    // The branches are checked in order, so a response that is both a reset-password case and a
    // non-auth user shows only the reset-password sheet.
    if (userNameViewModel.findUserApiState.value.successResponse?.isResetPasswordCase == true) {
        openSheet(
            BottomSheetTypes.InfoBottomSheet,
            BottomSheetSubTypes.InfoResetPasswordBottomSheet
        )
    } else if (userNameViewModel.findUserApiState.value.successResponse?.isAuthUser == false) {
        // A null isAuthUser does not match, because the comparison is with false and not a
        // negation.
        openSheet(
            BottomSheetTypes.InfoBottomSheet,
            BottomSheetSubTypes.InfoAuthUserMigrationBottomSheet
        )
    } else if (userNameViewModel.findUserApiState.value.successResponse != null &&
        userNameViewModel.findUserApiState.value.successResponse?.socialSources.isNullOrEmpty()
    ) {
        // With a constant key the effect starts once when this branch enters composition and is
        // not restarted by later recompositions while it stays.
        LaunchedEffect(true) {
            navigateToPasswordScreen(navController, userNameViewModel)
        }
    } else if (userNameViewModel.auth0ApiState.value.successResponse != null) {
        // The last login type is saved before the success callback runs, so it is already stored
        // when that callback runs.
        baseSharedPreferences.setLastLoginType("social")
        // The non-null assertion holds because this branch is entered only when the same value was
        // non-null.
        socialLoginSuccess(
            faceBookLogin, userNameViewModel.auth0ApiState.value.successResponse!!
        )
    }

    // The screen shows loading while either the find-user or the Auth0 request is in progress.
    val isLoading = userNameViewModel.findUserApiState.value.isLoading
            || userNameViewModel.auth0ApiState.value.isLoading
    val networkStatusIsConnected = networkStatus.value
    // The keyboard submit action is wrapped by throttleClicks with 2000 and then serves both the
    // keyboard's done key and the continue button.
    val onKeyboardDoneKeyClick = throttleClicks(
        2000,
        KeyboardSubmitAction(
            keyboardController,
            context,
            userNameValidationState,
            userNameViewModel,
            networkStatus
        )
    )
    /* Callback to handle the facebook login */
    val facebookLoginCallback = FacebookLoginCallback(
        userNameViewModel,
        openSheet,
        baseSharedPreferences = baseSharedPreferences,
        localDataManager = localDataManager,
        facebookCredential = facebookCredential,
    )
    // The back action gets the activity, which may be null, together with the network status
    // state.
    val onActivityClick = UserNameBackAction(activity, networkStatus)
    UserNameComposeUI(isLoading = isLoading,
        onBackPressListener = onActivityClick,
        noNetworkCtaListener = UserNameNetworkRetryAction(networkStatus),
        signUpClicked = UserNameSignUpAction(
            navController, userNameViewModel, signUpClicked, isRegistrationRevampSupported
        ),
        onContinueClickListener = onKeyboardDoneKeyClick,
        onValueChangeListener = UserNameChangedAction(userNameViewModel),
        userNameValidationState = userNameValidationState,
        fbButtonTapListener = UserNameFacebookClickAction(userNameViewModel),
        fbCallback = facebookLoginCallback,
        onGoogleClick = UserNameGoogleLoginAction(
            localDataManager = localDataManager,
            context = context,
            googleCredential = googleCredential,
            userNameViewModel = userNameViewModel,
            baseSharedPreferences = baseSharedPreferences,
            openSheet = openSheet
        ),
        onBioMetricClick = BiometricClickAction(userNameViewModel, biometricClickListener),
        isNetworkAvailable = networkStatusIsConnected,
        isShowBiometric = isShowBiometric
    )

    // This is the opposite of the socialSources test at the navigation branch, so a found user is
    // either sent to the password screen or shown this error, never both.
    if (!userNameViewModel.findUserApiState.value.successResponse?.socialSources.isNullOrEmpty()) {
        userNameValidationState.showError(stringResource(R.string.error_signup_with_social_login))
        userNameViewModel.resetState()
    } else if (userNameViewModel.findUserApiState.value.errorMessages != null || userNameViewModel.auth0ApiState.value.errorMessages != null) {
        // getError() is called again for each check and the code in its second value decides
        // between an inline error and a sheet; a code in neither list shows nothing.
        if (errorCodes.contains(userNameViewModel.getError().second)) {
            userNameValidationState.showError(MapErrorWithErrorCode(userNameViewModel.getError()))
        } else if (warningCodes.contains(userNameViewModel.getError().second)) {
            showBottomSheetWithErrorCode(userNameViewModel.getError(), openSheet)
        }
        // The state is reset whenever either request reports errors, even when the code matched
        // neither list.
        userNameViewModel.resetState()
    }
}
