/*
 * Renders the email-login step where the user signs in with either a password or a one-time code,
 * inside a modal bottom sheet layout. User actions from PasswordAndOTPComposeUI go to the view
 * model, which runs the logins and OTP sending. On each recomposition a single when-block reads
 * the view model's auth0 and OTP API states and sets the loader, inline errors or sheet, or
 * reports success. The local state for network status, error texts and sheet type is shared by the
 * callbacks and that block.
 */
package com.teldatec.identity.ui.login.password

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.throttleClicks
import com.teldatec.identity.R
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.login.CallingFrom
import com.teldatec.identity.ui.login.constents.ApiErrorCodes
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import com.teldatec.identity.ui.login.constents.PasswordScreenToggle
import com.teldatec.identity.ui.login.constents.errorCodes
import com.teldatec.identity.ui.login.constents.warningCodes
import com.teldatec.identity.ui.login.username.showBottomSheetWithErrorCode
import kotlinx.coroutines.launch
import localization.rememberLocalizedString
import network.NetworkUtils
import androidx.compose.material.ModalBottomSheetLayout

/**
 * Needs emailId for every login and OTP call, and needs a stored language in baseSharedPreferences
 * because getLanguage() is force-unwrapped below.
 */
@ExperimentalMaterialApi
@Composable
fun PasswordAndOtpScreen(
    forgotPasswordClickListener: () -> Unit,
    getVmFactory: () -> ViewModelProvider.Factory,
    model: PasswordAndOtpViewModel = viewModel(factory = getVmFactory()),
    navController: NavHostController,
    onSuccessLogin: (String, UserAuth0) -> Unit,
    baseSharedPreferences: BaseSharedPreferences,
    emailId: String
) {
    val context = LocalContext.current
    // When false, the UI is told no network is available; only the back press, the no-network CTA
    // or a later passing network check set it back to true.
    var networkStatus by remember {
        mutableStateOf(true)
    }
    // The sheet content reads these two values, and a null type leaves the sheet content empty.
    var bottomSheetType by remember { mutableStateOf<BottomSheetTypes?>(null) }
    var bottomSheetSubType by remember { mutableStateOf<BottomSheetSubTypes?>(null) }
    val coroutineScope = rememberCoroutineScope()
    // With skipHalfExpanded the sheet moves only between hidden and fully expanded.
    val sheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // An empty string means no error is shown for that field; OTP and password errors are kept
    // apart so each tab shows only its own.
    var otpError by remember { mutableStateOf("") }
    var passwordError by remember { mutableStateOf("") }
    var isShowLoader by remember { mutableStateOf(false) }
    val closeSheet: () -> Unit = {
        coroutineScope.launch { sheetState.hide() }
    }

    // The type and subtype are set before show() in the same coroutine, so the sheet opens with
    // the content they select.
    fun openSheet(type: BottomSheetTypes, subType: BottomSheetSubTypes? = null) {
        coroutineScope.launch {
            bottomSheetType = type
            bottomSheetSubType = subType
            sheetState.show()
        }
    }

    // Keyed on Unit, the screen-open analytics event is sent once each time this composable enters
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
        model.hitAnalyticsEvent("email_login_password", "login_screen_open")
    }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            val _bottomSheetType = bottomSheetType ?: return@ModalBottomSheetLayout
            val _bottomSheetTypeSub = bottomSheetSubType
            LoginBottomSheet(
                bottomSheetTypes = _bottomSheetType,
                bottomSheetSubTypes = _bottomSheetTypeSub,
                closeSheetListener = { closeSheet() }
            )
        },
        content = {
            PasswordAndOTPComposeUI(
                viewModel = model,
                onBackPressListener = backPress@{
                    // While the no-network state is shown, back only clears it and stays on this
                    // screen; a second back navigates up.
                    if (!networkStatus) {
                        networkStatus = true
                        return@backPress
                    }
                    navController.navigateUp()
                },
                onChangeListener = {
                    model.hitAnalyticsEvent("email_login_password", "change_email_tapped")
                    navController.navigateUp()
                },
                onTabSelectedListener = {
                    otpError = ""
                    passwordError = ""
                    model.resetOtpApiState()
                    model.resetApiState()
                },
                onValueChangeListener = { text ->
                    model.resetApiState()
                    passwordError = ""
                    model.setPassword(text)
                },
                infoButtonClickListener = {
                    openSheet(BottomSheetTypes.InfoBottomSheet, BottomSheetSubTypes.InfoVerifyAccountOTPBottomSheet)
                },
                forgotPasswordClickListener = {
                    model.hitAnalyticsEvent("email_login_password", "forget_password_tapped")
                    return@PasswordAndOTPComposeUI forgotPasswordClickListener.invoke()
                },
                otpApiCallListener = {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        // With no network the OTP request is not sent and the existing OTP error
                        // is left as it is.
                        networkStatus = false
                        return@PasswordAndOTPComposeUI
                    }
                    otpError = ""
                    networkStatus = true
                    model.sendOtp(emailId, isShowProgressBar = !it)
                },
                noNetworkCtaClickListener = remember {
                    {
                        networkStatus = true
                    }
                },
                onContinueClick = throttleClicks(interval = 2000L, onClick = { it ->
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        networkStatus = false
                        return@throttleClicks
                    }

                    networkStatus = true

                    when (it) {
                        // it is the selected tab index: the Password index logs analytics and runs
                        // the password login, and every other index runs the OTP login.
                        PasswordScreenToggle.Password.index -> {
                            model.hitAnalyticsEvent("email_login_password", "continue_button_tapped")
                            model.passwordLogin(emailId)
                        }
                        else -> model.otpLogin(emailId)
                    }
                }),
                otpErrorMsg = otpError,
                passwordErrorMsg = passwordError,
                emailId = emailId,
                showLoader = isShowLoader,
                isNetworkAvailable = networkStatus,
                languageCode = baseSharedPreferences.getLanguage()!!

            )
            when {
                // Branches are checked in order and only the first match runs, so a success is
                // handled before loading, and an error is handled only once neither state is
                // loading.
                model.auth0ApiState.value.successResponse != null -> {
                    isShowLoader = false
                    // The constant key runs onSuccessLogin once while this branch stays in
                    // composition, passing an empty string and the auth response.
                    LaunchedEffect(true) {
                        onSuccessLogin.invoke("", model.auth0ApiState.value.successResponse!!)
                    }
                }
                model.auth0ApiState.value.isLoading || model.otpApiState.value.isLoading -> {
                    isShowLoader = true
                }
                // Resetting the OTP state after a successful send stops this branch from matching
                // on the next recomposition.
                model.otpApiState.value.successResponse != null -> {
                    isShowLoader = false
                    model.resetOtpApiState()
                }

                // Codes in errorCodes show inline text on the field picked by callingFrom, and
                // codes in warningCodes open a sheet instead; a code in neither list shows
                // nothing.
                model.auth0ApiState.value.errorMessages != null -> { // api error
                    isShowLoader = false
                    val errorCode = model.error.second
                    if (errorCodes.contains(errorCode)) {
                        // UnAuthorized is replaced by a localized incorrect OTP or incorrect
                        // password message, and other codes show the first value of model.error.
                        if (model.error.second == ApiErrorCodes.UnAuthorized.name) {
                            if (model.auth0ApiState.value.callingFrom == CallingFrom.CallingFromOtp)
                                otpError = rememberLocalizedString(id = R.string.error_txt_entered_incorrect_otp)
                            else passwordError = rememberLocalizedString(id = R.string.password_incorrect)
                        } else {
                            if (model.auth0ApiState.value.callingFrom == CallingFrom.CallingFromOtp)
                                otpError = model.error.first
                            else passwordError = model.error.first
                        }
                    } else if (warningCodes.contains(errorCode)) {
                        showBottomSheetWithErrorCode(model.error) { type, subType -> openSheet(type, subType) }
                    }
                    // Both states are cleared so the error is handled once and the next attempt
                    // starts from a clean state.
                    model.resetApiState()
                    model.resetOtpApiState()
                }
                // An error while sending the OTP is shown only on the OTP field, or as a sheet for
                // warning codes.
                model.otpApiState.value.errorMessages != null -> { // api error
                    isShowLoader = false
                    val errorCode = model.error.second
                    if (errorCodes.contains(errorCode)) {
                        otpError = if (model.error.second == ApiErrorCodes.UnAuthorized.name) {
                            rememberLocalizedString(id = R.string.password_incorrect)
                        } else {
                            model.error.first
                        }
                    } else if (warningCodes.contains(errorCode)) {
                        showBottomSheetWithErrorCode(model.error) { type, subType -> openSheet(type, subType) }
                    }
                    // Only the OTP state is reset here, because this branch is reached only when
                    // the auth0 state has no success, loading or error to handle.
                    model.resetOtpApiState()
                }
            }
        }
    )
}
