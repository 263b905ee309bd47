/*
 * Builds the username step of login as a Compose screen. It seeds the username input from the
 * passed email or the view model's stored username, then wraps the screen content in a modal
 * bottom sheet scaffold. Content gets an openSheet callback so it can show warning or error
 * sheets. That callback writes the sheet type and subtype into remembered state before showing the
 * sheet, and the sheet content reads that state. Two top-level helpers map an API error pair,
 * keyed on its second value, to a message or a sheet choice. Leaving composition cancels the view
 * model's authentication handler when one is set.
 */
package com.teldatec.identity.ui.login.username

import android.app.Activity
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.R
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.login.FacebookCredential
import com.teldatec.identity.domain.login.models.login.GoogleCredential
import com.teldatec.identity.ui.login.constents.ApiErrorCodes
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import com.teldatec.identity.ui.login.theme.LoginTheme
import com.teldatec.identity.ui.login.widgets.UserNameInputState
import com.teldatec.identity.usecase.login.LocalDataManager
import widgets.bottomsheet.BottomSheetScaffold
import kotlinx.coroutines.launch
import localization.rememberLocalizedString

/**
 * The default model is resolved through the factory from getVmFactory only when the caller passes
 * no model.
 */
@ExperimentalMaterialApi
@Composable
fun UserNameScreen(
    signUpClicked: () -> Unit,
    getVmFactory: () -> ViewModelProvider.Factory,
    navigateResetPasswordScreen: (String, String) -> Unit,
    model: UserNameViewModel = viewModel(factory = getVmFactory()),
    navController: NavHostController,
    localDataManager: LocalDataManager,
    googleCredential: GoogleCredential,
    facebookCredential: FacebookCredential,
    biometricClickListener: () -> Unit,
    socialLoginSuccess: (String , UserAuth0) -> Unit,
    baseSharedPreferences: BaseSharedPreferences,
    isShowBiometric: Boolean,
    emailId: String?,
) {
    val context = LocalContext.current
    // Both sheet states stay null until openSheet first sets them.
    val bottomSheetType = remember { mutableStateOf<BottomSheetTypes?>(null) }
    val bottomSheetSubType = remember { mutableStateOf<BottomSheetSubTypes?>(null) }
    val networkStatus = remember { mutableStateOf(true) }
    val fbLogin = "Facebook_Login"
    val activity = context as? Activity
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // Remembered without keys, so the initial text is set once on first composition and later
    // emailId changes do not overwrite what the user typed; a non-null emailId takes precedence
    // over model.userName.
    val userNameValidationState: UserNameInputState = remember {
        UserNameInputState(context).also { textInputState ->
            textInputState.text.value = emailId ?: model.userName
        }
    }

    // Wrapped in Lazy so the toggle is evaluated only on the content's first value read and cached
    // after that.
    val isRegistrationRevampSupported = lazy(RegistrationRevampSupportedToggle)

    // Keyed on Unit, so the analytics event fires once each time the screen enters composition,
    // not on recomposition.
    LaunchedEffect(Unit) {
        model.hitAnalyticsEvent(
            "authentication",
            "authentication_screen_open"
        )
    }
    // skipHalfExpanded makes the sheet move straight between hidden and fully expanded.
    val scaffoldState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val closeSheet: () -> Unit = {
        scope.launch { scaffoldState.hide() }
    }

    // Type and subtype are assigned before show() so the sheet content already has the chosen
    // variant when it appears.
    fun openSheet(types: BottomSheetTypes, subTypes: BottomSheetSubTypes? = null) {
        scope.launch {
            bottomSheetType.value = types
            bottomSheetSubType.value = subTypes
            scaffoldState.show()
        }
    }

    LoginTheme {
        BottomSheetScaffold(
            scaffoldState,
            {
                // UserNameBottomSheetContent returns a composable lambda, which the trailing ()
                // invokes in this slot.
                UserNameBottomSheetContent(
                    bottomSheetType,
                    bottomSheetSubType,
                    navigateResetPasswordScreen,
                    model,
                    closeSheet,
                )()
            },
        ) {
            UserNameScreenContent(
                userNameViewModel = model,
                baseSharedPreferences = baseSharedPreferences,
                socialLoginSuccess = socialLoginSuccess,
                faceBookLogin = fbLogin,
                userNameValidationState = userNameValidationState,
                isShowBiometric = isShowBiometric,
                scope = scope,
                scaffoldState = scaffoldState,
                openSheet = { types, subTypes -> openSheet(types, subTypes) },
                navController = navController,
                networkStatus = networkStatus,
                keyboardController = keyboardController,
                context = context,
                localDataManager = localDataManager,
                facebookCredential = facebookCredential,
                activity = activity,
                signUpClicked = signUpClicked,
                isRegistrationRevampSupported = isRegistrationRevampSupported,
                googleCredential = googleCredential,
                biometricClickListener = biometricClickListener,
            )
        }
    }

    // onDispose runs when the screen leaves composition; the null-safe call skips cancelling when
    // no handler is active.
    DisposableEffect(Unit) {
        onDispose {
            model.authenticationHandler?.cancel()
        }
    }
}

@Composable
@Suppress("NestedBlockDepth")
fun MapErrorWithErrorCode(errorBody:Pair<String , String>): String {
    // The error code is compared against enum names. For example, a second value of
    // "CustomerNotFound" yields the localized not-found text, while any other code is returned
    // unchanged as the message.
    val errorMessage = if (errorBody.second == ApiErrorCodes.CustomerNotFound.name) {
        rememberLocalizedString(R.string.error_txt_email_not_found)
    } else {
        errorBody.second
    }
    return errorMessage
}

fun showBottomSheetWithErrorCode(
    errorBody: Pair<String, String>,
    openSheet: (BottomSheetTypes, BottomSheetSubTypes) -> Unit
) {
    // MaximumLimitExceed and SpikeArrestViolation share the maximum-attempt warning, and
    // ToManyAttempt shows the temporary-block warning. Any code not listed falls through to the
    // technical-issue error sheet. For example, "Timeout" opens ErrorBottomSheet with
    // ErrorTechnicalIssue.
    when (errorBody.second) {
        ApiErrorCodes.MaximumLimitExceed.name, ApiErrorCodes.SpikeArrestViolation.name -> {
            openSheet(BottomSheetTypes.WarningBottomSheet, BottomSheetSubTypes.WarningMaximumAttempt)
        }
        ApiErrorCodes.ToManyAttempt.name -> {
            openSheet(BottomSheetTypes.WarningBottomSheet, BottomSheetSubTypes.WarningTempBlocked)
        }
        ApiErrorCodes.SocialLoginFBNoEmail.name -> {
            openSheet(BottomSheetTypes.WarningBottomSheet, BottomSheetSubTypes.WarningNeedEmailAccess)
        }
        ApiErrorCodes.SocialLoginError.name -> {
            openSheet(BottomSheetTypes.ErrorBottomSheet , BottomSheetSubTypes.ErrorSocialLogin)
        }
        else -> openSheet(BottomSheetTypes.ErrorBottomSheet, BottomSheetSubTypes.ErrorTechnicalIssue)
    }
}
