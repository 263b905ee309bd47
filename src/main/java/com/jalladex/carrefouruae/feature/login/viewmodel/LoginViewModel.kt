/*
 * Runs the customer sign-in. A look-up by e-mail or phone decides between password entry, a reset
 * code, account verification and registration. On success, password, Google web and Facebook token
 * logins all end in handleLoginSuccess, which stores the user and either posts userAuthState or
 * asks for a phone number. Screens see results only through LiveData and SingleLiveEvent fields,
 * read through getters and the aliases near the end. Fields such as email, forgetPasswordMode,
 * savedUser and loggedInUser carry state between steps, so the look-up must come before password
 * and reset calls. initAuth0 must run before any Auth0 call, and biometric actions first set a
 * mode, then run handleBiometricCredentials.
 */
package com.jalladex.carrefouruae.feature.login.viewmodel

import session.SessionIdManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Base64
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.lifecycle.LiveData
import com.auth0.android.Auth0
import com.auth0.android.provider.AuthCallback
import com.auth0.android.provider.VoidCallback
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.result.Credentials
import com.auth0.android.callback.Callback
import app.contentcards2.AnalyticsTracker
import com.jalladex.carrefouruae.feature.login.model.FbException
import com.jalladex.persistence.data.base.BaseResponse
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.WebAuthProvider
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.MatrixBaseResponse
import com.cysanex.base.utils.ApigeeError
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2 as HashingUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.PendingLiveData
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.google.gson.Gson
import com.teldatec.identity.data.Auth0DataHelper
import com.teldatec.identity.data.login.AuthenticationHelper
import com.teldatec.identity.data.models.profile.ProfileData
import com.teldatec.identity.domain.login.models.auth.AccountVerification
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenBody
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenData
import com.teldatec.identity.domain.login.models.auth.RestorePasswordBody
import com.teldatec.identity.domain.login.models.auth.RevokeTokenBody
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.user.FindCustomerModel
import com.teldatec.identity.ui.login.analytics.ILoginAnalytics
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SignatureException
import java.security.UnrecoverableEntryException
import java.util.concurrent.TimeUnit
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import app.auth.biometric.FingerprintAuthenticator
import app.auth.biometric.CryptoManager
import app.ui.util.LocalizedStrings
import logging.Logger
import app.services.RefreshTokenService
import app.services.Auth0LoginService
import app.services.CustomerApiService
import app.services.PasswordOtpService
import org.json.JSONException
import org.json.JSONObject
import analytics.braze2.BrazeUserService
import api.ProfileApi
import app.passwordcheck.PasswordStrengthViewModel
import result.ResultCallback
import retrofit2.HttpException
import io.reactivex.rxjava3.schedulers.Schedulers
import session.SessionManager
import app.login.LoginSharePasswordViewModel
import app.userprofile.UserProfileViewModel

/**
 * The password, OTP, address and profile view-models are public so screens can observe their own
 * states. This class writes into them, for example their error message and password error states,
 * and starts their OTP sends.
 */
@Instrumented
class LoginViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val loginService: CustomerApiService,
    private val auth0Service: Auth0LoginService,
    private val baseSharedPreferences: BaseSharedPreferences,
    val loginSharePasswordViewModel: LoginSharePasswordViewModel,
    val newPasswordViewModel: NewPasswordViewModel,
    val restorePasswordViewModel: PasswordStrengthViewModel,
    val otpViewModel: OtpViewModel,
    private val authenticationHelper: AuthenticationHelper,
    private val resetPasswordService: PasswordOtpService,
    private val auth0Refresh: RefreshTokenService,
    private val loginAnalytics: ILoginAnalytics,
    private val registrationAnalytics: IRegisterAnalytics,
    private val profileServices: ProfileApi,
    private val brazeRepo: AnalyticsTracker,
    private val auth0helper: Auth0DataHelper,
    val addressViewModel: AddressViewModel,
    val userProfileViewModel: UserProfileViewModel
) : CoroutineBaseViewModel(
    application,
    schedulerProvider
) {

    /**
     * While true, shouldShowEmailScreen returns false whatever credentials are saved.
     * activateCooldown and setCooldownActive set it; the last tick of startCooldownTimer and
     * notifyLoginAttemptsFinished clear it.
     */
    private var isCooldownActive = false
    private var tempToken: String? = null
    /**
     * Holds the cooldown interval of startCooldownTimer. That timer clears the whole container
     * when it ends, so anything else added here would be disposed with it.
     */
    val compositeDisposable = CompositeDisposable()
    private val emailKey = "email"
    /**
     * Base64 text of a password, filled by setPassword or setEncryptedPassword. It is the plain
     * input that handleBiometricCredentials hands to the key store for encryption, not a
     * ciphertext. It is chosen when the password is saved from registration, or when savedUser has
     * no password.
     */
    private var encryptedPassword = ""
    /**
     * User name that handleBiometricCredentials stores with the encrypted password when the save
     * comes from registration; setUsername and setSavedUsername fill it.
     */
    private var savedUsername = ""
    private val googleConnection = "google-oauth2"
    private var appContext: Context = application.applicationContext
    /**
     * Receives only the loading, success and error results of the token revoke started by logout.
     */
    private val loginResultState = PendingLiveData<DataWrapper<MatrixBaseResponse<Any>>>()
    val emailInputState = SingleLiveEvent<String>()
    private val loginLoadingState = SingleLiveEvent<Boolean>()
    private val closeLoginEvent = SingleLiveEvent<Boolean>()
    private val otpSkippedEvent = SingleLiveEvent<Boolean>()
    /**
     * Identifier from the last look-up: the entered e-mail, or the phone number without '+'. A
     * failed or negative look-up resets it to empty. loginWithPassword, forgetPassword and
     * onPasswordUpdateCompleted send it as the user name, so they depend on a prior successful
     * executeLogin or on setUsername or resendOtp.
     */
    var email = ""
    private val customerNotFoundState = SingleLiveEvent<Boolean>()
    val errorMessageState = SingleLiveEvent<String>()
    private val hasSocialSourcesState = SingleLiveEvent<Boolean>()
    private val countryChangedState = SingleLiveEvent<Boolean>()
    /**
     * OTP delivery mode from the look-up. While it is null, forgetPassword sends nothing and
     * sendOtpRequest falls back to OtpViewModel.otpMode().
     */
    private var forgetPasswordMode: String? = null
    private var hasSocialSources = false
    /**
     * Last FindCustomerModel of a look-up whose result was true; cleared on a negative result and
     * on every look-up error.
     */
    private var findCustomerResult: FindCustomerModel? = null
    /**
     * Error code Auth0 gives when the user closes the web login; auth0LoginCallback treats it as
     * no error.
     */
    private val canceledAuthError = "a0.authentication_canceled"
    /**
     * Starts false. executeLogin posts false while its look-up loads and true after it finishes,
     * whether it succeeded or failed.
     */
    private val loadingVisibility = PendingLiveData<Boolean>().apply { value = false }
    private val newUserState = SingleLiveEvent<Boolean>()
    /**
     * Application context used to read the Auth0 and Facebook string resources, so these calls
     * hold no Activity.
     */
    private val facebookContext: Context = application.applicationContext
    val passwordChangedState = SingleLiveEvent<Boolean>()
    private val socialProfileLoadedState = SingleLiveEvent<Boolean>()
    private var facebookEmail = ""
    /**
     * These keys build the Graph request of requestFacebookAccessToken: grant_type set to
     * fb_attenuate_token, the user token under fb_exchange_token and the app id under client_id,
     * sent to the oauth/access_token path.
     */
    private val clientIdKey = "client_id"
    private val tokenExchangeKey = "fb_exchange_token"
    private val grantTypeKey = "grant_type"
    private val attenuateTokenKey = "fb_attenuate_token"
    private val tokenEndpoint = "oauth/access_token"
    /**
     * Scopes for both the Google web login and the Facebook token exchange. offline_access asks
     * Auth0 for a refresh token, which saveFacebookCredentials stores next to the access token.
     */
    private val loginScopes = "openid profile email offline_access"
    /**
     * Key of the user token in the profile request, and of the returned token in the
     * token-exchange response.
     */
    private val accessTokenKey = "access_token"
    private val fieldsKey = "fields"
    private val profileFields = "first_name,last_name,email"
    private val userProfileKey = "user_profile"
    /**
     * Set by initAuth0. loginWithFacebookSessionToken reads it, so reaching that path before
     * initAuth0 throws UninitializedPropertyAccessException.
     */
    lateinit var auth0Client: AuthenticationAPIClient
    private val googleFailureState = SingleLiveEvent<Boolean>()
    val facebookFailureState = SingleLiveEvent<Boolean>()
    /**
     * Auth0 account built by initAuth0 from the client id and domain resources; loginWithGoogle
     * and logoutFromWebAuth need it to be set.
     */
    private lateinit var account: Auth0
    /**
     * Analytics label that logFacebookEvent sends with every social event: login_through_google or
     * login_through_fb, set by each login path around its logging.
     */
    var loginType = "login_through_google"
    private var loginMessage = ""
    /**
     * VIEW_VISIBLE when the look-up returned a message for a customer who is not an auth user,
     * VIEW_GONE otherwise. Read with getMessageVisibility together with getLoginMessage.
     */
    private var messageVisibility = VIEW_GONE
    private var analyticsScreen = "c4_main"
    /**
     * Starts true. enablePasswordLogin and disablePasswordLogin post true or false, and
     * clearPasswordLoginState posts null, which observers receive as null.
     */
    private val passwordLoginEnabledState = SingleLiveEvent<Boolean>().apply { value = true }
    var loginSource = ""
    private val openContactUsEvent = SingleLiveEvent<Boolean>()
    private val openPasswordScreenEvent = SingleLiveEvent<Boolean>()
    private val openPrivacyPolicyEvent = SingleLiveEvent<Boolean>()
    private val resetPasswordOtpSentState = SingleLiveEvent<Boolean>()
    private val openTermsEvent = SingleLiveEvent<Boolean>()
    private val continueAsGuestEvent = SingleLiveEvent<Boolean>()
    private val openSignUpEvent = SingleLiveEvent<Boolean>()
    private val uuidState = SingleLiveEvent<String>()
    private val editEmailEvent = SingleLiveEvent<Boolean>()
    private val phoneNumberRequiredState = SingleLiveEvent<Boolean>()
    private val otpRequiredState = SingleLiveEvent<Boolean>()
    private val openPhoneLoginEvent = SingleLiveEvent<Boolean>()
    private var currentLanguage = ""
    private var storeId = ""
    private val savePasswordState = SingleLiveEvent<Boolean>()
    private val navigateBackEvent = SingleLiveEvent<Boolean>()
    private val openForgotPasswordEvent = SingleLiveEvent<Boolean>()
    private val resetPasswordRequiredState = SingleLiveEvent<Boolean>()
    val accountVerificationState = SingleLiveEvent<AccountVerification>()
    val accountLockedState = SingleLiveEvent<Boolean>()
    val userAuthState = SingleLiveEvent<DataWrapper<BaseResponse<UserAuth0>>>()
    val loadingState = SingleLiveEvent<Boolean>()
    private val invalidEmailState = SingleLiveEvent<Boolean>()
    private val loginRetryState = SingleLiveEvent<Boolean>()
    private val codeSentState = SingleLiveEvent<Boolean>()
    private val sourceState = SingleLiveEvent<String>()
    private val socialLoginErrorState = SingleLiveEvent<Boolean>()
    /**
     * When false, handleBiometricCredentials still decrypts the saved password but starts no
     * login. clearCanLogin sets it false and prepareKeyStoreLogin sets it true again.
     */
    private var loginAfterDecryption = true
    /**
     * These two flags choose the branch of handleBiometricCredentials. keyChainSavedSuccess sets
     * only isKeyStoreEnabled (encrypt and save), fingerPrintSuccess sets only isFingerprintEnabled
     * (decrypt and log in), and resetBiometricState clears both.
     */
    private var isFingerprintEnabled = false
    private var isKeyStoreEnabled = false
    private var countryOfOperation = ""
    private val biometricPromptState = SingleLiveEvent<Pair<String, String>>()
    /**
     * User that was sent in the last successful login or password restore. Outside registration,
     * its Base64 password is the preferred input for the key-store save.
     */
    private var savedUser: UserAuth0? = null
    private val credentialsSavedState = SingleLiveEvent<Boolean>()
    var pendingEmail = ""
    /**
     * Plain password given by setPassword; login sends it together with email.
     */
    private var pendingPassword = ""
    /**
     * User returned by the last successful login or restore. Outside registration, its username is
     * stored with the encrypted password.
     */
    private var loggedInUser: UserAuth0? = null
    private val dismissEventSource = SingleLiveEvent<Boolean>()
    val dismissEvent: LiveData<Boolean> = dismissEventSource
    /**
     * Holds VIEW_VISIBLE or VIEW_GONE, not a number of seconds; showCountdown and hideCountdown
     * post them.
     */
    private var countdownState: PendingLiveData<Int> = PendingLiveData<Int>().apply { value = VIEW_GONE }
    /**
     * Set only by keyChainSavedSuccess, which also sets isKeyStoreEnabled. The encrypt branch of
     * handleBiometricCredentials is its only reader, so it never sees this field uninitialized.
     */
    lateinit var sourceOfSavingPassword: String
    val emailCheckState = SingleLiveEvent<Boolean>()
    /**
     * Result of restorePasswordRequest, exposed as getRestorePasswordState and matrixUserState.
     */
    private val matrixState = SingleLiveEvent<DataWrapper<MatrixBaseResponse<UserAuth0>>>()
    /**
     * Carries the result of refreshAuth0Token. It is true when a non-empty token was saved, and
     * false on an empty or missing token and on a request error; getRefreshTokenState exposes it.
     */
    val facebookLoadingState = PendingLiveData<Boolean>()

    // Result of the Auth0 web login started from loginWithGoogle
    private val auth0LoginCallback = object : AuthCallback {
        // A failure with canceledAuthError only clears loginSource. Any other failure also posts
        // googleFailureState and logs login_cancel under the Google label.
        override fun onFailure(error: AuthenticationException) {
            if (error.getCode() != canceledAuthError) {
                googleFailureState.postValue(true)
                loginType = "login_through_google"
                logFacebookEvent("login_cancel")
            }
            clearLoginSource()
        }

        // Sets the same loginSource as the Facebook path and continues through
        // saveFacebookCredentials. That call stores the Auth0 tokens and loads the profile, which
        // ends in handleLoginSuccess.
        override fun onSuccess(result: Credentials) {
            showLoadingState()
            loginSource = "Facebook_Login"
            loginType = "login_through_google"
            saveFacebookCredentials(facebookContext, result.accessToken, result.refreshToken)
        }
    }

    /**
     * Passed to the web-auth logout. Both results are ignored, so logoutFromWebAuth reports
     * nothing to the screens.
     */
    private val logoutCallback = object : VoidCallback {
        override fun onSuccess(result: Void?) {}

        override fun onFailure(error: Auth0Exception) {}
    }

    // Fetches the Facebook profile (first name, last name, email) as raw JSON
    private fun requestFacebookProfile(accessToken: String, userId: String, callback: ResultCallback<String>) {
        // The request reads node userId with the user's own token and asks only for the fields in
        // profileFields. The raw JSON body goes to callback.onResult, and loginWithFacebookToken
        // then reads the e-mail from it.
        val bundle = Bundle()
        bundle.putString(accessTokenKey, accessToken)
        bundle.putString(fieldsKey, profileFields)
        val request = GraphRequest()
        request.parameters = bundle
        request.graphPath = userId
        request.callback = GraphRequest.Callback { response ->
            val requestError = response.error
            // Only the cause of the error's exception is passed on. When the error has no
            // exception, or the exception has no cause, neither callback method runs and the
            // caller's loading stays shown.
            if (requestError != null) {
                requestError.exception?.cause?.let { callback.onError(it) }
                return@Callback
            }
            // A null raw body likewise calls neither callback method.
            response.rawResponse?.let { callback.onResult(it) }
        }
        request.executeAsync()
    }

    /**
     * Looks up the customer and decides the next screen. On success, the FindCustomerModel flags
     * pick one path: an error message plus hasSocialSourcesState for a known user,
     * resetPasswordRequiredState for a known user who must reset, and a reset OTP, account
     * verification or newUserState for others. Errors map 404 to customerNotFound, 409 to the
     * server's message and -1 to a network message.
     */
    private fun executeLogin(context: Context, emailAddress: String?, phoneNumber: String?) {
        // orEmpty sends a missing value as an empty string; loginWithEmailOrPhone always passes
        // exactly one of the two as null.
        execute(true, loginService.searchCustomer(emailAddress.orEmpty(), phoneNumber.orEmpty())) { dataWrapper: DataWrapper<MatrixBaseResponse<FindCustomerModel>> ->
            switchState(dataWrapper, {
                // While loading, emailCheckState is true and loadingVisibility false until the
                // look-up finishes.
                emailCheckState.postValue(true)
                hideLoadingIndicator()
            }, { success ->
                logLoginEvent("email_entered_successfully", analyticsScreen)
                emailCheckState.postValue(false)
                success.data?.let { response ->
                    if (response.result == true) {
                        loginSharePasswordViewModel.getErrorMessage().postValue("")
                        // A null mode, or null data, clears forgetPasswordMode, while an empty
                        // string leaves the previous value. A user first looked up with a mode and
                        // then with mode "" keeps the first mode, because the if inside let yields
                        // Unit and run is skipped.
                        response.data?.forgetPasswordMode?.let { mode ->
                            if (mode.isNotEmpty()) {
                                forgetPasswordMode = mode
                            }
                        } ?: run { forgetPasswordMode = null }
                        findCustomerResult = response.data
                        // email keeps the entered address when there is one and the phone number
                        // otherwise, so later requests send whichever identifier was used.
                        email = if (!StringUtils.isNullOrEmpty(emailAddress)) {
                            StringUtils.getNonNullString(emailAddress)
                        } else {
                            StringUtils.getNonNullString(phoneNumber)
                        }
                        // The response must carry isAuthUser and isResetPasswordCase, because the
                        // !! operators throw on null. A known user without a reset case gets the
                        // first server message, or an empty one, as the password-screen error.
                        // hasSocialSourcesState is true when socialSources is non-empty, and it
                        // moves the screens on through socialUserPasswordRequested.
                        if (response.data?.isAuthUser!!) {
                            if (response.data?.isResetPasswordCase?.not()!!) {
                                // A non-null messages list must hold at least one entry, since
                                // only messages[0] is read.
                                response.messages?.let { messages ->
                                    loginSharePasswordViewModel.getErrorMessage().postValue(messages[0].message)
                                } ?: run { loginSharePasswordViewModel.getErrorMessage().postValue("") }
                                if (response.data?.socialSources.isNullOrEmpty()) {
                                    hasSocialSources = false
                                    hasSocialSourcesState.postValue(false)
                                } else {
                                    hasSocialSources = true
                                    hasSocialSourcesState.postValue(true)
                                }
                            }
                        }
                        if (response.data?.isAuthUser!!) {
                            // A known user with a reset case skips the message and social-source
                            // steps above and only gets resetPasswordRequiredState.
                            if (response.data?.isResetPasswordCase!!) {
                                resetPasswordRequiredState.postValue(true)
                            }
                        }
                        // A customer who is not an auth user has the first message stored for
                        // getLoginMessage. The customer then goes, in this order of checks, to a
                        // reset OTP, to account verification, or to registration through
                        // newUserState.
                        if (!response.data?.isAuthUser!!) {
                            response.messages?.let { messages ->
                                loginMessage = messages[0].message!!
                                messageVisibility = VIEW_VISIBLE
                            } ?: run {
                                loginMessage = ""
                                messageVisibility = VIEW_GONE
                            }
                            // The reset case is checked before account verification, so a customer
                            // flagged for both gets the reset code.
                            if (response.data?.isResetPasswordCase!!) {
                                // The OTP goes to email, the identifier just stored, using the
                                // response's mode or OtpViewModel.otpMode() when none was given.
                                otpViewModel.sendOTP(
                                    response.data?.forgetPasswordMode ?: OtpViewModel.otpMode(),
                                    email
                                )
                                resetPasswordOtpSentState.postValue(true)
                            } else if (response.data?.isAccountVerificationRequired == true) {
                                accountVerificationState.postValue(AccountVerification(emailAddress, phoneNumber))
                            } else {
                                newUserState.postValue(true)
                            }
                        }
                    } else {
                        email = ""
                        findCustomerResult = null
                    }
                }
                // Runs after every success, including a negative result.
                showLoadingIndicator()
            }, { error ->
                when (error.errorEntity.code) {
                    404 -> {
                        logLoginEvent(
                            "error|wrong_email|{ The_user_details_entered_do_not_exist._Please_try_again }",
                            analyticsScreen
                        )
                        triggerCustomerNotFound()
                    }
                    409 -> {
                        // A 409 is expected to come from an HttpException whose body parses as
                        // ApigeeError. A different throwable, an unreadable body or a missing
                        // message all fall back to the generic error text; the first two reach it
                        // through the catch.
                        try {
                            val gson = Gson()
                            val throwable = error.errorEntity.throwable
                            val response = (throwable as HttpException).response()
                            val errorBody = response?.errorBody()?.string()
                            val apigeeError = GsonInstrumentation.fromJson(gson, errorBody, ApigeeError::class.java)
                            errorMessageState.postValue(
                                apigeeError?.error?.message ?: LocalizedStrings.getString(
                                    context,
                                    com.cysanex.base.R.string.something_wrong_error_message
                                )
                            )
                        } catch (ex: Exception) {
                            Logger.logException(ex)
                            errorMessageState.postValue(
                                LocalizedStrings.getString(context, com.cysanex.base.R.string.something_wrong_error_message)
                            )
                        }
                    }
                    else -> {
                        // Codes other than 404 and 409 show the network text only for -1, and the
                        // generic text for every other code.
                        if (error.errorEntity.code == -1) {
                            errorMessageState.postValue(
                                LocalizedStrings.getString(
                                    context,
                                    com.jalladex.carrefouruae.titaniumfeatures.R.string.network_issues
                                )
                            )
                        } else {
                            errorMessageState.postValue(
                                LocalizedStrings.getString(context, com.cysanex.base.R.string.something_wrong_error_message)
                            )
                        }
                    }
                }
                emailCheckState.postValue(false)
                findCustomerResult = null
                email = ""
                showLoadingIndicator()
            })
        }
    }

    /**
     * Sets a new password after a verified reset code. With isPhone false nothing is sent and the
     * password error state turns true. Otherwise the password is Base64-encoded without line
     * breaks and sent with accessToken, which is the OTP flow's verifyOtpUUID.
     */
    private fun restorePasswordRequest(isPhone: Boolean, accessToken: String) {
        if (isPhone) {
            // This user holds email and the Base64 password, and becomes savedUser on success, so
            // a following key-store save encrypts the new password.
            val userLiveData = UserAuth0()
            userLiveData.password = Base64.encodeToString(
                restorePasswordViewModel.password.toByteArray(),
                Base64.NO_WRAP
            )
            userLiveData.username = email
            restorePasswordViewModel.getPasswordErrorState().postValue(false)
            val encodedPassword = Base64.encodeToString(
                restorePasswordViewModel.password.toByteArray(),
                Base64.NO_WRAP
            )
            execute(
                true,
                resetPasswordService.restorePassword(accessToken, body = RestorePasswordBody(encodedPassword))
            ) { dataWrapper: DataWrapper<MatrixBaseResponse<UserAuth0>> ->
                switchState(dataWrapper, {
                    restorePasswordViewModel.showLoading()
                    matrixState.postValue(dataWrapper.loading())
                }, { success ->
                    success.data?.data?.let { userAuth0 ->
                        loggedInUser = userAuth0
                        savedUser = userLiveData
                        // A successful restore signs the user in: the returned user is stored and
                        // posted to userAuthState, built here with DataState(1) as
                        // loadProfileFromServer does.
                        authenticationHelper.saveUserDataLocally(userAuth0)
                        userAuthState.postValue(
                            DataWrapper(DataState(1), BaseResponse<UserAuth0>().apply { data = userAuth0 })
                        )
                        resetPasswordAnalytics("password_reset_successful")
                    }
                    matrixState.postValue(dataWrapper.success(dataWrapper.data))
                }, {
                    // The analytics call is guarded so that an exception in it does not stop
                    // hideLoading and the error post below.
                    try {
                        resetPasswordAnalytics("password_reset_failure")
                    } catch (e: RuntimeException) {
                        Logger.logException(e)
                    }
                    restorePasswordViewModel.hideLoading()
                    matrixState.postValue(dataWrapper.error(dataWrapper.errorEntity))
                })
            }
        } else {
            restorePasswordViewModel.getPasswordErrorState().postValue(true)
        }
    }

    /**
     * True when a username is saved for fingerprint login and differs from the stored user e-mail.
     * For example, a saved name from one account and a current e-mail from another gives true,
     * which makes shouldShowEmailScreen ask for the e-mail.
     */
    private fun hasSavedUsernameChanged(): Boolean {
        return baseSharedPreferences.getSavedUsername().isNotEmpty() &&
            baseSharedPreferences.getUserEmail() != baseSharedPreferences.getSavedUsername()
    }

    private fun logLoginEvent(event: String, screenName: String) {
        loginAnalytics.loginEvents("login", "login", event, screenName)
    }

    private fun resetPasswordAnalytics(event: String) {
        loginAnalytics.forgetPasswordEvents("password_reset", "password_reset", event, analyticsScreen)
    }

    /**
     * Only records the automatic logout event; it sends no request.
     */
    fun logoutAuth0() {
        loginAnalytics.logoutEvent("more", "/more", "logout_success|automatic")
    }

    private fun logPasswordLoginEvent(event: String) {
        // The analytics session is refreshed before every password-login event.
        SessionIdManager.refreshSession(appContext)
        loginAnalytics.loginEvents("password", "password", event, analyticsScreen)
    }

    private fun logRegistrationEvent(event: String) {
        registrationAnalytics.registerEvents("registration", "registration", event, analyticsScreen)
    }

    /**
     * The reason is wrapped in braces after a biometric or manual marker, as in
     * login_fail|manual|{ reason }.
     */
    private fun logPasswordLoginFailure(isFingerPrint: Boolean, reason: String) {
        if (isFingerPrint) {
            logPasswordLoginEvent("login_fail|biometric|{ $reason }")
        } else {
            logPasswordLoginEvent("login_fail|manual|{ $reason }")
        }
    }

    /**
     * Sends the user name and the Base64 password to the Auth0 login service. On success,
     * normalLogin is true only when the user has at least one contact number; otherwise
     * handleLoginSuccess asks for a phone number instead of posting success. Errors map 401 to
     * invalid password, 429 to blocked account, 500 to 599 to the maintenance text, and -1 to the
     * no-connection text when an error state is present. Every error, listed or not, is then
     * posted to userAuthState.
     */
    private fun loginWithCredentials(context: Context, isFingerPrint: Boolean, username: String, password: String) {
        val userLiveData = UserAuth0()
        userLiveData.username = username
        userLiveData.password = Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP)
        execute(true, auth0Service.auth0Login(userLiveData)) { dataWrapper: DataWrapper<BaseResponse<UserAuth0>> ->
            switchState(dataWrapper, { loading ->
                userAuthState.postValue(loading.loading())
            }, { success ->
                val normalLogin = success.data?.data?.userContactNumberList?.isNotEmpty() == true
                handleLoginSuccess(success, userLiveData, context, isFingerPrint, normalLogin)
            }, { error ->
                val code = error.errorEntity.code
                if (code == 401) {
                    loginSharePasswordViewModel.getInvalidPasswordEvent().postValue(true)
                    logPasswordLoginFailure(isFingerPrint, "Invalid_password_,_please_try_again")
                } else if (code == 429) {
                    loginSharePasswordViewModel.getAccountBlockedEvent().postValue(true)
                    logPasswordLoginFailure(
                        isFingerPrint,
                        "Your_account_has_been_blocked_after_multiple_consecutive_login_attempts_._We_have_sent_you_an_email_with_instructions_on_how_to_unblock_it"
                    )
                } else if (code in 500..599) {
                    // For example, a 503 falls in 500..599 and shows the under-maintenance text.
                    loginSharePasswordViewModel.getErrorMessage()
                        .postValue(context.getString(com.cysanex.base.R.string.under_maintenance_message))
                    logPasswordLoginFailure(
                        isFingerPrint,
                        "Sorry_for_the_inconvenience._we_will_be_back_up_and_running_as_fast_as_possible"
                    )
                } else if (code == -1) {
                    val errorEntity = error.errorEntity
                    if (errorEntity != null && errorEntity.errorState != null) {
                        loginSharePasswordViewModel.getErrorMessage()
                            .postValue(context.getString(com.jalladex.carrefouruae.R.string.no_connection_text))
                    }
                }
                userAuthState.postValue(error.error(error.errorEntity))
            })
        }
    }

    /**
     * Sends the social sign-up, the current login status, and the user id and language; a null id
     * or language is passed through getNonNullString.
     */
    private fun trackSocialLoginInBraze() {
        brazeRepo.signUpEventSocialLogin(appContext, baseSharedPreferences)
        brazeRepo.loginStatusEvent(appContext, baseSharedPreferences.getLoginStatus())
        brazeRepo.updateUserInformationEvent(
            appContext,
            StringUtils.getNonNullString(baseSharedPreferences.getUserId()),
            StringUtils.getNonNullString(baseSharedPreferences.getCurrentLanguage())
        )
    }

    private fun triggerCustomerNotFound() {
        customerNotFoundState.postValue(true)
    }

    /**
     * Second half of a social login: reads the profile, copies its fields onto the UserAuth0 that
     * already holds the tokens, and hands it to handleLoginSuccess. The login type is set to
     * social first, so the password-login analytics there are skipped. normalLogin is true only
     * when the profile has contact numbers; otherwise the phone number is asked for.
     */
    private fun loadProfileFromServer(
        userLiveData: UserAuth0,
        loginContext: Context,
        accessTokenOfUser: String?,
        refreshTokenOfUser: String?
    ) {
        execute(
            true,
            profileServices.getProfile(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage())
        ) { dataWrapper: DataWrapper<BaseResponse<ProfileData>> ->
            switchState(dataWrapper, { }, { success ->
                val userLiveDataWrapper = BaseResponse<UserAuth0>()
                userLiveData.firstName = success.data.data.profileDataDetails.firstName
                userLiveData.lastName = success.data.data.profileDataDetails.lastName
                userLiveData.accessToken = accessTokenOfUser
                userLiveData.refreshToken = refreshTokenOfUser
                userLiveData.userContactNumberList = success.data.data.profileDataDetails.userContactNumberList
                userLiveData.birthday = success.data.data.profileDataDetails.birthday
                userLiveData.userLoyalty = success.data.data.profileDataDetails.userLoyalty
                userLiveData.username = success.data.data.profileDataDetails.username
                userLiveData.title = success.data.data.profileDataDetails.title
                userLiveData.userAddressList = success.data.data.profileDataDetails.userAddressList
                userLiveData.nationality = success.data.data.profileDataDetails.nationality
                userLiveDataWrapper.data = userLiveData
                // Must be set before handleLoginSuccess, which compares it with the stored country
                // to post countryChangedState.
                countryOfOperation = success.data.data.profileDataDetails.countryOfOperation
                val userState = DataWrapper<BaseResponse<UserAuth0>>(DataState(1), userLiveDataWrapper, null)
                val userContactNumberList = success.data.data.profileDataDetails.userContactNumberList
                if (userContactNumberList.isNotEmpty()) {
                    loginSource = "Facebook_Login"
                    baseSharedPreferences.setLoginType("social")
                    handleLoginSuccess(userState, userLiveData, loginContext, false, true)
                } else {
                    baseSharedPreferences.setLoginType("social")
                    handleLoginSuccess(userState, userLiveData, loginContext, false, false)
                }
                logFacebookEvent("login_success")
                hideLoading()
            }, {
                // Failure hides loading, posts socialLoginErrorState (observed as
                // networkErrorState) and clears loginSource; the tokens saved by
                // saveFacebookCredentials stay in place.
                hideLoading()
                socialLoginErrorState.postValue(true)
                clearLoginSource()
            })
        }
    }

    // Exchanges the Facebook session token for Auth0 credentials
    private fun loginWithFacebookSessionToken(
        sessionToken: String,
        jsonProfile: String,
        callback: ResultCallback<Credentials>
    ) {
        // The raw Graph profile travels to Auth0 under user_profile, together with the session
        // token, the subject token type and the audience from resources.
        val parameters = HashMap<String, Any>()
        parameters[userProfileKey] = jsonProfile
        auth0Client.loginWithNativeSocialToken(
            sessionToken,
            facebookContext.getString(com.jalladex.carrefouruae.R.string.FACEBOOK_SUBJECT_TOKEN_TYPE)
        ).setScope(loginScopes)
            .setAudience(facebookContext.getString(com.jalladex.carrefouruae.R.string.FACEBOOK_AUDIENCE))
            .addParameters(parameters)
            .start(object : Callback<Credentials, AuthenticationException> {
                // The caller's onError also hides loading and posts googleFailureState, so a
                // failure posts it twice. The Facebook session and the stored social data are
                // cleared here.
                override fun onFailure(error: AuthenticationException) {
                    callback.onError(error)
                    hideLoading()
                    googleFailureState.postValue(true)
                    clearLoginSource()
                    LoginManager.getInstance().logOut()
                    clearSocialLoginData()
                }

                // A null result is handled like a failure, with FbException as the cause.
                override fun onSuccess(result: Credentials?) {
                    if (result != null) {
                        callback.onResult(result)
                        // The caller's onResult does nothing; the flow goes on through
                        // saveFacebookCredentials.
                        loginType = "login_through_fb"
                        saveFacebookCredentials(facebookContext, result.accessToken, result.refreshToken)
                    } else {
                        callback.onError(FbException())
                        hideLoading()
                        googleFailureState.postValue(true)
                        clearLoginSource()
                        LoginManager.getInstance().logOut()
                        clearSocialLoginData()
                    }
                }
            })
    }

    /**
     * Stores the user and posts the next step; a response without a user does nothing. With
     * normalLogin it may post countryChangedState, then posts userAuthState success and does the
     * Braze tracking; without it, it posts phoneNumberRequiredState. Password-login analytics run
     * only when the login type is normal, which loginWithEmailOrPhone sets and the social path
     * replaces with social.
     */
    private fun handleLoginSuccess(
        userState: DataWrapper<BaseResponse<UserAuth0>>,
        userLiveData: UserAuth0,
        loginContext: Context,
        isFingerPrint: Boolean,
        normalLogin: Boolean
    ) {
        userState.data?.data?.let { userAuth0 ->
            loggedInUser = userAuth0
            savedUser = userLiveData
            authenticationHelper.saveUserDataLocally(userAuth0)
            if (normalLogin) {
                // countryOfOperation is filled only by loadProfileFromServer, so after a password
                // login it is empty or left over from an earlier social login. An empty value
                // never posts a change.
                if (countryOfOperation.isNotEmpty() && countryOfOperation != baseSharedPreferences.getCountry()) {
                    countryChangedState.postValue(true)
                }
                userAuthState.postValue(userState.success(userState.data))
            } else {
                phoneNumberRequiredState.postValue(true)
            }
            if (baseSharedPreferences.getLoginType() == "normal") {
                if (isFingerPrint) {
                    logPasswordLoginEvent("login_success|biometric")
                } else {
                    logPasswordLoginEvent("login_success|manual")
                }
            }
            if (normalLogin) {
                brazeRepo.trackPageView(loginContext, HashingUtils.hashedEmail(baseSharedPreferences.getUserEmail()))
                brazeRepo.loginStatusEvent(loginContext, baseSharedPreferences.getLoginStatus())
                brazeRepo.updateUserInformationEvent(
                    loginContext,
                    baseSharedPreferences.getUserId(),
                    baseSharedPreferences.getCurrentLanguage()
                )
                brazeRepo.trackUserAction(loginContext, baseSharedPreferences)
            }
        }
    }

    // Exchanges the Facebook access token for an attenuated session token
    private fun requestFacebookAccessToken(token: String, callback: ResultCallback<String>) {
        val bundle = Bundle()
        bundle.putString(grantTypeKey, attenuateTokenKey)
        bundle.putString(tokenExchangeKey, token)
        bundle.putString(clientIdKey, facebookContext.getString(com.jalladex.carrefouruae.R.string.FACEBOOK_APP_ID))
        val request = GraphRequest()
        request.parameters = bundle
        request.graphPath = tokenEndpoint
        request.callback = GraphRequest.Callback { response ->
            val requestError = response.error
            if (requestError != null) {
                requestError.exception?.cause?.let { callback.onError(it) }
                return@Callback
            }
            try {
                response.jsonObject?.getString(accessTokenKey)?.let { callback.onResult(it) }
            } catch (ex: JSONException) {
                callback.onError(ex)
            }
        }
        request.executeAsync()
    }

    fun getLoginMessage(): String = loginMessage

    /**
     * Facebook sign-in chain: the attenuated session token, then the profile read with the
     * original token, then the e-mail check, then the Auth0 exchange. Every request failure hides
     * loading, posts googleFailureState and clears loginSource. A profile without an e-mail posts
     * facebookFailureState only, and loading is left shown.
     */
    fun loginWithFacebookToken(accessToken: AccessToken) {
        val token = accessToken.token
        showLoadingState()
        requestFacebookAccessToken(token, object : ResultCallback<String> {
            override fun onResult(sessionToken: String) {
                requestFacebookProfile(token, accessToken.userId, object : ResultCallback<String> {
                    override fun onResult(jsonProfile: String) {
                        parseFacebookProfile(jsonProfile)
                        // facebookEmail is the field that parseFacebookProfile set just above;
                        // empty means no e-mail was found.
                        if (facebookEmail.isNotEmpty()) {
                            loginWithFacebookSessionToken(sessionToken, jsonProfile, object : ResultCallback<Credentials> {
                                override fun onResult(credentials: Credentials) {}

                                override fun onError(cause: Throwable) {
                                    hideLoading()
                                    googleFailureState.postValue(true)
                                    clearLoginSource()
                                }
                            })
                        } else {
                            facebookFailureState.postValue(true)
                        }
                    }

                    override fun onError(cause: Throwable) {
                        hideLoading()
                        googleFailureState.postValue(true)
                        clearLoginSource()
                    }
                })
            }

            override fun onError(cause: Throwable) {
                hideLoading()
                googleFailureState.postValue(true)
                clearLoginSource()
            }
        })
    }

    fun getMessageVisibility(): Int = messageVisibility

    fun setEmailInput(email: String) {
        emailInputState.postValue(email)
    }

    /**
     * Chooses the map-based address request when the address view-model supports maps and the
     * plain request otherwise, both for the stored store id and language.
     */
    fun fetchCurrentAddress() {
        if (addressViewModel.isAddressWithMapSupported()) {
            addressViewModel.fetchAddress(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage())
        } else {
            addressViewModel.getAddress(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage())
        }
    }

    fun getLoginLoadingState(): LiveData<Boolean> = loginLoadingState

    /**
     * Trades the stored Auth0 refresh token, sent with the login type, for new tokens. A non-empty
     * token is saved with the token type and a space in front: tokenType Bearer and token abc are
     * stored as Bearer abc. The result goes to facebookLoadingState.
     */
    fun refreshAuth0Token(context: Context) {
        execute(
            true,
            auth0Refresh.refreshToken(
                RefreshAuth0TokenBody(auth0helper.getAuth0RefreshToken(), baseSharedPreferences.getLoginType())
            )
        ) { dataWrapper: DataWrapper<MatrixBaseResponse<RefreshAuth0TokenData>> ->
            switchState(dataWrapper, { }, { success ->
                success.data?.data?.accessToken?.let { token ->
                    if (token.isNotEmpty()) {
                        // The !! cannot throw here, because this block runs only when
                        // success.data.data and its accessToken are non-null.
                        auth0helper.saveAuth0Data(success.data.data?.apply {
                            accessToken = tokenType + " " + accessToken
                        }!!)
                        facebookLoadingState.postValue(true)
                    } else {
                        facebookLoadingState.postValue(false)
                    }
                } ?: facebookLoadingState.postValue(false)
            }, {
                facebookLoadingState.postValue(false)
            })
        }
    }

    fun getRestorePasswordState(): LiveData<DataWrapper<MatrixBaseResponse<UserAuth0>>> = matrixState

    fun getCredentialsSavedState(): LiveData<Boolean> = credentialsSavedState

    fun getBiometricPromptState(): LiveData<Pair<String, String>> = biometricPromptState

    fun getFacebookFailureState(): LiveData<Boolean> = facebookFailureState

    fun openForgotPassword() {
        openForgotPasswordEvent.postValue(true)
    }

    /**
     * Sends a password reset code to email with the mode from the look-up; without a mode nothing
     * happens. otpAction is set first so a later sendOtpRequest logs resends as password-reset
     * events.
     */
    fun forgetPassword() {
        val username = email
        val mode = forgetPasswordMode
        if (mode != null) {
            otpViewModel.otpAction = "FORGOT_PASSWORD"
            otpViewModel.sendOTP(mode, username)
            resetPasswordAnalytics("password_reset_request_sent")
        }
    }

    fun getGoogleFailureState(): LiveData<Boolean> = googleFailureState

    fun clearSocialLoginData() {
        // Ends the social session in preferences and removes the stored user and Auth0 data; the
        // Facebook exchange calls this after every failed exchange.
        baseSharedPreferences.setSocialLoggedIn(false)
        baseSharedPreferences.clearUserData()
        baseSharedPreferences.clearAuth0Data()
    }

    fun getAccountVerificationState(): LiveData<AccountVerification> = accountVerificationState

    /**
     * Reads the profile after a social sign-in and stores it with
     * saveUserDataLocallyAfterSocialLogin, without tokens, then tracks the login and marks
     * otp_verified. socialProfileLoadedState is posted true on success and failure alike, so the
     * screens go on in both cases.
     */
    fun loadUserProfile() {
        execute(
            true,
            profileServices.getProfile(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage())
        ) { dataWrapper: DataWrapper<BaseResponse<ProfileData>> ->
            switchState(dataWrapper, { }, { success ->
                val userLiveData = UserAuth0()
                val userLiveDataWrapper = BaseResponse<UserAuth0>()
                userLiveData.firstName = success.data.data.profileDataDetails.firstName
                userLiveData.lastName = success.data.data.profileDataDetails.lastName
                userLiveData.userContactNumberList = success.data.data.profileDataDetails.userContactNumberList
                userLiveData.birthday = success.data.data.profileDataDetails.birthday
                userLiveData.userLoyalty = success.data.data.profileDataDetails.userLoyalty
                userLiveData.username = success.data.data.profileDataDetails.username
                userLiveData.title = success.data.data.profileDataDetails.title
                userLiveData.userAddressList = success.data.data.profileDataDetails.userAddressList
                userLiveData.nationality = success.data.data.profileDataDetails.nationality
                userLiveDataWrapper.data = userLiveData
                authenticationHelper.saveUserDataLocallyAfterSocialLogin(userLiveData)
                trackSocialLoginInBraze()
                BrazeUserService.setCustomBooleanAttribute(appContext, "otp_verified", true)
                socialProfileLoadedState.postValue(true)
            }, {
                hideLoading()
                socialProfileLoadedState.postValue(true)
            })
        }
    }

    fun clearLoginSource() {
        loginSource = ""
    }

    fun clearLoginPassword() {
        loginSharePasswordViewModel.setPassword("")
    }

    // Saves the credentials encrypted with the key store, or decrypts them to log in with biometrics
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        SignatureException::class,
        UnrecoverableEntryException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun handleBiometricCredentials(context: Context, keyStoreUtil: CryptoManager, storeId: String) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (isKeyStoreEnabled) {
                try {
                    // Registration saves encryptedPassword with savedUsername. Any other source
                    // prefers savedUser's password, falling back to encryptedPassword, and saves
                    // loggedInUser's name. For example, after setPassword("abc") from
                    // registration, the text YWJj is encrypted.
                    val password = if (sourceOfSavingPassword == REGISTRATION) {
                        encryptedPassword
                    } else {
                        savedUser?.password ?: encryptedPassword
                    }
                    val (encrypted, iv) = keyStoreUtil.encrypt(password)
                    baseSharedPreferences.setSavedUsername(
                        if (sourceOfSavingPassword == REGISTRATION) savedUsername else loggedInUser?.username
                    )
                    baseSharedPreferences.setEncryptedPassword(encrypted)
                    baseSharedPreferences.setEncryptionIv(iv)
                    credentialsSavedState.postValue(true)
                } catch (e: KotlinNullPointerException) {
                    Logger.logException(e)
                }
            } else if (isFingerprintEnabled) {
                try {
                    val password = keyStoreUtil.decrypt(baseSharedPreferences.getEncryptedPassword())
                    if (loginAfterDecryption) {
                        // A null saved username throws here and is caught and logged below, so no
                        // login starts.
                        loginWithCredentials(context, true, baseSharedPreferences.getSavedUsername()!!, password)
                    }
                } catch (e: Exception) {
                    Logger.logExceptionWithMessage(e, " , Touch ID Exception decryption")
                }
            }
        }
    }

    fun getResetPasswordRequiredState(): LiveData<Boolean> = resetPasswordRequiredState

    fun getCountdownState(): PendingLiveData<Int> = countdownState

    /**
     * Returned as the mutable event itself, so callers can post to it directly.
     */
    fun getPasswordLoginEnabledState(): SingleLiveEvent<Boolean> = passwordLoginEnabledState

    fun OtpFinishedCounting() {
        otpViewModel.OtpFinishedCounting()
    }

    fun OtpStartedCounting() {
        otpViewModel.OtpStartedCounting()
    }

    fun getOtpSkippedEvent(): LiveData<Boolean> = otpSkippedEvent

    fun getCloseLoginEvent(): LiveData<Boolean> = closeLoginEvent

    fun getAccountLockedState(): LiveData<Boolean> = accountLockedState

    fun getLoadingVisibility(): LiveData<Boolean> = loadingVisibility

    fun getCountryChangedState(): LiveData<Boolean> = countryChangedState

    fun getErrorMessageState(): LiveData<String> = errorMessageState

    fun getEmailCheckState(): LiveData<Boolean> = emailCheckState

    fun activateCooldown() {
        isCooldownActive = true
    }

    fun logFacebookEvent(label: String) {
        loginAnalytics.loginFacebookEvents("login", "login", StringUtils.getNonNullString(label), loginType)
    }

    fun getSocialLoginErrorState(): LiveData<Boolean> = socialLoginErrorState

    fun clearPasswordLoginState() {
        passwordLoginEnabledState.postValue(null)
    }

    fun getSocialProfileLoadedState(): LiveData<Boolean> = socialProfileLoadedState

    fun hideCountdown() {
        countdownState.postValue(VIEW_GONE)
    }

    fun getInvalidEmailState(): LiveData<Boolean> = invalidEmailState

    fun hideLoading() {
        loadingState.postValue(false)
    }

    fun getLoadingState(): LiveData<Boolean> = loadingState

    /**
     * Builds the Auth0 account and API client from the client id and domain resources; calling it
     * again replaces both. It must run before loginWithGoogle, logoutFromWebAuth and the Facebook
     * exchange.
     */
    fun initAuth0() {
        account = Auth0(
            facebookContext.getString(com.jalladex.carrefouruae.R.string.AUTH0_CLIENT_ID),
            facebookContext.getString(com.jalladex.carrefouruae.R.string.AUTH0_DOMAIN)
        )
        auth0Client = AuthenticationAPIClient(account)
    }

    fun setCurrentLanguage(currentLanguage: String) {
        this.currentLanguage = currentLanguage
    }

    fun getEmailInputState(): LiveData<String> = emailInputState

    fun getNewUserState(): LiveData<Boolean> = newUserState

    fun setStoreId(storeId: String) {
        this.storeId = storeId
    }

    fun getUserAuthState(): LiveData<DataWrapper<BaseResponse<UserAuth0>>> = userAuthState

    fun getHasSocialSourcesState(): LiveData<Boolean> = hasSocialSourcesState

    fun setEncryptedPassword(passwordEncrypted: String) {
        encryptedPassword = passwordEncrypted
    }

    /**
     * Revokes the refresh token for the current login type. The logged-in flag is cleared and the
     * login status reported only on success, but SessionManager.clearSession below runs in every
     * case, whatever the revoke result.
     */
    fun logout() {
        execute(
            true,
            loginService.revokeToken(
                RevokeTokenBody(auth0helper.getAuth0RefreshToken(), baseSharedPreferences.getLoginType())
            )
        ) { dataWrapper: DataWrapper<MatrixBaseResponse<Any>> ->
            switchState(dataWrapper, {
                loginResultState.postValue(it.loading())
            }, {
                loginResultState.postValue(it.success(it.data))
                baseSharedPreferences.setLoggedIn(false)
                brazeRepo.loginStatusEvent(appContext, baseSharedPreferences.getLoginStatus())
            }, {
                loginResultState.postValue(it.error(it.errorEntity))
            })
        }
        SessionManager.clearSession(getApplication())
    }

    /**
     * Both the encrypted password and the saved username must be non-empty.
     */
    fun hasSavedCredentials(): Boolean {
        if (baseSharedPreferences.getEncryptedPassword().isNotEmpty()) {
            if (baseSharedPreferences.getSavedUsername().isNotEmpty()) {
                return true
            }
        }
        return false
    }

    fun setForgetPasswordMode(mode: String?) {
        forgetPasswordMode = mode
    }

    fun setCooldownActive(active: Boolean) {
        isCooldownActive = active
    }

    fun getNavigateBackEvent(): LiveData<Boolean> = navigateBackEvent

    fun getSavePasswordState(): LiveData<Boolean> = savePasswordState

    /**
     * Stores the Auth0 tokens before reading the profile, with the access token also used as the
     * id token; loadProfileFromServer then fills the same object with profile fields.
     */
    fun saveFacebookCredentials(context: Context, accessToken: String?, refreshToken: String?) {
        val authToken = UserAuth0()
        authToken.accessToken = accessToken
        authToken.idToken = accessToken
        authToken.refreshToken = refreshToken
        authenticationHelper.saveUserDataLocally(authToken)
        loadProfileFromServer(authToken, context, accessToken, refreshToken)
    }

    fun getOpenForgotPasswordEvent(): LiveData<Boolean> = openForgotPasswordEvent

    fun setSavedUsername(username: String) {
        savedUsername = username
    }

    /**
     * Asks for the e-mail when no credentials are saved or they belong to another user, but never
     * during a cooldown. For example, saved credentials for the current user and no cooldown give
     * false, and showLoginFlow then offers biometric login.
     */
    fun shouldShowEmailScreen(): Boolean {
        return (!hasSavedCredentials() || hasSavedUsernameChanged()) && !isCooldownActive
    }

    fun getPhoneNumberRequiredState(): LiveData<Boolean> = phoneNumberRequiredState

    fun setTempToken(token: String?) {
        tempToken = token
    }

    fun getCustomerNotFoundEvent(): LiveData<Boolean> = customerNotFoundState

    fun dismissLogin() {
        dismissEventSource.postValue(true)
    }

    fun getEditEmailEvent(): LiveData<Boolean> = editEmailEvent

    fun logEmailScreenLoaded() {
        logLoginEvent("email_screen_loaded", analyticsScreen)
    }

    /**
     * A response that is not JSON or has no email key leaves facebookEmail empty, which stops
     * loginWithFacebookToken with facebookFailureState.
     */
    fun parseFacebookProfile(facebookProfileResponse: String) {
        try {
            facebookEmail = JSONObject(facebookProfileResponse).get(emailKey).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            facebookEmail = ""
        }
    }

    fun getOpenSignUpEvent(): LiveData<Boolean> = openSignUpEvent

    /**
     * Needs account from initAuth0; the result goes to logoutCallback, which ignores it.
     */
    fun logoutFromWebAuth(context: Activity) {
        WebAuthProvider.logout(account)
            .withScheme(facebookContext.getString(com.jalladex.carrefouruae.R.string.google_autho_scheme_name))
            .start(context, logoutCallback)
    }

    fun closeLogin() {
        closeLoginEvent.postValue(true)
    }

    fun getOpenPasswordScreenEvent(): LiveData<Boolean> = openPasswordScreenEvent

    fun editEmail() {
        editEmailEvent.postValue(true)
    }

    fun applyForcePhoneNumberValidation() {
        userProfileViewModel.setForcePhoneNumberValidation(
            FeatureToggleHelperImp.isFeatureSupported("force_phone_number_validation")
        )
    }

    fun getOpenTermsEvent(): LiveData<Boolean> = openTermsEvent

    fun openSignUp() {
        openSignUpEvent.postValue(true)
    }

    fun setSavedUser(user: UserAuth0) {
        savedUser = user
    }

    fun clearRestorePassword() {
        restorePasswordViewModel.password = ""
    }

    fun getResetPasswordOtpSentState(): LiveData<Boolean> = resetPasswordOtpSentState

    fun openPasswordScreen() {
        openPasswordScreenEvent.postValue(true)
    }

    /**
     * Starts a look-up. An empty input or normalLogin false posts invalidEmailState only. With the
     * phone-login feature off, all input is sent as an e-mail. With it on, input that is not a
     * valid e-mail is sent as a phone number, trimmed and without '+', so " +12345 " becomes
     * "12345".
     */
    fun loginWithEmailOrPhone(context: Context, emailOrPhone: String, normalLogin: Boolean) {
        if (!StringUtils.isNullOrEmpty(emailOrPhone) && normalLogin) {
            // Marks the login as normal before the request; handleLoginSuccess checks this to log
            // password-login analytics.
            baseSharedPreferences.setLoginType("normal")
            val isEmail = if (!FeatureToggleHelperImp.isFeatureSupported("login_with_phonenumber")) {
                true
            } else {
                StringUtils.isValidEmail(emailOrPhone)
            }
            executeLogin(
                context,
                if (isEmail) emailOrPhone.trim() else null,
                if (!isEmail) emailOrPhone.trim().replace("+", "") else null
            )
        } else {
            invalidEmailState.postValue(true)
        }
    }

    fun getOpenPrivacyPolicyEvent(): LiveData<Boolean> = openPrivacyPolicyEvent

    fun openTermsAndConditions() {
        openTermsEvent.postValue(true)
    }

    /**
     * Returns 0 (VIEW_VISIBLE) only when both the general and the Facebook social-login features
     * are on, else 8 (VIEW_GONE).
     */
    fun getFacebookLoginVisibility(): Int {
        return if (FeatureToggleHelperImp.isFeatureSupported("social_login") &&
            FeatureToggleHelperImp.isFeatureSupported("social_login_facebook")
        ) 0 else 8
    }

    /**
     * Uses email from the look-up and the password held by loginSharePasswordViewModel.
     */
    fun loginWithPassword(context: Context) {
        loginWithCredentials(context, false, email, loginSharePasswordViewModel.getPassword())
    }

    fun getOpenContactUsEvent(): LiveData<Boolean> = openContactUsEvent

    fun openContactUs() {
        openContactUsEvent.postValue(true)
    }

    /**
     * Same rule as getFacebookLoginVisibility, with the Gmail feature in place of the Facebook
     * one.
     */
    fun getGoogleLoginVisibility(): Int {
        return if (FeatureToggleHelperImp.isFeatureSupported("social_login") &&
            FeatureToggleHelperImp.isFeatureSupported("social_login_gmail_v1")
        ) 0 else 8
    }

    fun notifyCredentialsSaved() {
        credentialsSavedState.postValue(true)
    }

    fun getContinueAsGuestEvent(): LiveData<Boolean> = continueAsGuestEvent

    fun openPrivacyPolicy() {
        openPrivacyPolicyEvent.postValue(true)
    }

    fun getSocialLoginVisibility(): Int {
        return if (FeatureToggleHelperImp.isFeatureSupported("social_login")) 0 else 8
    }

    /**
     * The change-password step: the new password must have the minimum length and the old one must
     * be given; onPasswordUpdateCompleted reports both checks and sends the change when both pass.
     */
    fun changePassword(context: Context, oldPassword: String, newPassword: String) {
        newPasswordViewModel.setOldPassword(oldPassword)
        newPasswordViewModel.setNewPassword(newPassword)
        // With a minimum length of 6, a new password of 5 characters posts the new-password error
        // and sends nothing; an empty old password does the same for the old-password error.
        onPasswordUpdateCompleted(context, newPassword.length >= getMinPasswordLength(), oldPassword.isNotEmpty())
    }

    /**
     * passChanged and isFinished are posted inverted into the two error states. Only when both
     * hold are the new and old passwords Base64-encoded and sent through auth0Login with email.
     * Success signs in as a normal login without the contact-number check and clears both fields.
     * 401 posts the wrong-password event and 500 to 599 the maintenance text; other errors only
     * hide loading.
     */
    fun onPasswordUpdateCompleted(context: Context, passChanged: Boolean, isFinished: Boolean) {
        newPasswordViewModel.getNewPasswordErrorState().postValue(!passChanged)
        newPasswordViewModel.getOldPasswordErrorState().postValue(!isFinished)
        if (passChanged && isFinished) {
            val userLiveData = UserAuth0()
            userLiveData.username = email
            userLiveData.password = Base64.encodeToString(
                newPasswordViewModel.getNewPassword().toByteArray(),
                Base64.NO_WRAP
            )
            userLiveData.oldPassword = Base64.encodeToString(
                newPasswordViewModel.getOldPassword().toByteArray(),
                Base64.NO_WRAP
            )
            execute(true, auth0Service.auth0Login(userLiveData)) { dataWrapper: DataWrapper<BaseResponse<UserAuth0>> ->
                switchState(dataWrapper, {
                    showLoadingState()
                }, { success ->
                    hideLoading()
                    handleLoginSuccess(success, userLiveData, context, false, true)
                    newPasswordViewModel.setNewPassword("")
                    newPasswordViewModel.setOldPassword("")
                }, { error ->
                    hideLoading()
                    val code = error.errorEntity.code
                    if (code == 401) {
                        newPasswordViewModel.getWrongPasswordEvent().postValue(true)
                    } else if (code in 500..599) {
                        newPasswordViewModel.getErrorMessage()
                            .postValue(context.getString(com.cysanex.base.R.string.under_maintenance_message))
                        newPasswordViewModel.getErrorVisibility().postValue(VIEW_VISIBLE)
                    }
                })
            }
        }
    }

    fun getUuidState(): LiveData<String> = uuidState

    fun openContactUsFromPassword() {
        openContactUsEvent.postValue(true)
    }

    fun showCountdown() {
        countdownState.postValue(VIEW_VISIBLE)
    }

    fun getOpenPhoneLoginEvent(): SingleLiveEvent<Boolean> = openPhoneLoginEvent

    fun setUuidFromOtpFlow(uuid: String) {
        uuidState.postValue(uuid)
    }

    fun enablePasswordLogin() {
        passwordLoginEnabledState.postValue(true)
    }

    fun getOtpRequiredState(): LiveData<Boolean> = otpRequiredState

    fun continueAsGuest() {
        continueAsGuestEvent.postValue(true)
    }

    fun showLoadingState() {
        loadingState.postValue(true)
    }

    fun openPhoneLogin() {
        openPhoneLoginEvent.postValue(true)
    }

    fun disablePasswordLogin() {
        passwordLoginEnabledState.postValue(false)
    }

    fun onForgotPasswordRequested() {
        forgetPassword()
    }

    /**
     * Opens the Auth0 web login with the google-oauth2 connection, the app scheme and the
     * audience; auth0LoginCallback receives the result. loginType and the initiated event are set
     * after the start call.
     */
    fun loginWithGoogle(context: Activity) {
        WebAuthProvider.login(account).withConnection(googleConnection)
            .withScheme(facebookContext.getString(com.jalladex.carrefouruae.R.string.google_autho_scheme_name))
            .withAudience(facebookContext.getString(com.jalladex.carrefouruae.R.string.FACEBOOK_AUDIENCE))
            .withScope(loginScopes)
            .start(context, auth0LoginCallback)
        loginType = "login_through_google"
        logFacebookEvent("login_initiated")
    }

    /**
     * Resends are logged as password-reset or registration events according to otpAction; other
     * actions log nothing. The mode from the look-up is used when known, otherwise
     * OtpViewModel.otpMode().
     */
    fun sendOtpRequest(email: String, phoneNumber: String? = null) {
        if (otpViewModel.otpAction == "FORGOT_PASSWORD") {
            resetPasswordAnalytics("otp_resend")
        } else if (otpViewModel.otpAction == "PHONE_VERIFICATION") {
            logRegistrationEvent("otp_resend")
        }
        val mode = forgetPasswordMode
        if (mode != null) {
            otpViewModel.sendOTP(mode, email, phoneNumber)
        } else {
            otpViewModel.sendOTP(OtpViewModel.otpMode(), email, phoneNumber)
        }
    }

    /**
     * Enters decrypt mode and asks for the prompt with the IV stored at encryption time; after the
     * prompt succeeds, handleBiometricCredentials decrypts and logs in.
     */
    fun fingerPrintSuccess() {
        isFingerprintEnabled = true
        isKeyStoreEnabled = false
        biometricPromptState.postValue(Pair(FingerprintAuthenticator.modeDecrypt, baseSharedPreferences.getEncryptionIv()))
    }

    fun hideLoadingIndicator() {
        loadingVisibility.postValue(false)
    }

    // Counts down 30 seconds, then ends the cooldown
    fun startCooldownTimer() {
        var remainingSeconds = 30
        // The handler runs on the main thread. Calling this twice runs two counters; the first to
        // reach zero clears the container and stops both.
        compositeDisposable.add(
            Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // The first tick arrives one second after subscribing. Ticks 1 to 30 take the
                    // count from 30 down to 0, and tick 31, about 31 seconds in, ends the
                    // cooldown. The interval is stopped by clearing the whole
                    // compositeDisposable.
                    if (remainingSeconds == 0) {
                        setCooldownActive(false)
                        compositeDisposable.clear()
                    } else {
                        remainingSeconds--
                    }
                }
        )
    }

    fun showLoadingIndicator() {
        loadingVisibility.postValue(true)
    }

    /**
     * fromLogin is passed as isPhone: false only posts the password error, while true sends the
     * new password with the verified OTP's uuid.
     */
    fun handleOtpFlowResult(fromLogin: Boolean) {
        restorePasswordRequest(fromLogin, otpViewModel.verifyOtpUUID)
    }

    /**
     * Enters save mode and asks for an encrypt prompt. The IV is empty because encryption creates
     * a new one, which handleBiometricCredentials stores.
     */
    fun keyChainSavedSuccess(sourceOfSavingPassword: String) {
        this.sourceOfSavingPassword = sourceOfSavingPassword
        isFingerprintEnabled = false
        isKeyStoreEnabled = true
        biometricPromptState.postValue(Pair(FingerprintAuthenticator.modeEncrypt, ""))
    }

    /**
     * The skip is logged as a password-reset event when otpAction is FORGOT_PASSWORD, and as a
     * registration event otherwise.
     */
    fun dismissOtpFlow() {
        if (otpViewModel.otpAction == "FORGOT_PASSWORD") {
            resetPasswordAnalytics("otp_skipped")
        } else {
            logRegistrationEvent("otp_skipped")
        }
        otpSkippedEvent.postValue(true)
    }

    /**
     * The source is ignored; only credentialsSavedState is posted.
     */
    fun onPasswordSaved(source: String) {
        notifyCredentialsSaved()
    }

    /**
     * Logs the logout and ends the Facebook SDK session. Unlike logout, it revokes no token and
     * clears no stored data.
     */
    fun signOut() {
        logoutAuth0()
        LoginManager.getInstance().logOut()
    }

    fun getRefreshTokenState(): PendingLiveData<Boolean> = facebookLoadingState

    fun navigateBack() {
        navigateBackEvent.postValue(true)
    }

    /**
     * Verifies only a non-empty code, and only when a pending code with a uuid exists; otherwise
     * nothing happens.
     */
    fun verifyOtp(context: Context, otp: String) {
        if (otp.isNotEmpty()) {
            otpViewModel.pendingCode?.uuid?.let { uuid ->
                otpViewModel.verifyOtp(context, otp, uuid)
            }
        }
    }

    // ---- The classic sign-in screens (LoginActivity and its fragments) ----
    // They observe the states above under the names below, and report their steps through the
    // functions below; each step posts the event on which LoginActivity moves to the next screen.

    val passwordRequested: LiveData<Boolean> get() = openPasswordScreenEvent
    val registrationRequested: LiveData<Boolean> get() = openSignUpEvent
    /** After the customer look-up of a signed-up customer: whether the account has social sources. */
    val socialUserPasswordRequested: LiveData<Boolean> get() = hasSocialSourcesState
    /**
     * createNewPasswordRequested and passwordResetState below are the same state, so one post
     * reaches observers of both.
     */
    val createNewPasswordRequested: LiveData<Boolean> get() = resetPasswordRequiredState
    val accountVerificationRequested: LiveData<AccountVerification> get() = accountVerificationState
    val phoneNumberMissing: LiveData<Boolean> get() = phoneNumberRequiredState
    val closeScreen: LiveData<Boolean> get() = closeLoginEvent
    val forgotPasswordState: LiveData<Boolean> get() = openForgotPasswordEvent
    /** A reset code was sent to a customer who must set a password: the code screen opens. */
    val loginOtpRequested: LiveData<Boolean> get() = resetPasswordOtpSentState
    /** The uuid of a verified account that is to be merged by the registration form. */
    val accountMergeRequired: LiveData<String> get() = uuidState
    /** The biometric prompt to show: its mode and the stored IV. */
    val otpState: LiveData<Pair<String, String>> get() = biometricPromptState
    /** The social profile was read after a social sign-in: the guest cart is merged next. */
    val facebookLoginState: LiveData<Boolean> get() = socialProfileLoadedState
    /** The credentials were saved to the key store. */
    val loginCompleted: LiveData<Boolean> get() = credentialsSavedState
    /**
     * The getter needs another JVM name because getCustomerNotFoundEvent() already exists as a
     * function with the same signature, and the two would clash.
     */
    @get:JvmName("customerNotFoundEventLiveData")
    val customerNotFoundEvent: LiveData<Boolean> get() = customerNotFoundState
    val googleErrorState: LiveData<Boolean> get() = googleFailureState
    /**
     * networkErrorState is the state loadProfileFromServer posts when the profile read fails.
     */
    val networkErrorState: LiveData<Boolean> get() = socialLoginErrorState
    val matrixUserState: LiveData<DataWrapper<MatrixBaseResponse<UserAuth0>>> get() = matrixState
    /** An expired password: the password reset code is sent on every emission. */
    val passwordResetState: LiveData<Boolean> get() = resetPasswordRequiredState

    /** True shows the app's header, false the mall header. */
    val headerViewVisibility = androidx.lifecycle.MutableLiveData<Boolean?>(true)
    /**
     * None of these is posted by the network callbacks above; the step functions below post them
     * as the screens report their steps.
     */
    val biometricLoginRequested = SingleLiveEvent<Boolean>()
    val createPasswordOtpRequested = SingleLiveEvent<Boolean>()
    val passwordOtpRequested = SingleLiveEvent<Boolean>()
    val passwordEmailSent = SingleLiveEvent<Boolean>()
    val newPasswordOtpRequested = SingleLiveEvent<Boolean>()
    val newPasswordEmailSent = SingleLiveEvent<Boolean>()
    val emailSent = SingleLiveEvent<Boolean>()
    val forgetPasswordOtpVerified = SingleLiveEvent<Boolean>()
    val otpVerified = SingleLiveEvent<Boolean>()
    val proceedLoginRequested = SingleLiveEvent<Boolean>()
    val facebookPhoneVerificationRequested = SingleLiveEvent<Boolean>()

    /**
     * While the password screen is detached, onPasswordSmsSent and onPasswordEmailSent post
     * nothing.
     */
    private var passwordScreenAttached = false
    private var keyStoreLoginMethod = ""
    /**
     * User name for fingerprint login; enableFingerprintLogin prefers it over the saved username.
     */
    private var biometricUserName = ""
    private var registrationMessage = ""

    /** The form screen: with saved credentials (and no reason to ask for the e-mail) the biometric login is offered. */
    fun showLoginFlow() {
        if (!shouldShowEmailScreen()) {
            biometricLoginRequested.postValue(true)
        }
    }

    fun initAuth0Client() {
        initAuth0()
    }

    fun signInWithGoogle(context: Activity) {
        loginWithGoogle(context)
    }

    /**
     * Only sets the Facebook labels and logs the start; the token arrives later through
     * loginWithFacebookToken.
     */
    fun signInWithFacebook(context: Activity) {
        loginSource = "Facebook_Login"
        loginType = "login_through_fb"
        logFacebookEvent("login_initiated")
    }

    /**
     * Opens the forgot-password screen and also sends the reset code, which needs
     * forgetPasswordMode from the look-up.
     */
    fun triggerForgotPassword() {
        openForgotPassword()
        forgetPassword()
    }

    fun forgotPassword() {
        forgetPassword()
    }

    fun sendForgotPasswordOtp() {
        forgetPassword()
    }

    /**
     * Replaces email with the given user name before sending, so every later call that uses email
     * uses this name too.
     */
    fun resendOtp(username: String) {
        email = username
        forgetPassword()
    }

    /**
     * Ends the cooldown right away and hides the countdown, without stopping a running
     * startCooldownTimer.
     */
    fun notifyLoginAttemptsFinished() {
        hideCountdown()
        isCooldownActive = false
    }

    /**
     * These set otpAction, which sendOtpRequest and dismissOtpFlow read to choose their analytics.
     * For ACCOUNT_VERIFICATION, sendOtpRequest logs nothing, while dismissOtpFlow logs the skip as
     * a registration event.
     */
    fun notifyAccountVerified() {
        otpViewModel.otpAction = "ACCOUNT_VERIFICATION"
    }

    fun notifyNeedsOtp() {
        otpViewModel.otpAction = "PHONE_VERIFICATION"
    }

    /** A reset link went out by e-mail (the code could not be sent by SMS). */
    fun notifyPasswordExpired() {
        emailSent.postValue(true)
    }

    /** A reset code went out by SMS: the code screen opens. */
    fun notifyAccountRestricted() {
        resetPasswordOtpSentState.postValue(true)
    }

    fun onPasswordScreenShown() {
        logPasswordLoginEvent("password_screen_loaded")
    }

    fun attachPasswordScreen() {
        passwordScreenAttached = true
        // Attaching also turns password login back on.
        enablePasswordLogin()
    }

    fun detachPasswordScreen() {
        passwordScreenAttached = false
        // Leaving the password screen also empties the typed password.
        clearLoginPassword()
    }

    fun loginWithSavedPassword(context: Context) {
        loginWithPassword(context)
    }

    fun onPasswordSmsSent() {
        if (passwordScreenAttached) passwordOtpRequested.postValue(true)
    }

    fun onPasswordEmailSent() {
        if (passwordScreenAttached) passwordEmailSent.postValue(true)
    }

    fun onNewPasswordSmsSent() {
        newPasswordOtpRequested.postValue(true)
    }

    fun onNewPasswordEmailSent() {
        newPasswordEmailSent.postValue(true)
    }

    /** The new password was sent: its code is verified on the code screen. */
    fun loginWithSecurityCode() {
        createPasswordOtpRequested.postValue(true)
    }

    fun onPasswordUpdated() {
        proceedLoginRequested.postValue(true)
    }

    fun showLoading() {
        showLoadingState()
    }

    fun clearRestoredPassword() {
        clearRestorePassword()
    }

    fun clearCredentials() {
        clearSocialLoginData()
        baseSharedPreferences.clearSavedCredentials()
    }

    /**
     * Makes the next decrypt only restore the password without logging in; prepareKeyStoreLogin
     * turns login back on.
     */
    fun clearCanLogin() {
        loginAfterDecryption = false
    }

    fun getRegistrationTag(): String = REGISTRATION

    fun navigateAfterOtpVerified() {
        otpVerified.postValue(true)
    }

    fun navigateToResetPassword() {
        forgetPasswordOtpVerified.postValue(true)
    }

    /**
     * A null uuid posts nothing.
     */
    fun setUuid(uuid: String?) {
        uuid?.let { setUuidFromOtpFlow(it) }
    }

    fun handleRegistrationMessage(message: String) {
        registrationMessage = message
        // The message is shown through errorMessageState.
        errorMessageState.postValue(message)
    }

    fun logLoginFailure() {
        // Logged as a manual login failure with the reason session_expired.
        logPasswordLoginFailure(false, "session_expired")
    }

    fun hasKeyStoreCredentials(): Boolean = hasSavedCredentials()

    fun prepareKeyStoreLogin() {
        loginAfterDecryption = true
    }

    fun startKeyStoreLogin() {
        fingerPrintSuccess()
    }

    fun showPasswordLogin() {
        openPasswordScreen()
    }

    fun setBiometricUserName(userName: String) {
        biometricUserName = userName
    }

    /**
     * The biometric prompt succeeded: what opened it runs (fingerPrintSuccess: the saved password is decrypted and
     * the login runs; keyChainSavedSuccess: the password is encrypted and saved).
     */
    fun loginWithBiometric(context: Context, keyStoreUtil: CryptoManager, countryCode: String?) {
        handleBiometricCredentials(context, keyStoreUtil, baseSharedPreferences.tryToGetStoreID())
    }

    fun resetBiometricState() {
        isFingerprintEnabled = false
        isKeyStoreEnabled = false
    }

    /**
     * Clears the saved credentials in preferences; the biometric flags stay as they are.
     */
    fun disableKeyStoreLogin() {
        baseSharedPreferences.clearSavedCredentials()
    }

    /** The user agreed to sign in by fingerprint next time: the credentials are encrypted and saved. */
    fun enableKeyStoreLogin(loginMethod: String) {
        keyStoreLoginMethod = loginMethod
        keyChainSavedSuccess(loginMethod)
    }

    /**
     * Remembers whose credentials the fingerprint unlocks. The sign-in then ends with the profile read (unless it
     * was read already): the activity's phone check opens home or the phone's code screen.
     */
    fun enableFingerprintLogin() {
        // Name order: biometricUserName when set, else the saved username, else an empty string.
        baseSharedPreferences.setBiometricUsername(
            biometricUserName.ifEmpty { baseSharedPreferences.getSavedUsername().orEmpty() }
        )
        // The profile is fetched only when it is not already loaded successfully, so a repeated
        // call sends no second request.
        if (userProfileViewModel.getProfileState().value !is com.cysanex.base.viewmodel.UiState.Success) userProfileViewModel.fetchProfile()
    }

    fun setSocialLoginInProgress(loginMethod: String) {
        keyStoreLoginMethod = loginMethod
        notifyLoginSuccess()
    }

    fun notifyLoginSuccess() {
        proceedLoginRequested.postValue(true)
    }

    /**
     * Uses the saved login user and password keys of the preferences, not the key-store entries;
     * missing values are sent as empty strings.
     */
    fun loginWithSavedCredentials() {
        loginWithCredentials(
            appContext, false,
            baseSharedPreferences.getSavedLoginUser().orEmpty(),
            baseSharedPreferences.getSavedLoginPassword().orEmpty()
        )
    }

    fun resetCountdown() {
        hideCountdown()
    }

    /** The social profile is read again before the profile completion goes on. */
    fun fetchUserProfile() {
        loadUserProfile()
    }

    fun prepareLogin() {
        loginSource = "Facebook_Login"
    }

    fun trackSocialLoginAnalytics(source: String) {
        // Sets loginSource and reports the social login to Braze.
        loginSource = source
        trackSocialLoginInBraze()
    }

    /** The phone step of the profile completion is skipped: the login goes on. */
    fun skipOtp() {
        otpSkippedEvent.postValue(true)
        proceedLoginRequested.postValue(true)
    }

    /** Signs in with the user name and password that the registration form holds. */
    fun login() {
        loginWithCredentials(appContext, false, email, pendingPassword)
    }

    fun setUsername(username: String) {
        // Sets both the look-up identifier and the name saved with a registration key-store entry.
        email = username
        savedUsername = username
    }

    fun setPassword(password: String) {
        // Keeps the plain password for login and its Base64 form for the registration key-store
        // save; for example, abc is kept as abc and as YWJj.
        pendingPassword = password
        encryptedPassword = Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP)
    }

    /** Where the password to save for fingerprint sign-in comes from (see handleBiometricCredentials). */
    object STATIC_VALUES {
        /** A password sign-in: the password that was sent. */
        fun get(): String = LOGIN

        /** A sign-in finished by a one-time code after registering: the registration's password. */
        fun getOtpLoginMethod(): String = REGISTRATION
    }

    companion object {
        /**
         * 0 and 8 are the values of Android's View.VISIBLE and View.GONE, which the visibility
         * getters return.
         */
        val VIEW_VISIBLE = 0
        val VIEW_GONE = 8
        val LOGIN = "login"
        /**
         * Compared by equality with sourceOfSavingPassword, so pass this constant through
         * STATIC_VALUES.getOtpLoginMethod or getRegistrationTag rather than retyping the text.
         */
        val REGISTRATION = "registrattion"
        /**
         * Minimum new-password length, checked by changePassword through getMinPasswordLength.
         */
        private const val PASSWORD_MIN_LENGTH = 6
        private const val NO_SAVED_CREDENTIALS = "No saved credentials"
        private const val EMAIL_FIELD = "email"
        private const val MAX_OTP_RETRIES = 3
        private const val MAX_LOGIN_RETRIES = 3

        fun hiddenVisibility(): Int = VIEW_GONE

        fun shownVisibility(): Int = VIEW_VISIBLE

        fun getMinPasswordLength(): Int = PASSWORD_MIN_LENGTH

    }
}
