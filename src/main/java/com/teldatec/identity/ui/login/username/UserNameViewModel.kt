/*
 * Holds the state of a user-name login step. The typed name is stored and then looked up through
 * the customer search. A profile fetch turns a completed sign-in into either a success or an error
 * in the auth state. The screen reads two Compose State values, and getError picks one message
 * from the two. A failed profile fetch leads into logout, which writes the mapped error into the
 * auth state once the logout call reports back. Analytics events read callingFrom and the contact
 * list from the state just written, so they must run after those writes.
 */
package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.readwrite.booleanOrFalse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.domain.login.models.login.Auth0ApiState
import com.teldatec.identity.domain.login.models.login.CallingFrom
import com.teldatec.identity.domain.login.models.login.FindUserApiState
import com.teldatec.identity.domain.login.models.login.LoginModelsAdapter
import com.teldatec.identity.domain.profile.GetProfileUseCase
import com.teldatec.identity.ui.login.analytics.LoginFormAnalytics
import com.teldatec.identity.usecase.login.auth.FindCustomerUseCase
import com.teldatec.identity.usecase.login.auth.LogoutUseCase
import com.teldatec.identity.usecase.login.auth.UpdateCountryOfOperationUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class UserNameViewModel @Inject constructor(
    private val findCustomerUseCase: FindCustomerUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val adapter: LoginModelsAdapter,
    private val logoutUseCase: LogoutUseCase,
    private val sharedPreferences: BaseSharedPreferences,
    private val updateCountryOfOperationUseCase: UpdateCountryOfOperationUseCase,
    private val loginFormAnalytics: LoginFormAnalytics
) : ViewModel() {

    /**
     * Set only by updateUserName and read when findCustomer's coroutine calls the use case, so the
     * name must be updated before findCustomer is called.
     */
    private var _userName = ""
    private var _profileCountryOfOperation = ""

    /**
     * Both states start with loading off and no response or error. resetState returns them to this
     * shape and keeps their other fields.
     */
    private val _findUserApiState = mutableStateOf(FindUserApiState(isLoading = false))
    private val _auth0ApiState = mutableStateOf(Auth0ApiState(isLoading = false))

    /**
     * Updates the country of operation in the profile
     */
    private fun updateCountryOfOperation(dispatcher: CoroutineDispatcher = Dispatchers.Main) {
        // All three callbacks are empty, so the loading, success and failure of this update leave
        // every screen state unchanged.
        viewModelScope.launch(dispatcher) {
            updateCountryOfOperationUseCase.invoke(
                { },
                { },
                { _ -> }
            )
        }
    }

    /**
     * Finds the customer for the entered user name
     */
    fun findCustomer(isPhoneNumberSupported: Boolean, dispatcher: CoroutineDispatcher = Dispatchers.Main) {
        // Each callback copies from this snapshot, taken before launch, so changes made elsewhere
        // while the search runs are overwritten. A success also keeps whatever errorMessages the
        // snapshot held.
        val previousState = _findUserApiState.value
        viewModelScope.launch(dispatcher) {
            findCustomerUseCase.invoke(
                isPhoneNumberSupported,
                _userName,
                { loading ->
                    if (loading) {
                        // A false loading signal writes nothing. isLoading only goes back to false
                        // through the success or error callback.
                        _findUserApiState.value = previousState.copy(isLoading = true)
                    }
                },
                { response ->
                    _findUserApiState.value = previousState.copy(isLoading = false, successResponse = response)
                },
                { errorResponse ->
                    _findUserApiState.value = previousState.copy(isLoading = false, errorMessages = errorResponse)
                }
            )
        }
    }

    val auth0ApiState: State<Auth0ApiState>
        get() = _auth0ApiState

    fun getError(): Pair<String, String> {
        // The auth error wins when its message is non-empty; otherwise the find-user error is
        // used. Example: an empty auth message and a find-user message "X" give ("X", its code),
        // and with both absent the result is ("", "").
        val errorMessages = if (_auth0ApiState.value.errorMessages?.meta?.message.isNullOrEmpty().not())
            _auth0ApiState.value.errorMessages
        else
            _findUserApiState.value.errorMessages
        return Pair((errorMessages?.meta?.message.orEmpty()), errorMessages?.meta?.errorCode.orEmpty())
    }

    val findUserApiState: State<FindUserApiState>
        get() = _findUserApiState

    /**
     * Clears loading, error and success on both states but keeps any other fields, such as
     * callingFrom on the auth state.
     */
    fun resetState() {
        _auth0ApiState.value = _auth0ApiState.value.copy(
            isLoading = false,
            errorMessages = null,
            successResponse = null
        )
        _findUserApiState.value = _findUserApiState.value.copy(
            isLoading = false,
            errorMessages = null,
            successResponse = null
        )
    }

    /**
     * Marks the auth state as loading before a sign-in starts. getProfile's loading callback then
     * skips its own write, because isLoading is already true.
     */
    fun startProcessing() {
        _auth0ApiState.value = _auth0ApiState.value.copy(
            isLoading = true
        )
    }

    val userName
        get() = _userName

    /** The profile fetch that completes a sign-in, while one was started; the screen cancels it when it goes. */
    var authenticationHandler: Job? = null
        private set

    fun updateUserName(userName: String) {
        _userName = userName
    }

    /**
     * Fetches the profile details
     */
    fun getProfile(userCountry: String, dispatcher: CoroutineDispatcher = Dispatchers.Main, callingFrom: CallingFrom) {
        // The success write copies from this snapshot, so it keeps the fields as they were when
        // getProfile was called. Each call replaces authenticationHandler, so only the latest job
        // can be cancelled through it.
        val previousState = _auth0ApiState.value
        authenticationHandler = viewModelScope.launch(dispatcher) {
            getProfileUseCase.getProfile(
                { loading ->
                    if (_auth0ApiState.value.isLoading.not() && loading) {
                        _auth0ApiState.value = previousState.copy(
                            isLoading = true
                        )
                    }
                },
                { response ->
                    if (response.profileDataDetails.countryOfOperation != userCountry) {
                        updateCountryOfOperation()
                    }
                    val auth0Response = adapter.convertProfileToAuth0(response)
                    // callingFrom must be in the state before hitSocialLoginSuccessEvent runs,
                    // because that event reads it from the state.
                    _auth0ApiState.value = previousState.copy(
                        isLoading = false,
                        successResponse = auth0Response,
                        callingFrom = callingFrom
                    )
                    hitSocialLoginSuccessEvent()
                },
                { errorEntity ->
                    val logOutType = sharedPreferences.loginType
                    // A profile failure logs the user out with the stored login type. The error
                    // reaches the state whether or not the logout succeeds.
                    logout(logOutType, errorEntity, callingFrom = callingFrom)
                }
            )
        }
    }

    /**
     * Logs out and reports the given error in the auth state
     */
    fun logout(loginType: String, errorEntity: ErrorEntity?, dispatcher: CoroutineDispatcher = Dispatchers.Main, callingFrom: CallingFrom) {
        // Both outcomes stop loading and write the mapped error. Only the success path also clears
        // the stored login and sends the error analytics event.
        viewModelScope.launch(dispatcher) {
            logoutUseCase.invoke(
                loginType,
                { },
                { _ ->
                    sharedPreferences.setLoggedIn(false)
                    sharedPreferences.clearSession()
                    // The error is set only after the session is cleared. If the logout fails, the
                    // error is set without clearing the session.
                    _auth0ApiState.value = _auth0ApiState.value.copy(
                        isLoading = false,
                        errorMessages = adapter.errorEntityToApigeeError(errorEntity),
                        callingFrom = callingFrom
                    )
                    // Runs after the state write so that it reads the callingFrom value just set.
                    hitSocialLoginErrorEvent()
                },
                { _ ->
                    _auth0ApiState.value = _auth0ApiState.value.copy(
                        isLoading = false,
                        errorMessages = adapter.errorEntityToApigeeError(errorEntity),
                        callingFrom = callingFrom
                    )
                }
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun hitAnalyticsEvent(action: String, label: String) {
        loginFormAnalytics.hitAuthenticationEvents(action, label)
    }

    private fun hitSocialLoginErrorEvent() {
        // Any callingFrom value other than CallingFromFacebook, including one left from an earlier
        // state, is reported under the second provider's event names.
        if (_auth0ApiState.value.callingFrom == CallingFrom.CallingFromFacebook) {
            hitAnalyticsEvent("facebook_authentication", "facebook_authentication_failed_api_issue")
        } else {
            hitAnalyticsEvent("google_authentication", "google_authentication_failed_api_issue")
        }
    }

    private fun hitSocialLoginSuccessEvent() {
        if (_auth0ApiState.value.callingFrom == CallingFrom.CallingFromFacebook) {
            // An empty contact list on the new success response counts as a sign-up; a non-empty
            // one counts as a login.
            if (_auth0ApiState.value.successResponse?.userContactNumberList?.isEmpty().booleanOrFalse()) {
                hitAnalyticsEvent("facebook_authentication", "facebook_signup_succeeded")
            } else {
                hitAnalyticsEvent("facebook_authentication", "facebook_login_succeeded")
            }
        } else {
            if (_auth0ApiState.value.successResponse?.userContactNumberList?.isEmpty().booleanOrFalse()) {
                hitAnalyticsEvent("google_authentication", "google_signup_succeeded")
            } else {
                hitAnalyticsEvent("google_authentication", "google_login_succeeded")
            }
        }
    }
}
