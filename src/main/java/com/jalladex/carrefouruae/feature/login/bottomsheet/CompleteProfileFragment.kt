/*
 * Collects a user's title, date of birth, nationality and mobile number, verifies the number by
 * OTP, then submits the profile and continues the login flow. Tapping next asks the view model to
 * check the phone; a "not invalid" result starts an availability check, and an available number
 * reaches validateAndSubmit, which opens the OTP choice dialog or the verification sheet. A
 * non-empty OTP result triggers updateProfilePhoneNumber, and a successful update leads to card
 * generation or a direct token refresh, after which the saved-token result fetches the user
 * profile and the loaded profile skips the OTP step. shareFlag, profileValidated and calendar are
 * shared across these callbacks, and every observer must be registered in initiView before
 * prefillFromPreferences runs.
 */
package com.jalladex.carrefouruae.feature.login.bottomsheet

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel
import com.jalladex.carrefouruae.feature.termsandcondition.view.activity.TermsAndConditionsActivity
import com.jalladex.persistence.data.nationality.Nationality
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.UiState
import com.facebook.login.LoginManager
import com.teldatec.identity.data.models.register.GeneratedCard
import app.profile.completion.CompleteProfileViewModel
import app.country.CountryConfigHelper
import countrylist.CountryListDialogFragment
import app.databinding.FragmentAddphonenumberBottomsheetBinding
import app.dialogs.AskOtpOptionDialog
import app.dialogs.MobileNumberAlreadyUsedDialog
import formatting.DateFormatter
import app.ui.util.LocalizedStrings
import input.attachFormatter
import language.LanguageProvider
import ui.bottomsheet.PhoneVerificationBottomSheetDialogFragment
import registration.viewmodel.RegistrationViewModel2
import verification.VerificationCallback
import app.widget.ViewUtils
import app.widget.ViewUtils.Helpers.checkedRadioTag
import app.widget.ViewUtils.Helpers.setClickableLinks
import app.widget.bindTextSearch
import app.widget.hide
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.cysanex.base.R as BaseR

/**
 * Acts as its own country-list listener, verification callback and dismissal listener, so the
 * dialogs and sheets it opens report back through the overrides at the end of the class.
 */
class CompleteProfileFragment :
    DisposableBindingFragment<FragmentAddphonenumberBottomsheetBinding>(),
    CountryListDialogFragment.OnCountrySelectedListener,
    VerificationCallback,
    PhoneVerificationBottomSheetDialogFragment.OnVerificationDismissedListener {

    /**
     * Every injected field is lateinit and filled by injectDependencies at the start of initiView;
     * touching one earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var addCompleteProfileViewModel: CompleteProfileViewModel

    @Inject
    lateinit var loginViewModel: LoginViewModel

    @Inject
    lateinit var otpViewModel: OtpViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var phoneNumberRepo: PhoneNumberRepo

    /**
     * Used only for the phone availability check started in observeMobileValidation and answered
     * in observeRegistrationStatus.
     */
    @Inject
    lateinit var registrationV3ViewModel: RegistrationViewModel2

    /**
     * Set to true only when the OTP observer receives a non-empty value; onDismissed reads it to
     * decide whether the closed sheet means a failed update.
     */
    private var profileValidated: Boolean = false
    /**
     * Built once by getDatePickerDialog and reused, so later openings keep the picker's own
     * position.
     */
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Dialog and sheet references are kept so that a still-showing instance can be dismissed
     * before a new one replaces it.
     */
    private var verificationDialog: AskOtpOptionDialog? = null
    private var phoneVerificationSheet: PhoneVerificationBottomSheetDialogFragment? = null
    private var otpDialog: MobileNumberAlreadyUsedDialog? = null
    /**
     * Guards observeRegistrationStatus so it is registered once; without it each valid phone check
     * would add another observer and one availability result would run validateAndSubmit several
     * times.
     */
    private var registrationStatusObserved: Boolean = false

    /**
     * Holds the picked birth date; it starts at the current date, which is also where the picker
     * first opens.
     */
    private var calendar = Calendar.getInstance()
    private val countryListTag: String = "TAG_COUNTRY_LIST"
    /**
     * Starts true; the share checkbox and the prefill observers change it, and both isFormComplete
     * and the post-update branch in observeProfileUpdate read it.
     */
    private var shareFlag = true

    /**
     * Writes the picked year, zero-based month and day into calendar and then redraws the date
     * field from it.
     */
    private val dateSetListener by lazy {
        DatePickerDialog.OnDateSetListener { view, year, month, day ->
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = day
            refreshDateText()
        }
    }

    /**
     * The "mshare" toggle is read once and cached for the fragment's life by lazy, while the other
     * toggles below are queried on every call.
     */
    private val mshareEnabled by lazy { FeatureToggleHelperImp.isFeatureSupported("mshare") }

    private fun isMshareEnabled(): Boolean = mshareEnabled

    private fun isExistingNumberRegistrationEnabled(): Boolean = FeatureToggleHelperImp.isFeatureSupported("existing_number_registration")

    private fun isWhatsappOtpEnabled(): Boolean = FeatureToggleHelperImp.isFeatureSupported("whatsapp_otp")

    /**
     * The UI state for dob validation check
     */
    private fun observeDobValidation() {
        // Null emissions are ignored; true shows the date-of-birth error label and false hides it.
        addCompleteProfileViewModel.dobEmptyStateValue.observe(this) {
            it?.let {
                if (it) {
                    binding.labelDOBValidation.setVisible()
                } else {
                    binding.labelDOBValidation.hide()
                }
            }
        }
    }

    /**
     * Opens the date picker and hides the date of birth error
     */
    private fun observeLoadingDialog() {
        // The emitted value is not read: each emission opens the date picker, when a context
        // exists, and clears the date error label. The date field's click listener calls
        // showDobError.
        addCompleteProfileViewModel.dobErrorStateValue.observe(this) {
            getDatePickerDialog()?.show()
            binding.labelDOBValidation.hide()
        }
    }

    /**
     * Prefills the title, nationality and date of birth fields
     */
    private fun observeTitleFields() {

        // Maps the emitted text to a title radio button. Both sides are lowercased in English and
        // stripped of spaces and control characters, so " MR " becomes "mr" and matches a
        // title_tag_mr of "Mr". Empty text or no match leaves the group as it is.
        addCompleteProfileViewModel.nationalityStateValue.observe(this) {
            if (it.isNotEmpty()) {
                val title = it.lowercase(Locale.ENGLISH).trim { c -> c <= ' ' }
                val mr = getString(R.string.title_tag_mr).lowercase(Locale.ENGLISH).trim { c -> c <= ' ' }
                val mrs = getString(R.string.title_tag_mrs).lowercase(Locale.ENGLISH).trim { c -> c <= ' ' }
                val ms = getString(R.string.title_tag_ms).lowercase(Locale.ENGLISH).trim { c -> c <= ' ' }
                if (title.equals(mr, ignoreCase = true)) {
                    binding.rbMr.isChecked = true
                } else if (title.equals(mrs, ignoreCase = true)) {
                    binding.rbMrs.isChecked = true
                } else if (title.equals(ms, ignoreCase = true)) {
                    binding.rbMs.isChecked = true
                }
            }
        }

        // The emitted code is turned into a country name for the nationality field; this needs a
        // context, so a detached fragment skips the field but still sets shareFlag.
        addCompleteProfileViewModel.dateOfBirthStateValue.observe(this) { nationality ->
            if (nationality.isNotEmpty()) {
                context?.let {
                    binding.nationalityEditText.setText(CountryConfigHelper.getNationalityCountryName(nationality, it))
                }
                shareFlag = true
            }
        }

        // The value is passed to setDisplayDob, and its result comes back through displayDobValue,
        // which observeEmail writes into the date field.
        addCompleteProfileViewModel.phoneNumberStateValue.observe(this) {
            if (it.isNotEmpty()) {
                addCompleteProfileViewModel.setDisplayDob(it)
                shareFlag = true
            }
        }
    }

    private fun observeTitleValidation() {
        // Any emission, whatever its value, clears the title error label.
        addCompleteProfileViewModel.marketingConsentState.observe(this) {
            binding.labelTitleValidation.hide()
        }
    }

    /**
     * Opens the country list when requested
     */
    private fun observeSubmitRequest() {
        // Each emission opens a new country list sheet; the nationality field's click listener
        // calls showNationalityError.
        addCompleteProfileViewModel.nationalityErrorStateValue.observe(this) {
            showConfirmationSheet()
        }
    }

    private fun observeOtpPhoneUpdate() {
        // A non-empty verification value continues the update; null or empty shows the
        // profile-update error snackbar and leaves the form open.
        otpViewModel.getOtpPhoneUpdateVerificationEvent().observe(this) { otpVerificationValue ->
            if (!StringUtils.isNullOrEmpty(otpVerificationValue)) {
                // The flag is set before the sheet is dismissed, so if that dismissal reaches
                // onDismissed, its error snackbar is skipped.
                profileValidated = true
                phoneVerificationSheet?.let {
                    it.dismiss()
                    phoneVerificationSheet = null
                }
                baseSharedPreferences.setProfileValidated(profileValidated)
                addCompleteProfileViewModel.trackPhoneVerifyClick("profile_validated")
                showProgressBar2()
                // The number is built from the country code field plus the mobile field, whereas
                // showPhoneVerificationSheet uses CountryConfigHelper.getPhoneCode for the code.
                val rawPhone =
                    StringUtils.getNonNullString(
                        PhoneNumberFormatter.formatPhoneNumber(
                            binding.countryCodeEditText.text.toString(),
                            binding.mobileEditText.text.toString(),
                            phoneNumberRepo
                        )
                    )
                // The OTP value goes along with the phone, title and date text; the result arrives
                // through profileUpdateStates in observeProfileUpdate.
                addCompleteProfileViewModel.updateProfilePhoneNumber(
                    rawPhone,
                    getSelectedTitle(),
                    binding.dobEditText.text.toString(),
                    otpVerificationValue
                )
            } else {
                SnackbarBuilder.showInLayoutWithIcon(
                    context,
                    LocalizedStrings.getFragmentString(this, R.string.error_profile_update),
                    "ERROR",
                    binding.coordinatorLayout,
                    R.drawable.ic_error_snackbar
                )
            }
        }
    }

    /**
     * Colours the verify button by whether the typed number is valid
     */
    private fun validateMobileNumber() {
        // On each text change in the mobile field the verify button turns red for an invalid
        // number or primary for a valid one; the mobile error label is cleared only in the valid
        // case.
        binding.mobileEditText.bindTextSearch(lifecycleScope) {
            val rawPhone = StringUtils.getNonNullString(binding.mobileEditText.text.toString())
            if (!PhoneNumberFormatter.isValidPhone(
                    rawPhone,
                    requireContext(),
                    phoneNumberRepo
                )
            ) {
                binding.mobileVerifyButton.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        BaseR.color.red_btn_bg_color
                    )
                )
            } else {
                binding.mobileVerifyButton.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        BaseR.color.color_primary
                    )
                )
                binding.labelMobileValidation.hide()
            }
        }
    }

    /**
     * Observe registration status based on phone number availability
     */
    private fun observeRegistrationStatus() {
        // True means the number is already taken. With the existing-number toggle on and
        // foundUsers reporting isPhoneAvailable true, the user gets the already-used dialog, whose
        // confirm still continues. A null foundUsers or the toggle off shows the conflict message
        // instead.
        registrationV3ViewModel.getPhoneAvailabilityState().observe(this) { phoneNotAvailable ->
            if (phoneNotAvailable) {
                // Phone number already used - show error message
                if (isExistingNumberRegistrationEnabled() && registrationV3ViewModel.foundUsers?.isPhoneAvailable == true) {
                    showOtpDialog()
                } else {
                    binding.labelMobileValidation.text =
                        LocalizedStrings.getFragmentString(this, BaseR.string.error_phone_number_conflict_for_homepage_otp)
                    binding.labelMobileValidation.setVisible()
                }
            } else {
                // Phone number available - hide error and directly validate
                binding.labelMobileValidation.hide()
                // An available number skips any dialog and goes straight to the form check and OTP
                // step.
                validateAndSubmit()
            }
        }
    }

    /**
     * Continues the login flow once the profile flow has finished
     */
    private fun observeShareOptIn() {
        // True updates the country of operations and then fetches the profile; false logs out of
        // the Facebook LoginManager session, fetches the profile and clears facebookLoadingState.
        // Progress is hidden first in both cases.
        addCompleteProfileViewModel.tokenSavedStateValue.observe(this) {
            if (it!!) {
                hideProgress()
                addCompleteProfileViewModel.updateCountryOfOperations()
                loginViewModel.fetchUserProfile()
            } else {
                hideProgress()
                LoginManager.getInstance().logOut()
                loginViewModel.fetchUserProfile()
                loginViewModel.facebookLoadingState.value = false
            }
        }
    }

    /**
     * Observe profile update responses and handle loading, success, and error states
     */
    private fun observeProfileUpdate() {
        // Loading and Success keep the overlay up; Error hides it and swaps the form for the error
        // layout; other states are ignored.
        addCompleteProfileViewModel.profileUpdateStates.observe(this) { state ->
            when (state) {
                is UiState.Loading -> showProgressBar2()
                is UiState.Success -> {
                    // Three paths: mshare on with shareFlag true subscribes and generates a card,
                    // mshare off generates a card, and mshare on with shareFlag false records the
                    // opt-out and refreshes the token. Both card calls report back through
                    // onCardGenerated.
                    addCompleteProfileViewModel.markFirstTimeCompleted()
                    showProgressBar2()
                    if (isMshareEnabled() && shareFlag) {
                        addCompleteProfileViewModel.generateCardForShareSubscribe(this@CompleteProfileFragment)
                    } else if (!isMshareEnabled()) {
                        addCompleteProfileViewModel.generateCardForShare(this@CompleteProfileFragment)
                    } else {
                        hideProgress()
                        baseSharedPreferences.setShareOptIn(false)
                        showProgressAndRefresh()
                        addCompleteProfileViewModel.trackContinueClick("continue_click_share_unsubscribe")
                    }
                }
                is UiState.Error -> {
                    hideProgress()
                    showError()
                }
                else ->
                    Unit
            }
        }
    }

    private fun observeUserRefresh() {
        // Once the refreshed profile is loaded, the OTP step is skipped.
        loginViewModel.getSocialProfileLoadedState().observe(this) {
            // Also reached from the share opt-in button, which calls skipOtp directly.
            loginViewModel.skipOtp()
        }
    }

    private fun observeEmail() {
        // Right-aligns the date field for Arabic before writing the value; other languages keep
        // the current alignment, which is not reset.
        addCompleteProfileViewModel.displayDobValue.observe(this) { email ->
            if (context?.let { LanguageProvider.getLanguage(it) } == LanguageProvider.getArabicCode()) {
                binding.dobEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            }
            binding.dobEditText.setText(email)
        }
    }

    /**
     * Observe the Nationality check UI state
     */
    private fun observeNationalityValidation() {
        // Null is ignored; true shows the nationality error label and false hides it.
        addCompleteProfileViewModel.nationalityEmptyStateValue.observe(this) {
            it?.let {
                if (it) {
                    binding.labelNationalityValidation.setVisible()
                } else {
                    binding.labelNationalityValidation.hide()
                }
            }
        }
    }

    /**
     * Observe the change of mobile Validations UI state
     */
    private fun observeMobileValidation() {
        // True shows the invalid-number message. False moves on to the server-side availability
        // check, whose observer is registered first so its answer is not missed.
        addCompleteProfileViewModel.phoneInvalidErrorState.observe(this) {
            it?.let {
                if (it) {
                    binding.labelMobileValidation.text =
                        LocalizedStrings.getFragmentString(this, R.string.register_invalid_phone_number_message)
                    binding.labelMobileValidation.setVisible()
                } else {
                    // Observe registration status and validate phone
                    if (!registrationStatusObserved) {
                        observeRegistrationStatus()
                        registrationStatusObserved = true
                    }
                    // The OTP flag is cleared before validatePhoneWithCode starts the check, whose
                    // result comes back through getPhoneAvailabilityState.
                    registrationV3ViewModel.setOtpFlagAlt(false)
                    registrationV3ViewModel.validatePhoneWithCode(
                        binding.countryCodeEditText.text.toString(),
                        binding.mobileEditText.text.toString()
                    )
                }
            }
        }
    }

    /**
     * Observe the change of Phone number Empty error check
     */
    private fun observePhoneEmpty() {
        // Null is ignored; true shows the empty-number message in the shared mobile label and
        // false hides it.
        addCompleteProfileViewModel.phoneEmptyErrorState.observe(this) {
            it?.let {
                if (it) {
                    binding.labelMobileValidation.text =
                        LocalizedStrings.getFragmentString(this, R.string.login_empty_phone_number_message)
                    binding.labelMobileValidation.setVisible()
                } else {
                    binding.labelMobileValidation.hide()
                }
            }
        }
    }

    /**
     * Replaces a showing dialog with a new one. The displayed number is the configured phone code
     * joined to the raw field text, for example "+971" and "501234567" give "+971501234567".
     */
    private fun showMobileDialog() {
        verificationDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                verificationDialog = null
            }
        }
        val safePhone =
            StringUtils.getNonNullString(
                CountryConfigHelper.getPhoneCode() +
                    binding.mobileEditText.text
            )
        verificationDialog = AskOtpOptionDialog(requireContext(), true, safePhone)

        verificationDialog?.setCallback(
            object : AskOtpOptionDialog.AskOtpOptionCallback {
                // Option one opens the verification sheet for SMS, option two for WhatsApp, and
                // option three does nothing; the first two hide progress before opening it.
                override fun onOptionOne() {
                    hideProgress()
                    verificationDialog?.dismiss()
                    showPhoneVerificationSheet(false)
                }

                override fun onOptionTwo() {
                    hideProgress()
                    verificationDialog?.dismiss()
                    showPhoneVerificationSheet(true)
                }

                override fun onOptionThree() {}
            }
        )
        verificationDialog?.show()
    }

    /**
     * Shows the dialog for a mobile number that is already in use
     */
    private fun showOtpDialog() {
        // Any showing instance is dismissed first, so at most one dialog of this kind is shown at
        // a time.
        otpDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                otpDialog = null
            }
        }

        // Country code field and mobile field are trimmed and joined with no separator.
        val phoneNumber = "${binding.countryCodeEditText.text.toString().trim()}${binding.mobileEditText.text.toString().trim()}"

        otpDialog = MobileNumberAlreadyUsedDialog(requireContext(), phoneNumber)

        otpDialog?.setCallback(
            object : MobileNumberAlreadyUsedDialog.MobileNumberCallback {
                // Confirming continues with the existing number through the same form check and
                // OTP step as an available number.
                override fun onConfirm() {
                    otpDialog?.dismiss()
                    validateAndSubmit()
                }

                override fun onDismissed() {
                    // Dismissed - do nothing
                }

                override fun onCancel() {
                    // Cancel button clicked - do nothing, dialog dismisses
                }
            }
        )
        otpDialog?.show()
    }

    /**
     * Show the country list bottom sheet
     */
    private fun showConfirmationSheet() {
        // A new sheet each time; a chosen country comes back through onCountrySelected.
        val sheet = CountryListDialogFragment.newInstance()
        sheet.show(childFragmentManager, countryListTag)
    }

    /**
     * Update phone number with OTP
     */
    private fun showPhoneVerificationSheet(isWhatsappOtp: Boolean) {
        // A previous sheet is dismissed if it is still visible or attached, and the reference is
        // cleared either way.
        phoneVerificationSheet?.let {
            if (it.isVisible || it.isAdded) {
                it.dismiss()
            }
            phoneVerificationSheet = null
        }
        // The code comes from CountryConfigHelper rather than the country code field; both go
        // through formatPhoneNumber with phoneNumberRepo.
        val safeCode = StringUtils.getNonNullString(CountryConfigHelper.getPhoneCode())
        val userInputPhone = binding.mobileEditText.text.toString()
        val rawPhone =
            StringUtils.getNonNullString(
                PhoneNumberFormatter.formatPhoneNumber(
                    safeCode,
                    userInputPhone,
                    phoneNumberRepo
                )
            )
        // SMS is chosen exactly when WhatsApp is not, for example isWhatsappOtp false gives
        // sendOtpViaSms true.
        phoneVerificationSheet =
            PhoneVerificationBottomSheetDialogFragment.Factory.newInstance(
                rawPhone,
                "PHONE_UPDATE_VERIFICATION",
                sendOtpViaSms = !isWhatsappOtp
            )
        phoneVerificationSheet?.setListener(this)
        // Shown on the activity's fragment manager, not childFragmentManager; with no activity
        // attached nothing is shown.
        activity?.let {
            phoneVerificationSheet?.show(it.supportFragmentManager, "Phone_Verification_BottomSheet_Fragment")
        }
    }

    /**
     * To get datePicker dialog for calendar system to pick date
     */
    private fun getDatePickerDialog(): DatePickerDialog? {
        // Created once, starting at calendar's date at that moment; with no context it stays null
        // and the caller's show is skipped.
        if (datePickerDialog == null) {
            context?.let {
                datePickerDialog =
                    DatePickerDialog(
                        it, dateSetListener,
                        // start the DatePickerDialog at the currently selected date
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH],
                        calendar[Calendar.DAY_OF_MONTH]
                    )
            }
        }
        // Both bounds are reapplied on every call; the upper bound comes from
        // StringUtils2.getMinimumAge as epoch milliseconds.
        datePickerDialog?.datePicker?.minDate = -2209008069126
        datePickerDialog?.datePicker?.maxDate = StringUtils2.getMinimumAge().toLong()
        return datePickerDialog
    }

    /**
     * populate the fields values
     */
    private fun populateFields() {
        // Fills the country code text and flag from the view model.
        binding.countryCodeEditText.setText(addCompleteProfileViewModel.countryCodeValue)
        binding.countryFlag.setImageResource(addCompleteProfileViewModel.getCountryFlagValue())
    }

    /**
     * Updates the date of birth field with the selected date
     */
    private fun refreshDateText() {
        // Arabic gets end alignment, then the date is written with DateFormatter.formatDate.
        if (context?.let { LanguageProvider.getLanguage(it) } == LanguageProvider.getArabicCode()) {
            binding.dobEditText.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
        }
        binding.dobEditText.setText(DateFormatter.formatDate(calendar))
    }

    /**
     * Runs after the number is found usable or the already-used dialog is confirmed. It repeats
     * the form check in validateForm and, if the form is complete, moves on to OTP.
     */
    private fun validateAndSubmit() {
        val isMshareEnabled = isMshareEnabled()

        val dobEmpty =
            binding.dobEditText.text
                .toString()
                .isEmpty()
        val natEmpty = binding.nationalityEditText.text.toString().isEmpty()
        val titleEmpty = binding.genderRadioGroup.checkedRadioTag().isNullOrEmpty()

        // isFormComplete decides from the mshare toggle, shareFlag and the three empty flags; the
        // rules it applies live in the view model.
        val isFormValid =
            addCompleteProfileViewModel.isFormComplete(
                isMshareEnabled,
                dobEmpty,
                natEmpty,
                shareFlag,
                titleEmpty
            )

        if (isFormValid) {
            binding.labelMobileValidation.hide()
            binding.labelNationalityValidation.hide()
            binding.labelDOBValidation.hide()
            binding.labelTitleValidation.hide()

            // With the WhatsApp toggle on, the user picks SMS (option one) or WhatsApp (option
            // two); with it off, the sheet opens directly with isWhatsappOtp set to false.
            if (isWhatsappOtpEnabled()) {
                showMobileDialog()
            } else {
                showProgressBar2()
                showPhoneVerificationSheet(false)
            }
        } else {
            // An incomplete form has the view model re-emit the date and nationality label states,
            // while the title label is set here from the radio group.
            addCompleteProfileViewModel.validateDob(binding.dobEditText.text.toString())
            addCompleteProfileViewModel.validateNationality(binding.nationalityEditText.text.toString())

            val checkedTagString = binding.genderRadioGroup.checkedRadioTag()
            if (checkedTagString.isNullOrEmpty()) {
                binding.labelTitleValidation.setVisible()
            } else {
                binding.labelTitleValidation.hide()
            }
        }
    }

    /**
     * Checks Mr, then Mrs, then Ms and returns that button's tag text; with none checked,
     * StringUtils.getNonNullString receives null.
     */
    private fun getSelectedTitle(): String {
        val title =
            when {
                binding.rbMr.isChecked -> binding.rbMr.tag.toString()
                binding.rbMrs.isChecked -> binding.rbMrs.tag.toString()
                binding.rbMs.isChecked -> binding.rbMs.tag.toString()
                else -> null
            }

        return StringUtils.getNonNullString(title)
    }

    /**
     * Runs on every next tap right after validatePhoneNumber and shows or clears labels the same
     * way as validateAndSubmit, without opening any dialog.
     */
    private fun validateForm() {
        val isMshareEnabled = isMshareEnabled()

        val dobEmpty =
            binding.dobEditText.text
                .toString()
                .isEmpty()
        val natEmpty = binding.nationalityEditText.text.toString().isEmpty()
        val titleEmpty = binding.genderRadioGroup.checkedRadioTag().isNullOrEmpty()

        val isFormValid =
            addCompleteProfileViewModel.isFormComplete(
                isMshareEnabled,
                dobEmpty,
                natEmpty,
                shareFlag,
                titleEmpty
            )

        if (isFormValid) {
            binding.labelMobileValidation.hide()
            binding.labelNationalityValidation.hide()
            binding.labelDOBValidation.hide()
            binding.labelTitleValidation.hide()
        } else {
            addCompleteProfileViewModel.validateDob(binding.dobEditText.text.toString())
            addCompleteProfileViewModel.validateNationality(binding.nationalityEditText.text.toString())

            val checkedTagString = binding.genderRadioGroup.checkedRadioTag()
            if (checkedTagString.isNullOrEmpty()) {
                binding.labelTitleValidation.setVisible()
            } else {
                binding.labelTitleValidation.hide()
            }
        }
    }

    /**
     * The "miss_title" toggle controls whether the Ms button is shown at all.
     */
    private fun applyMissTitleVisibility() {
        if (FeatureToggleHelperImp.isFeatureSupported("miss_title")) {
            binding.rbMs.setVisible()
        } else {
            binding.rbMs.hide()
        }
    }

    override fun getLayout(): Int = R.layout.fragment_addphonenumber_bottomsheet

    override fun initiView() {
        // Injection must come first because every later call here uses an injected view model or
        // preference store.
        injectDependencies()
        // Clears all four labels, asks the view model to check the phone, which drives
        // observePhoneEmpty and observeMobileValidation, then checks the remaining fields.
        binding.nextButton.setOnClickListener {
            binding.labelMobileValidation.hide()
            binding.labelNationalityValidation.hide()
            binding.labelDOBValidation.hide()
            binding.labelTitleValidation.hide()
            addCompleteProfileViewModel.validatePhoneNumber(binding.mobileEditText.text.toString())
            validateForm()
        }
        loginViewModel.prepareLogin()
        loginViewModel.trackSocialLoginAnalytics("Facebook_Login")
        observeMobileValidation()
        validateMobileNumber()
        observePhoneEmpty()
        observeDobValidation()
        observeNationalityValidation()
        populateFields()
        observeProfileUpdate()
        observeLoadingDialog()
        observeSubmitRequest()
        observeTitleFields()
        observeOtpPhoneUpdate()
        observeTitleValidation()
        observeEmail()
        observeShareOptIn()
        observeUserRefresh()
        // Attaches the input formatter after validateMobileNumber has bound its text listener.
        binding.mobileEditText.attachFormatter()
        applyMissTitleVisibility()

        binding.dobEditText.setOnClickListener {
            addCompleteProfileViewModel.showDobError()
        }
        binding.nationalityEditText.setOnClickListener {
            addCompleteProfileViewModel.showNationalityError()
        }
        // The condition text joins the two strings with a space, and only share_terms_conditions
        // from its sixth character on becomes a link to the terms screen with isShare set; a
        // string shorter than five characters makes substring throw.
        if (isMshareEnabled()) {
            val clinical = resources.getText(R.string.subscribe_me_for_share_loyalty_program_to_earn_redeem_points)
            val clinicalTwo = resources.getText(R.string.share_terms_conditions)
            binding.textViewShareCondition.setText("$clinical $clinicalTwo")
            val andSpecificTwo = binding.textViewShareCondition
            andSpecificTwo.setClickableLinks(
                arrayOf(
                    Pair(
                        resources.getText(
                            R.string.share_terms_conditions
                        ).toString().substring(5),
                        View.OnClickListener {
                            val intent = Intent(context, TermsAndConditionsActivity::class.java)
                            intent.putExtra("isShare", true)
                            startActivity(intent)
                        }
                    )
                )
            )
        }

        // Without mshare the terms block is hidden. With it, the checkbox shows or hides the extra
        // fields, sets shareFlag and passes the checked state to setFirstLaunch.
        if (!isMshareEnabled()) {
            binding.termsandCondition.hide()
            binding.labelNationalityValidation.hide()
            binding.labelDOBValidation.hide()
        } else {
            binding.shareOptInCheckBox.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    binding.additionalInfoLayout.setVisible()
                    shareFlag = true
                } else {
                    binding.additionalInfoLayout.hide()
                    shareFlag = false
                }
                addCompleteProfileViewModel.setFirstLaunch(checked)
            }
        }

        binding.termsLink.setOnClickListener {
            context?.let {
                val terms = Intent(context, TermsAndConditionsActivity::class.java)
                it.startActivity(terms)
            }
        }

        // The opt-in button stores the share opt-in and skips OTP without running any form
        // validation.
        binding.shareOptInButton.setOnClickListener {
            baseSharedPreferences.setShareOptIn(true)
            loginViewModel.skipOtp()
        }
        binding.genderRadioGroup.setOnCheckedChangeListener { _, _ ->
            binding.labelTitleValidation.hide()
        }

        // Runs last so that the prefilled values reach observers that are already registered.
        addCompleteProfileViewModel.prefillFromPreferences()
    }

    private fun injectDependencies() {
        // Fills the @Inject fields from the application's component.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    /**
     * Show the ERROR STATE in case of any error from API
     */
    private fun showError() {
        hideProgress()
        binding.contentLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.VISIBLE

        // show_error drawable drawn here
        val errorImage = binding.errorLayout.findViewById<ImageView>(BaseR.id.error_image)!!
        errorImage.visibility = View.VISIBLE
        errorImage.setImageResource(BaseR.drawable.system_error)

        // show_error main text here
        val errorText = binding.errorLayout.findViewById<TextView>(BaseR.id.error_msg_text)!!
        errorText.visibility = View.VISIBLE
        errorText.text =
            LocalizedStrings.getFragmentString(
                this,
                LanderiaR.string.address_error_message_text
            )

        // show_error second text description here
        val errorTextTwo = binding.errorLayout.findViewById<TextView>(BaseR.id.error_msg_two_text)!!
        errorTextTwo.visibility = View.VISIBLE
        errorTextTwo.text =
            LocalizedStrings.getFragmentString(
                this,
                LanderiaR.string.address_fixing_message_text
            )

        // retry button on the show_error screen
        val retryButton = binding.errorLayout.findViewById<Button>(R.id.error_button)!!
        retryButton.visibility = View.VISIBLE
        retryButton.text = LocalizedStrings.getFragmentString(this, BaseR.string.retry_text)
        // Retry only swaps the form back into view; it sends nothing, and the user must tap next
        // again.
        retryButton.setOnClickListener {
            binding.contentLayout.visibility = View.VISIBLE
            binding.errorLayout.visibility = View.GONE
        }
    }

    /**
     * Shows the progress overlay
     */
    private fun showProgressBar2() {
        showProgressBar(binding.progressLayout.progressBar, binding.progressLayout.progressOverlay)
    }

    /**
     * The overlay stays visible while refreshAuth0Token runs.
     */
    private fun showProgressAndRefresh() {
        // The overlay stays up until tokenSavedStateValue reports and observeShareOptIn hides it.
        showProgressBar2()
        addCompleteProfileViewModel.refreshAuth0Token()
    }

    override fun onCountrySelected(selectedCountry: Nationality) {
        // The selected country's code goes to setUserUuid, its name goes to the nationality field,
        // and the nationality error is cleared.
        addCompleteProfileViewModel.setUserUuid(selectedCountry.code)
        binding.nationalityEditText.setText(selectedCountry.country_name)
        binding.labelNationalityValidation.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the fragment's disposable only if it is still active, then calls resetState on
        // the profile view model.
        if (!disposable.isDisposed) disposable.dispose()
        addCompleteProfileViewModel.resetState()
    }

    /**
     * Hides progress and forgets the sheet. Unless the OTP observer has already set
     * profileValidated, closing the sheet counts as a failed update and shows the error snackbar.
     */
    override fun onDismissed() {
        hideProgress()
        phoneVerificationSheet = null
        if (!profileValidated) {
            SnackbarBuilder.showInLayoutWithIcon(
                context,
                LocalizedStrings.getFragmentString(this, R.string.error_profile_update),
                "ERROR",
                binding.coordinatorLayout,
                R.drawable.ic_error_snackbar
            )
        }
    }

    private fun hideProgress() {
        hideProgressBar(binding.progressLayout.progressBar)
    }

    /**
     * Progress is hidden and then shown again at once, since showProgressAndRefresh keeps the
     * overlay up while the token refreshes.
     */
    override fun onOtpVerified(otpVerificationValue: String?) {
        hideProgress()
        // Clears the share opt-in just as onCardGenerated and the unsubscribe path do, before the
        // token refresh.
        baseSharedPreferences.setShareOptIn(false)
        showProgressAndRefresh()
    }

    /**
     * Card generation completion callback; stores the generated card number
     *
     * @param generatedCard The generated card information
     */
    override fun onCardGenerated(generatedCard: GeneratedCard?, cashbackAmount: Int) {
        // Clears the share opt-in, stores the card number, which is null when generatedCard is
        // null, and starts the token refresh with the overlay shown.
        hideProgress()
        baseSharedPreferences.setShareOptIn(false)
        baseSharedPreferences.setGeneratedCardNumber(generatedCard?.cardNumber)
        showProgressAndRefresh()
    }
}
