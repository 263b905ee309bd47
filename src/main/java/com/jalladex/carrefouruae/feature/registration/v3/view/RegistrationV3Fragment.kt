/*
 * Drives a registration form screen. It seeds fields from values the registration view model
 * already holds, validates each field when it loses focus, and shows results that arrive as
 * LiveData events. Submitting runs a chain of asynchronous steps: an email-existence check unless
 * the view model's existing-number flag is set, then local form validation, then a phone-conflict
 * check when the existing-number toggle is on, and finally registration. The existingNumberPending
 * flag acts as a lock across that chain. A successful registration sends an OTP, logs in directly
 * or finishes registration, depending on whether a phone was prefilled and on feature toggles.
 */
package com.jalladex.carrefouruae.feature.registration.v3.view

import android.os.Bundle
import com.jalladex.carrefouruae.app.CarrefourApplication
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setLineColor
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel
import com.jalladex.carrefouruae.feature.privacypolicy.view.PrivacyPolicyActivity
import com.jalladex.carrefouruae.feature.termsandcondition.view.activity.TermsAndConditionsActivity
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.nationality.Nationality
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.RegistrationConsentAgreement
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2 as DateOfBirthUtils
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.data.models.register.RegisterV3Response
import app.country.CountryConfigHelper
import countrylist.CountryListDialogFragment
import app.databinding.RegistrationFormV3Binding
import app.dialogs.MobileNumberAlreadyUsedDialog
import app.widget.ViewUtils
import app.widget.ViewUtils.Helpers.checkedRadioTag
import app.widget.ViewUtils.Helpers.setClickableLinks
import app.widget.bindTextSearch
import app.widget.debounceClick
import app.widget.hide
import app.ui.util.DateUtils
import app.ui.util.LocalizedStrings
import registration.viewmodel.RegistrationViewModel2
import sessiontracking.UserSessionTracker
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Implements the country picker's listener, so a nationality chosen in CountryListDialogFragment
 * comes back through onNationalitySelected. Dependencies are injected in onCreate and must be
 * present before initiView reads any of them.
 */
open class RegistrationV3Fragment : DisposableBindingFragment<RegistrationFormV3Binding>(),
    CountryListDialogFragment.CountryListener {

    @Inject
    lateinit var registrationV3ViewModel: RegistrationViewModel2

    @Inject
    lateinit var otpViewModel: OtpViewModel

    @Inject
    lateinit var phoneNumberRepo: PhoneNumberRepo

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences
    @Inject
    lateinit var loginViewModel: LoginViewModel

    /**
     * Empty means phone checks go through validatePhoneWithCode. Only setInternationalPrefix fills
     * it, and a non-empty value with the international toggle on switches those checks to
     * onPhoneNumberChanged.
     */
    private var internationalPrefix: String = ""
    /**
     * Submission lock: the register button does nothing while it is true. It is set before each
     * asynchronous step, that is the email check, the phone check and registration. It is released
     * by an existing email, an unreachable email, a phone conflict, a dismissed conflict dialog, a
     * failed registration or a form that fails validation.
     */
    private var existingNumberPending = false
    /**
     * Evaluated once, on first access, so a toggle change while this fragment lives has no effect
     * on it.
     */
    private val mshareNotSupported by lazy { FeatureToggleHelperImp.isFeatureNotSupported("mshare") }
    /**
     * Null selects the legacy terms layout. Otherwise the agreement drives the marketing and
     * consent views, the consent text offsets and the marketing-mandatory rule in
     * validateAndSubmit.
     */
    private var consentAgreement: RegistrationConsentAgreement? = null
    /**
     * Never reassigned, so the existing-email highlight always starts at the first character of
     * the message.
     */
    private var spanStart = 0
    /**
     * At most one conflict dialog is kept: showExistingNumberDialog dismisses a showing one before
     * it builds a new one.
     */
    private var dialog: MobileNumberAlreadyUsedDialog? = null
    /**
     * Shared by the date picker's lower bound and the chosen birth date. createDatePickerDialog
     * overwrites its year, month and day to compute the bound, and dateSetListener writes the
     * picked date back before it is formatted.
     */
    private var calendar: Calendar = Calendar.getInstance()
    private val countryListTag = "TAG_COUNTRY_LIST"
    /**
     * Built once and reused, so later openings keep the picker's last selection rather than
     * rereading the calendar.
     */
    private var datePickerDialog: DatePickerDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before initiView touches the lateinit fields; reading one that
        // was never injected throws UninitializedPropertyAccessException.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun getLayout() = R.layout.registration_form_v3

    /**
     * Registers focus listeners and every observer first, then binds the view model. Only after
     * executePendingBindings does it fill what the layout binding left empty: the default country
     * code, the prefilled title, the birth date and the nationality. It ends by wiring the
     * register button, which starts the submit chain.
     */
    override fun initiView() {
        bindViewListeners()
        observeNationalityEvents()
        observeDatePickerRequest()
        observeTitleValidation()
        syncTitleVisibility()
        registrationV3ViewModel.onScreenLoaded()
        binding.setViewModel(registrationV3ViewModel)
        binding.setLifecycleOwner(this)
        // Flushing the binding here lets the empty check below see what the layout bound to
        // countryCodeTextView, so the configured country code is only a fallback.
        binding.executePendingBindings()
        if (StringUtils.isNullOrEmptySequence(binding.countryCodeTextView.text)) {
            binding.countryCodeTextView.text = CountryConfigHelper.getPhoneCountryCode()
        }
        // The mobile field is editable only when the view model has no prefilled phone; a
        // prefilled number cannot be changed here.
        binding.mobileEditText.setEditTextFocusable(
            StringUtils.isNullOrEmpty(
                registrationV3ViewModel.getPrefilledPhone()
            )
        )
        binding.countryImageView.setImageResource(CountryConfigHelper.countryFlag)

        // Without the loyalty sharing feature, the terms line is hidden and the birth date and
        // nationality hints are switched to their optional wording.
        if (mshareNotSupported) {
            binding.termsandCondition.hide()
            binding.dateOfBirthEditText.setHint(
                LocalizedStrings.getFragmentString(this, R.string.hint_date_of_birth_optional)
            )
            binding.nationalityEditText.setHint(
                LocalizedStrings.getFragmentString(this, R.string.select_country_optional)
            )
        }
        // With the feature present, the additional-info checkbox shows or hides its section and
        // passes its checked state to setNewsletter.
        if (!mshareNotSupported) {
            binding.additionalInfoCheckBox.setOnCheckedChangeListener { _, b ->
                if (b) {
                    binding.additionalInfoLayout.setVisible()
                } else {
                    binding.additionalInfoLayout.hide()
                }
                registrationV3ViewModel.setNewsletter(b)
            }
            // A CompoundButton only notifies on a real change, so an already unchecked box does
            // not run the listener. The next line hides the section either way.
            binding.additionalInfoCheckBox.isChecked = false
            binding.additionalInfoLayout.hide()
        }

        // Acts only while the tip shows exactly the email-already-exists message. The spanned
        // version set by existingEmailEvent still matches, because toString drops the spans.
        binding.serverErrorTip.setOnClickListener {
            if (binding.serverErrorTip.text.toString() ==
                LocalizedStrings.getFragmentString(this, R.string.registration_email_already_exists)
            ) {
                registrationV3ViewModel.emitLastNameSuccess(binding.emailEditText.text)
            }
        }

        binding.nationalityEditText.editText.setOnClickListener {
            registrationV3ViewModel.emitFirstNameSuccess()
        }
        binding.dateOfBirthEditText.editText.setOnClickListener {
            registrationV3ViewModel.onDateOfBirthClicked()
        }

        // Checks the radio button whose localized tag matches the stored title. Both sides are
        // lowercased with English rules and stripped of leading and trailing characters at or
        // below a space, so a stored " MRS " matches a tag "Mrs". No match leaves every button
        // unchecked.
        if (!StringUtils.isNullOrEmpty(registrationV3ViewModel.getTitle())) {
            if (registrationV3ViewModel.getTitle().lowercase(Locale.ENGLISH).trim { it <= ' ' } ==
                LocalizedStrings.getFragmentString(this, R.string.title_tag_mr)
                    .lowercase(Locale.ENGLISH).trim { it <= ' ' }
            ) {
                binding.rbMr.isChecked = true
            } else if (registrationV3ViewModel.getTitle().lowercase(Locale.ENGLISH).trim { it <= ' ' } ==
                LocalizedStrings.getFragmentString(this, R.string.title_tag_mrs)
                    .lowercase(Locale.ENGLISH).trim { it <= ' ' }
            ) {
                binding.rbMrs.isChecked = true
            } else if (registrationV3ViewModel.getTitle().lowercase(Locale.ENGLISH).trim { it <= ' ' } ==
                LocalizedStrings.getFragmentString(this, R.string.title_tag_ms)
                    .lowercase(Locale.ENGLISH).trim { it <= ' ' }
            ) {
                binding.rbMs.isChecked = true
            }
        }

        // Restores a stored birth date as plain text only; the picker's calendar is not updated
        // from it.
        if (!StringUtils.isNullOrEmpty(registrationV3ViewModel.getDateOfBirth())) {
            binding.dateOfBirthEditText.textView.setText(registrationV3ViewModel.getDateOfBirth())
        }
        // Shows the value from getCountryCode and keeps its trimmed nationality code in the view's
        // tag. The tag is only set while the fragment has a context.
        if (!StringUtils.isNullOrEmpty(registrationV3ViewModel.getCountryCode())) {
            binding.nationalityEditText.textView.setText(registrationV3ViewModel.getCountryCode())
            context?.let {
                binding.nationalityEditText.textView.tag =
                    StringUtils.trimOrEmpty(
                        CountryConfigHelper.getNationalityCode(
                            registrationV3ViewModel.getCountryCode(),
                            it
                        )
                    )
            }
        }

        // The lock check drops taps while a submission step is still in flight. When the view
        // model's existing-number flag is set, the email check is skipped and the form is
        // validated at once.
        binding.registerButton.debounceClick(lifecycleScope) {
            if (!existingNumberPending) {
                if (registrationV3ViewModel.isExistingNumberFlagSet()) {
                    validateAndSubmit()
                } else {
                    // The email-existence check is started first. When emailExistsEvent reports
                    // false while the lock is held, the form is validated and submitted from that observer.
                    with(binding) {
                        existingNumberPending = true
                        registrationV3ViewModel.onEmailChanged(
                            emailEditText.isValid(),
                            emailEditText.text
                        )
                    }
                }
            }
        }
        // Editing either field calls the matching view model reset through bindTextSearch's
        // callback: setEmailChecked(false) for the email and setOtpFlag(false) for the mobile
        // number.
        binding.emailEditText.bindTextSearch(lifecycleScope) { registrationV3ViewModel.setEmailChecked(false) }
        binding.mobileEditText.bindTextSearch(lifecycleScope) { registrationV3ViewModel.setOtpFlag(false) }
    }

    /**
     * Wires focus validation for the five text fields and all LiveData observers, each bound to
     * the fragment as lifecycle owner. It then builds the loyalty terms link and picks the legacy
     * or consent terms layout.
     */
    private fun bindViewListeners() {
        with(binding) {
            // Gaining focus colours the line under the mobile field as active. Losing focus
            // validates the number with its tip shown and restores the inactive colour.
            mobileEditText.editText.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, b: Boolean ->
                    if (b) {
                        blueLine.setLineColor(EdittextValidation.activeLineColor())
                    } else {
                        this@RegistrationV3Fragment.validatePhoneNumber(
                            mobileEditText.text,
                            true
                        )
                        blueLine.setLineColor(EdittextValidation.inactiveLineColor())
                        // With existing-number registration off, the phone-conflict check runs on
                        // every focus loss. With it on, the check waits for validateAndSubmit, so
                        // that a conflict can open the confirmation dialog instead.
                        if (!isExistingNumberRegistrationEnabled()) {
                            // International numbers are sent whole, with the prefix beside them:
                            // country code text "+12" and digits "3456789" become "+123456789".
                            // Otherwise the code and the digits are passed separately.
                            if (isInternationalNumberSupported() && !internationalPrefix.isNullOrEmpty()) {
                                registrationV3ViewModel.onPhoneNumberChanged(
                                    countryCodeTextView.text.toString() + mobileEditText.text,
                                    internationalPrefix
                                )
                            } else {
                                registrationV3ViewModel.validatePhoneWithCode(
                                    countryCodeTextView.text.toString(),
                                    mobileEditText.text
                                )
                            }
                        }
                    }
                }
            emailEditText.textView.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, b: Boolean ->
                    if (!b) {
                        emailEditText.setDefaultUnderline()
                        // Runs the local validity check first, then asks the view model to check
                        // the email. That answer arrives through emailExistsEvent, which only
                        // submits when the lock is held, so losing focus alone just restyles the
                        // field.
                        registrationV3ViewModel.validateEmail(
                            registrationV3ViewModel.isTrue(emailEditText.isValid()),
                            registrationV3ViewModel.isEmailEmpty(emailEditText.text)
                        )
                        registrationV3ViewModel.onEmailChanged(emailEditText.isValid(), emailEditText.text)
                    } else {
                        emailEditText.setFocusedUnderline()
                    }
                }
            passwordEditText.textView.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, b: Boolean ->
                    if (!b) {
                        passwordEditText.setDefaultUnderline()
                        registrationV3ViewModel.validatePassword(passwordEditText.isValid(), true)
                    } else {
                        passwordEditText.setFocusedUnderline()
                    }
                }
            firstNameEditText.textView.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, b: Boolean ->
                    if (!b) {
                        firstNameEditText.setDefaultUnderline()
                        registrationV3ViewModel.validateFirstName(firstNameEditText.text, true)
                    } else {
                        firstNameEditText.setFocusedUnderline()
                    }
                }
            lastNameEditText.editText.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, b: Boolean ->
                    if (!b) {
                        lastNameEditText.setDefaultUnderline()
                        registrationV3ViewModel.validateLastName(lastNameEditText.text, true)
                    } else {
                        lastNameEditText.setFocusedUnderline()
                    }
                }
        }
        // Only a non-null true counts as sent; null and false are ignored.
        otpViewModel.smsSentLiveData.observe(this) {
            if (it != null && it) {
                registrationV3ViewModel.onSmsSent()
            }
        }

        otpViewModel.sendOTPLiveDataEvent.observe(this, {
        })

        // This event and the registration loading event drive the same progress bar, so either one
        // finishing can hide progress the other started.
        otpViewModel.getLoadingEvent().observe(this) {
            if (it != null) {
                if (it) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }
        }
        otpViewModel.getErrorEvent().observe(this) {
        }
        // Unlike the OTP loading event, this value is used without a null check.
        registrationV3ViewModel.loadingEvent().observe(this) {
            if (it) showProgress() else hideProgress()
        }
        // False while the lock is held validates and submits the form. True releases the lock
        // so the user can edit the email and tap again.
        registrationV3ViewModel.emailExistsEvent().observe(this) {
            if (it) {
                existingNumberPending = false
                binding.emailEditText.showErrorValidationMessage(
                    LocalizedStrings.getFragmentString(this, R.string.registration_email_already_exists)
                )
            } else {
                if (existingNumberPending) {
                    validateAndSubmit()
                }
                // Runs whether or not a submission started, so a non-existing email always returns
                // the field to its default style.
                binding.emailEditText.applyDefaultStyle()
            }
        }
        // Releases the lock for both values, so an unreachable email ends the chain and the user
        // can tap again.
        registrationV3ViewModel.emailNotReachableEvent().observe(this) {
            existingNumberPending = false
            if (it) {
                binding.emailEditText.showErrorValidationMessage(
                    LocalizedStrings.getFragmentString(this, R.string.registration_email_not_reachable)
                )
            } else {
                binding.emailEditText.applyDefaultStyle()
            }
        }
        // True means a conflict. When existing-number registration is on and the found user's
        // phone is available, the conflict opens the confirmation dialog instead of an error. In
        // either case the lock is released until the user acts.
        registrationV3ViewModel.phoneConflictEvent().observe(this) {
            if (it) {
                if (isExistingNumberRegistrationEnabled() &&
                    registrationV3ViewModel.getFoundUsers()?.isPhoneAvailable == true
                ) {
                    existingNumberPending = false
                    showExistingNumberDialog()
                } else {
                    existingNumberPending = false
                    binding.blueLine.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.redTextColor)
                    )
                    binding.labelMobileValidation.text =
                        LocalizedStrings.getFragmentString(this, R.string.error_phone_number_conflict)
                    binding.labelMobileValidation.setVisible()
                }
            } else {
                // No conflict and an available existing phone registers at once, taking the lock
                // again for the registration request.
                if (isExistingNumberRegistrationEnabled() &&
                    registrationV3ViewModel.getFoundUsers()?.isPhoneAvailable == true
                ) {
                    // Login type "normal" is stored before every register call in this class.
                    baseSharedPreferences.setLoginType("normal")
                    existingNumberPending = true
                    registrationV3ViewModel.register(requireContext())
                } else {
                    // Otherwise the mobile error line and label are cleared.
                    binding.blueLine.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), BaseR.color.color_primary)
                    )
                    binding.labelMobileValidation.hide()
                    // With existing-number registration on, this check came from validateAndSubmit,
                    // so registration follows, holding the lock until the result arrives.
                    if (isExistingNumberRegistrationEnabled()) {
                        baseSharedPreferences.setLoginType("normal")
                        existingNumberPending = true
                        registrationV3ViewModel.register(requireContext())
                    }
                }
            }
        }
        // switchState hands the wrapper to three callbacks in order: loading, success with its
        // payload, and failure.
        registrationV3ViewModel.registrationState().observe(this) { wrapper ->
            registrationV3ViewModel.switchState(wrapper, {
                showProgress()
            }, { success ->
                UserSessionTracker.track(context, baseSharedPreferences)
                // A prefilled phone finishes registration directly. Without one, the new account
                // is verified by OTP when otp_required is on, or it is logged in with the entered
                // credentials.
                if (StringUtils.isNullOrEmpty(registrationV3ViewModel.getPrefilledPhone())) {
                    if (FeatureToggleHelperImp.isFeatureSupported("otp_required")) {
                        // Credentials reach loginViewModel in both branches, but only the branch
                        // without OTP calls login here.
                        loginViewModel.setUsername(registrationV3ViewModel.getUsername())
                        loginViewModel.setPassword(registrationV3ViewModel.getPassword())
                        otpViewModel.otpAction = "PHONE_VERIFICATION"
                        // With WhatsApp OTP on, this block sends no OTP at all.
                        if (!isWhatsappOtpSupported()) {
                            // The success payload must be a BaseResponse whose data is a
                            // RegisterV3Response, or a cast throws. Its username and mobile number
                            // address the OTP.
                            val response = (success.data as BaseResponse<*>).data as RegisterV3Response
                            otpViewModel.sendOtp(
                                OtpViewModel.defaultOtpType(),
                                response.username,
                                response.mobileNumber,
                                isRegistration = true
                            )
                        }
                    } else {
                        loginViewModel.setUsername(registrationV3ViewModel.getUsername())
                        loginViewModel.setPassword(registrationV3ViewModel.getPassword())
                        loginViewModel.login()
                    }
                } else {
                    registrationV3ViewModel.finishRegistration()
                }
                // The lock stays held after success, so the register button stays inert on this
                // screen.
                hideProgress()
            }, {
                // Failure releases the lock so the form can be submitted again.
                existingNumberPending = false
                hideProgress()
            })
        }
        // Null or empty messages leave the tip as it was rather than hiding it.
        registrationV3ViewModel.serverErrorEvent().observe(this) {
            if (!it.isNullOrEmpty()) {
                binding.serverErrorTip.text = it
                binding.serverErrorTip.setVisible()
            }
        }

        // Colours and underlines the message from spanStart through the end of the first
        // occurrence of the login text. With message "Email exists. Log in" and login text "Log
        // in", indexOf gives 14, so the spans cover 0 to 20, the whole message.
        registrationV3ViewModel.existingEmailEvent().observe(this) {
            if (it == true) {
                val tip = binding.serverErrorTip
                val message = SpannableString(
                    LocalizedStrings.getFragmentString(this, R.string.registration_email_already_exists)
                )
                val loginText = LocalizedStrings.getFragmentString(this, R.string.str_logging_in)
                message.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(tip.context, BaseR.color.color_primary)),
                    spanStart,
                    message.indexOf(loginText) + loginText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                message.setSpan(
                    UnderlineSpan(),
                    spanStart,
                    message.indexOf(loginText) + loginText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tip.text = message
                tip.setVisible()
            }
        }
        // Null values are skipped here and in the validation observers below. True shows the
        // invalid-email message; false restores the default style.
        registrationV3ViewModel.emailInvalidEvent().observe(this) {
            if (it != null) {
                if (it) {
                    binding.emailEditText.showErrorValidationMessage(
                        LocalizedStrings.getFragmentString(this, R.string.login_invalid_email_message)
                    )
                } else {
                    binding.emailEditText.applyDefaultStyle()
                }
            }
        }
        // The empty-phone and invalid-phone events share one line and one label, so whichever
        // arrives last decides what the mobile field shows.
        registrationV3ViewModel.phoneEmptyEvent().observe(this) {
            if (it != null) {
                if (it) {
                    binding.blueLine.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.redTextColor)
                    )
                    binding.labelMobileValidation.text =
                        LocalizedStrings.getFragmentString(this, R.string.login_empty_phone_number_message)
                    binding.labelMobileValidation.setVisible()
                } else {
                    binding.blueLine.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), BaseR.color.color_primary)
                    )
                    binding.labelMobileValidation.hide()
                }
            }
        }
        registrationV3ViewModel.emailEmptyEvent().observe(this) {
            if (it != null) {
                if (it) {
                    binding.emailEditText.showErrorValidationMessage(
                        LocalizedStrings.getFragmentString(this, R.string.login_empty_email_message)
                    )
                } else {
                    binding.emailEditText.applyDefaultStyle()
                }
            }
        }
        registrationV3ViewModel.phoneInvalidEvent().observe(this) {
            if (it != null) {
                if (it) {
                    binding.blueLine.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.redTextColor)
                    )
                    binding.labelMobileValidation.text =
                        LocalizedStrings.getFragmentString(this, R.string.register_invalid_phone_number_message)
                    binding.labelMobileValidation.setVisible()
                } else {
                    binding.blueLine.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), BaseR.color.color_primary)
                    )
                    binding.labelMobileValidation.hide()
                }
            }
        }
        registrationV3ViewModel.weakPasswordEvent().observe(this) {
            if (it != null) {
                if (it) {
                    binding.passwordEditText.showErrorValidationMessage(
                        LocalizedStrings.getFragmentString(this, R.string.registration_weak_password)
                    )
                } else {
                    binding.passwordEditText.applyDefaultStyle()
                }
            }
        }
        // These two events carry validity rather than error, so false is what shows the required
        // message.
        registrationV3ViewModel.firstNameValidEvent().observe(this) {
            if (it != null) {
                if (!it) {
                    binding.firstNameEditText.showErrorValidationMessage(
                        LocalizedStrings.getFragmentString(this, R.string.first_name_required)
                    )
                } else {
                    binding.firstNameEditText.applyDefaultStyle()
                }
            }
        }
        registrationV3ViewModel.lastNameValidEvent().observe(this) {
            if (it != null) {
                if (!it) {
                    binding.lastNameEditText.showErrorValidationMessage(
                        LocalizedStrings.getFragmentString(this, R.string.last_name_required)
                    )
                } else {
                    binding.lastNameEditText.applyDefaultStyle()
                }
            }
        }

        // With the loyalty feature, the sharing line is the subscribe text, a space and the share
        // terms. The link passed to setClickableLinks is the share terms string without its first
        // five characters, and tapping it opens the terms screen with isShare set to true.
        if (!isMshareNotSupported()) {
            binding.textViewShareCondition.text =
                resources.getText(R.string.subscribe_me_for_share_loyalty_program_to_earn_redeem_points)
                    .toString() + " " + resources.getText(
                    R.string.share_terms_conditions
                )
            val stringBuilder: CharSequence =
                resources.getText(R.string.share_terms_conditions)
            binding.textViewShareCondition.setClickableLinks(
                arrayOf(
                    Pair(
                        stringBuilder.toString().substring(5),
                        View.OnClickListener {
                            val intent = Intent(context, TermsAndConditionsActivity::class.java)
                            intent.putExtra("isShare", true)
                            startActivity(intent)
                        }
                    )
                )
            )
        }

        // Read on every call, unlike the lazily cached mshare toggle.
        consentAgreement = FeatureToggleHelperImp.getRegistrationConsentAgreement()
        // No agreement: only the legacy terms line shows, and tapping it opens the terms screen.
        if (consentAgreement == null) {
            binding.marketingConsentLayout.visibility = View.GONE
            binding.legacyTermsLayout.visibility = View.VISIBLE
            binding.consentTermsLayout.visibility = View.GONE
            binding.legacyTermsTextView.setOnClickListener {
                context?.startActivity(Intent(context, TermsAndConditionsActivity::class.java))
            }
        } else {
            // With an agreement, the marketing section appears only when
            // marketingCommunicationShown is true, and the consent terms line replaces the legacy
            // one.
            consentAgreement?.let {
                if (it.marketingCommunicationShown) {
                    binding.marketingConsentLayout.visibility = View.VISIBLE
                    registrationV3ViewModel.setGender(consentAgreement?.marketingCommunicationChecked)
                    binding.marketingConsentTextView.text = consentAgreement?.marketingCommunication ?: ""
                } else {
                    binding.marketingConsentLayout.visibility = View.GONE
                }
            }
            binding.legacyTermsLayout.visibility = View.GONE
            binding.consentTermsLayout.visibility = View.VISIBLE
            registrationV3ViewModel.setEmailFlag(consentAgreement?.termsAndPrivacyPolicyChecked ?: false)
            // Must run after consentAgreement is assigned, since the text and its offsets start
            // with the agreement's terms text.
            applyTermsAndPrivacyText()
        }
    }

    /**
     * Public hook that lets a caller empty the mobile field.
     */
    fun clearMobileNumber() {
        binding.mobileEditText.editText.setText("")
    }

    /**
     * The shown number joins the configured phone code to the raw mobile text, not to the text of
     * countryCodeTextView.
     */
    private fun showExistingNumberDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
            dialog = null
        }

        registrationV3ViewModel.trackEvent("mobile_number_already_in_use_screen_loaded")
        val number =
            StringUtils.trimOrEmpty(CountryConfigHelper.getPhoneCode()) +
                binding.mobileEditText.editText.text.toString()
        val context = requireContext()
        dialog = MobileNumberAlreadyUsedDialog(context, number)
        // Confirm registers with the lock taken, dismissal releases the lock, and cancel only
        // records a tracking event.
        dialog?.setCallback(object : MobileNumberAlreadyUsedDialog.MobileNumberCallback {
            override fun onConfirm() {
                registrationV3ViewModel.trackEvent("verify_existing_number")
                dialog?.dismiss()
                baseSharedPreferences.setLoginType("normal")
                existingNumberPending = true
                registrationV3ViewModel.register(requireContext())
            }

            override fun onDismissed() {
                existingNumberPending = false
            }

            override fun onCancel() {
                registrationV3ViewModel.trackEvent("change_mobile_number")
            }
        })
        dialog?.show()
    }

    fun showProgress() {
        showProgressBar(binding.progressLayout.progressBar, binding.progressLayout.progressContainer)
    }

    fun hideProgress() {
        hideProgressBar(binding.progressLayout.progressBar)
    }

    private fun showCountryListDialog() {
        val dialogFragment = CountryListDialogFragment.newInstance()
        dialogFragment.show(childFragmentManager, countryListTag)
    }

    /**
     * Passes the selected country's code to the view model and shows its display name in the
     * field.
     */
    override fun onNationalitySelected(selectedCountry: Nationality) {
        registrationV3ViewModel.setReferralCode(selectedCountry.code)
        binding.nationalityEditText.editText.setText(selectedCountry.country_name)
    }

    /**
     * The argument is ignored: every click event opens the picker and hides the nationality error.
     */
    private fun onNationalityClicked(show: Boolean?) {
        showCountryListDialog()
        binding.labelNationalityValidation.setGone()
    }

    private fun observeNationalityEvents() {
        registrationV3ViewModel.nationalityClickEvent().observe(this) {
            onNationalityClicked(it)
        }
    }

    /**
     * This and the other toggle helpers below ask FeatureToggleHelperImp on every call rather than
     * caching the answer.
     */
    private fun isInternationalNumberSupported(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("international_number_support")
    }

    private fun isWhatsappOtpSupported(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("whatsapp_otp")
    }

    private fun applyTermsAndPrivacyText() {
        val str = (consentAgreement?.termsAndPrivacyPolicy
            ?: "") + " " + LocalizedStrings.getFragmentString(
            this,
            R.string.registrationv3_terms_and_conditions
        ) + LocalizedStrings.getFragmentString(
            this,
            R.string.registrationv3_and
        ) + " " + LocalizedStrings.getFragmentString(
            this,
            R.string.registrationv3_privacy_policy
        )
        val ss = SpannableString(str)

        // The +1 skips the space after the agreement text, and a null agreement text counts as
        // empty.
        val termsStart = (consentAgreement?.termsAndPrivacyPolicy ?: "").length + 1
        val termsLength = LocalizedStrings.getFragmentString(
            this,
            R.string.registrationv3_terms_and_conditions
        ).length
        // The +1 covers the space that follows the and text.
        val andLength = LocalizedStrings.getFragmentString(
            this,
            R.string.registrationv3_and
        ).length + 1
        val privacyLength = LocalizedStrings.getFragmentString(
            this,
            R.string.registrationv3_privacy_policy
        ).length

        val clickableSpanTS: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                context?.let {
                    it.startActivity(Intent(it, TermsAndConditionsActivity::class.java))
                }
            }
        }
        val clickableSpanPS: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                context?.let {
                    it.startActivity(Intent(it, PrivacyPolicyActivity::class.java))
                }
            }
        }
        val termsEnd = termsLength + termsStart
        ss.setSpan(clickableSpanTS, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyStart = termsEnd + andLength
        ss.setSpan(clickableSpanPS, privacyStart, privacyLength + privacyStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.consentTermsTextView.text = ss
        // LinkMovementMethod is what makes the ClickableSpan regions respond to taps.
        binding.consentTermsTextView.movementMethod = LinkMovementMethod.getInstance()
        // The theme-aware getColor overload exists from API 23; older devices use the deprecated
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.consentTermsTextView.highlightColor =
                resources.getColor(BaseR.color.color_primary, activity?.theme)
        } else {
            binding.consentTermsTextView.highlightColor = resources.getColor(BaseR.color.color_primary)
        }

    }

    /**
     * Formats whatever date the shared calendar holds, so it must run only after dateSetListener
     * has written the pick.
     */
    private fun updateDateOfBirthText() {
        binding.dateOfBirthEditText.editText.setText(DateUtils.formatIsoDate(calendar))
    }

    /**
     * Computes the marketing rule and tints the two consent checkboxes. It then either starts the
     * next step with the lock held, or releases the lock and runs every field validator so that
     * each error shows.
     */
    private fun validateAndSubmit() {
        // The value is true unless the agreement marks marketing as mandatory. In that case it is
        // the stored marketing consent, with null counting as false.
        registrationV3ViewModel.setPasswordFlag(
            consentAgreement?.marketingCommunicationMandatory?.let {
                if (it) {
                    registrationV3ViewModel.getMarketingConsentFlag() ?: false
                } else true
            } ?: true)

        // The marketing checkbox turns red when isPasswordValid() is false, and the terms checkbox
        // when isAgreementChecked() is false. Both conditions are also required for submission
        // below.
        if (registrationV3ViewModel.isPasswordValid()) {
            binding.marketingConsentCheckBox.buttonTintList = context?.let {
                ContextCompat.getColorStateList(
                    it,
                    BaseR.color.color_primary
                )
            }
        } else {
            binding.marketingConsentCheckBox.buttonTintList = context?.let {
                ContextCompat.getColorStateList(
                    it,
                    BaseR.color.red
                )
            }
        }

        if (registrationV3ViewModel.isAgreementChecked()) {
            binding.consentTermsCheckBox.buttonTintList = context?.let {
                ContextCompat.getColorStateList(
                    it,
                    BaseR.color.color_primary
                )
            }
        } else {
            binding.consentTermsCheckBox.buttonTintList = context?.let {
                ContextCompat.getColorStateList(
                    it,
                    BaseR.color.red
                )
            }
        }

        // Submission needs the view model's form check and both consent conditions to pass.
        if (registrationV3ViewModel.isFormValid(
                binding.emailEditText.isValid(),
                isPhoneValid(),
                binding.passwordEditText.isValid(),
                isMshareNotSupported(),
                binding.additionalInfoCheckBox.isChecked,
                binding.dateOfBirthEditText.text.isEmpty(),
                binding.nationalityEditText.text.isEmpty(),
                // A form that hides the title (the guest forms) asks for none.
                binding.genderRadioGroup.visibility != View.VISIBLE ||
                    !binding.genderRadioGroup.checkedRadioTag().isNullOrEmpty()
            ) && registrationV3ViewModel.isPasswordValid() && registrationV3ViewModel.isAgreementChecked()
        ) {
            // The lock is taken before any asynchronous step begins.
            existingNumberPending = true
            // With existing-number registration on, a phone-conflict check runs first and its
            // observer performs the registration. Otherwise registration starts right here.
            if (isExistingNumberRegistrationEnabled()) {
                registrationV3ViewModel.setOtpFlag(false)
                if (isInternationalNumberSupported() && !internationalPrefix.isNullOrEmpty()) {
                    registrationV3ViewModel.onPhoneNumberChanged(
                        binding.countryCodeTextView.text.toString() + binding.mobileEditText.text,
                        internationalPrefix
                    )
                } else {
                    registrationV3ViewModel.validatePhoneWithCode(
                        binding.countryCodeTextView.text.toString(),
                        binding.mobileEditText.text
                    )
                }
            } else {
                baseSharedPreferences.setLoginType("normal")
                registrationV3ViewModel.register(requireContext())
            }
        } else {
            // Failed validation releases the lock and runs each validator, so every invalid field
            // raises its own error through the observers above.
            existingNumberPending = false
            if (binding.genderRadioGroup.checkedRadioTag().isNullOrEmpty()) {
                binding.labelTitleValidation.setVisible()
            } else {
                binding.labelTitleValidation.setGone()
            }

            registrationV3ViewModel.validateFirstName(binding.firstNameEditText.text)
            registrationV3ViewModel.validateLastName(binding.lastNameEditText.text)
            registrationV3ViewModel.validateMobileNumber(binding.mobileEditText.text)
            registrationV3ViewModel.validateEmail(
                registrationV3ViewModel.isTrue(binding.emailEditText.isValid()),
                registrationV3ViewModel.isEmailEmpty(binding.emailEditText.text)
            )
            registrationV3ViewModel.validatePassword(
                registrationV3ViewModel.isPasswordAccepted(binding.passwordEditText.isValid())
            )
            // Birth date and nationality errors are shown directly here rather than through view
            // model events.
            if (binding.dateOfBirthEditText.text.isEmpty()) {
                binding.labelDOBValidation.setVisible()
            } else {
                binding.labelDOBValidation.setGone()
            }

            if (!binding.nationalityEditText.text.isEmpty()) {
                binding.labelNationalityValidation.setGone()
            } else {
                binding.labelNationalityValidation.setVisible()
            }
        }
    }

    private fun isExistingNumberRegistrationEnabled(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("existing_number_registration")
    }

    /**
     * Open so a subclass can supply its own phone rule; validateAndSubmit passes the result to
     * isFormValid.
     */
    open fun isPhoneValid(): Boolean {
        return PhoneNumberFormatter.isValidPhone(
            binding.mobileEditText.text,
            requireContext(),
            phoneNumberRepo
        )
    }

    /**
     * Public setter; a non-empty prefix makes phone checks use onPhoneNumberChanged when the
     * international toggle is on.
     */
    fun setInternationalPrefix(prefix: String) {
        internationalPrefix = prefix
    }

    /**
     * Open so a subclass can change how the focus-loss phone validation runs.
     */
    open fun validatePhoneNumber(phoneNumber: String, showTip: Boolean) {
        registrationV3ViewModel.validateMobileNumber(phoneNumber, showTip)
    }

    private fun isMshareNotSupported(): Boolean {
        return mshareNotSupported
    }

    /**
     * Creates the dialog once, when a context exists, set to the calendar's current date. On every
     * call it then resets the calendar's date fields to the lower bound and applies both limits.
     * With no dialog and no context it returns null, though the calendar is still reset.
     */
    private fun createDatePickerDialog(): DatePickerDialog? {
        if (datePickerDialog == null && context != null) {
            datePickerDialog = DatePickerDialog(
                requireContext(),
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        // Earliest selectable birth date: 1 January 1920
        calendar[Calendar.YEAR] = 1920
        calendar[Calendar.MONTH] = Calendar.JANUARY
        calendar[Calendar.DAY_OF_MONTH] = 1
        datePickerDialog?.datePicker?.minDate = calendar.timeInMillis
        datePickerDialog?.datePicker?.maxDate = DateOfBirthUtils.getMinimumAge().toLong()
        return datePickerDialog
    }

    /**
     * DatePickerDialog reports the month zero-based, the same as Calendar.MONTH, so it is stored
     * unchanged; March arrives as 2.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        updateDateOfBirthText()
    }

    /**
     * The event's value is ignored: each emission opens the picker, built on first use, and hides
     * the birth date error.
     */
    private fun observeDatePickerRequest() {
        registrationV3ViewModel.datePickerEvent().observe(this) { show ->
            createDatePickerDialog()?.show()
            binding.labelDOBValidation.setGone()
        }
    }

    /**
     * Any title selection event hides the title error.
     */
    private fun observeTitleValidation() {
        registrationV3ViewModel.titleSelectedEvent().observe(this) {
            binding.labelTitleValidation.setGone()
        }
    }

    /**
     * The Ms choice appears only when the miss_title toggle is on.
     */
    private fun syncTitleVisibility() {
        if (FeatureToggleHelperImp.isFeatureSupported("miss_title")) {
            binding.rbMs.setVisible()
        } else {
            binding.rbMs.hide()
        }
    }

    /**
     * Fragment teardown disposes the subscriptions and resets the view model's registration state.
     * View teardown below only clears them and hides progress.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!disposable.isDisposed){
            disposable.dispose()
        }
        registrationV3ViewModel.resetState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideProgress()
        disposable.clear()
    }
}
