/*
 * Loads the signed-in user's profile into an editable form and saves changes, with an OTP step
 * whenever the phone number no longer counts as verified. initViews injects the fields, sets up
 * the views and registers the LiveData observers, then requests the profile; the profile observer
 * fills the form and installs the save handler. A save tap may first run a user lookup for a
 * changed number, and its result decides whether onSaveClicked runs, a conflict is shown or the
 * already-used dialog opens. onSaveClicked validates and then saves directly or through the OTP
 * dialog and bottom sheet, whose success event calls saveProfile with a uuid. The flags verifying,
 * phoneVerified and previousPhone are shared across these callbacks, and feature toggles switch
 * international numbers, existing-number registration, the WhatsApp OTP choice and the third title
 * option.
 */
package com.jalladex.carrefouruae.feature.more.profile.view.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.login.injection.BaseLoginActivity
import app.contentcards2.AnalyticsTracker
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel
import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation
import com.jalladex.carrefouruae.titaniumfeatures.R as TitaniumR
import com.jalladex.persistence.data.nationality.Nationality
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.UiState as AppViewState
import com.teldatec.identity.data.models.profile.ProfileDataDetails
import com.teldatec.identity.data.models.profile.NewProfile
import com.teldatec.identity.data.models.profile.ProfileData
import com.teldatec.identity.data.models.profile.UserProfileUpdateResponse
import com.teldatec.identity.domain.login.models.user.FindUsers
import app.country.CountryConfigHelper
import app.common.image.CountryCodeListFragment
import app.common.image.CountryFlagUtils
import model.CountryCodeItem as CountryItem
import app.databinding.ActivityMyProfileBinding
import guestregistration.GuestRegistrationViewModel
import app.checkout.pricing.PriceFormatter as InputFilters
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import app.ui.util.LocalizedStrings
import logging.Logger
import countrylist.CountryListDialogFragment as CountryListSheet
import app.dialogs.AskOtpOptionDialog
import app.dialogs.MobileNumberAlreadyUsedDialog
import ui.bottomsheet.PhoneVerificationBottomSheetDialogFragment
import app.analytics3.AnalyticsTracker as ScreenTracker
import statusbar.StatusBarHelper
import app.userprofile.UserProfileViewModel
import app.widget.bindTextSearch
import app.widget.hide

/**
 * Also the listener for the nationality sheet (onNationalitySelected), for taps on the nationality
 * field (onClick) and for dismissal of the phone verification sheet (onDismissed).
 */
class MyProfileActivity :
    BaseLoginActivity<ActivityMyProfileBinding, UserProfileViewModel>(),
    CountryListSheet.CountryListener,
    View.OnClickListener,
    PhoneVerificationBottomSheetDialogFragment.OnVerificationDismissedListener {

    /**
     * Receives the map of saved values built by submitProfile after each successful update.
     */
    @Inject
    lateinit var brazeRepo: AnalyticsTracker

    @Inject
    lateinit var userProfileViewModel: UserProfileViewModel

    /**
     * Holds the phone-verified flag, read at start and after each load and written after OTP
     * success, plus the first name and title written after a successful update.
     */
    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    /**
     * Its phone-update verification event carries the uuid that saveProfile attaches to the
     * update.
     */
    @Inject
    lateinit var otpViewModel: OtpViewModel

    /**
     * Supplies the country list for the calling-code picker; loadCountries runs each time the
     * picker opens.
     */
    @Inject
    lateinit var guestRegistrationViewModel: GuestRegistrationViewModel

    /**
     * Passed to PhoneNumberFormatter for formatting and for validation when international numbers
     * are off.
     */
    @Inject
    lateinit var phoneNumberRepo: PhoneNumberRepo

    /**
     * Holds the subscription to phoneNumberSubject made in observeProfileUpdate; disposed in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set from each loaded profile; while it is null saveProfile does nothing, and updateFlagImage
     * and the international branch of the load dereference it with !!.
     */
    private var profileDetails: ProfileDataDetails? = null
    /**
     * Result of the last successful update; its isPointsCredited flag picks the message shown.
     */
    private var updateResponse: UserProfileUpdateResponse? = null
    /**
     * Backs both the birthday and the date picker; getDatePickerDialog overwrites it with 1
     * January 1920 to derive the picker's minimum date.
     */
    private lateinit var myCalendar: Calendar
    /**
     * Built once by the first getDatePickerDialog call, using the calendar date at that moment as
     * the initial selection; later calls reuse it.
     */
    private lateinit var datePickerDialog: DatePickerDialog

    /**
     * The number-already-used dialog; any showing one is dismissed and replaced each time
     * openOtpDialog runs.
     */
    private var otpDialog: MobileNumberAlreadyUsedDialog? = null
    private var customerExists: Boolean = false
    /**
     * True from a save tap until the flow ends. It blocks repeat taps and tells the lookup
     * observer that a not-found result should carry on into onSaveClicked rather than just clear
     * the phone state.
     */
    private var verifying: Boolean = false
    /**
     * The open OTP sheet; cleared on dismissal and after a successful verification.
     */
    private var phoneVerificationSheet: PhoneVerificationBottomSheetDialogFragment? = null
    /**
     * Makes observeProfileUpdate attach its observers only on the first save.
     */
    private var profileUpdateObserved: Boolean = false

    /**
     * The phone text as loaded, reset to the field text after a successful update;
     * setupPhoneValidation compares typed text with it to decide whether the number still counts
     * as verified.
     */
    private var previousPhone: String = ""
    /**
     * Last loaded profile; extractPhoneNumber reads the stored number from it before each
     * comparison.
     */
    private var profileData: ProfileData? = null
    /**
     * Whether the current number needs no OTP. It drives the Verified label, the field lock, the
     * save button text and whether onSaveClicked asks for verification.
     */
    private var phoneVerified: Boolean = false
    /**
     * Stored number re-extracted from profileData before every comparison with the typed number.
     */
    private var savedPhone: String = ""
    private var phoneDialog: AskOtpOptionDialog? = null
    /**
     * The open calling-code picker; the country observer pushes each new list into it.
     */
    private var countryListSheet: CountryCodeListFragment? = null

    /**
     * Refilled in place on every country list emission, then persisted and handed to the picker.
     */
    private val countries: ArrayList<CountryItem> = ArrayList<CountryItem>()
    /**
     * Set when a calling code is picked; from then on validatePhone checks the number against this
     * country's code instead of deriving the region from the text.
     */
    private var country: CountryItem? = null
    /**
     * Contact type sent when the profile's contact list is empty.
     */
    private val mobileType = "mobile"
    private val countryListTag = "TAG_GUESTCOUNTRY_LIST"

    override fun getLayoutId(): Int {
        return R.layout.activity_my_profile
    }

    /**
     * Injection runs first because the steps after it use the injected fields; the screen-open
     * event is sent last, once the views are set up.
     */
    override fun initViews() {
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        setupToolbar(binding.toolbar)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, BaseR.color.color_primary))
        initViews2()
        logScreenOpenEvent()
    }

    /**
     * Turns on the up arrow, which onSupportNavigateUp handles, and sets a localized title.
     */
    protected fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        title = LocalizedStrings.getLocalizedString(this, R.string.activity_title_profile)
    }

    /**
     * Order matters here: the calendar is created and the loader shown before observers are
     * registered and the profile requested, and the loader stays until the profile observer
     * receives a result.
     */
    private fun initViews2() {
        val views = binding
        views.errorLayout.visibility = View.GONE

        // Limits the number to 15 characters and shows a phone keyboard.
        views.mobileEditText.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
        views.mobileEditText.editText.inputType = InputType.TYPE_CLASS_PHONE

        // The email cannot be edited here, yet its text is still validated and sent with each
        // update.
        views.emailField.setEditTextFocusable(false)
        // Tapping the nationality field opens the nationality sheet through onClick.
        views.nationalityField.textView.setOnClickListener(this)
        // Content stays hidden until a profile load succeeds; the error screens also hide it.
        views.contentLayout.visibility = View.GONE
        // Initial flag and code come from the cached country; a successful load may replace both
        // when international numbers are supported.
        views.flagImage.setImageResource(
            CountryConfigHelper.getCountryFlag(CountryConfigHelper.getCachedCountry()?.storeId)
        )
        views.countryCodeText.text = CountryConfigHelper.getPhoneCountryCode()

        views.firstNameField.setFilters(
            arrayOf(
                InputFilters.createInputFilter()
            )
        )

        views.lastNameField.setFilters(
            arrayOf(
                InputFilters.createInputFilter()
            )
        )

        // The completion bar is shown only with this toggle; the same toggle makes birthday and
        // nationality optional in validateForm.
        if (FeatureToggleHelperImp.isShareSupported()) {
            views.profileProgress.visibility = View.VISIBLE
        }

        // Starts at now, which is what the picker and validateForm see if the profile has no
        // birthday.
        myCalendar = Calendar.getInstance()
        showLoader()

        phoneVerified = sharedPreferences.isPhoneNumberVerified()

        setupObservers()
        userProfileViewModel.getProfile()
        setupFieldListeners()

        observeOtpEvents()
        setupPhoneValidation()
        // Runs before any profile text exists, so the verify label starts hidden.
        updateVerifyState()
        updateTitleVisibility()

        // Each emission refreshes the local list, persists it and feeds an open picker; a picker
        // opened later gets the list on its next emission.
        guestRegistrationViewModel.countries.observe(this) { country: List<CountryItem> ->
            countries.clear()
            countries.addAll(country)
            CountryConfigHelper.saveGuestCountries(this@MyProfileActivity, countries)
            countryListSheet?.setAllCountries(countries)
        }
        // The calling-code picker is reachable only with international support, from either the
        // selector or the flag.
        if (isInternationalNumberSupported()) {
            binding.countryCodeSelector.visibility = View.VISIBLE
            binding.countryCodeSelector.setOnClickListener {
                showCountryPicker()
            }
            binding.flagImage.setOnClickListener {
                showCountryPicker()
            }
        } else {
            binding.countryCodeSelector.visibility = View.GONE
        }
    }

    /**
     * A non-empty uuid means verification succeeded. phoneVerified is set before the sheet is
     * dismissed, so if that dismissal reaches onDismissed no error is shown there; the flag is
     * persisted and the profile saved with the uuid. A null or empty uuid only shows an error
     * snackbar.
     */
    private fun observeOtpEvents() {
        otpViewModel.otpPhoneUpdateVerificationEvent.observe(this) { uuid: String? ->
            if (!StringUtils.isNullOrEmpty(uuid)) {
                phoneVerified = true
                phoneVerificationSheet?.dismiss()
                phoneVerificationSheet = null
                sharedPreferences.setPhoneNumberVerified(phoneVerified)
                saveProfile(uuid)
            } else {
                SnackbarBuilder.showInLayoutWithIcon(
                    this,
                    LocalizedStrings.getLocalizedString(this, R.string.error_profile_update),
                    "ERROR",
                    findViewById<CoordinatorLayout>(R.id.coordinatelayout_snackbar),
                    R.drawable.ic_error_snackbar
                )
            }
        }
        // A null loading value is ignored.
        otpViewModel.loadingEvent().observe(this) { isLoading: Boolean? ->
            if (isLoading != null) {
                if (isLoading) {
                    showLoader()
                } else {
                    hideLoader()
                }
            }
        }
    }

    /**
     * Every text field and title option recalculates the completion percentage, which in turn
     * refreshes the verify state.
     */
    private fun setupFieldListeners() {
        val views = binding
        noResourceIdFieldListener(views.firstNameField.textView)
        noResourceIdFieldListener(views.lastNameField.textView)
        noResourceIdFieldListener(views.emailField.textView)
        noResourceIdFieldListener(views.mobileEditText.textView)
        noResourceIdFieldListener(views.nationalityField.textView)
        noResourceIdFieldListener(views.birthdayField.textView)

        views.mrRadioButton.setOnCheckedChangeListener { _, _ -> updateProgress() }
        views.mrsRadioButton.setOnCheckedChangeListener { _, _ -> updateProgress() }
        views.msRadioButton.setOnCheckedChangeListener { _, _ -> updateProgress() }
    }

    private fun noResourceIdFieldListener(text: EditText) {
        // The callback ignores the text it is given and only triggers a recalculation.
        text.bindTextSearch(lifecycleScope) { _: String? ->
            updateProgress()
        }
    }

    /**
     * Registers the phone focus check, the user-lookup observer and the profile-load observer.
     */
    private fun setupObservers() {
        // With existing-number registration on, leaving the phone field checks the number: an
        // invalid one shows the inline error, and a valid one that differs from the stored number
        // starts a user lookup.
        if (isExistingNumberRegistration()) {
            // Both numbers are rebuilt on every focus change so they reflect the current code,
            // text and loaded profile.
            binding.mobileEditText.textView.setOnFocusChangeListener { _, hasFocus ->
                savedPhone = userProfileViewModel.extractPhoneNumber(profileData)
                val fullPhoneNumberWithCountry: String = userProfileViewModel.formatPhoneNumber(
                    binding.countryCodeText.text.toString(),
                    binding.mobileEditText.text
                )
                // When TextView loses focus (click outside)
                if (!hasFocus) {
                    val enteredPhone =
                        StringUtils.getNonNullString(binding.mobileEditText.textView.text.toString())

                    // Show error if phone format is invalid
                    if (validatePhone(enteredPhone) == true) {
                        binding.phoneError.visibility = View.VISIBLE
                        binding.phoneError.text = LocalizedStrings.getLocalizedString(
                            this,
                            R.string.register_invalid_phone_number_message
                        )
                    } else if (fullPhoneNumberWithCountry != savedPhone) {
                        userProfileViewModel.checkUser(fullPhoneNumberWithCountry)
                    }
                }
            }
        }
        // Lookup results arrive here from both the focus check and the save tap. A found customer
        // ends the save attempt, then opens the already-used dialog when the toggle is on and the
        // number is available, otherwise marks a conflict. A not-found result continues the save
        // only when verifying is true; otherwise it resets the phone styling.
        userProfileViewModel.findUsersLiveData.observe(this) { resource: AppViewState<FindUsers>? ->
            if (resource is AppViewState.Loading<*>) {
                showLoader()
            } else if (resource is AppViewState.Success<*>) {
                hideLoader()
                val todos = resource.data
                if (todos is FindUsers) {
                    val findUsers: FindUsers = todos
                    binding.phoneConflictError.visibility = View.GONE
                    customerExists = findUsers.customerExist

                    // For example, a found customer with isPhoneAvailable false and the toggle on
                    // shows the red divider and conflict text, and the user must change the number
                    // and tap save again.
                    if (findUsers.customerExist) {
                        verifying = false
                        if (isExistingNumberRegistration() && findUsers.isPhoneAvailable) {
                            openOtpDialog()
                        } else {
                            binding.phoneDivider.setBackgroundColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.redTextColor
                                )
                            )
                            binding.phoneConflictError.setText(R.string.error_phone_number_conflict)
                            binding.phoneConflictError.visibility = View.VISIBLE
                        }
                    } else if (verifying) {
                        onSaveClicked()
                    } else {
                        verifying = false
                        binding.phoneDivider.setBackgroundColor(
                            ContextCompat.getColor(this, BaseR.color.color_primary)
                        )
                        binding.tvVerifyPhoneNumber.hide()
                    }
                }
            } else {
                binding.phoneConflictError.visibility = View.GONE
                hideLoader()
                verifying = false
            }
        }

        // A successful load fills the form, wires the birthday picker and installs the save
        // handler; an error is routed by its code.
        userProfileViewModel.profileDataLiveData.observe(this) { resource: AppViewState<ProfileData>? ->
            if (resource is AppViewState.Loading<*>) {
                showLoader()
            } else if (resource is AppViewState.Success<*>) {
                hideLoader()
                binding.contentLayout.visibility = View.VISIBLE
                // Kept for extractPhoneNumber, which reads the stored number from it.
                profileData = resource.data as ProfileData
                val data = profileData
                if (data != null) {
                    // A picked date is written into myCalendar and shown in the birthday field.
                    val date =
                        DatePickerDialog.OnDateSetListener { _, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                            myCalendar.set(Calendar.YEAR, year)
                            myCalendar.set(Calendar.MONTH, monthOfYear)
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                            updateBirthdayField()
                        }

                    // Each tap reconfigures the single dialog and shows it.
                    binding.birthdayField.textView.setOnClickListener {
                        getDatePickerDialog(date).show()
                    }

                    profileDetails = data.profileDataDetails
                    val details = profileDetails
                    if (details != null) {
                        binding.firstNameField.editText.setText(details.firstName)
                        binding.lastNameField.editText.setText(details.lastName)
                        phoneVerified = sharedPreferences.isPhoneNumberVerified()

                        // Only the first contact number is shown and later compared.
                        if (details.userContactNumberList != null && details.userContactNumberList.isNotEmpty()) {
                            binding.mobileEditText.editText
                                .setText(
                                    PhoneNumberFormatter.normalizePhoneNumber(
                                        details.userContactNumberList[0].number
                                    )
                                )

                            // Must come after profileDetails is set above, because updateFlagImage
                            // reads its first contact number.
                            updateFlagImage()

                            // The normalized number becomes the baseline that setupPhoneValidation
                            // treats as verified.
                            previousPhone = binding.mobileEditText.text

                            // Set initial error visibility based on phone validity
                            val phone = StringUtils.getNonNullString(binding.mobileEditText.text.trim())
                            // A stored number that fails validation is replaced by a single space
                            // in the field and the verify label is hidden.
                            if (validatePhone(phone) == true) {
                                binding.mobileEditText.editText.setText(" ")
                                binding.tvVerifyPhoneNumber.visibility = View.GONE
                            } else {
                                binding.tvVerifyPhoneNumber.visibility = View.VISIBLE
                            }

                            // The code is taken from the stored number. For example, if
                            // getCountryCodeOf returns 44 for "+447700900123", the code text
                            // becomes "+44" and the field shows "7700900123", which also becomes
                            // the new baseline.
                            if (isInternationalNumberSupported()) {
                                val fullNumber = profileDetails!!.userContactNumberList[0].number
                                binding.countryCodeText.text =
                                    "+" + PhoneNumberFormatter.getCountryCodeOf(fullNumber)
                                // Show the phone number without its country code
                                if (profileDetails!!.userContactNumberList[0].number
                                        .contains(binding.countryCodeText.text.toString())
                                ) {
                                    binding.mobileEditText.editText.setText(
                                        profileDetails!!.userContactNumberList[0].number
                                            .replace(binding.countryCodeText.text.toString(), "")
                                    )
                                    previousPhone = binding.mobileEditText.text
                                    phoneVerified = sharedPreferences.isPhoneNumberVerified()
                                }
                            }
                        }

                        // The email field shows the account's username.
                        binding.emailField.editText.setText(details.username)

                        // The tag holds the code that is saved and counted. When no display name
                        // is found, the raw value is shown and the tag is set to the app's country
                        // code.
                        if (!details.nationality.isNullOrEmpty()) {
                            val value = CountryConfigHelper.getNationalityCountryName(details.nationality, this)
                            if (StringUtils.isNullOrEmpty(value)) {
                                binding.nationalityField.textView.setText(details.nationality)
                                binding.nationalityField.textView.tag =
                                    StringUtils.getNonNullString(CountryConfigHelper.getCountryCode(this))
                            } else {
                                binding.nationalityField.textView.setText(value)
                                binding.nationalityField.textView.tag = details.nationality
                            }
                        }

                        // The stored form is like "1990-05-17T00:00:00.000Z", shown as
                        // "1990-05-17" with myCalendar set to it; a parse failure leaves the field
                        // empty and the calendar at now.
                        val birthday = details.birthday
                        if (birthday != null) {
                            val dateFormat: DateFormat =
                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
                            var birthDate: Date
                            var stringDate: String
                            try {
                                birthDate = dateFormat.parse(birthday)
                                stringDate =
                                    SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(birthDate)
                            } catch (e: ParseException) {
                                Logger.d(e)
                                birthDate = Date()
                                stringDate = ""
                            }
                            binding.birthdayField.textView.setText(stringDate)
                            myCalendar.time = birthDate
                            // Creates the dialog now, while myCalendar holds the birthday, so the
                            // picker opens at that date; later calls only reuse the dialog.
                            getDatePickerDialog(date)
                        }
                        // The saved title and each tag string are lowercased and trimmed before a
                        // case-insensitive match; a value matching none leaves all options
                        // unchecked.
                        if (!StringUtils.isNullOrEmpty(details.title)) {
                            val saved: String = details.title.lowercase(Locale.ROOT).trim { it <= ' ' }

                            if (saved.equals(
                                    getString(R.string.title_tag_mr).lowercase(Locale.ROOT).trim { it <= ' ' },
                                    ignoreCase = true
                                )
                            ) {
                                binding.mrRadioButton.isChecked = true
                            } else if (saved.equals(
                                    getString(R.string.title_tag_mrs).lowercase(Locale.ROOT).trim { it <= ' ' },
                                    ignoreCase = true
                                )
                            ) {
                                binding.mrsRadioButton.isChecked = true
                            } else if (saved.equals(
                                    getString(R.string.title_tag_ms).lowercase(Locale.ROOT).trim { it <= ' ' },
                                    ignoreCase = true
                                )
                            ) {
                                binding.msRadioButton.isChecked = true
                            }
                        }
                    } else {
                        // With no details, nationality shows a placeholder with an empty tag, so
                        // it is not counted as filled.
                        binding.nationalityField.textView.setText(R.string.select_country)
                        binding.nationalityField.textView.tag = ""
                    }

                    binding.saveButton.setOnClickListener {
                        // verifying blocks repeat taps until the update succeeds, the form is
                        // refused or the conflict dialog is declined. An unchanged number saves
                        // directly, and a changed one is first checked for an existing customer.
                        if (!verifying) {
                            verifying = true
                            savedPhone = userProfileViewModel.extractPhoneNumber(profileData)
                            if (userProfileViewModel.formatPhoneNumber(
                                    binding.countryCodeText.text.toString(),
                                    binding.mobileEditText.text
                                ) != savedPhone
                            ) {
                                // The lookup here gets the trimmed code and text joined, while the
                                // comparison above uses formatPhoneNumber.
                                userProfileViewModel.checkUser(
                                    binding.countryCodeText.text.toString().trim() +
                                        binding.mobileEditText.text.trim()
                                )
                            } else {
                                onSaveClicked()
                            }
                        }
                    }
                }
                // Recalculated after every successful load, even when the profile data is null.
                updateProgress()
            } else if (resource is AppViewState.Error<*>) {
                hideLoader()

                // Mapping: -1 shows a connection message dialog, 400, 404 and 503 show the server
                // message, 500 shows the full connection error screen, 401 shows a toast and opens
                // login, and any other code or a null error shows the system error screen.
                // Exceptions raised while handling are only logged.
                val error: ErrorEntity? = resource.errorEntity
                if (error != null) {
                    try {
                        when (error.code) {
                            -1 -> showErrorDialog(
                                LocalizedStrings.getLocalizedString(
                                    this,
                                    R.string.connection_error_message
                                )
                            )

                            404, 503, 400 -> showErrorDialog(error.message)
                            500 -> showConnectionError()
                            401 -> {
                                Toast.makeText(
                                    this,
                                    LocalizedStrings.getLocalizedString(this, R.string.token_expired_message),
                                    Toast.LENGTH_LONG
                                ).show()
                                // Opens the login screen without finishing this one.
                                startActivity(Intent(this, LoginActivityV2.getActivityClass()))
                            }

                            else -> showSystemErrorView()
                        }
                    } catch (e: Exception) {
                        Logger.d(e)
                    }
                } else {
                    showSystemErrorView()
                }
            }
        }
    }

    /**
     * Replaces any showing already-used dialog. Confirm restarts the save through onSaveClicked,
     * cancel ends the attempt so save can be tapped again, and dismissal changes nothing.
     */
    private fun openOtpDialog() {
        if (otpDialog != null && otpDialog?.isShowing == true) {
            otpDialog?.dismiss()
            otpDialog = null
        }
        // Built from the code text and raw field text, without formatting.
        val phoneNumber = StringUtils.getNonNullString(binding.countryCodeText.text.toString()) +
            binding.mobileEditText.editText.text
        otpDialog = MobileNumberAlreadyUsedDialog(this, phoneNumber).apply {
            setCallback(object : MobileNumberAlreadyUsedDialog.MobileNumberCallback {
                override fun onConfirm() {
                    otpDialog?.dismiss()
                    verifying = true
                    onSaveClicked()
                }

                override fun onCancel() {
                    verifying = false
                }

                override fun onDismissed() {
                }
            })
        }
        otpDialog?.show()
    }

    fun showLoader() {
        showProgressBar(binding.progressLayout.progressBackground, binding.progressLayout.progressBar)
    }

    fun hideLoader() {
        hideProgressBar(binding.progressLayout.progressBar)
    }

    /**
     * The three toggles below are read on each call rather than cached.
     */
    fun isExistingNumberRegistration(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("existing_number_registration")
    }

    private fun isInternationalNumberSupported(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("international_number_support")
    }

    private fun isWhatsappOtpEnabled(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("whatsapp_otp")
    }

    /**
     * Decides phoneVerified as the number is typed, for text longer than two characters, which
     * also makes the [0] and [1] lookups below valid. While the stored flag is false, text equal
     * to the baseline, or equal to it after dropping one leading zero, returns early and leaves
     * the verify state untouched.
     */
    private fun setupPhoneValidation() {
        val validation: EdittextValidation = binding.mobileEditText
        validation.bindTextSearch(lifecycleScope, queryLength = 1) { sequence: String? ->
            if (sequence != null && sequence.toString().length > 2) {
                if (!sharedPreferences.isPhoneNumberVerified()) {
                    if (sequence.toString() == previousPhone) {
                        return@bindTextSearch
                    }

                    if (sequence.toString()[0] == '0') {
                        if (sequence.toString()
                                .replaceFirst("0".toRegex(), "")
                                .equals(previousPhone, ignoreCase = true)
                        ) {
                            return@bindTextSearch
                        }
                    }
                }
                // For example, with baseline "501234567": "0501234567" counts as verified via the
                // leading-zero branch below, "00501234567" never does, and "501234568" does not.
                phoneVerified = sequence.toString() == previousPhone

                // for 00 xxx format alone
                if (sequence.toString()[0] == '0' && sequence.toString()[1] == '0') {
                    phoneVerified = false
                } else if (sequence.toString()[0] == '0') {
                    // For comparing number having 0 and 971 as prefix
                    if (sequence.toString().replaceFirst(
                            "0".toRegex(),
                            ""
                        ).equals(previousPhone, ignoreCase = true)
                    ) {
                        phoneVerified = true
                    }
                }

                // The reverse case: a baseline "0501234567", with the stored flag true, still
                // counts "501234567" as verified.
                if (previousPhone.startsWith("0") && sharedPreferences.isPhoneNumberVerified()) {
                    if (previousPhone.replaceFirst(
                            "0".toRegex(),
                            ""
                        ).equals(sequence.toString(), ignoreCase = true)
                    ) {
                        phoneVerified = true
                    }
                }
            }

            // Also reached for text of two characters or fewer, where phoneVerified is left as it
            // was.
            updateVerifyState()
        }
    }

    /**
     * Attached on the first save rather than at start. Update results go to
     * handleProfileUpdateResult, and each phoneNumberSubject value shows the phone conflict
     * snackbar.
     */
    private fun observeProfileUpdate() {
        if (profileUpdateObserved) {
            return
        }
        profileUpdateObserved = true
        userProfileViewModel.profileUpdateResultLiveData.observe(this) { resource: AppViewState<*>? ->
            handleProfileUpdateResult(resource)
        }

        userProfileViewModel.phoneNumberSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: String) {
                    hideProgress()

                    SnackbarBuilder.showInLayoutWithIcon(
                        binding.toolbar.context,
                        LocalizedStrings.getLocalizedString(this@MyProfileActivity, R.string.error_phone_number_conflict),
                        "ERROR",
                        findViewById<CoordinatorLayout>(R.id.coordinatelayout_snackbar),
                        R.drawable.ic_error_snackbar
                    )
                }

                override fun onError(e: Throwable) {
                    hideProgress()
                    Logger.d(e)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Success ends the save attempt, stores the first name and title, shows a points dialog or a
     * plain success snackbar, moves the phone baseline to the current text and sends the analytics
     * map. Error ends the attempt and shows a snackbar.
     */
    private fun handleProfileUpdateResult(result: AppViewState<*>?) {
        if (result is AppViewState.Loading<*>) {
            showLoader()
        } else if (result is AppViewState.Success<*>) {
            hideLoader()
            verifying = false
            sharedPreferences.setUserFirstName(binding.firstNameField.text)
            sharedPreferences.setUserTitle(selectedTitle)
            updateResponse = result.data as UserProfileUpdateResponse

            if (updateResponse != null) {
                if (updateResponse!!.isPointsCredited) {
                    // The alert dialog here carries a success message when points were credited.
                    showErrorDialog(
                        LocalizedStrings.getLocalizedString(
                            this,
                            R.string.update_profile_successfully_message_points
                        )
                    )
                } else {
                    showProfileUpdatedMessage()
                }
            } else {
                showProfileUpdatedMessage()
            }

            updateProgress()

            // The saved number becomes the new baseline, so setupPhoneValidation treats it as
            // verified from now on.
            previousPhone = binding.mobileEditText.text.trim()

            submitProfile(
                binding.firstNameField.text,
                binding.lastNameField.text,
                binding.emailField.text.trim(),
                (CountryConfigHelper.getCountryCode(this) + binding.mobileEditText.text.trim()),
                binding.birthdayField.text,
                selectedTitle
            )
        } else if (result is AppViewState.Error<*>) {
            hideLoader()
            verifying = false
            var message: String? = result.message
            // A message resource, when present, replaces the plain message; with neither, an empty
            // snackbar text is shown.
            if (result.messageResId != null) {
                message = LocalizedStrings.getLocalizedString(
                    this,
                    result.messageResId!!
                )
            }

            SnackbarBuilder.showInLayoutWithIcon(
                this,
                StringUtils.getNonNullString(message),
                "ERROR",
                findViewById<CoordinatorLayout>(R.id.coordinatelayout_snackbar),
                R.drawable.ic_error_snackbar
            )
        }
    }

    /**
     * Builds a map of the saved values and passes it to brazeRepo.trackEvent; it sends no update
     * request itself.
     */
    private fun submitProfile(
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        birthday: String,
        title: String
    ) {
        val brazeAnalyticsEvent: HashMap<String, Any?> = HashMap()
        brazeAnalyticsEvent.put("firstName", firstName)
        brazeAnalyticsEvent.put("lastName", lastName)
        brazeAnalyticsEvent.put("phoneNumber", phone)
        brazeAnalyticsEvent.put("email", email)
        brazeAnalyticsEvent.put("birthday", birthday)
        // Tells the receiver how the birthday string is formatted.
        brazeAnalyticsEvent.put("dateFormat", "yyyy-MM-dd")
        brazeAnalyticsEvent.put("title", StringUtils.getNonNullString(title))

        brazeRepo.trackEvent(this, brazeAnalyticsEvent)
    }

    /**
     * A new picker is built on each call. A pick sets the code text, clears the number, remembers
     * the country and shows its flag when one is found; a NullPointerException during this is
     * printed and ignored.
     */
    private fun showCountryPicker() {
        countryListSheet = CountryCodeListFragment.newInstance { item: CountryItem ->
            try {
                val views = binding
                views.countryCodeText.text = item.callingCode
                views.mobileEditText.editText.setText("")
                country = item
                val flagResource: Int? = CountryFlagUtils.getFlagResId(item.code, this)
                if (flagResource != null) {
                    views.flagImage.setImageResource(flagResource)
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        countryListSheet?.show(this.supportFragmentManager, countryListTag)

        // Fetch countries from API
        guestRegistrationViewModel.loadCountries()
    }

    /**
     * Also clears any birthday error, since a new date was chosen.
     */
    private fun updateBirthdayField() {
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        binding.birthdayField.textView.setText(dateFormat.format(myCalendar.time))
        if (binding.birthdayError.visibility == View.VISIBLE) {
            binding.birthdayError.visibility = View.GONE
        }
    }

    /**
     * The dialog keeps the listener and initial date from its first call.
     */
    private fun getDatePickerDialog(date: DatePickerDialog.OnDateSetListener): DatePickerDialog {
        if (!::datePickerDialog.isInitialized) {
            datePickerDialog = DatePickerDialog(
                this, date, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        // After this line myCalendar holds 1 January 1920 until a date is picked; its millis are
        // the earliest date allowed, and StringUtils2.getMinimumAge supplies the latest.
        myCalendar.set(1920, Calendar.JANUARY, 1)
        datePickerDialog.datePicker.minDate = myCalendar.timeInMillis
        datePickerDialog.datePicker.maxDate = StringUtils2.getMinimumAge().toLong()

        return datePickerDialog
    }

    /**
     * Lets the user choose how the OTP is sent. Option one opens verification with
     * isWhatsAppVerification false, option two with true, and option three ends the save attempt.
     */
    private fun showPhoneUpdateDialog() {
        if (phoneDialog != null && phoneDialog!!.isShowing) {
            phoneDialog?.dismiss()
        }
        // Cleared even when the old dialog was not showing, so a new one is always built.
        phoneDialog = null

        // With international support the shown code and text are joined as typed; otherwise the
        // number is formatted with the configured country code, or with the shown code when there
        // is no country config.
        val phoneNumber: String?
        phoneNumber = if (isInternationalNumberSupported()) {
            binding.countryCodeText.text.toString() + binding.mobileEditText.text
        } else {
            if (CountryConfigHelper.getCountryConfig() != null) {
                PhoneNumberFormatter.formatPhoneNumber(
                    CountryConfigHelper.getCountryConfig()?.phoneCountryCode ?: "",
                    binding.mobileEditText.text,
                    phoneNumberRepo
                )
            } else {
                PhoneNumberFormatter.formatPhoneNumber(
                    binding.countryCodeText.text.toString(),
                    binding.mobileEditText.text,
                    phoneNumberRepo
                )
            }
        }

        phoneDialog = AskOtpOptionDialog(this, true, StringUtils.getNonNullString(phoneNumber)).apply {
            setCallback(object : AskOtpOptionDialog.AskOtpOptionCallback {
                override fun onOptionOne() {
                    phoneDialog?.dismiss()
                    showPhoneVerification(false)
                }

                override fun onOptionTwo() {
                    phoneDialog?.dismiss()
                    showPhoneVerification(true)
                }

                override fun onOptionThree() {
                    // The third option cancels, so the save can be tapped again.
                    verifying = false
                }
            })
        }

        phoneDialog?.show()
    }

    /**
     * Closes any open sheet, then opens a new one for the number built as in
     * showPhoneUpdateDialog. The outcome is handled in observeOtpEvents and onDismissed.
     */
    private fun showPhoneVerification(isWhatsAppVerification: Boolean) {
        val currentSheet = phoneVerificationSheet
        if (currentSheet != null && (currentSheet.isVisible || currentSheet.isAdded)) {
            currentSheet.dismiss()
        }
        phoneVerificationSheet = null

        val phoneNumber: String?
        phoneNumber = if (isInternationalNumberSupported()) {
            binding.countryCodeText.text.toString() + binding.mobileEditText.text
        } else {
            if (CountryConfigHelper.getCountryConfig() != null) {
                PhoneNumberFormatter.formatPhoneNumber(
                    CountryConfigHelper.getCountryConfig()?.phoneCountryCode ?: "",
                    binding.mobileEditText.text,
                    phoneNumberRepo
                )
            } else {
                PhoneNumberFormatter.formatPhoneNumber(
                    binding.countryCodeText.text.toString(),
                    binding.mobileEditText.text,
                    phoneNumberRepo
                )
            }
        }

        // The last flag is the inverse of isWhatsAppVerification.
        phoneVerificationSheet = PhoneVerificationBottomSheetDialogFragment.Factory.newInstance(
            StringUtils.getNonNullString(phoneNumber),
            "PHONE_UPDATE_VERIFICATION",
            true,
            !isWhatsAppVerification
        )

        phoneVerificationSheet!!.setListener(this)
        phoneVerificationSheet!!.show(
            this.supportFragmentManager,
            "Phone_Verification_BottomSheet_Fragment"
        )
    }

    /**
     * Dismissal without verification ends the save attempt with an error snackbar; after a
     * successful verification phoneVerified is already true and nothing is shown.
     */
    override fun onDismissed() {
        phoneVerificationSheet = null
        if (!phoneVerified) {
            verifying = false
            SnackbarBuilder.showInLayoutWithIcon(
                this,
                LocalizedStrings.getLocalizedString(this, R.string.error_profile_update),
                "ERROR",
                findViewById<CoordinatorLayout>(R.id.coordinatelayout_snackbar),
                R.drawable.ic_error_snackbar
            )
        }
    }

    /**
     * Shown in the root layout, while error snackbars go to the coordinator layout.
     */
    private fun showProfileUpdatedMessage() {
        SnackbarBuilder.showInLayoutWithIcon(
            this,
            LocalizedStrings.getLocalizedString(this, R.string.update_profile_successfully),
            "TYPE_SUCCESS",
            binding.rootLayout,
            BaseR.drawable.ic_check
        )
    }

    /**
     * Expects profileDetails with at least one contact number. With international support the flag
     * comes from the stored number's region: a placeholder when no flag exists, no change when no
     * region is found. Otherwise the cached store's flag is used, or the placeholder when there is
     * none.
     */
    private fun updateFlagImage() {
        if (isInternationalNumberSupported()) {
            val fullNumber = profileDetails!!.userContactNumberList[0].number
            val regionCode = PhoneNumberFormatter.getRegionCode(fullNumber)
            if (regionCode != null) {
                if (CountryFlagUtils.getFlagResId(StringUtils.getNonNullString(regionCode), this) != null) {
                    val flagRes = CountryFlagUtils.getFlagResId(StringUtils.getNonNullString(regionCode), this)
                    if (flagRes != null) {
                        binding.flagImage.setImageResource(flagRes)
                    }
                } else {
                    binding.flagImage.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            BaseR.drawable.ic_placeholder,
                            null
                        )
                    )
                }
            }
        } else {
            if (CountryConfigHelper.getCachedCountry() != null &&
                CountryConfigHelper.getCachedCountry()!!.storeId != null
            ) {
                binding.flagImage.setImageResource(
                    CountryConfigHelper.getCountryFlag(CountryConfigHelper.getCachedCountry()!!.storeId)
                )
                return
            }
            binding.flagImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    BaseR.drawable.ic_placeholder,
                    null
                )
            )
        }
    }

    /**
     * Returns true when the number is invalid and false when it is valid or when a
     * NullPointerException is caught; callers test == true.
     */
    private fun validatePhone(phone: String): Boolean? {
        return if (isInternationalNumberSupported()) {
            // A picked country wins over any code found in the text.
            if (this.country != null)
                !PhoneNumberFormatter.isValidPhoneForCountry(
                    StringUtils.getNonNullString(phone),
                    this.country!!.code
                )
            else
                try {
                    val countryCode = binding.countryCodeText.text.toString()
                    val isCodePresent = phone.contains(countryCode)

                    // The picker's code is looked for inside the entered text. With code "+12" and
                    // text "+12345678", the region is looked up from "+12" followed by "345678"
                    // while the full text is validated.
                    if (isCodePresent) {
                        // Number includes the country code, strip it and prefix it once to find the region
                        val num = phone.replace(countryCode, "")
                        !PhoneNumberFormatter.isValidPhoneForCountry(
                            StringUtils.getNonNullString(phone),
                            StringUtils.getNonNullString(PhoneNumberFormatter.getRegionCode(countryCode + num))
                        )
                    } else {
                        // No code present, prepend country code to find the region
                        val fullNumber = binding.countryCodeText.text.toString() + phone
                        !PhoneNumberFormatter.isValidPhoneForCountry(
                            StringUtils.getNonNullString(phone),
                            StringUtils.getNonNullString(
                                PhoneNumberFormatter.getRegionCode(
                                    fullNumber
                                )
                            )
                        )
                    }
                } catch (e: NullPointerException) {
                    false
                }
        } else {
            !PhoneNumberFormatter.isValidPhone(
                StringUtils.getNonNullString(phone),
                this,
                phoneNumberRepo
            )
        }
    }

    /**
     * For text longer than two characters, a verified number shows a green Verified label, locks
     * the field and labels the button Save; an unverified one hides the label, unlocks the field
     * and labels the button Save and verify. The divider then turns red for an invalid number.
     */
    private fun updateVerifyState() {
        val phoneNumber = binding.mobileEditText.editText.text.toString().trim()
        // The single space set for an invalid stored number trims to empty, so the label is
        // hidden.
        if (phoneNumber.isNotEmpty() && binding.mobileEditText.editText.text.toString().length > 2) {
            if (phoneVerified) {
                binding.tvVerifyPhoneNumber.visibility = View.VISIBLE
                binding.tvVerifyPhoneNumber.text = LocalizedStrings.getLocalizedString(this, R.string.verified)
                binding.tvVerifyPhoneNumber.background = null
                binding.tvVerifyPhoneNumber.setTextColor(
                    ContextCompat.getColor(
                        this,
                        LanderiaR.color.colorGreen
                    )
                )
                binding.mobileEditText.isClickable = false
                binding.mobileEditText.isEnabled = false
                binding.saveButton.text = LocalizedStrings.getLocalizedString(this, R.string.save)
            } else {
                binding.tvVerifyPhoneNumber.visibility = View.GONE
                binding.tvVerifyPhoneNumber.text = LocalizedStrings.getLocalizedString(this, R.string.verify)
                binding.tvVerifyPhoneNumber.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.verify_text_background
                )
                binding.tvVerifyPhoneNumber.setTextColor(ContextCompat.getColor(this, BaseR.color.white))
                binding.mobileEditText.isClickable = true
                binding.mobileEditText.isEnabled = true
                binding.saveButton.text = LocalizedStrings.getLocalizedString(this, R.string.save_verify)
            }
        } else {
            binding.tvVerifyPhoneNumber.visibility = View.GONE
        }

        // Handle phone error color
        val phone = StringUtils.getNonNullString(binding.mobileEditText.text.trim())
        if (validatePhone(phone) == true) {
            binding.phoneDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.redTextColor))
        } else {
            binding.phoneDivider.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    BaseR.color.color_primary
                )
            )
        }
    }

    /**
     * The third title option is shown only with the miss_title toggle.
     */
    private fun updateTitleVisibility() {
        if (FeatureToggleHelperImp.isFeatureSupported("miss_title")) {
            binding.msRadioButton.visibility = View.VISIBLE
        } else {
            binding.msRadioButton.visibility = View.GONE
        }
    }

    /**
     * Six inputs can count as filled: first name, last name, title, birthday, nationality and
     * phone. The percentage rounds up, so 4 filled with a total of 6 gives 66.67, shown as 67; a
     * total of zero gives 0.
     */
    private fun updateProgress() {
        val firstName = binding.firstNameField.text
        val lastName = binding.lastNameField.text
        val phone = binding.mobileEditText.text.trim()
        // Nationality counts by its tag, so the placeholder's empty tag does not count.
        val nationality = if (binding.nationalityField.textView.tag != null) {
            binding.nationalityField.textView.tag.toString()
        } else {
            ""
        }
        val birthday = binding.birthdayField.text
        val isTitleSelected =
            binding.mrRadioButton.isChecked || binding.mrsRadioButton.isChecked || binding.msRadioButton.isChecked

        // Count the filled fields to compute the completion percentage
        var filledFields = if (!StringUtils.isNullOrEmpty(firstName)) 1 else 0
        if (!StringUtils.isNullOrEmpty(lastName)) {
            filledFields++
        }
        if (isTitleSelected) {
            filledFields++
        }
        if (!StringUtils.isNullOrEmpty(birthday)) {
            filledFields++
        }
        if (!StringUtils.isNullOrEmpty(nationality)) {
            filledFields++
        }
        if (!StringUtils.isNullOrEmpty(phone)) {
            filledFields++
        }
        val totalFieldsForProgress = ProfileDataDetails.getTotalFieldsForProgress()
        val percentage = if (totalFieldsForProgress > 0) {
            Math.ceil((filledFields.toFloat() / totalFieldsForProgress * 100).toDouble()).toInt()
        } else {
            0
        }
        binding.profileProgress.setPercentage(percentage)
        binding.profileProgress.setProgressBarTitle(
            LocalizedStrings.getLocalizedString(this, R.string.complete_your_profile_msg)
        )
        // Every field change ends here, so the verify label and divider follow each edit.
        updateVerifyState()
    }

    /**
     * Clears every error first, then runs every check without stopping, so all current problems
     * show together.
     */
    private fun validateForm(): Boolean {
        val firstName = binding.firstNameField.text
        val lastName = binding.lastNameField.text
        val email = binding.emailField.text.trim()
        val phone = binding.mobileEditText.text.trim()
        var isValid = true

        binding.firstNameError.visibility = View.GONE
        binding.lastNameError.visibility = View.GONE
        binding.phoneError.visibility = View.GONE
        binding.emailError.visibility = View.GONE
        binding.birthdayError.visibility = View.GONE
        binding.nationalityError.visibility = View.GONE
        binding.titleError.visibility = View.GONE

        if (TextUtils.isEmpty(firstName)) {
            binding.firstNameError.visibility = View.VISIBLE
            binding.firstNameError.text = LocalizedStrings.getLocalizedString(this, R.string.first_name_required)
            isValid = false
        }

        if (TextUtils.isEmpty(lastName)) {
            binding.lastNameError.visibility = View.VISIBLE
            binding.lastNameError.text = LocalizedStrings.getLocalizedString(this, R.string.last_name_required)
            isValid = false
        }

        if (TextUtils.isEmpty(phone)) {
            binding.phoneError.visibility = View.VISIBLE
            binding.phoneError.text = LocalizedStrings.getLocalizedString(this, R.string.phone_number_required)
            isValid = false
        }

        if (!binding.mrRadioButton.isChecked && !binding.msRadioButton.isChecked && !binding.mrsRadioButton.isChecked) {
            binding.titleError.visibility = View.VISIBLE
            binding.titleError.text = LocalizedStrings.getLocalizedString(this, R.string.title_required)
            isValid = false
        }

        // Runs after the empty check, so for a bad number this message replaces the required one.
        if (validatePhone(StringUtils.getNonNullString(phone)) == true) {
            binding.phoneError.visibility = View.VISIBLE
            binding.phoneError.text =
                LocalizedStrings.getLocalizedString(this, R.string.register_invalid_phone_number_message)
            isValid = false
        }

        if (TextUtils.isEmpty(email)) {
            binding.emailError.visibility = View.VISIBLE
            binding.emailError.text = LocalizedStrings.getLocalizedString(this, R.string.email_required)
            isValid = false
        }

        // An empty email fails this pattern too, so the invalid message replaces the required one.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailError.visibility = View.VISIBLE
            binding.emailError.text = LocalizedStrings.getLocalizedString(this, R.string.register_invalid_email_message)
            isValid = false
        }

        if (!FeatureToggleHelperImp.isShareSupported()) {
            if (StringUtils.isNullOrEmpty(binding.birthdayField.text)) {
                binding.birthdayError.visibility = View.VISIBLE
                binding.birthdayError.text = LocalizedStrings.getLocalizedString(this, R.string.date_of_birth_required)
                isValid = false
            }
            // This checks the shown text, while updateProgress and saveProfile use the tag.
            if (StringUtils.isNullOrEmpty(binding.nationalityField.text)) {
                binding.nationalityError.visibility = View.VISIBLE
                binding.nationalityError.text = LocalizedStrings.getLocalizedString(this, R.string.nationality_required)
                isValid = false
            }
        }

        // A birthday after now fails.
        if (Date().compareTo(myCalendar.time) < 0) {
            binding.birthdayError.visibility = View.VISIBLE
            binding.birthdayError.text = LocalizedStrings.getLocalizedString(this, R.string.invalid_date_of_birth)
            isValid = false
        }
        return isValid
    }

    /**
     * An invalid form ends the save attempt. An unverified number goes through the OTP choice when
     * WhatsApp OTP is on, otherwise straight to the verification sheet; a verified number saves
     * without a uuid.
     */
    private fun onSaveClicked() {
        if (validateForm()) {
            // Show phone verification dialog
            if (!phoneVerified) {
                if (isWhatsappOtpEnabled()) {
                    showPhoneUpdateDialog()
                } else {
                    showPhoneVerification(false)
                }
            } else {
                saveProfile(null)
            }
        } else {
            verifying = false
        }
    }

    /**
     * Runs only when profileDetails and the loaded contact list are set. NewProfile takes its
     * values by position, so their order must match its constructor.
     */
    private fun saveProfile(uuid: String?) {
        if (profileDetails != null) {
            if (profileData?.profileDataDetails?.userContactNumberList != null) {
                val firstName = binding.firstNameField.text.trim()
                val lastName = binding.lastNameField.text.trim()
                val nationality = binding.nationalityField.textView.tag?.toString() ?: ""
                val birthday = binding.birthdayField.text
                val phoneNumber = PhoneNumberFormatter.formatPhoneNumber(
                    binding.countryCodeText.text.toString(),
                    binding.mobileEditText.text,
                    phoneNumberRepo
                )
                val contactCount = profileData?.profileDataDetails?.userContactNumberList?.size ?: 0
                // Keeps the first stored contact's type, or uses mobileType when the list is
                // empty.
                val type: String? = if (contactCount > 0) {
                    profileData?.profileDataDetails?.userContactNumberList?.get(0)?.type
                } else {
                    mobileType
                }
                val profile = NewProfile(
                    firstName,
                    lastName,
                    nationality,
                    birthday,
                    phoneNumber,
                    type,
                    profileDetails?.username,
                    binding.emailField.text,
                    selectedTitle
                )

                // The uuid is attached only after a successful OTP verification.
                if (!StringUtils.isNullOrEmpty(uuid)) {
                    profile.uuid = StringUtils.getNonNullString(uuid)
                }
                // The update result observers are attached at the first save, before the request
                // starts.
                observeProfileUpdate()
                userProfileViewModel.updateProfile(profile)
            }
        }
    }

    /**
     * The layout tag of the first checked option, in the order Mr, Mrs, Ms, or an empty string
     * when none is checked.
     */
    private val selectedTitle: String
        get() {
            var title: String? = null

            if (binding.mrRadioButton.isChecked) {
                title = binding.mrRadioButton.tag.toString()
            } else if (binding.mrsRadioButton.isChecked) {
                title = binding.mrsRadioButton.tag.toString()
            } else if (binding.msRadioButton.isChecked) {
                title = binding.msRadioButton.tag.toString()
            }

            return StringUtils.getNonNullString(title)
        }

    /**
     * Used for both errors and the points message. setCancelable(false) on the dialog overrides
     * the builder's true, so only the button closes it.
     */
    private fun showErrorDialog(msg: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(msg)
        builder.setCancelable(true)

        builder.setPositiveButton(
            LocalizedStrings.getLocalizedString(this, LanderiaR.string.login_connection_error_ok_message),
            DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> dialog.cancel() })

        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Swaps the form for the generic error screen; the !! lookups throw if the layout lacks these
     * views. The form shows again when the retried load succeeds.
     */
    private fun showSystemErrorView() {
        hideLoader()
        binding.errorLayout.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE

        val errorImage = findViewById<ImageView>(TitaniumR.id.error_image)!!
        errorImage.visibility = View.VISIBLE
        errorImage.setImageResource(BaseR.drawable.system_error)

        val errorMessage = findViewById<TextView>(TitaniumR.id.error_msg_text)!!
        errorMessage.visibility = View.VISIBLE
        errorMessage.text = LocalizedStrings.getLocalizedString(
            this,
            LanderiaR.string.address_error_message_text
        )

        val errorMessageTwo = findViewById<TextView>(TitaniumR.id.error_msg_two_text)!!
        errorMessageTwo.visibility = View.VISIBLE
        errorMessageTwo.text = LocalizedStrings.getLocalizedString(
            this,
            LanderiaR.string.address_fixing_message_text
        )

        val errorButton = findViewById<Button>(R.id.error_button)!!
        errorButton.visibility = View.VISIBLE
        errorButton.text = LocalizedStrings.getLocalizedString(
            this,
            LanderiaR.string.retry_text
        )
        // Retry hides the error screen and requests the profile again.
        errorButton.setOnClickListener {
            binding.errorLayout.visibility = View.GONE
            userProfileViewModel.getProfile()
        }
    }

    /**
     * Same swap as showSystemErrorView, with the no-connection image and texts.
     */
    private fun showConnectionError() {
        hideLoader()
        binding.errorLayout.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE

        val errorImage = findViewById<ImageView>(TitaniumR.id.error_image)!!
        errorImage.visibility = View.VISIBLE
        errorImage.setImageResource(LanderiaR.drawable.emptystate_internet_connection)

        val errorMessage = findViewById<TextView>(TitaniumR.id.error_msg_text)!!
        errorMessage.visibility = View.VISIBLE
        errorMessage.text = LocalizedStrings.getLocalizedString(this, R.string.no_connection_text)

        val errorMessageTwo = findViewById<TextView>(TitaniumR.id.error_msg_two_text)!!
        errorMessageTwo.visibility = View.VISIBLE
        errorMessageTwo.text = LocalizedStrings.getLocalizedString(this, R.string.no_connection_message_text)

        val errorButton = findViewById<Button>(R.id.error_button)!!
        errorButton.visibility = View.VISIBLE
        errorButton.text = LocalizedStrings.getLocalizedString(this, LanderiaR.string.retry_text)
        errorButton.setOnClickListener {
            binding.errorLayout.visibility = View.GONE
            userProfileViewModel.getProfile()
        }
    }

    /**
     * Disposes the subject subscription before the base class tears down.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Hides the keyboard of any focused view, then handles up like back.
     */
    override fun onSupportNavigateUp(): Boolean {
        val view = this.currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * The name is shown, and the code goes into the tag that is saved and counted.
     */
    override fun onNationalitySelected(selectedCountry: Nationality) {
        binding.nationalityField.textView.setText(selectedCountry.country_name)
        binding.nationalityField.textView.tag = selectedCountry.code
    }

    /**
     * Registered only on the nationality field, so the tapped view is not checked.
     */
    override fun onClick(view: View) {
        CountryListSheet.newInstance().show(
            supportFragmentManager,
            "TAG_COUNTRY_LIST"
        )
    }

    /**
     * The parts are joined with no separator, giving "/my_accountprofile".
     */
    override fun logScreenOpenEvent() {
        val screenOpenEvent =
            StringBuilder().append("/my_account").append("profile").toString()
        ScreenTracker.sendScreenView(this, screenOpenEvent)
    }
}
