/*
 * Drives the one-time-code screens: it asks for a code by SMS, voice call or WhatsApp, checks the
 * code the user types, and turns each network result into LiveData events the screens observe.
 * Each send or verify call starts a coroutine in viewModelScope and collects a flow of RenderState
 * values, which are Loading, RenderFailure or RenderSuccess. Each call picks one of two services.
 * The uuid returned by a send is kept in verifyOtpUUID, reused by the call and WhatsApp requests,
 * and then replaced by the uuid from a successful verification. The otpAction field must be set
 * before verifying, because it picks the service and decides which success event fires.
 */
package com.jalladex.carrefouruae.feature.login.viewmodel

import analytics.braze2.BrazeUserService
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.jalladex.persistence.data.login.OtpPhoneCallRequest
import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.jalladex.persistence.data.login.VerifyOTPBody
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.MatrixBaseError
import com.cysanex.base.model.data.MatrixBaseResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.PendingLiveData
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.identity.ui.login.analytics.ILoginAnalytics
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import app.services.OtpService2
import app.services.PasswordOtpService
import app.passwordcheck.PhoneVerificationTracker

/**
 * Takes two OTP services and two analytics sinks. Most network results are published with
 * postValue, because collection runs on the IO dispatcher by default.
 */
class OtpViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    resetPasswordServicesV2 : PasswordOtpService,
    resetPasswordServicesV3 : OtpService2,
    private val loginAnalytics: ILoginAnalytics,
    private val registrationAnalytics: IRegisterAnalytics
) : RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Used whenever the "existing_number_registration" toggle is off, or the action is
     * "FORGOT_PASSWORD".
     */
    private val passwordOtpService: PasswordOtpService = resetPasswordServicesV2
    /**
     * Used only when the toggle is on and the action is anything other than "FORGOT_PASSWORD".
     */
    private val otpService: OtpService2 = resetPasswordServicesV3
    var isRegisteredNumber: Boolean = false
    var pendingCode: ForgotPasswordResponse? = null
    /**
     * Values handled here are "FORGOT_PASSWORD", "PHONE_VERIFICATION",
     * "ADDRESS_PHONE_VERIFICATION", "PHONE_UPDATE_VERIFICATION" and "ACCOUNT_VERIFICATION"; any
     * other value takes the generic success path in otpGotVerified.
     */
    var otpAction: String ="FORGOT_PASSWORD"
    /**
     * Compared with PhoneVerificationTracker.phoneUpdateOpenIntent() only when otpAction is
     * "PHONE_UPDATE_VERIFICATION".
     */
    var openIntent = ""
    /**
     * Matched with a case-insensitive contains, so a mode of "OTP" or "sms_otp" also counts as an
     * SMS send.
     */
    private val otpKey = "otp"
    private val resetLinkKey = "reset_link"

    companion object {
        /**
         * The four error-code strings are compared against meta.errorCode of the error body parsed
         * in verifyOtp.
         */
        private const val OTP_EXPIRED_ERROR = "OtpExpiredError"

        private const val INVALID_OTP_ERROR = "InvalidOtpError"

        private const val OTP_ALREADY_USED_ERROR = "OtpAlreadyUsedError"

        private const val OTP_LIMIT_EXCEEDED_ERROR = "OtpVerificationLimitExceededError"

        fun otpExpiredError(): String = OTP_EXPIRED_ERROR
        fun invalidOtpError(): String = INVALID_OTP_ERROR
        fun otpAlreadyUsedError(): String = OTP_ALREADY_USED_ERROR
        fun otpLimitExceededError(): String = OTP_LIMIT_EXCEEDED_ERROR

        private const val OTP_MODE = "otp"
        private const val VOICE_MODE = "voice"
        fun otpMode(): String = OTP_MODE
        fun voiceMode(): String = VOICE_MODE

        /** The code sent by SMS, the mode the sign-in screens ask for. */
        fun otpType(): String = OTP_MODE
        /**
         * These accessors and loginAct all resolve to the same "otp" string as otpMode(), so any
         * of them yields a mode that checkModeToSendSms treats as SMS.
         */
        fun defaultOtpType(): String = OTP_MODE
        fun smsMethod(): String = OTP_MODE
        const val loginAct: String = OTP_MODE
    }

    // used to identify if number that user provided is already registered
    var phoneNumberValue = ""
    /**
     * Both fields are written only on a successful send, never on failure, so they keep the values
     * from the last send that worked.
     */
    var numberAlreadyRegistered = false

    // ON OTP SCREEN
    val resendOtpButtonEnabled = PendingLiveData<Boolean>().apply {
        // setValue is used here because the initial value is set at construction; later updates
        // use postValue, which can run off the main thread.
        this.setValue(false)
    }
    val otpReachedMaxAttemptsVisibility = PendingLiveData<Int>().apply {
        this.setValue(LoginViewModel.hiddenVisibility())
    }

    /**
     * Holds a string resource id; it is shown together with otpErrorMessageVisibility by
     * showOtpError.
     */
    val otpErrorMessage = PendingLiveData<Int>()
    val otpErrorMessageVisibility = PendingLiveData<Int>().apply {
        setValue(LoginViewModel.hiddenVisibility())
    }

    // error events
    private val _otpExpiredErrorEvent = SingleLiveEvent<Boolean>()
    val otpExpiredErrorEvent: LiveData<Boolean>
        get() = _otpExpiredErrorEvent
    private val _invalidOtpErrorEvent = SingleLiveEvent<Boolean>()
    val invalidOtpErrorEvent: LiveData<Boolean>
        get() = _invalidOtpErrorEvent
    private val _otpAlreadyUsedErrorEvent = SingleLiveEvent<Boolean>()
    val otpAlreadyUsedErrorEvent: LiveData<Boolean>
        get() = _otpAlreadyUsedErrorEvent
    private val _otpVerifiedSuccessfullyEvent = SingleLiveEvent<Boolean>()
    val otpVerifiedSuccessfullyEvent: LiveData<Boolean>
        get() = _otpVerifiedSuccessfullyEvent
    private val _otpVerifiedResponseLiveData = SingleLiveEvent<OtpVerifyResponse>()
    val otpVerifiedResponseLiveData: LiveData<OtpVerifyResponse>
        get() = _otpVerifiedResponseLiveData
    private val _otpPhoneUpdateVerificationEvent = SingleLiveEvent<String>()
    val otpPhoneUpdateVerificationEvent: LiveData<String>
        get() = _otpPhoneUpdateVerificationEvent

    /**
     * Posted as true for SMS sends and for every voice or WhatsApp send that returns a uuid,
     * because those requests pass voiceMode() to checkVoiceMode.
     */
    val smsSentLiveData = SingleLiveEvent<Boolean>()
    val emailSentLiveData = SingleLiveEvent<Boolean>()
    /**
     * Carries the send response on success, or null whenever otpNotSent runs.
     */
    val otpSentLiveData = SingleLiveEvent<ForgotPasswordResponse>()

    private val sendOtpLoadingEvent = SingleLiveEvent<Boolean>()

    val otpFlowEvent = SingleLiveEvent<Boolean>()

    /**
     * Exposed as errorLiveData and getErrorEvent(); it receives the raw ErrorEntity of every
     * failed send.
     */
    private val otpErrorEvent = SingleLiveEvent<ErrorEntity?>()

    val otpErrorEntityEvent = SingleLiveEvent<ErrorEntity?>()

    private val _sendOTPLiveDataEvent = SingleLiveEvent<ForgotPasswordResponse?>()
    val sendOTPLiveDataEvent: LiveData<ForgotPasswordResponse?>
        get() = _sendOTPLiveDataEvent
    private val _verifyOtpLoadingEvent = SingleLiveEvent<Boolean>()
    val verifyOtpLoadingEvent: LiveData<Boolean>
        get() = _verifyOtpLoadingEvent
    val buttonRequestPhoneOtp = SingleLiveEvent<Boolean>()
    /**
     * Exposed through dismissEvent(); it fires only when the send error body parses to the code
     * "CustomerNotFoundError".
     */
    private val customerNotFoundEvent = SingleLiveEvent<Boolean>()

    /**
     * Passed as the screen name on every registration analytics event.
     */
    var analyticsScreen = "c4_main"

    /**
     * Holds the uuid of the last sent code until a verification succeeds, then holds the uuid of
     * the verification result.
     */
    var verifyOtpUUID = ""



    /**
     * The resend button is re-enabled first so the user can retry after any failure. The error
     * code then picks the message: 409 shows the phone conflict text, 429 shows the max-attempts
     * text, and any other code, including a null entity, shows the generic error and marks the
     * code as not sent.
     */
    private fun handleSendOtpError(it: ErrorEntity?) {
        enableReSendOtpButton()
        otpErrorEvent.postValue(it)
        try {
            // The body is parsed into MatrixBaseError only to detect a missing customer; a
            // RuntimeException while parsing is logged and treated as not sent.
            it?.throwable?.let {throable ->
                convertErrorResponseTo(throable, MatrixBaseError::class.java)
                    ?.let {error->
                        if (error.code == "CustomerNotFoundError") {
                            customerNotFoundEvent.postValue(true)
                        }

                    }
            }
        } catch (e: RuntimeException) {
            Logger.logException(e)
            otpNotSent()
        }
        if (it?.code == 409) {
            showOtpError(R.string.error_phone_number_conflict)
        } else if (it?.code == 429) {
            showOtpError(R.string.otp_error_message_reach_max_attempts)
        } else {
            showOtpError(com.cysanex.base.R.string.something_wrong_error_message)
            otpNotSent()
        }
    }

    private fun setLoading(it: Boolean) {
        sendOtpLoadingEvent.postValue(it)
    }

    /**
     * Stores the response and its uuid before posting, so observers of otpSentLiveData can already
     * read getForgotPasswordResponse(). A mode without "otp", such as "reset_link", posts the
     * response and then null to otpSentLiveData.
     */
    private fun handleSmsResponse(result: ForgotPasswordResponse?, mode: String) {
        if (result == null || result.uuid.isNullOrEmpty()) {
            otpNotSent()
        } else {
            pendingCode = result
            verifyOtpUUID = result.uuid!!

            otpSent(result)

            _sendOTPLiveDataEvent.postValue(result)

            checkModeToSendSms(mode)
        }
    }

    /**
     * Same as handleSmsResponse, except the last step checks for "voice" and posts nothing when
     * the mode lacks it.
     */
    private fun handleVoiceResponse(result: ForgotPasswordResponse?, mode: String) {
        if (result == null || result.uuid.isNullOrEmpty()) {
            otpNotSent()
        } else {
            pendingCode = result
            verifyOtpUUID = result.uuid!!

            otpSent(result)

            _sendOTPLiveDataEvent.postValue(result)

            checkVoiceMode(mode)
        }
    }

    /**
     * Builds labels such as "error|otp|{ That_doesnot_look_right_._Check_your_code_and_try_again
     * }". The label goes to registration analytics for "PHONE_VERIFICATION" and to password-reset
     * analytics for "FORGOT_PASSWORD"; any other action logs nothing.
     */
    private fun logOtpError(it: String) {
        // log error
        if (otpAction == "PHONE_VERIFICATION") {
            logRegistrationEvent("error|otp|{ " + it + " }")
        } else if (otpAction == "FORGOT_PASSWORD") {
            logPasswordResetEvent("error|otp|{ " + it + " }")
        }
    }

    private fun logPasswordResetEvent(event:String) {
        loginAnalytics.logoutEvent(
            "password_reset",
            "password_reset",
            event)
    }

    private fun checkModeToSendSms(mode: String) {
        if (mode.contains(otpKey, ignoreCase = true)) {
            smsSentLiveData.postValue(true)
        } else {
            otpNotSent()
        }
    }

    /**
     * Runs when a send succeeds without a uuid. Only a mode containing "reset_link" produces an
     * event (email sent); every other mode leaves the screen with no result event.
     */
    private fun onSuccessSendOTPUuidEmpty(mode: String) {
        if (mode.contains(resetLinkKey, ignoreCase = true)) {
            emailSentLiveData.postValue(true)
        }
    }

    /**
     * Chooses the success event from otpAction. Address and phone-update flows get the
     * verification uuid as a string (never null, through getNonNullString). Account verification
     * gets the whole response. Forgot-password and unknown actions get a plain true.
     */
    private fun otpGotVerified(result: OtpVerifyResponse?) {
        when (otpAction) {
            "ADDRESS_PHONE_VERIFICATION" -> {
                _otpPhoneUpdateVerificationEvent.postValue(StringUtils.getNonNullString(result?.uuid))
            }
            "PHONE_UPDATE_VERIFICATION" -> {
                // In the phone-update flow, only the open intent returned by
                // phoneUpdateOpenIntent() skips passing the uuid back.
                if (openIntent == PhoneVerificationTracker.phoneUpdateOpenIntent()) {
                    _otpVerifiedSuccessfullyEvent.postValue(true)
                } else {
                    _otpPhoneUpdateVerificationEvent.postValue(StringUtils.getNonNullString(result?.uuid))
                }
            }
            "ACCOUNT_VERIFICATION" -> {
                _otpVerifiedResponseLiveData.postValue(result)
            }
            "FORGOT_PASSWORD" -> {
                _otpVerifiedSuccessfullyEvent.postValue(true)
                logPasswordResetEvent("otp_verified_successfully")

            }
            else -> {
                _otpVerifiedSuccessfullyEvent.postValue(true)
            }
        }
    }

    private fun checkVoiceMode(mode: String) {
        if (mode.contains(voiceMode(), ignoreCase = true)) {
            smsSentLiveData.postValue(true)
        }
    }
    fun isExistingNumberFeatureEnabled() : Boolean {
       // Read on every request, not cached, so the service choice follows the toggle at the moment
       // each call is made.
       return FeatureToggleHelperImp.isFeatureSupported("existing_number_registration")
    }

    fun logRegistrationEvent(label: String) {
        registrationAnalytics.registerEvents(
            "registration", "registration",
            label, analyticsScreen
        )
    }


    /**
     * The resend button is disabled before the request, and only a failure or OtpFinishedCounting
     * enables it again. The action parameter decides the service, while verifyOtp later uses the
     * otpAction field. For example, mode "otp" with a uuid in the reply ends in smsSentLiveData
     * true; mode "reset_link" with no uuid ends in emailSentLiveData true.
     */
    fun sendOTP(
        mode: String,
        reference: String? = null,
        phone: String? = null,
        action: String = otpAction,
        isNumberRegistered: Boolean = false,
        dispatcher: CoroutineDispatcher? = Dispatchers.IO) {
        // A null dispatcher falls back to IO; tests can pass another dispatcher.
        viewModelScope.launch(dispatcher ?: Dispatchers.IO) {
            disableReSendOtpButton()
            performSafeNetworkApiCall {
                if (isExistingNumberFeatureEnabled() &&
                    (action != "FORGOT_PASSWORD")) {
                    val request = CustomerForgotPassword(
                        mode, reference ,action, phone
                    )
                    otpService.requestForgotPasswordOtp(request)
                } else {
                    val request = CustomerForgotPassword(
                        mode, reference ,action , phone
                    )
                    passwordOtpService.requestForgotPasswordOtp(request)
                }

            }.collect {
                when (it) {
                    is RenderState.Loading -> setLoading(it.isLoading)
                    is RenderState.RenderFailure -> {
                        handleSendOtpError(it.errorEntity)
                    }
                    is RenderState.RenderSuccess -> {
                        phoneNumberValue = StringUtils.getNonNullString(phone)
                        numberAlreadyRegistered = isNumberRegistered
                        // A safe cast that does not match yields null, which takes the same path
                        // as an empty uuid.
                        val result = (it.output as? MatrixBaseResponse<*>)?.data as? ForgotPasswordResponse
                        if (result?.uuid.isNullOrEmpty()) {
                            onSuccessSendOTPUuidEmpty(mode)
                        } else {
                            handleSmsResponse(result, mode)
                        }
                    }
                }
            }
        }
    }

    /**
     * The mode argument becomes the second field of the request, after the fixed "voice" type. The
     * current verifyOtpUUID is sent along, so a call placed after an SMS send refers to that
     * earlier code. Unlike sendOTP, this call does not disable the resend button first.
     */
    fun sendOTPWithPhoneCall(
        mode: String? = null,
        phone: String? = null,
        action: String = otpAction,
        locale: String,
        isNumberRegistered: Boolean = false,
        dispatcher: CoroutineDispatcher? = Dispatchers.IO) {
        viewModelScope.launch(dispatcher ?: Dispatchers.IO) {
            performSafeNetworkApiCall {
                if (isExistingNumberFeatureEnabled() &&
                    (action != "FORGOT_PASSWORD")) {
                        val request = OtpPhoneCallRequest(
                            voiceMode(), mode, action , phone, verifyOtpUUID, locale
                        )
                    otpService.otpPhoneCallRequest(request)
                } else {
                    val request = OtpPhoneCallRequest(
                        voiceMode(), mode, action , phone, verifyOtpUUID, locale
                    )
                    passwordOtpService.otpPhoneCallRequest(request)
                }
            }.collect {
                when (it) {
                    is RenderState.Loading -> setLoading(it.isLoading)
                    is RenderState.RenderFailure -> {
                        handleSendOtpError(it.errorEntity)
                    }
                    is RenderState.RenderSuccess -> {
                        // Hides the phone-call option once a call has been placed.
                        disableButtonRequestPhoneOtp()

                        phoneNumberValue = StringUtils.getNonNullString(phone)
                        numberAlreadyRegistered = isNumberRegistered

                        val result = (it.output as? MatrixBaseResponse<*>)?.data as? ForgotPasswordResponse
                        if (result?.uuid.isNullOrEmpty()) {
                            // "voice" never contains "reset_link", so a reply without a uuid posts
                            // no result event.
                            onSuccessSendOTPUuidEmpty(voiceMode())
                        } else {
                            handleVoiceResponse(result, voiceMode())
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when the countdown ends, allowing a resend.
     */
    fun OtpFinishedCounting() {
        enableReSendOtpButton()
    }

    fun OtpStartedCounting() {
        disableReSendOtpButton()
    }

    /**
     * Follows the same flow as sendOTPWithPhoneCall but with the "otp" type and the WhatsApp
     * endpoint. The result is still handled under voiceMode(), so a reply with a uuid posts
     * smsSentLiveData true.
     */
    fun sendOTPWithWhatsApp(
        mode: String? = null,
        phone: String? = null,
        action: String = otpAction,
        locale: String,
        isNumberRegistered: Boolean = false,
        dispatcher: CoroutineDispatcher? = Dispatchers.IO) {
        viewModelScope.launch(dispatcher ?: Dispatchers.IO) {
            performSafeNetworkApiCall {
                if (isExistingNumberFeatureEnabled() &&
                    (action != "FORGOT_PASSWORD")) {
                    val request = OtpPhoneCallRequest(
                        otpMode(), mode, action , phone, verifyOtpUUID, locale
                    )
                    otpService.whatAppOTPRequest(request)
                } else {
                    val request = OtpPhoneCallRequest(
                        otpMode(), mode, action , phone, verifyOtpUUID, locale
                    )
                    passwordOtpService.whatAppOTPRequest(request)
                }
            }.collect {
                when (it) {
                    is RenderState.Loading -> setLoading(it.isLoading)
                    is RenderState.RenderFailure -> {
                        handleSendOtpError(it.errorEntity)
                    }
                    is RenderState.RenderSuccess -> {
                        disableButtonRequestPhoneOtp()

                        phoneNumberValue = StringUtils.getNonNullString(phone)
                        numberAlreadyRegistered = isNumberRegistered

                        val result = (it.output as? MatrixBaseResponse<*>)?.data as? ForgotPasswordResponse
                        if (result?.uuid.isNullOrEmpty()) {
                            onSuccessSendOTPUuidEmpty(voiceMode())
                        } else {
                            handleVoiceResponse(result, voiceMode())
                        }
                    }
                }
            }
        }
    }

    /**
     * The service is picked from the otpAction field, not from a parameter, so otpAction must
     * match the flow that sent the code. The context is used only for the Braze attribute on
     * success.
     */
    fun verifyOtp(context: Context, otp: String, uuid: String, dispatcher: CoroutineDispatcher? = Dispatchers.IO) {
        viewModelScope.launch(dispatcher ?: Dispatchers.IO) {
            performSafeNetworkApiCall {
                if (isExistingNumberFeatureEnabled() &&
                    (otpAction != "FORGOT_PASSWORD")) {
                    val request = VerifyOTPBody(otp)
                    otpService.verifyOTP(uuid, request)
                } else {
                    val request = VerifyOTPBody(otp)
                    passwordOtpService.verifyOTP(uuid, request)
                }
            }.collect {
                when (it) {
                    is RenderState.Loading -> _verifyOtpLoadingEvent.postValue(it.isLoading)
                    is RenderState.RenderFailure -> {
                        try {
                            val errorEntity = it.errorEntity
                            // A failure is parsed as BaseResponse. If parsing yields null, the run
                            // branch treats it as an invalid code. A parsed body with an unknown
                            // or null errorCode only logs "some_thing_went_wrong" and shows no
                            // message.
                            val errorResponse = convertErrorResponseTo(
                                errorEntity.throwable,
                                BaseResponse::class.java)
                            val errorCode = errorResponse?.meta?.errorCode
                            (errorResponse?.let {
                                when (errorCode) {
                                    // The verification-limit error is shown and reported the same
                                    // way as an expired code, so the user is asked to resend.
                                    otpLimitExceededError() -> {
                                        showOtpError(R.string.otp_error_message_expired)
                                        _otpExpiredErrorEvent.postValue(true)
                                        "This_code_is_expired_._Resend_and_try_again"
                                    }
                                    otpExpiredError() -> {
                                        showOtpError(R.string.otp_error_message_expired)
                                        _otpExpiredErrorEvent.postValue(true)
                                        "This_code_is_expired_._Resend_and_try_again"
                                    }
                                    invalidOtpError() -> {
                                        showOtpError(R.string.otp_error_message_invalid)
                                        _invalidOtpErrorEvent.postValue(true)
                                        "That_doesnot_look_right_._Check_your_code_and_try_again"
                                    }
                                    otpAlreadyUsedError() -> {
                                        showOtpError(R.string.otp_error_message_already_used)
                                        _otpAlreadyUsedErrorEvent.postValue(true)
                                        "This_code_has_already_been_used"
                                    }
                                    else -> "some_thing_went_wrong"
                                }
                            }?: run {
                                invalidOtpError()
                                showOtpError(R.string.otp_error_message_invalid)
                                _invalidOtpErrorEvent.postValue(true)
                                "That_doesnot_look_right_._Check_your_code_and_try_again"
                            }).let {
                                // Each branch yields a label, and that label is what reaches
                                // analytics through logOtpError.
                                logOtpError(it)
                            }
                        } catch (e: RuntimeException) {
                            // Any RuntimeException from parsing or posting is logged, and the
                            // screen then gets no error event.
                            Logger.logException(e)
                        }

                    }
                    is RenderState.RenderSuccess -> {
                        val data = (it.output as? MatrixBaseResponse<*>)?.data as? OtpVerifyResponse
                        // A null body or an empty uuid leaves verifyOtpUUID unchanged and fires no
                        // success event.
                        if (data != null) {
                            if (!data.uuid.isNullOrEmpty()) {
                                verifyOtpUUID = data.uuid.orEmpty()
                                otpGotVerified(data)
                                // The Braze "otp_verified" attribute is set for every action
                                // except address verification and forgot password.
                                if (otpAction != "ADDRESS_PHONE_VERIFICATION"
                                    && otpAction != "FORGOT_PASSWORD") {
                                    BrazeUserService.setCustomBooleanAttribute(
                                        context,
                                        "otp_verified", true
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts false to buttonRequestPhoneOtp; nothing in this class posts true to it.
     */
    fun disableButtonRequestPhoneOtp() {
        buttonRequestPhoneOtp.postValue(false)

    }

    fun disableReSendOtpButton() {
        resendOtpButtonEnabled.postValue(false)
    }

    fun enableReSendOtpButton() {
        resendOtpButtonEnabled.postValue(true)
    }


    fun hideOtpError() {
        // hiddenVisibility() and shownVisibility() come from LoginViewModel; showOtpError sets the
        // message first and then makes it visible.
        otpErrorMessageVisibility.postValue(LoginViewModel.hiddenVisibility())
    }

    fun otpNotSent() {
        otpSentLiveData.postValue(null)
    }

    fun otpSent(data: ForgotPasswordResponse) {
        otpSentLiveData.postValue(data)
    }

    fun showOtpError(res: Int) {
        otpErrorMessage.postValue(res)
        otpErrorMessageVisibility.postValue(LoginViewModel.shownVisibility())
    }

    // ---- The names the sign-in screens use ----

    /** Set when the code screen is opened right after registering (the code was already sent). */
    var skipOtp = false
    /**
     * Set only through sendOtp; the other send wrappers leave it unchanged.
     */
    private var fromRegistration = false
    private var flowType = ""

    /**
     * loadingLiveData, loadingEvent() and getLoadingEvent() all expose the same send-loading
     * event; verification loading is published separately through verifyOtpLoadingEvent.
     */
    val loadingLiveData: LiveData<Boolean> get() = sendOtpLoadingEvent
    val errorLiveData: LiveData<ErrorEntity?> get() = otpErrorEvent

    fun loadingEvent(): LiveData<Boolean> = sendOtpLoadingEvent

    fun getLoadingEvent(): LiveData<Boolean> = sendOtpLoadingEvent

    fun getErrorEvent(): LiveData<ErrorEntity?> = otpErrorEvent

    /** The customer look-up behind a send found no customer. */
    fun dismissEvent(): LiveData<Boolean> = customerNotFoundEvent

    /**
     * Renamed on the JVM because the property otpPhoneUpdateVerificationEvent already compiles to
     * a getter with this name and signature.
     */
    @JvmName("otpPhoneUpdateVerificationEventLiveData")
    fun getOtpPhoneUpdateVerificationEvent(): LiveData<String> = otpPhoneUpdateVerificationEvent

    /**
     * Returns the last send response that had a uuid; it is not cleared on failure.
     */
    fun getForgotPasswordResponse(): ForgotPasswordResponse? = pendingCode

    fun isFromRegistration(): Boolean = fromRegistration

    /** A phone number was given with the last send. */
    fun hasPhone(): Boolean = phoneNumberValue.isNotEmpty()

    fun setFlowType(type: String) {
        flowType = type
    }

    fun logEvent(label: String) {
        logPasswordResetEvent(label)
    }

    /**
     * Records whether the code was sent during registration and then sends. isNumberRegistered is
     * not passed through, so it stays false.
     */
    fun sendOtp(
        mode: String,
        reference: String?,
        phone: String? = null,
        action: String = otpAction,
        isRegistration: Boolean = false,
    ) {
        fromRegistration = isRegistration
        sendOTP(mode, reference, phone, action)
    }

    fun sendOtpViaSms(mode: String, reference: String?, phone: String?, action: String) {
        sendOTP(mode, reference, phone, action)
    }

    /**
     * The reference is passed into the mode slot, so it becomes the second field of the call
     * request.
     */
    fun sendOtpViaCall(reference: String?, phone: String?, action: String, locale: String, isNumberRegistered: Boolean) {
        sendOTPWithPhoneCall(reference, phone, action, locale, isNumberRegistered)
    }

    fun sendOtpViaWhatsApp(reference: String?, phone: String?, action: String, locale: String, isNumberRegistered: Boolean) {
        sendOTPWithWhatsApp(reference, phone, action, locale, isNumberRegistered)
    }

    fun requestOtpCall(reference: String, phone: String?, action: String, emailId: String) {
        // An empty emailId falls back to the reference. The locale is the device's country code,
        // for example "AE" when the default locale is ar-AE, and isNumberRegistered stays false.
        sendOTPWithPhoneCall(emailId.ifEmpty { reference }, phone, action, java.util.Locale.getDefault().country)
    }
}
