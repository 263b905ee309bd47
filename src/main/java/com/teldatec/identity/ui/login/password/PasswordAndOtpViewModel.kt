/*
 * Backs a login screen where the user signs in with a password or an emailed one-time code,
 * through three injected use cases. Each public action launches a coroutine in viewModelScope and
 * passes loading, success and error callbacks to a use case. Those callbacks write into two
 * observable states: one for the login result, shared by password and OTP login and tagged with
 * the path that produced it, and one for sending the OTP. Both login paths record success and
 * mapped failure events through the analytics helper. Callers set the password or OTP first, then
 * trigger the matching action.
 */
package com.teldatec.identity.ui.login.password

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teldatec.identity.domain.login.models.login.Auth0ApiState
import com.teldatec.identity.domain.login.models.login.CallingFrom
import com.teldatec.identity.domain.login.models.login.LoginErrorResponse
import com.teldatec.identity.domain.login.models.login.OtpApiState
import com.teldatec.identity.ui.login.analytics.LoginFormAnalytics
import com.teldatec.identity.ui.login.constents.ApiErrorCodes
import com.teldatec.identity.ui.login.constents.OtpActions
import com.teldatec.identity.ui.login.constents.OtpModes
import com.teldatec.identity.usecase.login.auth.OtpLoginUseCase
import com.teldatec.identity.usecase.login.auth.PasswordLoginUseCase
import com.teldatec.identity.usecase.login.otp.SendOtpUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PasswordAndOtpViewModel @Inject constructor(
    private val passwordLoginUseCase: PasswordLoginUseCase,
    private val sendOtpUseCase: SendOtpUseCase,
    private val otpLoginUseCase: OtpLoginUseCase,
    private val loginFormAnalytics: LoginFormAnalytics
) :
    ViewModel() {
    /**
     * Plain, non-observable input buffers that only the setters change. The login calls read them
     * inside the launched coroutine, so the value used is the one present when the use case is
     * invoked, not when the login method was called.
     */
    private var _password = ""
    private var _otp = ""


    /**
     * Starts at 30 and is exposed only as read-only State.
     */
    private val _counter = mutableStateOf(30)
    val counter: State<Int>
        get() = _counter

    /**
     * Internal so code in the same module can write it directly. The UI reads it through the
     * read-only auth0ApiState.
     */
    internal val _auth0ApiState = mutableStateOf(Auth0ApiState(isLoading = false))
    val auth0ApiState: State<Auth0ApiState>
        get() = _auth0ApiState

    /**
     * Kept apart from the login state, so a failed OTP send and a failed login can coexist and the
     * error getter can choose between them.
     */
    internal val _otpApiState = mutableStateOf(OtpApiState(isLoading = false))
    val otpApiState: State<OtpApiState>
        get() = _otpApiState

    // Prefers the login error; falls back to the OTP error when the login error has no message
    val error: Pair<String, String>
        get() {
            // An empty or null login message counts as absent. For example, login meta message ""
            // with OTP message "Expired" and code "E1" yields ("Expired", "E1"). If both messages
            // are missing, the result is ("", "").
            return if (auth0ApiState.value.errorMessages?.meta?.message.isNullOrEmpty().not()) {
                val error = auth0ApiState.value.errorMessages?.meta?.message ?: ""
                val errorCode = auth0ApiState.value.errorMessages?.meta?.errorCode ?: ""
                Pair(error, errorCode)
            } else {
                val error = otpApiState.value.errorMessages?.meta?.message ?: ""
                val errorCode = otpApiState.value.errorMessages?.meta?.errorCode ?: ""
                Pair(error, errorCode)
            }


        }

    /**
     * Compares the error code string against enum constant names. A response whose errorCode is
     * "UnAuthorized" records otp_login_failed_wrong_otp, and any code that matches none of the
     * three records the generic api_error label.
     */
    internal fun hitOTPLoginErrorEvents(response: LoginErrorResponse) {
        when (response.meta.errorCode) {
            ApiErrorCodes.ToManyAttempt.name -> hitAnalyticsEvent(
                action = "email_login_otp",
                label = "otp_login_failed_account_blocked"
            )

            ApiErrorCodes.MaximumLimitExceed.name -> hitAnalyticsEvent(
                action = "email_login_otp",
                label = "otp_login_failed_too_many_requests"
            )

            ApiErrorCodes.UnAuthorized.name -> hitAnalyticsEvent(
                action = "email_login_otp",
                label = "otp_login_failed_wrong_otp"
            )

            else -> {
                hitAnalyticsEvent(
                    action = "email_login_otp",
                    label = "otp_login_failed_api_error"
                )
            }
        }
    }

    /**
     * Uses the same mapping as the OTP version under the email_login_password action. Here
     * UnAuthorized is reported as a wrong password.
     */
    internal fun hitPasswordLoginErrorEvents(response: LoginErrorResponse) {
        when (response.meta.errorCode) {
            ApiErrorCodes.ToManyAttempt.name -> hitAnalyticsEvent(
                action = "email_login_password",
                label = "password_login_failed_account_blocked"
            )

            ApiErrorCodes.MaximumLimitExceed.name -> hitAnalyticsEvent(
                action = "email_login_password",
                label = "password_login_failed_too_many_requests"
            )

            ApiErrorCodes.UnAuthorized.name -> hitAnalyticsEvent(
                action = "email_login_password",
                label = "password_login_failed_wrong_password"
            )

            else -> hitAnalyticsEvent(
                action = "email_login_password",
                label = "password_login_failed_api_error"
            )
        }
    }

    /**
     * Single funnel for every analytics event in this class. The success and error paths of both
     * logins go through it.
     */
    fun hitAnalyticsEvent(action: String, label: String) {
        loginFormAnalytics.hitLoginEvents(action, label)
    }

    /**
     * Cancels any login or OTP coroutine still running before the ViewModel is torn down, so its
     * callbacks stop updating state.
     */
    override fun onCleared() {
        viewModelScope.cancel()
        super.onCleared()
    }

    fun otpLogin(userName: String, dispatcher: CoroutineDispatcher = Dispatchers.Default) {
        // Every callback below copies this snapshot, not the live value. Fields a callback does
        // not set, such as an earlier successResponse or errorMessages, keep their value from
        // before this call. Call resetApiState first to clear them.
        val currentState = _auth0ApiState.value
        viewModelScope.launch(dispatcher) {

            // A false loading signal is ignored. isLoading only returns to false when onComplete
            // or onError writes a new state.
            otpLoginUseCase.invoke(
                username = userName,
                otp = _otp,
                onLoading = { isLoading ->
                    if (isLoading) {
                        _auth0ApiState.value = currentState.copy(
                            isLoading = true,
                            callingFrom = CallingFrom.CallingFromOtp
                        )
                    }
                },
                onComplete = { auth0Response ->
                    _auth0ApiState.value = currentState.copy(
                        isLoading = false,
                        successResponse = auth0Response,
                        callingFrom = CallingFrom.CallingFromOtp
                    )
                    hitAnalyticsEvent(
                        action = "email_login_otp",
                        label = "otp_login_succeeded"
                    )
                },
                onError = {
                    _auth0ApiState.value = currentState.copy(
                        isLoading = false,
                        errorMessages = it,
                        callingFrom = CallingFrom.CallingFromOtp
                    )
                    hitOTPLoginErrorEvents(it)

                }
            )

        }

    }


    /**
     * Follows the same snapshot-and-copy pattern as otpLogin, tagging every write with
     * CallingFromPassword. Because each copy starts from the state captured at call time, a
     * success or error from an earlier attempt stays in place until resetApiState runs.
     */
    fun passwordLogin(userName: String, dispatcher: CoroutineDispatcher = Dispatchers.Default) {
        val currentState = _auth0ApiState.value
        viewModelScope.launch(dispatcher) {

            // The user name and password are passed by position, and a successful result arrives
            // in onSuccess rather than onComplete.
            passwordLoginUseCase.invoke(
                userName, _password,
                onLoading = { isLoading ->
                    if (isLoading) _auth0ApiState.value = currentState.copy(
                        isLoading = true,
                        callingFrom = CallingFrom.CallingFromPassword
                    )
                },
                onSuccess = { auth0Response ->
                    _auth0ApiState.value = currentState.copy(
                        isLoading = false,
                        successResponse = auth0Response,
                        callingFrom = CallingFrom.CallingFromPassword
                    )
                    hitAnalyticsEvent(
                        action = "email_login_password",
                        label = "password_login_succeeded"
                    )
                },
                onError = {
                    _auth0ApiState.value = currentState.copy(
                        isLoading = false,
                        errorMessages = it,
                        callingFrom = CallingFrom.CallingFromPassword
                    )
                    hitPasswordLoginErrorEvents(it)
                }
            )

        }


    }

    /**
     * Clears the outcome fields but keeps callingFrom, so the last login path stays visible after
     * the reset.
     */
    fun resetApiState() {
        _auth0ApiState.value = auth0ApiState.value.copy(
            isLoading = false,
            successResponse = null,
            errorMessages = null
        )
    }

    /**
     * Clears loading, success and error for the OTP send, and leaves any other fields of
     * OtpApiState as they were.
     */
    fun resetOtpApiState(){
        _otpApiState.value = otpApiState.value.copy(
            isLoading = false,
            successResponse = null,
            errorMessages = null
        )
    }

    /**
     * When isShowProgressBar is false, the loading state is never raised, which suits a silent
     * resend. The success and error callbacks still write isLoading = false, starting from the
     * state captured at call time.
     */
    fun sendOtp(
        userName: String,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
        isShowProgressBar: Boolean = true
    ) {
        val currentState = _otpApiState.value
        viewModelScope.launch(dispatcher) {

            // The identifier and otpType are fixed constants, so only the user name argument
            // changes between calls.
            sendOtpUseCase.invoke(
                identifier = OtpModes.OTP.mode,
                countryCode = userName,
                otpType = OtpActions.EmailVerification.action,
                onLoading = { isLoading ->
                    if (isShowProgressBar && isLoading) _otpApiState.value =
                        currentState.copy(isLoading = true)
                },
                onSuccess = {
                    _otpApiState.value = currentState.copy(isLoading = false, successResponse = it)
                },
                onError = {
                    _otpApiState.value = currentState.copy(isLoading = false, errorMessages = it)
                }
            )

        }
    }


    /**
     * Stores the value with no checks. An empty string is sent as-is on the next otpLogin.
     */
    fun setOtp(otp: String) {
        _otp = otp
    }

    /**
     * Stores the value with no checks. It is read on the next passwordLogin.
     */
    fun setPassword(password: String) {
        _password = password
    }

}
