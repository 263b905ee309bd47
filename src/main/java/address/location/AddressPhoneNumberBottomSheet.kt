/*
 * Shows a bottom-sheet dialog that sends a one-time code to a phone number and checks the code the
 * user types back. It can also resend the code through a phone call, SMS or WhatsApp. Bundle
 * arguments set the action, the number and the first channel, and onCreate injects the view model
 * before initiView sends the first code. After that, observeViewModel connects view events and
 * AddressOtpViewModel LiveData to the handlers below. Those handlers share the flag fields, and
 * once countdowns have finished they use resendCount to decide which alternative delivery options
 * to show.
 */
package address.location

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.carrefouruae.landeria.counter.CounterView
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.cysanex.base.feature.address.viewmodel.AddressOtpViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.BundleBuilder
import com.cysanex.base.utils.StringUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.AddressPhoneVerificationBinding
import app.address.di.DaggerAddressFeatureComponent
import javax.inject.Inject
import app.ui.util.LocalizedStrings
import app.di.location.LocationModule
import androidx.core.content.ContextCompat
import session.AppSession
import app.widget.debounceClick
import app.widget.hide
import app.widget.makeInvisible
import app.widget.show

class AddressPhoneNumberBottomSheet : BaseFragment<AddressPhoneVerificationBinding>() {

    /**
     * Starts at 1 and only grows, by one on each finished countdown. A check of resendCount >= 2
     * is therefore already true after the first countdown ends, since the count goes from 1 to 2.
     */
    private var resendCount = 1
    /**
     * Set to true by disableCallOtp and switchToWhatsApp. The three verification-failure handlers
     * re-enable the call option only while this is true.
     */
    private var isCallOtpDisabled = false
    /**
     * Reads the feature toggle on every access instead of caching it, so separate checks in one
     * handler each query it again.
     */
    private val isWhatsAppOtpSupported: Boolean
        get() = FeatureToggleHelperImp.isFeatureSupported("whatsapp_otp")
    /**
     * Delivery channel: true means SMS and false means WhatsApp. It defaults to true when the
     * bundle lacks the key, and switchToSms or switchToWhatsApp flips it.
     */
    private var isSendViaSms = true
    /**
     * Set by a tap on the call option and cleared by either channel switch. disableCallOtp needs
     * it to show the call-request-sent view, and updateOptionButtons needs it, together with
     * isCallMode, to take its first branch.
     */
    private var isCallRequested = false
    private var isCallMode = false

    @Inject
    lateinit var addressOtpViewModel: AddressOtpViewModel
    /**
     * Stays empty until bindArguments runs. initiView turns an empty action into
     * ADDRESS_PHONE_VERIFICATION only after the title check, so the title changes only when the
     * caller passed that action explicitly.
     */
    private var action: String = ""
    /**
     * When this is empty, the SMS, WhatsApp and resend paths use the mobile number stored in
     * shared preferences instead. The call path does not fall back this way.
     */
    private var phoneNumber: String = ""
    /**
     * Assigned in initiView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var loaderAnimatedView: ImageView

    /**
     * Holds at most one listener, and each call to setDismissListener replaces it.
     */
    private var dismissListener: DismissListener? = null

    /**
     * newInstance writes the keys ACTION, PHONE_NUMBER and ISSendOTPViaSMS, and bindArguments
     * reads the same three keys back. Renaming a key in one place breaks the other.
     */
    object Factory {
        fun bindArguments(addressPhoneNumberBottomSheet: AddressPhoneNumberBottomSheet) {
            // With no arguments bundle the fields keep their defaults. Each call copies the bundle
            // values again, which overwrites any action or channel change made since the last
            // call.
            addressPhoneNumberBottomSheet.arguments?.apply {
                addressPhoneNumberBottomSheet.action = getString("ACTION", "")
                addressPhoneNumberBottomSheet.phoneNumber = getString("PHONE_NUMBER", "")
                addressPhoneNumberBottomSheet.isSendViaSms = getBoolean("ISSendOTPViaSMS", true)
            }
        }

        /**
         * Builds the arguments bundle and attaches it to a new sheet, which is returned. The
         * fields are filled later, when bindArguments runs.
         */
        fun newInstance(
            action: String,
            phoneNumber: String,
            isSendViaSms: Boolean
        ): AddressPhoneNumberBottomSheet = BundleBuilder.create()
            .putString("ACTION", action)
            .putString("PHONE_NUMBER", phoneNumber)
            .putBoolean("ISSendOTPViaSMS", isSendViaSms)
            .attachTo(AddressPhoneNumberBottomSheet())
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    interface DismissListener {
        fun onDismissed()
    }

    /**
     * The listener is notified before the superclass handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismissed()
        super.onDismiss(dialog)
    }

    // Opens the bottom sheet fully expanded once the dialog is shown
    private fun expandBottomSheet(
        dialog: BottomSheetDialog,
        dialogInterface: DialogInterface
    ) = (dialog.findViewById<View>(
        com.google.android.material.R.id.design_bottom_sheet
    ) as FrameLayout).let {
        // Setting STATE_EXPANDED opens the whole sheet at once instead of stopping at its peek
        // height.
        BottomSheetBehavior.from(it).let { behavior ->
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * The dialog is built with getTheme(). The show listener is registered before the dialog is
     * returned, so the expansion runs when the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), getTheme())
        dialog.setOnShowListener { dialogInterface ->
            expandBottomSheet(dialog, dialogInterface)
        }
        return dialog
    }

    /**
     * Binds the arguments during dialog setup, and initiView binds them again. Whichever runs
     * first, the fields hold the bundle values.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        Factory.bindArguments(this)
    }

    override fun getLayout() = com.jalladex.carrefouruae.address.R.layout.address_phone_verification

    override fun getTheme(): Int = com.jalladex.carrefouruae.address.R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here so that addressOtpViewModel is set before initiView assigns it to
        // the binding.
        initDagger()
    }

    /**
     * The order matters. Arguments are bound first, the action defaults are applied, the first
     * code is sent, and only then are observers attached.
     */
    override fun initiView() {
        Factory.bindArguments(this)
        binding.viewModel = addressOtpViewModel
        // The !! throws if the loader layout has no view with that id.
        loaderAnimatedView = binding.loaderLayout.findViewById<ImageView>(com.cysanex.base.R.id.maf_loaderview)!!

        if (action == AddressOtpViewModel.ADDRESS_PHONE_VERIFICATION) {
            hide(binding.andText)
            hide(binding.textviewMaskedEmail)
            binding.titleText.setText(LocalizedStrings.getFragmentString(this, R.string.verify_phone_number_text))
        }

        if (action.isEmpty()) {
            action = AddressOtpViewModel.ADDRESS_PHONE_VERIFICATION
        }
        // Sends the first code over the channel the caller chose. The reply arrives through the
        // observers registered just after.
        if (isSendViaSms) sendOtpViaSms() else sendOtpViaWhatsApp()

        observeViewModel()

        // Uses uuid data the view model already holds, so a retry interval from an earlier
        // response starts the countdown at once. The reply to the send just issued is handled
        // later in onOtpSent.
        addressOtpViewModel.uuidData?.let { uuidData ->
            uuidData.retryInterval?.let {
                startCounter(retryInterval = it.toInt())
            }
        }
    }

    private fun initDagger() {
        DaggerAddressFeatureComponent.builder()
            .appComponent(AppSession.getInstance().getBaseComponent())
            .build()
            .createComponent(LocationModule())
            .injectAddressSelector(this)
    }

    private fun startCounter(retryInterval: Int) {
        binding.otpCounter.startCountdown(CounterView.TimeToCount(0, retryInterval))
    }

    /**
     * Every observer uses this sheet as its lifecycle owner. The method is called once from
     * initiView, and a second call would register every observer and listener again.
     */
    private fun observeViewModel() {
        binding.otpCounter.counterStartedEvent.observe(this) { onCounterStarted(it) }

        binding.otpView.allCellsFilled.observe(this) { onAllCellsFilled(it) }

        binding.otpView.errorPublished.observe(this) { onErrorPublished(it) }

        // Any value other than AddressOtpViewModel.VISIBLE hides the error message.
        addressOtpViewModel.otpErrorMessageVisibility.observe(this) { visibility ->
            if (visibility == AddressOtpViewModel.VISIBLE) show(binding.otpErrorMessage) else hide(
                binding.otpErrorMessage
            )
        }
        // A null message is shown through StringUtils.getNonNullString instead of being set
        // directly.
        addressOtpViewModel.otpErrorMessage.observe(this) { message ->
            binding.otpErrorMessage.text = StringUtils.getNonNullString(message)
        }

        binding.buttonResendCode.debounceClick(
            lifecycleScope,
            800L
        ) {
            // Inputs are cleared on every tap, but a new code is requested only for the
            // phone-verification action. For other actions the tap only clears the cells.
            binding.otpView.clearInputs()
            if (action == AddressOtpViewModel.ADDRESS_PHONE_VERIFICATION) {
                // The country code is left to the view model's default
                addressOtpViewModel.sendOTP(
                    AddressOtpViewModel.OTP,
                    phoneNumber = phoneNumber.ifEmpty { AppSession.getInstance().baseSharedPreferences.mobileNumber },
                    action = action
                )
                // The button stays disabled until onCounterFinished enables it again.
                binding.buttonResendCode.isEnabled = false
            }
        }

        binding.requestOtp.setOnClickListener { view -> onCallOtpClicked(view) }
        binding.sendOtpBySms.setOnClickListener { view -> onSmsOptionClicked(view) }
        binding.sendOtpByWhatsApp.setOnClickListener { view -> onWhatsAppOptionClicked(view) }

        // The countdown's end is the point where resendCount grows and the alternative options can
        // appear.
        binding.otpCounter.counterFinishedEvent.observe(this) { onCounterFinished(it) }

        addressOtpViewModel.otpSentLiveData.observe(this) { onOtpSent(it) }

        // Expired, invalid and already-used codes all get the same handling in their handlers.
        addressOtpViewModel.otpExpiredErrorEvent.observe(this) { onOtpExpired(it) }
        addressOtpViewModel.invalidOtpErrorEvent.observe(this) { onInvalidOtp(it) }
        addressOtpViewModel.otpAlreadyUsedErrorEvent.observe(this) { onOtpAlreadyUsed(it) }
        addressOtpViewModel.sendOTPLiveDataEvent.observe(this) { onSendOtpState(it) }
        addressOtpViewModel.verifyOtpLoadingEvent.observe(this) { onVerifyLoading(it) }
        addressOtpViewModel.buttonRequestPhoneOtp.observe(this) { onRequestPhoneOtp(it) }
    }

    private fun onRequestPhoneOtp(shouldShow: Boolean?) {
        // The !! throws if the event carries null.
        if (shouldShow!!) {
            enableCallOtp()
        } else {
            disableCallOtp()
        }
    }

    private fun onVerifyLoading(isLoading: Boolean?) {
        // A null value leaves the loader as it is.
        isLoading?.let {
            if (it) {
                showProgressBar(loaderAnimatedView, binding.loaderLayout)
            } else {
                hideProgressBar(binding.loaderLayout)
            }
        }
    }

    /**
     * Hands the wrapper to switchState with loading, success and error callbacks. Here loading
     * shows the loader, and both success and error hide it.
     */
    private fun onSendOtpState(otpVerificationDataWrapper: DataWrapper<*>) {
        addressOtpViewModel.switchState(
            otpVerificationDataWrapper,
            { onSendOtpLoading(it) },
            { onSendOtpSuccess(it) },
            { onSendOtpError(it) })
    }

    private fun onSendOtpError(otpVerificationDataWrapper: DataWrapper<*>) {
        hideProgressBar(binding.loaderLayout)
    }

    private fun onSendOtpSuccess(otpVerificationDataWrapper: DataWrapper<*>) {
        hideProgressBar(binding.loaderLayout)
    }

    private fun onSendOtpLoading(otpVerificationDataWrapper: DataWrapper<*>) {
        showProgressBar(loaderAnimatedView, binding.loaderLayout)
    }

    /**
     * Once a countdown has finished, this re-enables the call option if it was disabled and
     * refreshes the SMS and WhatsApp choices. The code cells are reset in every case.
     */
    private fun onOtpAlreadyUsed(otpAttemptFailureBecauseOtpAlreadyUsed: Boolean?) {
        if (resendCount >= 2 && isCallOtpDisabled) {
            enableCallOtp()
        }
        if (resendCount >= 2 && isWhatsAppOtpSupported) {
            updateOptionsVisibility()
        }
        binding.otpView.resetInputs()
    }

    /**
     * Same handling as onOtpAlreadyUsed, for a code the server rejects as invalid.
     */
    private fun onInvalidOtp(invalidOTPResponse: Boolean?) {
        if (resendCount >= 2 && isCallOtpDisabled) {
            enableCallOtp()
        }
        if (resendCount >= 2 && isWhatsAppOtpSupported) {
            updateOptionsVisibility()
        }
        binding.otpView.resetInputs()
    }

    /**
     * Same handling as onOtpAlreadyUsed, for a code that timed out.
     */
    private fun onOtpExpired(otpAttemptFailureBecauseOtpTimeOut: Boolean?) {
        if (resendCount >= 2 && isCallOtpDisabled) {
            enableCallOtp()
        }
        if (resendCount >= 2 && isWhatsAppOtpSupported) {
            updateOptionsVisibility()
        }
        binding.otpView.resetInputs()
    }

    private fun onCounterFinished(isFinished: Boolean?) {
        if (isFinished == true) {
            // Tells the view model the countdown ended, then re-enables resend so the user can
            // request a new code.
            addressOtpViewModel.OtpFinishedCounting()
            binding.buttonResendCode.isEnabled = true
            resendCount++
            hide(binding.otpSuccessText)
            hide(binding.otpAttemptText)
            // From the second countdown on, alternative delivery options replace the resend button
            if (resendCount >= 2 && FeatureToggleHelperImp.isFeatureSupported("phone_otp")) {
                show(binding.requestOtp)
                enableCallOtp()
                hide(binding.buttonResendCode)
                binding.otpCounter.makeInvisible()
            }
            // This can apply together with the branch above, and the resend button is hidden in
            // both. With both toggles on, the call option and the SMS or WhatsApp choices appear
            // together.
            if (resendCount >= 2 && isWhatsAppOtpSupported) {
                updateOptionsVisibility()
                hide(binding.buttonResendCode)
            }
        }
    }

    /**
     * Passes the current channel on to updateOptionButtons: SMS offers WhatsApp and WhatsApp
     * offers SMS. Nothing happens when the WhatsApp toggle is off.
     */
    private fun updateOptionsVisibility() {
        if (isWhatsAppOtpSupported) {
            when {
                isSendViaSms -> updateOptionButtons(isSendViaSms = true)
                else -> updateOptionButtons(isSendViaSms = false)
            }
        }
    }

    /**
     * A null response is ignored. Otherwise it fills the masked contact texts and the phone number
     * from the view model, and shows the success text and the countdown.
     */
    private fun onOtpSent(otpVerificationDataWrapper: ForgotPasswordResponse?) {
        otpVerificationDataWrapper?.let { response ->
            binding.textviewMaskedEmail.text = response.maskedEmail
            // Hides the "and" joiner when there is no masked phone number to join to the masked
            // email.
            if (StringUtils.isNullOrEmpty(response.maskedPhoneNumber)) {
                hide(binding.andText)
            }
            binding.phoneNumberText.text = StringUtils.getNonNullString(addressOtpViewModel.phoneNumberValue)
            show(binding.otpSuccessText)
            show(binding.otpCounter)

            // resendCount is never below 1, so with the phone_otp toggle on, every successful send
            // takes this branch. The call option is then visible but disabled until a countdown
            // finishes or a verification fails.
            if (resendCount >= 1
                && FeatureToggleHelperImp.isFeatureSupported("phone_otp")
            ) {
                show(binding.requestOtp)
                hide(binding.otpAttemptText)
                disableCallOtp()
                hide(binding.buttonResendCode)
            } else if (isCallOtpDisabled
                && FeatureToggleHelperImp.isFeatureSupported("phone_otp")
            ) {
                show(binding.requestOtp)
                hide(binding.otpAttemptText)
                disableCallOtp()
                hide(binding.buttonResendCode)
            }
            // Each send response with a numeric retry interval restarts the countdown from it.
            response.retryInterval?.toIntOrNull()?.let { startCounter(it) }
        }
    }

    /**
     * Only forwards the start to the view model, and the event value is not used.
     */
    private fun onCounterStarted(isStarted: Boolean?) {
        addressOtpViewModel.OtpStartedCounting()
    }

    /**
     * Verification starts only when the value is non-empty and the view model holds uuid data with
     * a uuid. Otherwise the filled cells trigger nothing, and the old error message stays.
     */
    private fun onAllCellsFilled(otpValue: String?) {
        otpValue?.let {
            if (it.isNotEmpty()) {
                val uuidData: ForgotPasswordResponse? = addressOtpViewModel.uuidData
                uuidData?.let { data ->
                    val uuid = data.uuid
                    uuid?.let { uuidValue ->
                        hide(binding.otpErrorMessage)
                        addressOtpViewModel.verifyOtp(requireContext(), it, uuidValue)
                    }
                }
            }
        }
    }

    /**
     * False or null leaves the error message as it is.
     */
    private fun onErrorPublished(isPublished: Boolean?) {
        if (isPublished == true) {
            show(binding.otpErrorMessage)
        }
    }

    /**
     * Hides the SMS and WhatsApp choices and sets both call flags. It then asks for the code by
     * phone call, using the stored country code and language and the argument number, which is
     * passed even when empty.
     */
    private fun onCallOtpClicked(view: View) {
        isCallRequested = true
        hide(binding.sendOtpByWhatsApp)
        hide(binding.sendOtpBySms)
        hide(binding.tryAnotherMethod)
        isCallMode = true

        val countryCode =
            StringUtils.getNonNullString(AppSession.getInstance().baseSharedPreferences.countryCode)
        val mobileNumber = StringUtils.getNonNullString(phoneNumber)
        val language = StringUtils.getNonNullString(AppSession.getInstance().baseSharedPreferences.language)

        addressOtpViewModel.sendOTPWithPhoneCall(countryCode, mobileNumber, action, language)
    }

    /**
     * Leaving call mode makes updateOptionButtons choose between SMS and WhatsApp instead of
     * showing every option.
     */
    private fun onSmsOptionClicked(view: View) {
        isCallMode = false
        switchToSms()
    }

    private fun onWhatsAppOptionClicked(view: View) {
        isCallMode = false
        switchToWhatsApp()
    }

    /**
     * Unlike switchToWhatsApp, this keeps the typed cells and does not touch isCallOtpDisabled.
     */
    private fun switchToSms() {
        isCallRequested = false
        isSendViaSms = true
        hide(binding.tryAnotherMethod)
        hide(binding.sendOtpBySms)
        hide(binding.sendOtpByWhatsApp)
        sendOtpViaSms()
    }

    /**
     * Marks the call option as disabled without changing how it looks. A later verification
     * failure therefore re-enables it once a countdown has finished.
     */
    private fun switchToWhatsApp() {
        isSendViaSms = false
        binding.otpView.clearInputs()
        isCallOtpDisabled = true
        isCallRequested = false
        hide(binding.tryAnotherMethod)
        hide(binding.sendOtpByWhatsApp)
        hide(binding.sendOtpBySms)
        sendOtpViaWhatsApp()
    }

    /**
     * The whole body, including the flag update, is skipped when the fragment has no context. The
     * call-request-sent view appears only after at least one finished countdown and a call tap,
     * for example when resendCount is 2 and isCallRequested is true.
     */
    private fun disableCallOtp() {
        context?.let {
            binding.callOtpIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    it,
                    R.drawable.call_otp_disable
                )
            )
            binding.callOtpText.setTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.request_otp_button_disable_color
                )
            )

            if (resendCount > 1 && isCallRequested) {
                show(binding.otpCallRequestSend)
            }
            binding.requestOtp.isClickable = false
            binding.requestOtp.isFocusable = false
            isCallOtpDisabled = true
            binding.requestOtp.background = ContextCompat.getDrawable(
                it,
                R.drawable.request_otp_button_disable
            )
        }
    }

    /**
     * Restores the enabled look and clickability and hides the call-request-sent view. It leaves
     * isCallOtpDisabled unchanged.
     */
    private fun enableCallOtp() {
        context?.let {
            binding.callOtpIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    it,
                    R.drawable.call_otp_enable
                )
            )
            binding.callOtpText.setTextColor(
                ContextCompat.getColor(it, com.cysanex.base.R.color.color_primary)
            )
            hide(binding.otpCallRequestSend)
            binding.requestOtp.isClickable = true
            binding.requestOtp.isFocusable = true
            binding.requestOtp.background = ContextCompat.getDrawable(
                it,
                R.drawable.request_otp_button_enable
            )
        }
    }

    /**
     * Uses the argument number when it is present and the stored mobile number otherwise, with the
     * stored country code in both cases.
     */
    private fun sendOtpViaSms() {
        if (phoneNumber.isNotEmpty()) {
            addressOtpViewModel.sendOTP(
                AddressOtpViewModel.OTP,
                AppSession.getInstance().baseSharedPreferences.countryCode,
                phoneNumber,
                action
            )
        } else {
            addressOtpViewModel.sendOTP(
                AddressOtpViewModel.OTP,
                AppSession.getInstance().baseSharedPreferences.countryCode,
                AppSession.getInstance().baseSharedPreferences.mobileNumber,
                action
            )
        }
    }

    /**
     * The country code and language pass through getNonNullString. The stored mobile number used
     * as a fallback is passed as read.
     */
    private fun sendOtpViaWhatsApp() {
        val countryCode =
            StringUtils.getNonNullString(AppSession.getInstance().baseSharedPreferences.countryCode)
        val language = StringUtils.getNonNullString(AppSession.getInstance().baseSharedPreferences.language)
        if (phoneNumber.isNotEmpty()) {
            addressOtpViewModel.sendOTPWithWhatsApp(countryCode, phoneNumber, action, language)
        } else {
            val mobileNumber = AppSession.getInstance().baseSharedPreferences.mobileNumber
            addressOtpViewModel.sendOTPWithWhatsApp(countryCode, mobileNumber, action, language)
        }
    }

    /**
     * The parameter shadows the field of the same name. Call mode takes precedence: after a call
     * tap all three alternatives show and the call button hides, whatever channel is chosen.
     */
    private fun updateOptionButtons(isSendViaSms: Boolean) {
        when {
            isCallMode && isCallRequested ->  {
                show(binding.tryAnotherMethod)
                show(binding.sendOtpByWhatsApp)
                show(binding.sendOtpBySms)
                hide(binding.requestOtp)
            }
            // The first send was over SMS, so WhatsApp is offered as the other method.
            isSendViaSms && isWhatsAppOtpSupported -> {
                show(binding.sendOtpByWhatsApp)
                hide(binding.sendOtpBySms)
                show(binding.tryAnotherMethod)
            }
            else -> {
                hide(binding.sendOtpByWhatsApp)
                show(binding.sendOtpBySms)
                show(binding.tryAnotherMethod)
            }
        }
    }
}
