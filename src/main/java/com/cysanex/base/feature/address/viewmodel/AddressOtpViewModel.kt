/*
 * Runs the OTP flow for verifying an address phone number. It asks AddressPhoneNumberVerification
 * for a code by SMS or email, voice call or WhatsApp, then checks the user's entry through the v2
 * or v3 verify endpoint, chosen by a feature toggle. Each request goes through execute from
 * RemoteDataViewModel, whose result is split into loading, success and error handlers that post to
 * the LiveData and SingleLiveEvent fields the UI observes. A successful send stores its uuid in
 * verifyOtpUUID, and the voice and WhatsApp requests send that uuid back, so a send through
 * sendOTP is expected to come first.
 */
package com.cysanex.base.feature.address.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData

import logging.Logger

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.jalladex.persistence.data.login.OtpPhoneCallRequest
import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.jalladex.persistence.data.login.VerifyOTPBody
import com.cysanex.base.R
import com.cysanex.base.feature.address.remote.AddressPhoneNumberVerification
import com.cysanex.base.feature.address.remote.AddressVerifyOTPV3
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.MatrixBaseError
import com.cysanex.base.model.data.MatrixBaseResponse
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.PendingLiveData
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

import com.cysanex.base.BuildConfig

import localization.getLocalizedString

/**
 * OtpPhoneServices sends every kind of code and also does the v2 check, while otpVerifyV3Service
 * is used only by verifyOTPV3.
 */
class AddressOtpViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val OtpPhoneServices: AddressPhoneNumberVerification,
    private val otpVerifyV3Service: AddressVerifyOTPV3
) : RemoteDataViewModel(application, schedulerProvider) {

    /**
     * The four error names are matched against the error code parsed from failed verify responses,
     * and VISIBLE and GONE are the values posted to the visibility fields.
     */
    companion object {

        val VISIBLE = 0
        val GONE = 8
        val OtpExpiredError = "OtpExpiredError"
        val InvalidOtpError = "InvalidOtpError"
        val OtpAlreadyUsedError = "OtpAlreadyUsedError"
        val OtpVerificationLimitExceededError = "OtpVerificationLimitExceededError"
        val OTP = "otp"
        val ADDRESS_PHONE_VERIFICATION = "ADDRESS_PHONE_VERIFICATION"
        val Phone_Verification_BottomSheet_Fragment =
            "Phone_Verification_BottomSheet_Fragment"
        /**
         * Used as the mode of voice call requests. The voice and WhatsApp success paths also pass
         * it to onSuccessSendOTPUuidEmpty, where it never equals "reset_link", so an empty uuid
         * there posts no event.
         */
        val VoiceOTP = "voice"

    }

    /**
     * Holds the last send response that came with a non-empty uuid.
     */
    var uuidData: ForgotPasswordResponse? = null
    var otpAction = ADDRESS_PHONE_VERIFICATION
    var openIntent = ""
    /**
     * OTP_SMS and OTP_EMAIL are compared with the mode ignoring case, so "OTP" and "otp" both
     * count as SMS.
     */
    val OTP_SMS = "otp"
    val OTP_EMAIL = "reset_link"
    var phoneNumberValue = ""
    /**
     * Compared with the parsed error code in onGetSendOTPError to tell an unknown customer apart
     * from other send failures.
     */
    var customerNotFoundError = "CustomerNotFoundError"
    /**
     * Set by each send that returns a uuid, then replaced by the uuid from a successful verify
     * response.
     */
    var verifyOtpUUID = ""

    val otpErrorMessage = PendingLiveData<String>()
    /**
     * The initial value is set directly, so observers see the hidden state before anything is
     * posted.
     */
    val otpErrorMessageVisibility = PendingLiveData<Int>().apply { value = GONE }
    val otpReachedMaxAttemptsVisibility = PendingLiveData<Int>().apply { value = GONE }
    /**
     * Starts disabled. A loading send disables it, and a send error or OtpFinishedCounting enables
     * it again.
     */
    val resendOtpButtonEnabled = PendingLiveData<Boolean>().apply { value = false }
    private val otpExpiredError = SingleLiveEvent<Boolean>()
    private val invalidOtpError = SingleLiveEvent<Boolean>()
    private val otpAlreadyUsedError = SingleLiveEvent<Boolean>()
    private val otpVerifiedSuccessfully = SingleLiveEvent<Boolean>()
    private val otpPhoneUpdateVerificationData = SingleLiveEvent<String>()
    val smsSentLiveData = SingleLiveEvent<Boolean>()
    val emailSentLiveData = SingleLiveEvent<Boolean>()
    /**
     * Carries the send response, or null when otpNotSent runs.
     */
    val otpSentLiveData = SingleLiveEvent<ForgotPasswordResponse>()
    private val sendOTPLiveData =
        SingleLiveEvent<DataWrapper<MatrixBaseResponse<ForgotPasswordResponse>>>()
    private val verifyOtpLoading = SingleLiveEvent<Boolean>()
    private val customerNotFound = SingleLiveEvent<Boolean>()
    /**
     * Only disableButtonRequestPhoneOtp posts to this field, always false, after a voice or
     * WhatsApp request succeeds.
     */
    val buttonRequestPhoneOtp = SingleLiveEvent<Boolean>()

    fun disableButtonRequestPhoneOtp() {
        buttonRequestPhoneOtp.postValue(false)

    }

    /**
     * Called when the resend countdown starts, so the user can't resend while it runs.
     */
    fun OtpStartedCounting() {
        disableReSendOtpButton()
    }

    fun OtpFinishedCounting() {
        enableReSendOtpButton()
    }

    fun disableReSendOtpButton() {
        resendOtpButtonEnabled.postValue(false)
    }

    fun enableReSendOtpButton() {
        resendOtpButtonEnabled.postValue(true)
    }

    /**
     * These getters expose the private events as read-only LiveData, so only this class can post
     * to them.
     */
    val customerNotFoundEvent: LiveData<Boolean>
        get() = customerNotFound

    val invalidOtpErrorEvent: LiveData<Boolean>
        get() = invalidOtpError

    val otpAlreadyUsedErrorEvent: LiveData<Boolean>
        get() = otpAlreadyUsedError

    val otpExpiredErrorEvent: LiveData<Boolean>
        get() = otpExpiredError

    val otpPhoneUpdateVerificationEvent: LiveData<String>
        get() = otpPhoneUpdateVerificationData

    val otpVerifiedSuccessfullyEvent: LiveData<Boolean>
        get() = otpVerifiedSuccessfully

    val sendOTPLiveDataEvent: LiveData<DataWrapper<MatrixBaseResponse<ForgotPasswordResponse>>>
        get() = sendOTPLiveData

    val verifyOtpLoadingEvent: LiveData<Boolean>
        get() = verifyOtpLoading

    fun hideOtpError() {
        otpErrorMessageVisibility.postValue(GONE)
    }

    /**
     * Reads a build-time flag, so the result is fixed for each build variant.
     */
    fun isOTPMandatoryDisable(): Boolean = BuildConfig.DISABLE_OTP_MANDATORY

    fun otpNotSent() {
        otpSentLiveData.postValue(null)
    }

    fun otpSent(data: ForgotPasswordResponse) {
        otpSentLiveData.postValue(data)
    }

    /**
     * The action default is read from otpAction when the call is made, so changes to otpAction
     * before the call are used.
     */
    fun sendOTP(
        mode: String,
        value: String? = null,
        phoneNumber: String? = null, action: String = this.otpAction
    ) {
        execute(true, OtpPhoneServices.sendOtp(CustomerForgotPassword(mode, value, action, phoneNumber))) {
            it.switchState({
                // Loading state: publishes the loading wrapper and locks the resend button until
                // the request ends.
                sendOTPLiveData.postValue(it.loading())
                disableReSendOtpButton()
            }, {
                // The phone number is stored before the uuid check, so it is kept even when no
                // uuid comes back.
                this.phoneNumberValue = StringUtils.getNonNullString(phoneNumber)
                // An empty or missing uuid only matters for email mode, where it posts
                // emailSentLiveData. Any other uuid goes to onSuccessSendOTP.
                it.getData().data?.uuid.let { uuid ->
                    if (uuid.isNullOrEmpty())
                        onSuccessSendOTPUuidEmpty(mode)
                    else
                        onSuccessSendOTP(it, mode)
                }
            }, {
                // The error wrapper is posted and the button enabled here, and onGetSendOTPError
                // then does both again before mapping the error code.
                sendOTPLiveData.postValue(it.error(it.getErrorEntity()))
                enableReSendOtpButton()
                onGetSendOTPError(it)
            })
        }
    }


    /**
     * Stores the uuid and response, publishes success, then lets checkModeToSendSms decide the SMS
     * event.
     */
    private fun onSuccessSendOTP(
        it: DataWrapper<MatrixBaseResponse<ForgotPasswordResponse>>,
        mode: String
    ) {
        it.getData().data?.run {

            if (uuid.isNullOrEmpty()) {
                otpNotSent()
            } else {
                uuidData = this
                // The non-null assertion holds because the empty check just above has ruled out
                // null.
                verifyOtpUUID = uuid!!
                otpSent(this)
                sendOTPLiveData.postValue(it.success(it.getData()))
                // For a non-SMS mode this posts null right after otpSent posted the response. For
                // example, mode "reset_link" with uuid "u1" leaves otpSentLiveData at null, with
                // success still on sendOTPLiveData.
                checkModeToSendSms(mode)
            }
        } ?: kotlin.run {
            otpNotSent()
        }
    }

    /**
     * A send that returns no uuid still counts as sent in email mode, since the response carries
     * no uuid to verify against.
     */
    private fun onSuccessSendOTPUuidEmpty(mode: String) {
        if (mode.equals(OTP_EMAIL, true)) {
            emailSentLiveData.postValue(true)
        }
    }

    /**
     * Works like onSuccessSendOTP without the mode check, so no SMS event is posted and
     * otpSentLiveData keeps the response.
     */
    private fun onSuccessSendPhoneCallOTP(
        it: DataWrapper<MatrixBaseResponse<ForgotPasswordResponse>>
    ) {
        it.getData().data?.run {

            if (uuid.isNullOrEmpty()) {
                otpNotSent()
            } else {
                verifyOtpUUID = uuid!!
                uuidData = this
                otpSent(this)
                sendOTPLiveData.postValue(it.success(it.getData()))
            }
        } ?: kotlin.run {
            otpNotSent()
        }
    }

    private fun checkModeToSendSms(mode: String) {
        if (mode.equals(OTP_SMS, true))
            smsSentLiveData.postValue(true)
        else
            otpNotSent()
    }

    /**
     * Asks for the code by voice call, passing the uuid from the earlier send. If no send has
     * succeeded yet, verifyOtpUUID still holds its initial value.
     */
    fun sendOTPWithPhoneCall(

        value: String? = null,
        phoneNumber: String? = null, action: String = this.otpAction,
        locale: String
    ) {
        execute(
            true,
            OtpPhoneServices.otpPhoneCallRequest
                (
                OtpPhoneCallRequest
                    (
                    mode = VoiceOTP,
                    value = value,
                    action = action,
                    phoneNumber = phoneNumber,
                    uuid = verifyOtpUUID,
                    locale = locale
                )

            )

        ) {
            it.switchState({
                sendOTPLiveData.postValue(it.loading())

            }, {
                // After a successful request the phone request button is disabled, whether or not
                // a uuid came back.
                disableButtonRequestPhoneOtp()
                it.getData().data?.uuid.let { uuid ->
                    if (uuid.isNullOrEmpty())
                        onSuccessSendOTPUuidEmpty(VoiceOTP)
                    else
                        onSuccessSendPhoneCallOTP(it)
                }
            }, {
                onGetSendOTPError(it)
            })
        }
    }

    /**
     * Same flow as the voice call, but the mode is "otp" and the request goes to
     * whatAppOTPRequest. It also stores the phone number as sendOTP does.
     */
    fun sendOTPWithWhatsApp(
        value: String? = null,
        phoneNumber: String? = null, action: String = this.otpAction,
        locale: String
    ) {
        execute(true, OtpPhoneServices.whatAppOTPRequest(
            OtpPhoneCallRequest
                (
                mode = OTP,
                value = value,
                action = action,
                phoneNumber = phoneNumber,
                uuid = verifyOtpUUID,
                locale = locale
            )
        )) {
            it.switchState({
                sendOTPLiveData.postValue(it.loading())
            }, {
                disableButtonRequestPhoneOtp()
                this.phoneNumberValue = StringUtils.getNonNullString(phoneNumber)
                it.getData().data?.uuid.let { uuid ->
                    if (uuid.isNullOrEmpty())
                        onSuccessSendOTPUuidEmpty(VoiceOTP)
                    else
                        onSuccessSendPhoneCallOTP(it)
                }
            }, {
                onGetSendOTPError(it)
            })
        }
    }

    /**
     * Shared error path for all send requests: it publishes the error, unlocks resend, then tries
     * to read a MatrixBaseError from the throwable.
     */
    private fun onGetSendOTPError(it: DataWrapper<MatrixBaseResponse<ForgotPasswordResponse>>) {
        sendOTPLiveData.postValue(it.error(it.getErrorEntity()))
        enableReSendOtpButton()
        try {
            val error = convertErrorResponseTo(it.getErrorEntity().throwable, MatrixBaseError::class.java)

            error?.run {
                // Only the customer-not-found code gets its own event, and any other code clears
                // otpSentLiveData. If parsing returns null, neither event is posted.
                when (code) {
                    customerNotFoundError -> customerNotFound.postValue(true)
                    else -> otpNotSent()
                }
            }
        } catch (e: RuntimeException) {
            // A RuntimeException while parsing is logged and treated like any other send failure.
            Logger.d(e)
            otpNotSent()
        }
    }


    /**
     * Loading is shown through verifyOtpLoading, and each success or error handler resets it to
     * false before doing anything else.
     */
    private fun verifyOTPV2(context: Context, otp: String, uuid: String) {
        execute(true, OtpPhoneServices.verifyOTP(uuid, VerifyOTPBody(otp))) {
            it.switchState({
                verifyOtpLoading.postValue(true)
            }, {
                verifyOtpLoading.postValue(false)
                // If the cast fails, result isn't true, or the uuid is empty, the only thing
                // posted is the loading flag set to false.
                val data = it.getData() as? MatrixBaseResponse<OtpVerifyResponse>

                if (data?.result == true) {
                    if (data.data?.uuid?.isNotEmpty() == true) {
                        verifyOtpUUID = data.data?.uuid!!

                        otpGotVerified(data.data)
                    }
                }
            }, {
                verifyOtpLoading.postValue(false)
                try {
                    // The v2 error body is parsed as MatrixBaseResponse, and its code is read from
                    // the nested error object.
                    val error = it.getErrorEntity().let { error ->
                        convertErrorResponseTo(error.throwable, MatrixBaseResponse::class.java)
                    }
                    error?.apply {
                        // Codes other than these four show no message and post no event.
                        when (this.error?.code) {
                            // Hitting the attempt limit is shown to the user the same way as an
                            // expired code.
                            OtpVerificationLimitExceededError -> {
                                showOtpError(
                                    context.getLocalizedString(R.string.otp_error_message_expired)
                                )
                                otpExpiredError.postValue(true)
                            }
                            OtpExpiredError -> {
                                showOtpError(
                                    context.getLocalizedString(R.string.otp_error_message_expired)
                                )
                                otpExpiredError.postValue(true)
                            }
                            InvalidOtpError -> {
                                showOtpError(
                                    context.getLocalizedString(R.string.otp_error_message_invalid)
                                )
                                invalidOtpError.postValue(true)
                            }
                            OtpAlreadyUsedError -> {
                                showOtpError(
                                    context.getLocalizedString(R.string.otp_error_message_already_used)
                                )
                                otpAlreadyUsedError.postValue(true)
                            }


                        }
                    } ?: kotlin.run {
                        // If the error body can't be parsed, the failure is shown as an invalid
                        // code.
                        showOtpError(
                            context.getLocalizedString(R.string.otp_error_message_invalid)
                        )
                        invalidOtpError.postValue(true)
                    }

                } catch (e: RuntimeException) {
                    // A RuntimeException while parsing is only logged, so the user sees no error
                    // message.
                    Logger.d(e)
                }
            })
        }
    }

    /**
     * Same outcomes as verifyOTPV2, but the error body is parsed as BaseResponse and the code is
     * read from meta.errorCode.
     */
    private fun verifyOTPV3(context: Context, otp: String, uuid: String) {
        execute(true, otpVerifyV3Service.verifyOTPV3(uuid, VerifyOTPBody(otp))) {
            it.switchState({
                verifyOtpLoading.postValue(true)
            }, {

                verifyOtpLoading.postValue(false)
                val data = it.getData() as? MatrixBaseResponse<OtpVerifyResponse>

                if (data?.result == true) {
                    // A blank uuid, such as "  ", counts as missing here, while v2 only rejects an
                    // empty one.
                    if (data.data?.uuid.isNullOrBlank().not()) {
                        verifyOtpUUID = data.data?.uuid.orEmpty() // Set Empty in case null
                        otpGotVerified(data.data)
                    }
                }
            }, {

                verifyOtpLoading.postValue(false)
                try {
                    val error = it.getErrorEntity().let { error ->
                        convertErrorResponseTo(error.throwable, BaseResponse::class.java)
                    }
                    error?.apply {
                        // A subject-less when is used because each branch reads the nullable meta.
                        // A null meta or an unknown code shows nothing.
                        when {
                            meta?.errorCode == OtpVerificationLimitExceededError -> {
                                showOtpError(
                                    context.getLocalizedString(R.string.otp_error_message_expired)
                                )
                                otpExpiredError.postValue(true)
                            }
                            meta?.errorCode == OtpExpiredError -> {
                                showOtpError(
                                    context.getLocalizedString(R.string.otp_error_message_expired)
                                )
                                otpExpiredError.postValue(true)
                            }
                            meta?.errorCode == InvalidOtpError -> {
                                showOtpError(
                                    context.getLocalizedString(R.string.otp_error_message_invalid)
                                )
                                invalidOtpError.postValue(true)
                            }
                            meta?.errorCode == OtpAlreadyUsedError -> {
                                showOtpError(
                                    context.getLocalizedString(R.string.otp_error_message_already_used)
                                )
                                otpAlreadyUsedError.postValue(true)
                            }
                        }
                    } ?: kotlin.run {
                        // If the error body can't be parsed, the failure is shown as an invalid
                        // code.
                        showOtpError(
                            context.getLocalizedString(R.string.otp_error_message_invalid)
                        )
                        invalidOtpError.postValue(true)
                    }

                } catch (e: RuntimeException) {
                    Logger.d(e)
                }
            })
        }
    }

    /**
     * Posts the message first and then makes it visible. hideOtpError only hides it and leaves the
     * old text in place.
     */
    fun showOtpError(errorMsg: String) {
        otpErrorMessage.postValue(errorMsg)
        otpErrorMessageVisibility.postValue(VISIBLE)
    }

    /**
     * In the default phone-verification action the verified uuid is passed on to the UI, and any
     * other action gets a plain success flag.
     */
    private fun otpGotVerified(response: OtpVerifyResponse?) {
        if (otpAction == ADDRESS_PHONE_VERIFICATION) {
            otpPhoneUpdateVerificationData.postValue(StringUtils.getNonNullString(response?.uuid))
        } else {
            otpVerifiedSuccessfully.postValue(true)
        }
    }

    /**
     * The "existing_number_registration" toggle picks the endpoint. Both give the same events, so
     * callers don't need to know which one ran.
     */
    fun verifyOtp(context: Context, otp: String, uuid: String) {
        if (FeatureToggleHelperImp.isFeatureSupported("existing_number_registration"))
            verifyOTPV3(context, otp, uuid)
        else
            verifyOTPV2(context, otp, uuid)
    }
}
