/*
 * Runs a username and password login for the UI and reports its progress as Auth0ApiState values.
 * login launches a coroutine in viewModelScope that calls PasswordLoginUseCase, and the use case's
 * loading, success and error callbacks each post a new state to the private SingleLiveEvent, which
 * callers read through getAuthState. On error, trackLoginFailure first sends an analytics event
 * chosen by the error code, and only then is the error state posted. A UserAuth0 can be stored and
 * read back through setUser and getUser, and login never reads or changes it.
 */
package login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.login.Auth0ApiState
import com.teldatec.identity.ui.login.analytics.LoginFormAnalytics
import com.teldatec.identity.ui.login.constents.ApiErrorCodes
import com.teldatec.identity.usecase.login.auth.PasswordLoginUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel2 @Inject constructor(

    private val baseSharedPreferences: BaseSharedPreferences,
    private val passwordLoginUseCase: PasswordLoginUseCase,
    private val loginFormAnalytics: LoginFormAnalytics,
) : ViewModel() {

    private var user: UserAuth0? = null
    private val authState = SingleLiveEvent<Auth0ApiState>()
    val getAuthState: LiveData<Auth0ApiState>
        get() = authState

    fun getUser(): UserAuth0? = user

    fun setUser(user: UserAuth0) {
        this.user = user
    }

    fun hitAnalyticsEvent(action: String, label: String) {
        loginFormAnalytics.hitAuthenticationEvents(action, label)
    }
    private fun trackLoginFailure(errorStatus: String?) {
        // The code is compared with enum names, so only an exact ToManyAttempt or UnAuthorized
        // name picks those labels. A null or any other code falls through to the api_error label.
        if(errorStatus == ApiErrorCodes.ToManyAttempt.name){
            hitAnalyticsEvent(
                "biometric_authentication",
                "biometric_authentication_failed_account_blocked"
            )
        }
        else if(errorStatus == ApiErrorCodes.UnAuthorized.name){
            hitAnalyticsEvent(
                "biometric_authentication",
                "biometric_authentication_failed_wrong_credentials"
            )
        }else{
            hitAnalyticsEvent(
                "biometric_authentication",
                "biometric_authentication_failed_api_error"
            )
        }
    }

    /**
     * The dispatcher defaults to Main because the callbacks assign LiveData.value, and that setter
     * must run on the main thread. Any dispatcher passed in must therefore still run them there.
     */
    fun login(userName:String,password:String, dispatcher: CoroutineDispatcher = Dispatchers.Main){
        viewModelScope.launch(dispatcher) {
            // A loading callback with false is ignored. The loading flag is cleared only by the
            // success or error state, which both set isLoading to false.
            passwordLoginUseCase(
                userName = userName,
                password = password,
                onLoading = { show->
                    if(show) authState.value = Auth0ApiState(isLoading = true)
                },
                onSuccess={data->

                    authState.value = Auth0ApiState(isLoading = false, successResponse = data)
                },
                onError = {
                    trackLoginFailure(it.meta.errorCode)
                    authState.value = Auth0ApiState(isLoading = false, errorMessages = it)
                }
            )
        }
    }

}
