/*
 * Runs the one-time-code screen used for password recovery, phone verification and the phone-based
 * login and registration flows. It reads its mode from the fragment arguments, asks the view
 * models to send a code by SMS, WhatsApp or phone call, shows a countdown, and submits the code
 * once every input cell is filled. initiView wires LiveData observers through bindObservers. Those
 * observers toggle views and the fields otpAttemptCount, otpRequestPending, requestingViaCall,
 * sendViaSms and whatsAppOtpEnabled, and together these fields decide which resend controls are
 * visible. Most handlers branch on the otpAction string held on the shared OtpViewModel, so it
 * must be set before bindObservers runs. A change-number dialog opens a second path: a submitted
 * number is checked or saved, and a successful profile update re-sends the code to that number.
 */
package com.jalladex.carrefouruae.feature.login.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.readwrite.booleanOrFalse
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.jalladex.carrefouruae.landeria.counter.CounterView
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.StringUtils
import model.CountryCodeItem as GuestCountry
import com.google.i18n.phonenumbers.Phonenumber
import com.teldatec.identity.domain.login.models.user.FindUsers
import app.country.CountryConfigHelper
import app.databinding.OtpLoginLayoutBinding
import app.dialogs.AskOtpOptionDialog
import app.dialogs.MobileNumberAlreadyUsedDialog
import guestregistration.GuestRegistrationViewModel
import javax.inject.Inject
import language.LanguageProvider
import app.ui.util.LocalizedStrings
import app.common.image.ChangePhoneNumberDialog
import app.common.image.CountryCodeListFragment
import registration.viewmodel.RegistrationViewModel2

import session.AppSession
import app.userprofile.UserProfileViewModel
import app.passwordcheck.PhoneVerificationTracker
import app.widget.debounceClick
import app.widget.hide
import app.widget.show

/**
 * The injected view models are filled in onCreate, and initiView reads them, so injection has to
 * come first. The flow state lives in plain fields, so a newly created fragment instance starts
 * again from the declared values, while anything held on the view models carries over.
 */
class OtpFragment : DisposableBindingFragment<OtpLoginLayoutBinding>() {
    /**
     * Owns the nested otpViewModel, and every send, verify and navigation call here goes through
     * it. Its email is the fallback address when the stored preferences hold none.
     */
    @Inject
    lateinit var loginViewModel: LoginViewModel

    @Inject
    lateinit var otpViewModel: OtpViewModel

    @Inject
    lateinit var registrationV3ViewModel: RegistrationViewModel2

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var userProfileViewModel: UserProfileViewModel

    @Inject
    lateinit var phoneNumberRepo: PhoneNumberRepo

    @Inject
    lateinit var guestRegistrationViewModel: GuestRegistrationViewModel

    /**
     * Kept so the countries observer can fill a picker that was opened before the list finished
     * loading. It keeps pointing at the last picker shown.
     */
    private var countryPickerDialog: CountryCodeListFragment? = null
    private val countryListTag: String = "TAG_GUESTCOUNTRY_LIST"

    /**
     * Set from the picker callback. The listener below also passes the chosen country to the
     * change-number dialog if one exists.
     */
    private var selectedCountry: GuestCountry? = null
    private val countrySelectListener: (GuestCountry) -> Unit = { country ->
        otpDialog?.setSelectedCountry(country)
        selectedCountry = country
    }

    /**
     * Dialog for typing a different phone number. While it is showing, the user-lookup and
     * phone-update observers drive its loader and conflict state; once it is closed they leave it
     * untouched.
     */
    private var otpDialog: ChangePhoneNumberDialog? = null
    /**
     * Warns that the entered number is already in use. Its confirm button continues the number
     * change.
     */
    private var noticeDialog: MobileNumberAlreadyUsedDialog? = null
    /**
     * Channel chooser (WhatsApp or SMS). It is created only for the registration and login
     * intents.
     */
    private var callOptionDialog: AskOtpOptionDialog? = null

    /**
     * Set when a code is requested by call or WhatsApp. The resend button and resetCounterIfNeeded
     * clear it. When it is set and the local WhatsApp flag is also set, the call button can return
     * before the second attempt.
     */
    private var otpRequestPending: Boolean = false
    /**
     * Starts at 1 and grows by one each time the countdown ends; 2 is the threshold at which the
     * call button and alternative channels open up. Example: the first countdown ends, the count
     * goes from 1 to 2, and onCounterFinished may then enable the call button.
     */
    private var otpAttemptCount: Int = 1
    /**
     * Set after a new number is accepted, so that the next send response brings the attempt count
     * back to 1.
     */
    private var restartCounter: Boolean = false
    /**
     * Comes from the arguments and is forced to true for FORGOT_PASSWORD. It gates the call
     * button, the sent-success text and the counter reset.
     */
    private var requestPhoneOtpCall: Boolean = true
    /**
     * True from a call request until the next channel switch or number change. While it is true,
     * updateResendOptions offers both WhatsApp and SMS.
     */
    private var requestingViaCall: Boolean = false

    /**
     * Copy of the otpAction argument. It overwrites the value on OtpViewModel only when the
     * argument is present, and most handlers read the OtpViewModel value rather than this one.
     */
    var otpAction: String? = null
        private set

    private val mobileType: String = "mobile"

    /**
     * Number last typed in the change-number dialog. While it is empty, the
     * re-send-to-entered-phone methods use the stored phone number instead.
     */
    private var enteredPhone: String = ""
    /**
     * Last channel chosen: true for SMS, false for WhatsApp. After a number change,
     * observeOtpVerification re-sends through this channel.
     */
    private var sendViaSms: Boolean = true
    /**
     * A local flag, separate from the feature toggle checked by isWhatsAppOtpEnabled. Every
     * re-send method clears it and onCallClick sets it; it gates the call-requested notice and the
     * full channel list.
     */
    private var whatsAppOtpEnabled: Boolean = true
    /**
     * Filled only for the phone update and address verification actions. When it is empty, sends
     * fall back to the stored phone number.
     */
    private var userPhone: String = ""
    private var loginType: String = "NOT FACEBOOK LOGIN"
    /**
     * Refreshed from each send response. When false, the call button cannot appear, because both
     * visibility rules require a masked phone.
     */
    private var hasMaskedPhone: Boolean = true

    override fun getLayout() = R.layout.otp_login_layout

    /**
     * Order matters here. otpAction is copied onto OtpViewModel before bindObservers, because
     * bindObservers and the first send decisions branch on it. A retry interval already stored on
     * the forgot-password response starts the countdown immediately, so coming back to this screen
     * restarts timing from that interval.
     */
    override fun initiView() {
        loginViewModel.getRegistrationTag()
        otpAction = fragmentArguments.getString("otpAction")
        requestPhoneOtpCall = fragmentArguments.getBoolean("REQUEST_PHONE_OTP_CALL")

        // Missing keys give 0 and empty strings, so the revamp branch below runs only when the
        // start-screen argument is exactly 1.
        val startScreen: Int = if (fragmentArguments.containsKey("login_revamp_start_screen"))
            fragmentArguments.getInt("login_revamp_start_screen") else 0
        val userName: String? = if (fragmentArguments.containsKey("user_name"))
            fragmentArguments.getString("user_name", "") else ""
        val mode: String? = if (fragmentArguments.containsKey("mode"))
            fragmentArguments.getString("mode", "") else ""

        // With the login revamp toggle on and start screen 1, this screen triggers the
        // forgot-password send itself, using the user name as the email.
        if (FeatureToggleHelperImp.isFeatureSupported("identity.login_revamp.enable")
            && startScreen == 1) {
            loginViewModel.email = userName!!
            loginViewModel.setForgetPasswordMode(mode)
            loginViewModel.sendForgotPasswordOtp()
        }

        otpAction?.let { loginViewModel.otpViewModel.otpAction = it }
        // Password recovery always allows the call option, whatever the argument says.
        if (loginViewModel.otpViewModel.otpAction == "FORGOT_PASSWORD") {
            requestPhoneOtpCall = true
        }

        bindObservers()

        val otpResponse: ForgotPasswordResponse? = loginViewModel.otpViewModel.getForgotPasswordResponse()
        // Example: a stored retryInterval of "30" starts a 30-second countdown.
        otpResponse?.retryInterval?.let { startCounter(Integer.parseInt(it)) }

        // For the two phone verification actions, the header changes and the number to verify
        // comes from the arguments rather than from preferences.
        if (loginViewModel.otpViewModel.otpAction == "PHONE_UPDATE_VERIFICATION"
            || loginViewModel.otpViewModel.otpAction == "ADDRESS_PHONE_VERIFICATION") {
            binding.textviewHeader.text = getString(R.string.verify_phone_number_text)
            userPhone = StringUtils.getNonNullString(fragmentArguments.getString("USER_PHONE_NUMBER"))
            if (loginViewModel.loginSource == "Facebook_Login") {
                loginViewModel.clearCanLogin()
            }
        }

        fragmentArguments.getString("openIntent")?.let { loginViewModel.otpViewModel.openIntent = it }
        // A missing IS_SEND_OTP_VIA_SMS key reads as false, so SMS is not assumed as the last
        // channel by default.
        fragmentArguments?.let { sendViaSms = it.getBoolean("IS_SEND_OTP_VIA_SMS") }

        // Registered for every flow, because any path that opens the change-number dialog can end
        // in a profile update.
        observeOtpVerification()

        // When this login-type argument is present, the code is sent by SMS at once with the
        // stored email and phone under PHONE_VERIFICATION. If the WhatsApp toggle is on, no SMS is
        // sent here and the channel dialog below decides instead.
        if (fragmentArguments.getString("Facebook_Login") != null) {
            loginType = "Facebook_Login"
            loginViewModel.clearCanLogin()
            if (!isWhatsAppOtpEnabled()) {
                loginViewModel.otpViewModel.sendOtp(OtpViewModel.smsMethod(),
                    AppSession.getInstance().baseSharedPreferences.email,
                    AppSession.getInstance().baseSharedPreferences.phoneNumber,
                    "PHONE_VERIFICATION")
            }
        }

        // The registration and login intents use the phone home-page layout and watch the user
        // lookup for number changes. Any other intent shows the plain header layout and hides the
        // phone page.
        val intent = loginViewModel.otpViewModel.openIntent
        if (intent == PhoneVerificationTracker.registrationIntent() || intent == PhoneVerificationTracker.loginIntent()) {
            showPhoneHomePage()
            observeUserLookup()
        } else {
            show(binding.constraintLayout4)
            show(binding.textviewHeader)
            hide(binding.constraintPhoneHomePage)
        }

        // With the WhatsApp toggle on (never for password recovery), the user picks a channel
        // first; the dialog itself appears only for the registration and login intents. With the
        // toggle off, only the login intent under the registration revamp sends an SMS right away.
        if (isWhatsAppOtpEnabled()) {
            showCallOptionDialog()
        } else if (loginViewModel.otpViewModel.openIntent == PhoneVerificationTracker.loginIntent()
            && FeatureToggleHelperImp.isFeatureSupported("identity.registration_revamp.enable")) {
            loginViewModel.otpViewModel.sendOtp(OtpViewModel.smsMethod(),
                baseSharedPreferences.email,
                baseSharedPreferences.phoneNumber, isRegistration = true)
        }

        // A message id of 0 means no error, and the previous text is left in place.
        loginViewModel.otpViewModel.otpErrorMessage.observe(viewLifecycleOwner) { messageRes ->
            if (messageRes != 0) {
                binding.otpErrorMessage.text = LocalizedStrings.getFragmentString(this@OtpFragment, messageRes)
            }
        }

        // The countries are cached through CountryConfigHelper and handed to the picker if one was
        // opened. The cast requires the observed list to be an ArrayList.
        guestRegistrationViewModel.countries.observe(viewLifecycleOwner) { countries ->
            val context = requireContext()
            val guestCountries = countries as ArrayList<GuestCountry>
            CountryConfigHelper.saveGuestCountries(context, guestCountries)
            countryPickerDialog?.setAllCountries(guestCountries)
        }
    }

    /**
     * Binds the layout to loginViewModel and registers the screen's observers. Apart from the two
     * observers in initiView, which use the view lifecycle, these use the fragment itself as
     * owner, so they stay active until the fragment is destroyed rather than until its view goes.
     */
    fun bindObservers() {
        binding.setLoginViewModel(loginViewModel)
        binding.setLifecycleOwner(this)
        // Flushes pending bindings now, so the views reflect the view model before the visibility
        // changes below.
        if (binding.hasPendingBindings()) {
            binding.executePendingBindings()
        }

        // Phone-only verification hides the masked email and its joining text, since only the
        // phone receives the code.
        if (loginViewModel.otpViewModel.otpAction == "PHONE_VERIFICATION"
            || loginViewModel.otpViewModel.otpAction == "PHONE_UPDATE_VERIFICATION"
            || loginViewModel.otpViewModel.otpAction == "ADDRESS_PHONE_VERIFICATION") {
            hide(binding.andText)
            hide(binding.textviewMaskedEmail)
        }

        // The 800 ms debounce drops repeated taps. The resend route follows the action: phone
        // update and address verification go through requestOtpToContact, plain phone verification
        // uses the stored email and phone, and every other action resends to loginViewModel.email.
        binding.buttonResendCode.debounceClick(lifecycleScope, 800L) {
            binding.otpInput.clearInputs()
            otpRequestPending = false
            if (loginViewModel.otpViewModel.otpAction == "PHONE_UPDATE_VERIFICATION"
                || loginViewModel.otpViewModel.otpAction == "ADDRESS_PHONE_VERIFICATION") {
                requestOtpToContact()
            } else if (loginViewModel.otpViewModel.otpAction == "PHONE_VERIFICATION") {
                loginViewModel.sendOtpRequest(baseSharedPreferences.email, baseSharedPreferences.phoneNumber)
            } else {
                loginViewModel.resendOtp(loginViewModel.email)
            }
        }

        binding.requestOtp.setOnClickListener { view -> onCallClick(view) }
        binding.sendOtpByWhatsApp.setOnClickListener { view -> onWhatsAppClick(view) }
        binding.sendOtpBySms.setOnClickListener { view -> onSmsClick(view) }

        binding.otpCounter.counterFinishedEvent.observe(this) { finished ->
            onCounterFinished(binding, finished)
        }

        loginViewModel.otpViewModel.otpSentLiveData.observe(this) { response ->
            onOtpSent(response)
        }

        binding.otpCounter.counterStartedEvent.observe(this) { started ->
            onCounterStarted(started)
        }

        binding.otpInput.allCellsFilled.observe(this) { value ->
            onAllCellsFilled(value)
        }

        binding.otpInput.errorPublished.observe(this) { errorFlag ->
            onErrorPublished(binding, errorFlag)
        }

        // Inside this with block, this refers to OtpViewModel, which is why each observer names
        // this@OtpFragment as its owner.
        with(loginViewModel.otpViewModel) {
            otpVerifiedSuccessfullyEvent.observe(this@OtpFragment) { verified ->
                onOtpVerified(this, verified)
            }
            otpVerifiedResponseLiveData.observe(this@OtpFragment) { response ->
                onOtpVerifyResponse(response)
            }
            otpExpiredErrorEvent.observe(this@OtpFragment) { value ->
                onOtpExpired(binding, value)
            }
            invalidOtpErrorEvent.observe(this@OtpFragment) { value ->
                onInvalidOtp(binding, value)
            }
            otpAlreadyUsedErrorEvent.observe(this@OtpFragment) { value ->
                onOtpAlreadyUsed(binding, value)
            }
            smsSentLiveData.observe(this@OtpFragment) { sent ->
                onSmsSent(sent)
            }
            emailSentLiveData.observe(this@OtpFragment) { sent ->
                onEmailSent(sent)
            }
            sendOTPLiveDataEvent.observe(this@OtpFragment) { }
            // A null loading value is ignored, so only an explicit true or false changes the
            // shared loading state.
            getLoadingEvent().observe(this@OtpFragment) { loading ->
                if (loading != null) {
                    if (loading) {
                        loginViewModel.showLoadingState()
                    } else {
                        loginViewModel.hideLoading()
                    }
                }
            }
            getErrorEvent().observe(this@OtpFragment) { }
            verifyOtpLoadingEvent.observe(this@OtpFragment) { loading ->
                onVerifyOtpLoading(loading)
            }
            buttonRequestPhoneOtp.observe(this@OtpFragment) { enabled ->
                onButtonRequestPhoneOtp(enabled)
            }
        }
    }

    /**
     * Acts only on a true finish event. It counts the attempt, then chooses between the call
     * button and the plain resend button. The call button shows when the phone_otp toggle is on,
     * calls are allowed and a masked phone exists, and either this is at least the second attempt
     * or a request is pending with the local WhatsApp flag set. Example: the first countdown ends,
     * the count goes from 1 to 2, and with the toggle on and a masked phone the call button is
     * enabled and resend is hidden.
     */
    private fun onCounterFinished(binding: OtpLoginLayoutBinding, isFinished: Boolean?) {
        if (isFinished != true) return
        loginViewModel.OtpFinishedCounting()
        otpAttemptCount++
        if (loginViewModel.otpViewModel.otpAction == "PHONE_UPDATE_VERIFICATION"
            || loginViewModel.otpViewModel.otpAction == "ADDRESS_PHONE_VERIFICATION") {
            hide(binding.buttonStartShopping)
        }
        hide(binding.otpSuccessText)
        hide(binding.otpAttemptText)
        val showResend = (otpAttemptCount >= 2 && requestPhoneOtpCall
            && FeatureToggleHelperImp.isFeatureSupported("phone_otp") && hasMaskedPhone)
            || (otpRequestPending && FeatureToggleHelperImp.isFeatureSupported("phone_otp")
                && requestPhoneOtpCall && hasMaskedPhone && whatsAppOtpEnabled)
        if (showResend) {
            show(binding.requestOtp)
            enableRequestOtpButton()
            hide(binding.buttonResendCode)
        } else {
            hide(binding.requestOtp)
            show(binding.buttonResendCode)
        }
        // From the second attempt, with the WhatsApp toggle on, the channel choices replace the
        // resend button whichever branch ran above.
        if (otpAttemptCount >= 2 && isWhatsAppOtpEnabled()) {
            updateWhatsAppResend()
            hide(binding.buttonResendCode)
        }
    }

    /**
     * Null responses are skipped. It shows the masked email and phone, records whether a masked
     * phone exists, and while the new countdown runs shows the call button disabled rather than
     * hidden.
     */
    private fun onOtpSent(response: ForgotPasswordResponse?) {
        response ?: return
        binding.textviewMaskedEmail.text = response.maskedEmail
        if (StringUtils.isNullOrEmpty(response.maskedPhoneNumber)) {
            hide(binding.andText)
            hasMaskedPhone = false
        } else {
            hasMaskedPhone = true
        }
        // Kotlin binds && tighter than ||. So the stored number is shown when the action is
        // neither FORGOT_PASSWORD nor PHONE_VERIFICATION, or when OtpViewModel already has a
        // phone; otherwise the masked number from the response is shown.
        binding.otpMaskedPhone.text =
            if (loginViewModel.otpViewModel.otpAction != "FORGOT_PASSWORD"
                && loginViewModel.otpViewModel.otpAction != "PHONE_VERIFICATION"
                || loginViewModel.otpViewModel.hasPhone()) {
                StringUtils.getNonNullString(loginViewModel.otpViewModel.phoneNumberValue)
            } else {
                StringUtils.getNonNullString(response.maskedPhoneNumber)
            }
        // The registration intent and phone verification also refresh the grey-and-black
        // verification line with the stored number.
        if (loginViewModel.otpViewModel.openIntent == PhoneVerificationTracker.registrationIntent()
            || loginViewModel.otpViewModel.otpAction == "PHONE_VERIFICATION") {
            showVerificationCodeText()
        }
        if (requestPhoneOtpCall) {
            show(binding.otpSuccessText)
        }
        // Must run before the check below, so that a freshly changed number resets the attempt
        // count to 1 first.
        resetCounterIfNeeded()
        // Same rule as in onCounterFinished but with a threshold of 1. Because the count never
        // drops below 1, whenever the phone_otp toggle is on, calls are allowed and a masked phone
        // exists, the call button shows on every send; it stays disabled until the countdown ends.
        val showResend = (otpAttemptCount >= 1 && requestPhoneOtpCall
            && FeatureToggleHelperImp.isFeatureSupported("phone_otp") && hasMaskedPhone)
            || (otpRequestPending && FeatureToggleHelperImp.isFeatureSupported("phone_otp")
                && requestPhoneOtpCall && hasMaskedPhone && whatsAppOtpEnabled)
        if (showResend) {
            show(binding.requestOtp)
            hide(binding.otpAttemptText)
            disableRequestOtpButton()
            hide(binding.buttonResendCode)
        } else {
            hide(binding.requestOtp)
            show(binding.buttonResendCode)
        }
        show(binding.otpCounter)
        // A send response with a numeric retry interval restarts the countdown from it.
        response.retryInterval?.toIntOrNull()?.let { startCounter(it) }
    }

    /**
     * Tells loginViewModel the countdown is running, for example so it can hold resend state while
     * time remains.
     */
    private fun onCounterStarted(isStarted: Boolean?) {
        if (isStarted == true) {
            loginViewModel.OtpStartedCounting()
        }
    }

    /**
     * A null or empty value means the cells are not all filled. For a full code, the old error is
     * hidden before verification starts.
     */
    private fun onAllCellsFilled(otpText: String?) {
        if (otpText != null && otpText.isNotEmpty()) {
            hide(binding.otpErrorMessage)
            loginViewModel.verifyOtp(requireContext(), otpText)
        }
    }

    private fun onErrorPublished(binding: OtpLoginLayoutBinding, hasError: Boolean?) {
        if (hasError == true) {
            show(binding.otpErrorMessage)
        }
    }

    /**
     * Only a true event navigates. The registration intent is checked first, so a registration
     * flow never goes to password reset even under FORGOT_PASSWORD. The login intent also logs an
     * analytics event before navigating.
     */
    private fun onOtpVerified(viewModel: OtpViewModel, isVerified: Boolean?) {
        if (isVerified != true) return
        if (loginViewModel.otpViewModel.openIntent == PhoneVerificationTracker.loginIntent()) {
            loginViewModel.otpViewModel.logEvent("otp_verified_successfully")
        }
        if (loginViewModel.otpViewModel.openIntent == PhoneVerificationTracker.registrationIntent()) {
            loginViewModel.navigateAfterOtpVerified()
        } else if (viewModel.otpAction == "FORGOT_PASSWORD") {
            loginViewModel.navigateToResetPassword()
        } else {
            loginViewModel.navigateAfterOtpVerified()
        }
    }

    /**
     * Copies the customer details from the verify response into the registration view model,
     * turning missing fields into empty strings. The phone is parsed through PhoneNumberFormatter
     * and only its national number is stored. That number and the country code are set only while
     * the fragment still has a context.
     */
    private fun onOtpVerifyResponse(response: OtpVerifyResponse?) {
        response ?: return
        registrationV3ViewModel.setFirstName(StringUtils.getNonNullString(response.customerMetadata?.firstName))
        registrationV3ViewModel.setLastName(StringUtils.getNonNullString(response.customerMetadata?.lastName))
        registrationV3ViewModel.setEmailValue(StringUtils.getNonNullString(response.customerMetadata?.email))
        registrationV3ViewModel.setTitle(StringUtils.getNonNullString(response.customerMetadata?.title))
        registrationV3ViewModel.setNationality(
            StringUtils.getNonNullString(response.customerMetadata?.nationality))
        registrationV3ViewModel.setBirthDate(
            StringUtils.getNonNullString(response.customerMetadata?.birthdate))
        val phoneNumberRaw = StringUtils.getNonNullString(response.customerMetadata?.phoneNumber)
        val context: Context? = context
        if (context != null) {
            registrationV3ViewModel.setCountryCode(CountryConfigHelper.getPhoneCountryCode())
            val parsed: Phonenumber.PhoneNumber? = PhoneNumberFormatter.parseWithLocale(phoneNumberRaw, context)
            registrationV3ViewModel.setMobileNumber(
                StringUtils.getNonNullString(parsed?.nationalNumber?.toString()))
        }
        // The same uuid goes to both view models, so registration and login continue with the same
        // customer.
        registrationV3ViewModel.setUuid(response.uuid)
        loginViewModel.setUuid(response.uuid)
    }

    /**
     * Shared by the expired, invalid and already-used events, and every emission resets the cells
     * whatever its value. From the second attempt, a pending request re-enables the call button
     * and the WhatsApp channel choices are refreshed.
     */
    private fun resetOtpInputAfterError(ch: OtpLoginLayoutBinding, value: Boolean?) {
        if (otpAttemptCount >= 2 && otpRequestPending) {
            enableRequestOtpButton()
        }
        if (otpAttemptCount >= 2 && isWhatsAppOtpEnabled()) {
            updateWhatsAppResend()
        }
        ch.otpInput.resetInputs()
    }

    private fun onOtpExpired(ch: OtpLoginLayoutBinding, flag: Boolean?) {
        resetOtpInputAfterError(ch, flag)
    }

    private fun onInvalidOtp(ch: OtpLoginLayoutBinding, flag: Boolean?) {
        resetOtpInputAfterError(ch, flag)
    }

    private fun onOtpAlreadyUsed(ch: OtpLoginLayoutBinding, flag: Boolean?) {
        resetOtpInputAfterError(ch, flag)
    }

    private fun onSmsSent(isSent: Boolean?) {
        if (isSent != true) { } else { }
    }

    /**
     * A true email-sent event is reported to loginViewModel through notifyPasswordExpired.
     */
    private fun onEmailSent(isSent: Boolean?) {
        if (isSent == true) {
            loginViewModel.notifyPasswordExpired()
        }
    }

    /**
     * A null value leaves the loading state unchanged.
     */
    private fun onVerifyOtpLoading(isLoading: Boolean?) {
        when (isLoading) {
            true -> loginViewModel.showLoadingState()
            false -> loginViewModel.hideLoading()
            else -> { }
        }
    }

    /**
     * Maps the view model's request-phone-OTP event onto the call button's look and clickability.
     */
    private fun onButtonRequestPhoneOtp(isEnabled: Boolean?) {
        if (isEnabled!!) {
            enableRequestOtpButton()
        } else {
            disableRequestOtpButton()
        }
    }

    /**
     * Does nothing once the fragment has no context. Enabling restores the active icon, text
     * colour and background, and hides the call-requested notice.
     */
    private fun enableRequestOtpButton() {
        val ctx = context ?: return
        binding.callIcon.setImageDrawable(ContextCompat.getDrawable(ctx, LanderiaR.drawable.call_otp_enable))
        binding.callButtonText.setTextColor(ContextCompat.getColor(ctx, com.cysanex.base.R.color.color_primary))
        hide(binding.otpCallRequestSend)
        binding.requestOtp.isClickable = true
        binding.requestOtp.isFocusable = true
        binding.requestOtp.background = ContextCompat.getDrawable(ctx, LanderiaR.drawable.request_otp_button_enable)
    }

    /**
     * The call-requested notice appears only from the second attempt and only while the local
     * WhatsApp flag is set, which onCallClick does just before sending.
     */
    private fun disableRequestOtpButton() {
        val ctx = context ?: return
        binding.callIcon.setImageDrawable(ContextCompat.getDrawable(ctx, LanderiaR.drawable.call_otp_disable))
        binding.callButtonText.setTextColor(ContextCompat.getColor(ctx, LanderiaR.color.request_otp_button_disable_color))
        if (otpAttemptCount > 1 && whatsAppOtpEnabled) {
            show(binding.otpCallRequestSend)
        }
        binding.requestOtp.isClickable = false
        binding.requestOtp.isFocusable = false
        binding.requestOtp.background = ContextCompat.getDrawable(ctx, LanderiaR.drawable.request_otp_button_disable)
    }

    /**
     * The registration intent verifies the stored phone; the other intents use the number passed
     * in the arguments.
     */
    private fun requestOtpToContact() {
        if (loginViewModel.otpViewModel.openIntent == PhoneVerificationTracker.registrationIntent()) {
            loginViewModel.sendOtpRequest(baseSharedPreferences.email, baseSharedPreferences.phoneNumber)
        } else {
            loginViewModel.sendOtpRequest(baseSharedPreferences.email, userPhone)
        }
    }

    /**
     * Requests a code by phone call. The email falls back to loginViewModel.email when the stored
     * one is blank, and the phone falls back to the stored number when userPhone is empty. Setting
     * whatsAppOtpEnabled and otpRequestPending here is what later makes disableRequestOtpButton
     * show the requested notice and lets the call button return after the countdown.
     */
    private fun onCallClick(view: View?) {
        whatsAppOtpEnabled = true
        binding.otpInput.clearInputs()
        otpRequestPending = true
        hide(binding.sendOtpByWhatsApp)
        hide(binding.sendOtpBySms)
        hide(binding.tryAnotherMethod)
        requestingViaCall = true
        trackOtpRequestEvent("request_otp_via_call")
        val email = if (StringUtils.isNullOrBlank(baseSharedPreferences.email, true)) loginViewModel.email else baseSharedPreferences.email
        val phone = if (StringUtils.isNullOrEmpty(userPhone)) StringUtils.getNonNullString(baseSharedPreferences.phoneNumber) else userPhone
        loginViewModel.otpViewModel.sendOtpViaCall(email, phone,
            loginViewModel.otpViewModel.otpAction, StringUtils.getNonNullString(baseSharedPreferences.countryCode),
            loginViewModel.otpViewModel.hasPhone())
    }

    /**
     * Switching to WhatsApp leaves call mode, so the next channel list is narrowed again.
     */
    private fun onWhatsAppClick(view: View?) {
        requestingViaCall = false
        trackOtpRequestEvent("request_otp_via_whatsapp")
        resendOtpWhatsAppToUserPhone()
    }

    /**
     * Switching to SMS also leaves call mode before sending.
     */
    private fun onSmsClick(view: View?) {
        requestingViaCall = false
        trackOtpRequestEvent("request_otp_via_sms")
        resendOtpSmsToUserPhone()
    }

    /**
     * Analytics fire only for the phone update and phone verification actions, read from the
     * fragment's own otpAction.
     */
    private fun trackOtpRequestEvent(event: String) {
        if (otpAction == "PHONE_UPDATE_VERIFICATION" || otpAction == "PHONE_VERIFICATION") {
            registrationV3ViewModel.trackEvent(event)
        }
    }

    /**
     * The picker opens before the countries load, and the countries observer in initiView fills it
     * once they arrive.
     */
    private fun showCountrySelector() {
        countryPickerDialog = CountryCodeListFragment.newInstance(countrySelectListener)
        countryPickerDialog?.show(childFragmentManager, countryListTag)
        guestRegistrationViewModel.loadCountries()
    }

    private fun isInternationalNumberSupported(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("international_number_support")
    }

    /**
     * Changes the loader only on a dialog that is currently showing; a closed or missing dialog is
     * left alone.
     */
    private fun updateOtpDialog(show: Boolean) {
        if (otpDialog != null && otpDialog?.isShowing == true) {
            if (show) otpDialog?.showLoader() else otpDialog?.hideLoader()
        }
    }

    /**
     * Restarts the on-screen countdown; its start and finish events feed onCounterStarted and
     * onCounterFinished.
     */
    private fun startCounter(seconds: Int) {
        binding.otpCounter.startCountdown(CounterView.TimeToCount(0, seconds))
    }

    /**
     * Applies once after a number change and only when calls are allowed. The attempt count
     * returns to 1 and no request is pending, so the new number gets the first-attempt layout.
     */
    private fun resetCounterIfNeeded() {
        if (restartCounter && requestPhoneOtpCall) {
            otpAttemptCount = 1
            restartCounter = false
            otpRequestPending = false
        }
    }

    /**
     * Only the registration and login intents get the channel dialog, and any earlier dialog is
     * dismissed first so two never stack. Option one sends by WhatsApp and option two by SMS to
     * userPhone or the stored number. Each records the channel in sendViaSms, so a later number
     * change re-sends the same way.
     */
    private fun showCallOptionDialog() {
        if (otpAction == "PHONE_VERIFICATION") {
            registrationV3ViewModel.trackEvent("mobile_number_verification_methods_screen_loaded")
        }
        val intent = loginViewModel.otpViewModel.openIntent
        if (intent == PhoneVerificationTracker.registrationIntent()
            || intent == PhoneVerificationTracker.loginIntent()) {
            callOptionDialog?.let {
                if (it.isShowing) it.dismiss()
                callOptionDialog = null
            }
            callOptionDialog = AskOtpOptionDialog(requireContext(), false,
                baseSharedPreferences.phoneNumber)
            callOptionDialog?.setCallback(object : AskOtpOptionDialog.AskOtpOptionCallback {
                override fun onOptionOne() {
                    if (otpAction == "PHONE_VERIFICATION") {
                        registrationV3ViewModel.trackEvent("request_otp_via_whatsapp")
                    }
                    callOptionDialog?.dismiss()
                    resendOtpWhatsAppToUserPhone()
                    sendViaSms = false
                    requestingViaCall = false
                }

                override fun onOptionTwo() {
                    if (otpAction == "PHONE_VERIFICATION") {
                        registrationV3ViewModel.trackEvent("request_otp_via_sms")
                    }
                    callOptionDialog?.dismiss()
                    loginViewModel.otpViewModel.sendOtp(OtpViewModel.smsMethod(),
                        baseSharedPreferences.email,
                        if (StringUtils.isNullOrEmpty(userPhone))
                            StringUtils.getNonNullString(baseSharedPreferences.phoneNumber)
                        else userPhone,
                        loginViewModel.otpViewModel.otpAction)
                    sendViaSms = true
                    requestingViaCall = false
                }

                override fun onOptionThree() { }
            })
            callOptionDialog?.show()
        }
    }

    /**
     * Refreshes the channel choices only when the WhatsApp toggle is on.
     */
    private fun updateWhatsAppResend() {
        if (isWhatsAppOtpEnabled()) {
            updateResendOptions(sendViaSms)
        }
    }

    /**
     * Three layouts. After a call request with the local flag set, both WhatsApp and SMS are
     * offered and the call button is hidden. When the last channel was SMS, only WhatsApp is
     * offered. Otherwise only SMS is offered, so the channel just used is the one left out.
     */
    private fun updateResendOptions(showSmsOption: Boolean) {
        if (requestingViaCall && whatsAppOtpEnabled) {
            show(binding.tryAnotherMethod)
            show(binding.sendOtpByWhatsApp)
            show(binding.sendOtpBySms)
            hide(binding.requestOtp)
        } else if (showSmsOption && isWhatsAppOtpEnabled()) {
            show(binding.sendOtpByWhatsApp)
            hide(binding.sendOtpBySms)
            show(binding.tryAnotherMethod)
        } else {
            hide(binding.sendOtpByWhatsApp)
            show(binding.sendOtpBySms)
            show(binding.tryAnotherMethod)
        }
    }

    /**
     * This pair re-sends to the number typed in the change dialog, falling back to the stored
     * number when none was typed. The user-phone pair below does the same with userPhone. Every
     * one of them hides all channel controls until the next countdown ends.
     */
    private fun resendOtpSmsToEnteredPhone() {
        whatsAppOtpEnabled = false
        sendViaSms = true
        hide(binding.tryAnotherMethod)
        hide(binding.sendOtpBySms)
        hide(binding.sendOtpByWhatsApp)
        loginViewModel.otpViewModel.sendOtp(OtpViewModel.smsMethod(),
            baseSharedPreferences.email,
            if (StringUtils.isNullOrEmpty(enteredPhone))
                StringUtils.getNonNullString(baseSharedPreferences.phoneNumber)
            else enteredPhone,
            loginViewModel.otpViewModel.otpAction)
    }

    /**
     * Unlike the SMS path, a WhatsApp re-send also clears the cells and marks a request as
     * pending, which later affects the call button rules.
     */
    private fun resendOtpWhatsAppToEnteredPhone() {
        sendViaSms = false
        binding.otpInput.clearInputs()
        otpRequestPending = true
        whatsAppOtpEnabled = false
        hide(binding.tryAnotherMethod)
        hide(binding.sendOtpByWhatsApp)
        hide(binding.sendOtpBySms)
        loginViewModel.otpViewModel.sendOtpViaWhatsApp(
            StringUtils.getNonNullString(baseSharedPreferences.email),
            if (StringUtils.isNullOrEmpty(enteredPhone))
                StringUtils.getNonNullString(baseSharedPreferences.phoneNumber)
            else enteredPhone,
            loginViewModel.otpViewModel.otpAction,
            StringUtils.getNonNullString(baseSharedPreferences.countryCode),
            loginViewModel.otpViewModel.hasPhone())
    }

    private fun resendOtpSmsToUserPhone() {
        whatsAppOtpEnabled = false
        sendViaSms = true
        hide(binding.tryAnotherMethod)
        hide(binding.sendOtpBySms)
        hide(binding.sendOtpByWhatsApp)
        loginViewModel.otpViewModel.sendOtp(OtpViewModel.smsMethod(),
            baseSharedPreferences.email,
            if (StringUtils.isNullOrEmpty(userPhone))
                StringUtils.getNonNullString(baseSharedPreferences.phoneNumber)
            else userPhone,
            loginViewModel.otpViewModel.otpAction)
    }

    /**
     * Same steps as the entered-phone WhatsApp send; used by the channel dialog and the WhatsApp
     * button.
     */
    private fun resendOtpWhatsAppToUserPhone() {
        sendViaSms = false
        binding.otpInput.clearInputs()
        otpRequestPending = true
        whatsAppOtpEnabled = false
        hide(binding.tryAnotherMethod)
        hide(binding.sendOtpByWhatsApp)
        hide(binding.sendOtpBySms)
        loginViewModel.otpViewModel.sendOtpViaWhatsApp(
            StringUtils.getNonNullString(baseSharedPreferences.email),
            if (StringUtils.isNullOrEmpty(userPhone))
                StringUtils.getNonNullString(baseSharedPreferences.phoneNumber)
            else userPhone,
            loginViewModel.otpViewModel.otpAction,
            StringUtils.getNonNullString(baseSharedPreferences.countryCode),
            loginViewModel.otpViewModel.hasPhone())
    }

    /**
     * Acts only while the change-number dialog is open. A found user is a conflict, unless the
     * existing-number toggle is on and the lookup reports the phone as available; in that case the
     * notice dialog asks the user to confirm. When no user is found, the conflict clears and the
     * profile number update starts, and its result reaches observeOtpVerification.
     */
    private fun observeUserLookup() {
        registrationV3ViewModel.getPhoneStatusLiveData().observe(this) { userFound ->
            if (otpDialog != null && otpDialog?.isShowing == true) {
                updateOtpDialog(false)
                if (userFound!!) {
                    if (isExistingNumberRegistrationEnabled()) {
                        val availability: FindUsers? = registrationV3ViewModel.getFindUsers()
                        if (availability?.isPhoneAvailable.booleanOrFalse()) {
                            showNoticeDialog()
                            return@observe
                        }
                    }
                    otpDialog?.showConflictState(true)
                } else {
                    otpDialog?.showConflictState(false)
                    restartCounter = true
                    requestingViaCall = false
                    resendOtpRequest()
                }
            }
        }
    }

    private fun isExistingNumberRegistrationEnabled(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("existing_number_registration")
    }

    private fun observeOtpVerification() {
        // Fires after updateUserPhoneNumber from resendOtpRequest. Success re-sends the OTP to the
        // entered number through the last-used channel; failure shows a generic error.
        userProfileViewModel.phoneUpdateLiveData.observe(this) { success ->
            updateOtpDialog(false)
            if (success!!) {
                hide(binding.otpErrorMessage)
                if (otpDialog != null && otpDialog?.isShowing == true) {
                    otpDialog?.showConflictState(false)
                }
                requestingViaCall = false
                restartCounter = true
                // With the WhatsApp toggle off, the code goes by SMS to userPhone or the stored
                // number instead of to the entered number.
                if (isWhatsAppOtpEnabled()) {
                    if (sendViaSms) {
                        resendOtpSmsToEnteredPhone()
                    } else {
                        resendOtpWhatsAppToEnteredPhone()
                    }
                } else {
                    resendOtpSmsToUserPhone()
                }
            } else {
                show(binding.otpErrorMessage)
                loginViewModel.otpViewModel.showOtpError(com.cysanex.base.R.string.something_wrong_error_message)
            }
        }
    }

    /**
     * Replaces any open dialog with a new one. A submitted number is stored in enteredPhone and
     * marked unverified. With international support it goes through the user lookup handled by
     * observeUserLookup; otherwise the registration view model updates the number directly.
     */
    private fun showOtpDialog() {
        if (otpDialog != null && otpDialog?.isShowing == true) {
            otpDialog?.dismiss()
            otpDialog = null
        }
        otpDialog = ChangePhoneNumberDialog(requireContext(), phoneNumberRepo,
            baseSharedPreferences, isInternationalNumberSupported(), viewLifecycleOwner)
        otpDialog?.setCallback(object : ChangePhoneNumberDialog.DialogCallback {
            override fun onNumberSubmitted(phone: String, countryCode: String) {
                registrationV3ViewModel.setPhoneNumberVerified(false)
                enteredPhone = phone
                updateOtpDialog(true)
                if (isInternationalNumberSupported()) {
                    registrationV3ViewModel.checkUser(phone, countryCode)
                } else {
                    registrationV3ViewModel.setPhoneNumberVerified(false)
                    registrationV3ViewModel.updateUserPhoneNumber(phone)
                }
            }

            override fun onDropdownClicked() {
                showCountrySelector()
            }
        })
        otpDialog?.show()
    }

    /**
     * Replaces any open notice. Confirming continues with the profile update for enteredPhone,
     * while dismiss and cancel leave the flow where it is.
     */
    private fun showNoticeDialog() {
        if (noticeDialog != null && noticeDialog?.isShowing == true) {
            noticeDialog?.dismiss()
            noticeDialog = null
        }
        noticeDialog = MobileNumberAlreadyUsedDialog(requireContext(), enteredPhone)
        noticeDialog?.setCallback(object : MobileNumberAlreadyUsedDialog.MobileNumberCallback {
            override fun onConfirm() {
                noticeDialog?.dismiss()
                resendOtpRequest()
            }

            override fun onDismissed() {}

            override fun onCancel() {}
        })
        noticeDialog?.show()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showPhoneHomePage() {
        show(binding.constraintPhoneHomePage)
        binding.helloText.text = "${getString(R.string.hi_text)}  ${baseSharedPreferences.firstName}"
        showVerificationCodeText()
        if (loginViewModel.otpViewModel.openIntent == PhoneVerificationTracker.registrationIntent() && !isWhatsAppOtpEnabled()) {
            loginViewModel.otpViewModel.sendOtp(OtpViewModel.smsMethod(),
                baseSharedPreferences.email,
                baseSharedPreferences.phoneNumber, loginViewModel.otpViewModel.otpAction)
        }
        binding.verificationCodeText.setOnTouchListener { view, event -> onVerificationCodeTouch(view, event) }
        InStoreHelper.hideView(binding.constraintLayout4)
        InStoreHelper.hideView(binding.textviewHeader)
    }

    // Opens the phone number dialog when the start or end drawable of the text is tapped.
    private fun onVerificationCodeTouch(v: View?, event: MotionEvent): Boolean {
        // Compares the raw screen x of the finger lift with the left and right padding zones.
        // Every event is consumed, so the text view gets no other touch handling. Example: the
        // view starts at x 100 with 48 of left padding, and a lift at raw x 140 opens the dialog.
        if (event.action == MotionEvent.ACTION_UP) {
            val locations: IntArray = IntArray(2)
            binding.verificationCodeText.getLocationOnScreen(locations)
            if (event.rawX <= locations[0] + binding.verificationCodeText.totalPaddingLeft) {
                showOtpDialog()
                return true
            } else if (event.rawX >= locations[0] + binding.verificationCodeText.width - binding.verificationCodeText.totalPaddingRight) {
                showOtpDialog()
                return true
            }
        }
        return true
    }

    /**
     * Builds a grey label followed by the number in black. Each span covers only the text appended
     * with it.
     */
    private fun showVerificationCodeText() {
        val blackColor: Int = ContextCompat.getColor(requireContext(), LanderiaR.color.blackTextColor)
        val grayColor: Int = ContextCompat.getColor(requireContext(), LanderiaR.color.color4d4d4d)
        val phoneNumber = baseSharedPreferences.phoneNumber
        // Only Arabic passes the number through rotatePhoneDigits. Other languages show it
        // unchanged.
        if (LanguageProvider.getLanguage(requireContext()) == LanguageProvider.getArabicCode()) {
            val verificationText: String = getString(R.string.verification_code) + " "
            val spannable: SpannableStringBuilder = SpannableStringBuilder()
            var span: ForegroundColorSpan = ForegroundColorSpan(grayColor)
            var start: Int = spannable.length
            spannable.append(verificationText)
            spannable.setSpan(span, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            span = ForegroundColorSpan(blackColor)
            start = spannable.length
            spannable.append(rotatePhoneDigits(phoneNumber))
            spannable.setSpan(span, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.verificationCodeText.text = spannable
        } else {
            val verificationText: String = getString(R.string.verification_code) + " "
            val spannable: SpannableStringBuilder = SpannableStringBuilder()
            var span: ForegroundColorSpan = ForegroundColorSpan(grayColor)
            var start: Int = spannable.length
            spannable.append(verificationText)
            spannable.setSpan(span, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            span = ForegroundColorSpan(blackColor)
            start = spannable.length
            spannable.append(phoneNumber)
            spannable.setSpan(span, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.verificationCodeText.text = spannable
        }
    }

    /**
     * Shows the dialog loader and updates the profile number. The outcome arrives through
     * phoneUpdateLiveData in observeOtpVerification, which hides the loader.
     */
    private fun resendOtpRequest() {
        updateOtpDialog(true)
        userProfileViewModel.updateUserPhoneNumber(enteredPhone)
    }

    // Appends a space, then swaps the first and last characters of the result.
    private fun rotatePhoneDigits(phone: String): String {
        var rotated: String = "$phone "
        // Example: "0501" becomes "0501 ", and swapping the ends gives " 5010". An empty phone
        // leaves a single space, which is returned as it is.
        if (rotated.length >= 2) {
            rotated = (rotated.substring(rotated.length - 1)
                + rotated.substring(1, rotated.length - 1)
                + rotated.substring(0, 1))
        }
        return rotated
    }

    /**
     * Combines the whatsapp_otp toggle with the action, so password recovery never shows the
     * channel dialog or the WhatsApp choices.
     */
    private fun isWhatsAppOtpEnabled(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("whatsapp_otp")
            && loginViewModel.otpViewModel.otpAction != "FORGOT_PASSWORD"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    /**
     * Releases the base class's disposable if it is still active.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * Leaving the view clears the shared loading state, any OTP error and the typed cells, so the
     * shared view models do not carry them over to the next screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loginViewModel.hideLoading()
        loginViewModel.otpViewModel.hideOtpError()
        binding.otpInput.clearInputs()
    }
}
