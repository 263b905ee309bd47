/*
 * Lets the user edit one saved address, passed in as the "address" extra, and send the change
 * through addressViewModel.updateAddress. The "zone_number" toggle picks zone mode (isQatar true:
 * city, zone and area fields) or area mode (city and area fields). City, zone and area lists come
 * from cached JSON when present and otherwise from deliveryAreaViewModel fetches;
 * cityAreaViewModel then answers every name lookup. Watchers and observers share the flags
 * phoneVerified, cityChanged and cityDataLoaded. initViews can run again from a retry button, so
 * listenersRegistered and areaObserversRegistered keep observers and watchers from being attached
 * twice.
 */
package com.jalladex.carrefouruae.feature.address.edit.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.address.ui.view.SelectableAddressLabel
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.cityarea.City
import com.jalladex.persistence.data.cityarea.Data
import com.jalladex.persistence.data.cityarea.DeliveryArea
import com.jalladex.persistence.data.cityarea.DeliveryAreaResponse
import com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.LoadingContentContainer
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.StringUtils
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import javax.inject.Inject

import app.widget.bindTextSearch
import app.ui.util.LocalizedStrings
import app.dialogs.AskOtpOptionDialog
import app.adapters.CityAutocompleteAdapter
import app.checkout.pricing.PriceFormatter
import app.country.CountryConfigHelper
import app.databinding.ActivityEditAddressBinding
import app.cityarea.cache.DeliveryAreaViewModel
import address.AddressViewModel2
import ui.bottomsheet.PhoneVerificationBottomSheetDialogFragment
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel
import session.AppSession
import language.LanguageProvider as LanguageUtils
import display.DisplayUtils

/**
 * The activity is its own AdapterView.OnItemClickListener, so a pick in the city dropdown runs
 * onCitySelected. It is also the sheet's OnVerificationDismissedListener, so closing the OTP sheet
 * lands in onDismissed.
 */
@Instrumented
class EditAddressActivity : BaseActivity(), AdapterView.OnItemClickListener,
    PhoneVerificationBottomSheetDialogFragment.OnVerificationDismissedListener {

    /**
     * Filled by inject(this) in onCreate. onCreate injects before it registers any observer,
     * because every observe call reads one of these fields.
     */
    @Inject
    lateinit var addressViewModel: AddressViewModel2
    /**
     * Holds the delivery areas and cities given to it by showDeliveryAreas and populateCities.
     * Later it answers the name, zone and area lookups used by the watchers, the dropdown adapters
     * and submitAddress.
     */
    @Inject
    lateinit var cityAreaViewModel: DeliveryAreaViewModel
    @Inject
    lateinit var phoneNumberRepo: PhoneNumberRepo
    /**
     * Its otpPhoneUpdateVerificationEvent carries the OTP result that observeOtpVerification turns
     * into a submit.
     */
    @Inject
    lateinit var otpViewModel: OtpViewModel

    /**
     * Not injected: onCreate takes it from the AppSession component. It fetches the lists whose
     * results go to observeDeliveryAreas and observeQatarAreas.
     */
    lateinit var deliveryAreaViewModel: CityAreaViewModel

    /**
     * These values match the tags given to SelectableAddressLabel.bind. initViews compares them
     * case-insensitively with address.addressLabel to pre-check a label.
     */
    private val homeTag = "HOME"
    private val officeTag = "OFFICE"

    private var disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Starts as an empty list and is replaced by the cached list in initViews. A failed parse
     * leaves the previous value in place.
     */
    private var deliveryAreas: List<DeliveryArea>? = ArrayList()

    /**
     * Read only in zone mode, where the cached cities decide between populateCities and a fetch.
     */
    private var cities: List<City>? = ArrayList()

    /**
     * Stays null when the intent has no extras. submitAddress only sends an update when this
     * address has a non-empty id.
     */
    private var address: Address? = null
    private var firstNameEdit: EditText? = null
    private var phoneEdit: EditText? = null
    private var addressEdit: EditText? = null
    private var landmarkEdit: EditText? = null
    private var streetNumberEdit: EditText? = null
    private var deliveryInstructionsEdit: EditText? = null
    private var contentView: View? = null
    private var errorLayout: View? = null
    private var viewDisable: View? = null
    private var viewDisableZone: View? = null
    private var viewDisableQatar: View? = null
    private var blueLineZone: View? = null
    private var blueLineAreaQatar: View? = null
    private var firstNameValidation: TextView? = null
    private var phoneValidation: TextView? = null
    private var verifyPhoneText: TextView? = null
    private var villaValidation: TextView? = null
    private var landmarkValidation: TextView? = null
    private var areaValidation: TextView? = null
    private var cityValidation: TextView? = null
    private var apartmentValidation: TextView? = null
    private var streetValidation: TextView? = null
    private var zoneValidationQatar: TextView? = null
    private var areaValidationQatar: TextView? = null
    private var buildingLandmarkEdit: TextView? = null
    private var landmarkHint: TextView? = null
    private var registerCodePhoneEdit: EditText? = null
    /**
     * Set only by configureForZone from the "zone_number" toggle. Nearly every method branches on
     * it to choose between the zone widgets and the area widgets.
     */
    private var isQatar = false
    /**
     * The address phone with the country phone code removed. The phone watcher compares typed text
     * against this value.
     */
    private var savedPhone: String? = null
    private var firstNameLine: LinearLayout? = null
    private var cityLine: LinearLayout? = null
    private var areaLine: LinearLayout? = null
    private var addressLine: LinearLayout? = null
    private var phoneLine: LinearLayout? = null
    private var landmarkLine: LinearLayout? = null
    private var streetLine: LinearLayout? = null
    private var qatarLayout: ConstraintLayout? = null
    private var homeLabel: SelectableAddressLabel? = null
    private var officeLabel: SelectableAddressLabel? = null
    private var areaLayout: RelativeLayout? = null
    private var landmarkLayout: RelativeLayout? = null
    private var areaAutoComplete: AutoCompleteTextView? = null
    private var cityAutoComplete: AutoCompleteTextView? = null
    private var zoneAutoComplete: AutoCompleteTextView? = null
    private var areaQatarAutoComplete: AutoCompleteTextView? = null
    private var countryFlag: ImageView? = null
    private var loadingContainer: LoadingContentContainer? = null
    /**
     * Reset from address.isPhoneVerified on each initViews call. The phone watcher,
     * checkPhoneNumberStatus, the phone-status observer and the OTP event can all set it.
     * onUpdateClicked asks for OTP only while it is false.
     */
    private var phoneVerified: Boolean = false
    private var phoneVerificationFragment: PhoneVerificationBottomSheetDialogFragment? = null
    private var phoneDialog: AskOtpOptionDialog? = null
    /**
     * Set on every city text change and cleared by onCitySelected. The first selection after an
     * edit therefore clears the area text exactly once.
     */
    private var cityChanged = false
    /**
     * Set on every zone text change and reset by setupQatarAreas.
     */
    private var zoneTextChanged = false
    /**
     * Becomes true in populateCities. The zone watcher and the zone-mode city watcher do no
     * matching until then.
     */
    private var cityDataLoaded = false
    /**
     * initViews runs again from the retry buttons. This flag makes the OTP observer, the city
     * watcher and the phone watcher attach only on the first call.
     */
    private var listenersRegistered = false
    /**
     * Set by getCityAreaData so the delivery-area observers are registered only once, however many
     * retries fetch again.
     */
    private var areaObserversRegistered = false
    /**
     * One shared instance, so populateCities can remove it before adding it and never stack two
     * zone watchers.
     */
    private val cityZoneTextWatcher = CityZoneTextWatcher()
    /**
     * Found or created in onCreate. It is used only for the default-address view and switch.
     */
    private var binding: ActivityEditAddressBinding? = null

    /**
     * Has two independent parts. The badge shows only for a non-empty number: green "verified"
     * text when phoneVerified is true, and hidden (but set up with "verify" text and background)
     * when it is false. The underline turns red whenever PhoneNumberFormatter.isValidPhone rejects
     * the field text, including empty text.
     */
    private fun updatePhoneVerification() {
        // The trim drops every character at or below a space from both ends, so a field holding
        // only spaces counts as empty.
        phoneEdit?.text.toString().trim { it <= ' ' }.let {
            if (it.isNotEmpty()) {
                verifyPhoneText?.let { textView ->
                    if (phoneVerified) {
                        textView.visibility = View.VISIBLE
                        textView.text =
                            LocalizedStrings.getLocalizedString(this, R.string.verified)
                        textView.setTextColor(
                            resources.getColor(com.jalladex.carrefouruae.landeria.R.color.colorGreen)
                        )
                        textView.background = null
                    } else {
                        textView.visibility = View.GONE
                        textView.text = LocalizedStrings.getLocalizedString(this, R.string.verify)
                        textView.background = resources.getDrawable(R.drawable.verify_text_background)
                        textView.setTextColor(resources.getColor(com.cysanex.base.R.color.white))
                    }
                }
            } else {
                verifyPhoneText?.visibility = View.GONE
            }
        }
        // The underline check runs on the field text as typed, without the country phone code.
        // checkPhoneNumberStatus prepends the code for its own check.
        if (!PhoneNumberFormatter.isValidPhone(
                StringUtils.getNonNullString(phoneEdit?.text.toString()),
                this,
                phoneNumberRepo
            )
        ) {
            phoneLine?.setBackgroundColor(
                resources.getColor(R.color.redTextColor)
            )
        } else {
            phoneLine?.setBackgroundColor(
                resources.getColor(com.cysanex.base.R.color.color_primary)
            )
        }
    }

    /**
     * Shown when a fetch returns no usable list. It hides the form and fills the shared error
     * views, which requireViewById must find or it throws. Retry calls initViews, which reads the
     * caches again and fetches only if they are still empty.
     */
    private fun showErrorState() {
        loadingContainer?.hideLoading()
        errorLayout?.visibility = View.VISIBLE
        contentView?.visibility = View.GONE
        val errorImage = requireViewById<ImageView>(com.cysanex.base.R.id.error_image)
        errorImage.visibility = View.VISIBLE
        errorImage.setImageResource(com.cysanex.base.R.drawable.system_error)
        val errorMessage: TextView = requireViewById(com.cysanex.base.R.id.error_msg_text)
        errorMessage.visibility = View.VISIBLE
        errorMessage.text =
            LocalizedStrings.getLocalizedString(
                this,
                com.jalladex.carrefouruae.landeria.R.string.address_error_message_text
            )
        val errorMessageTwo: TextView = requireViewById(com.cysanex.base.R.id.error_msg_two_text)
        errorMessageTwo.visibility = View.VISIBLE
        errorMessageTwo.text =
            LocalizedStrings.getLocalizedString(
                this,
                com.jalladex.carrefouruae.landeria.R.string.address_fixing_message_text
            )
        val errorButton = requireViewById<Button>(R.id.error_button)
        errorButton.visibility = View.VISIBLE
        errorButton.text = LocalizedStrings.getLocalizedString(this, com.cysanex.base.R.string.retry_text)
        // Each call sets a new click listener, so repeated errors still leave one retry action on
        // the button.
        errorButton.setOnClickListener {
            initViews()
        }
    }

    /**
     * The "address" key must match the one onCreate reads with getParcelable. A null address gives
     * an intent without a usable extra, and submitAddress then finishes with RESULT_CANCELED.
     */
    companion object {
        @JvmStatic
        fun createIntent(context: Context?, address: Address?): Intent {
            return Intent(context, EditAddressActivity::class.java)
                .putExtra("address", address)
        }
    }

    /**
     * Returns the localized label text, not the HOME or OFFICE tag, for buildAddressMap. Home wins
     * if both are checked, and an empty string is sent when neither is checked.
     */
    private fun getAddressLabelText(): String {
        return when {
            homeLabel?.isChecked() == true ->
                LocalizedStrings.getLocalizedString(
                    this,
                    com.jalladex.carrefouruae.address.R.string.str_address_label_home
                )
            officeLabel?.isChecked() == true ->
                LocalizedStrings.getLocalizedString(
                    this,
                    com.jalladex.carrefouruae.address.R.string.str_address_label_office
                )
            else -> ""
        }
    }

    /**
     * When the toggle is on, this shows the zone layout in place of the area layout and makes the
     * street and landmark fields numeric with zone hints. It must run before the thresholds and
     * data loading in initViews, because both branch on the isQatar value it sets.
     */
    private fun configureForZone() {
        val featureSupported = FeatureToggleHelperImp.isFeatureSupported("zone_number")
        var zoneSupported = false
        if (featureSupported) {
            areaLayout?.visibility = View.GONE
            qatarLayout?.visibility = View.VISIBLE
            streetNumberEdit?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_NORMAL
            landmarkEdit?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_NORMAL
            streetNumberEdit?.hint = LocalizedStrings.getLocalizedString(
                this,
                com.jalladex.carrefouruae.address.R.string.street_number_qatar
            )
            landmarkEdit?.hint = LocalizedStrings.getLocalizedString(
                this,
                com.jalladex.carrefouruae.address.R.string.building_name_qatar
            )
            zoneSupported = true
        } else {
            areaLayout?.visibility = View.VISIBLE
            qatarLayout?.visibility = View.GONE
        }
        isQatar = zoneSupported
    }

    /**
     * onCreate calls this once, after initViews, because isQatar is only known once
     * configureForZone has run inside initViews.
     */
    private fun updateAreaVisibility() {
        if (isQatar) {
            landmarkLayout?.visibility = View.GONE
            landmarkHint?.visibility = View.GONE
        } else {
            landmarkLayout?.visibility = View.VISIBLE
            landmarkHint?.visibility = View.VISIBLE
        }
    }

    /**
     * Each callback first unchecks the other label through onAddressLabelChanged. It then pushes
     * its own localized text to addressViewModel, whether isSelected is true or false.
     */
    private fun setupLabelCallbacks() {
        homeLabel?.setCallback(object : SelectableAddressLabel.SelectionCallback {
            override fun onSelectionChanged(itemTag: String, isSelected: Boolean) {
                onAddressLabelChanged(itemTag, isSelected)
                addressViewModel.setAddressLabel(
                    LocalizedStrings.getLocalizedString(
                        this@EditAddressActivity,
                        com.jalladex.carrefouruae.address.R.string.str_address_label_home
                    )
                )
            }
        })
        officeLabel?.setCallback(object : SelectableAddressLabel.SelectionCallback {
            override fun onSelectionChanged(itemTag: String, isSelected: Boolean) {
                onAddressLabelChanged(itemTag, isSelected)
                addressViewModel.setAddressLabel(
                    LocalizedStrings.getLocalizedString(
                        this@EditAddressActivity,
                        com.jalladex.carrefouruae.address.R.string.str_address_label_office
                    )
                )
            }
        })
    }

    /**
     * Receives the result of addressViewModel.checkPhoneNumberStatus, which checkPhoneNumberStatus
     * starts. On success the server's isPhoneVerified overwrites phoneVerified and refreshes the
     * badge. On error only the loader is hidden, so phoneVerified keeps its previous value.
     */
    private fun observeAddressStatusPhone() {
        addressViewModel.getCheckPhoneNumberStatusLiveData().observe(
            this,
            Observer { checkPhoneNumber ->
                // 0: loading, 1: success, 2: error
                when (checkPhoneNumber.status.currentState) {
                    0 -> {
                        loadingContainer?.showLoading()
                    }
                    1 -> {
                        loadingContainer?.hideLoading()
                        phoneVerified = checkPhoneNumber.data.data.isPhoneVerified
                        updatePhoneVerification()
                    }
                    2 -> {
                        loadingContainer?.hideLoading()
                    }
                }
            }
        )
    }

    /**
     * Registered in both modes through getCityAreaData. A null list leads to showErrorState, and
     * errorData leads to the no-connection screen. Either retry path runs initViews again.
     */
    private fun observeDeliveryAreas() {
        deliveryAreaViewModel.getDeliveryAreaData().observe(
            this,
            Observer { listBaseResponse ->
                if (listBaseResponse.data != null) {
                    contentView?.visibility = View.VISIBLE
                    loadingContainer?.hideLoading()
                    // The response wrapper only carries the list into the null check. Nothing else
                    // reads it.
                    val response = DeliveryAreaResponse()
                    response.deliveryAreaList = listBaseResponse.data
                    response.deliveryAreaList?.let {
                        showDeliveryAreas(it)
                    } ?: showErrorState()
                } else {
                    showErrorState()
                }
            }
        )
        deliveryAreaViewModel.errorData.observe(
            this,
            Observer { showNoConnectionState() }
        )
    }

    /**
     * A result counts as usable only when both the response and its cities are non-null. Anything
     * else shows the error screen.
     */
    private fun observeQatarAreas() {
        deliveryAreaViewModel.getDeliveryAreaQatarData().observe(
            this,
            Observer { qatar ->
                if (qatar != null && qatar.data.cities != null) {
                    contentView?.visibility = View.VISIBLE
                    loadingContainer?.hideLoading()
                    val data = Data()
                    data.cities = qatar.data.cities
                    data.cities?.let { cities ->
                        populateCities(cities)
                    } ?: showErrorState()
                } else {
                    showErrorState()
                }
            }
        )
        deliveryAreaViewModel.errorDataQatar.observe(
            this,
            Observer { showNoConnectionState() }
        )
    }

    /**
     * Uses the same error views and retry action as showErrorState, with the connection image and
     * texts. Retry runs initViews, which fetches again if the caches are still empty.
     */
    private fun showNoConnectionState() {
        loadingContainer?.hideLoading()
        contentView?.visibility = View.GONE
        errorLayout?.visibility = View.VISIBLE
        val errorImage = requireViewById<ImageView>(com.cysanex.base.R.id.error_image)
        errorImage.visibility = View.VISIBLE
        errorImage.setImageResource(com.jalladex.carrefouruae.landeria.R.drawable.emptystate_internet_connection)
        val errorMessage: TextView = requireViewById(com.cysanex.base.R.id.error_msg_text)
        errorMessage.visibility = View.VISIBLE
        errorMessage.text =
            LocalizedStrings.getLocalizedString(
                this,
                R.string.no_connection_text
            )
        val errorMessageTwo: TextView = requireViewById(com.cysanex.base.R.id.error_msg_two_text)
        errorMessageTwo.visibility = View.VISIBLE
        errorMessageTwo.text =
            LocalizedStrings.getLocalizedString(
                this,
                R.string.no_connection_message_text
            )
        val errorButton = requireViewById<Button>(R.id.error_button)
        errorButton.visibility = View.VISIBLE
        errorButton.text = LocalizedStrings.getLocalizedString(this, com.cysanex.base.R.string.retry_text)
        errorButton.setOnClickListener {
            initViews()
        }
    }

    /**
     * Receives the result of updateAddress from submitAddress. Success finishes with RESULT_OK
     * through onAddressEditSuccess. Failure shows a snackbar and keeps the form open, so the user
     * can press update again.
     */
    private fun observeAddressUpdate() {
        addressViewModel.getEditAddressLiveData().observe(
            this,
            Observer { addressResponseDataWrapper ->
                // 0: loading, 1: success, 2: error
                when (addressResponseDataWrapper.status.currentState) {
                    0 -> {
                        loadingContainer?.showLoading()
                    }
                    1 -> {
                        loadingContainer?.hideLoading()
                        onAddressEditSuccess()
                    }
                    2 -> {
                        loadingContainer?.hideLoading()
                        showSomethingWrongDialog()
                    }
                }
            }
        )
    }

    /**
     * Registered once, guarded by listenersRegistered. A non-empty response is passed as phoneOtp,
     * so the update request carries it. phoneVerified is set before the sheet is dismissed, so if
     * that dismissal reaches onDismissed, its error snackbar is skipped.
     */
    private fun observeOtpVerification() {
        otpViewModel.otpPhoneUpdateVerificationEvent.observe(
            this,
            Observer { response ->
                if (!StringUtils.isNullOrEmpty(response)) {
                    phoneVerified = true
                    phoneVerificationFragment?.dismiss()
                    phoneVerificationFragment = null
                    submitAddress(response)
                } else {
                    SnackbarBuilder.showInLayoutWithIcon(
                        this,
                        LocalizedStrings.getLocalizedString(
                            this,
                            R.string.error_update_address
                        ),
                        "ERROR",
                        findViewById<CoordinatorLayout>(R.id.coordinatelayout_snackbar),
                        R.drawable.ic_error_snackbar
                    )
                }
            }
        )
    }

    /**
     * The block receives the current phone text through bindTextSearch, with lifecycleScope, 300L
     * and 0 as its arguments. It tries the account's verified number first, then the saved address
     * phone, and most paths end in checkPhoneNumberStatus. Texts of two characters or fewer skip
     * the middle rules and keep the current phoneVerified.
     */
    private fun setupPhoneWatcher() {
        phoneEdit?.bindTextSearch(lifecycleScope, 300L, 0) { text ->
            val charSequence = text.orEmpty()
            if (preferences.isPhoneNumberVerified()) {
                val userPhone: String = preferences.getPhoneNumber()
                if (charSequence.equals(
                        userPhone.replace(CountryConfigHelper.getPhoneCode(), "", false),
                        ignoreCase = true
                    )
                ) {
                    phoneVerified = true
                    updatePhoneVerification()
                    checkPhoneNumberStatus()
                    return@bindTextSearch
                }
            }
            // The length guard also makes the charSequence[1] read at 478 safe.
            if (charSequence.length > 2) {
                // A null address makes this comparison false, so the skip applies only to an
                // address that is loaded and marked unverified. For such an address, typing the
                // saved number back refreshes the badge and sends no status request.
                if (address?.isPhoneVerified == false &&
                    (
                        charSequence == savedPhone ||
                            (
                                charSequence[0] == '0' &&
                                    charSequence.replace("0", "", false)
                                        .equals(savedPhone, ignoreCase = true)
                                )
                        )
                ) {
                    updatePhoneVerification()
                    return@bindTextSearch
                }
                // With savedPhone "512345678": typing "512345678" gives true here, and
                // "0512345678" is set true by the leading-zero branch below. "0012345678" is
                // forced to false because it starts with two zeros.
                phoneVerified = charSequence == savedPhone
                if (charSequence[0] == '0' && charSequence[1] == '0') {
                    phoneVerified = false
                } else if (charSequence[0] == '0' &&
                    charSequence.replace("0", "", false)
                        .equals(savedPhone, ignoreCase = true)
                ) {
                    phoneVerified = true
                }
                if (savedPhone?.startsWith("0", false) == true) {
                    if (savedPhone?.replace("0", "", false)
                            .equals(charSequence, ignoreCase = true)
                    ) {
                        phoneVerified = true
                    }
                }
            }
            checkPhoneNumberStatus()
        }
    }

    /**
     * Dismisses and drops any earlier sheet first, so at most one sheet is open. The number is
     * formatted with the country phone code. If formatting fails, no sheet opens and a generic
     * error snackbar is shown. The fourth argument to newInstance is the inverse of
     * shouldOpenWhatsappOtp.
     */
    private fun showPhoneVerificationSheet(shouldOpenWhatsappOtp: Boolean) {
        phoneVerificationFragment?.let { fragment ->
            if (fragment.isVisible || fragment.isAdded) {
                fragment.dismiss()
            }
            phoneVerificationFragment = null
        }
        val formatted = PhoneNumberFormatter.formatPhoneNumber(
            StringUtils.getNonNullString(CountryConfigHelper.getPhoneCode()),
            StringUtils.getNonNullString(phoneEdit?.text.toString()),
            phoneNumberRepo
        )
        if (formatted != null) {
            phoneVerificationFragment = PhoneVerificationBottomSheetDialogFragment.Factory.newInstance(
                StringUtils.getNonNullString(formatted),
                "ADDRESS_PHONE_VERIFICATION",
                true,
                !shouldOpenWhatsappOtp
            )
            // Registers this activity so that closing the sheet calls onDismissed.
            phoneVerificationFragment?.setListener(this)
            phoneVerificationFragment?.show(
                supportFragmentManager,
                "Phone_Verification_BottomSheet_Fragment"
            )
        } else {
            SnackbarBuilder.showInLayoutWithIcon(
                this,
                LocalizedStrings.getLocalizedString(
                    this,
                    com.cysanex.base.R.string.something_wrong_error_message
                ),
                "ERROR",
                findViewById<CoordinatorLayout>(R.id.coordinatelayout_snackbar),
                R.drawable.ic_error_snackbar
            )
        }
    }

    /**
     * Runs from onCreate and again from each retry button. It finds the views, picks the mode,
     * loads or fetches the lists, fills the fields from address, and wires watchers on the first
     * call only. Later calls reset phoneVerified, the labels and the field texts from address
     * again.
     */
    private fun initViews() {
        contentView = findViewById(R.id.edit_address_view)
        landmarkLayout = findViewById(R.id.rl_landmark)
        landmarkHint = findViewById(R.id.text_landmark_eg)
        cityAutoComplete = findViewById(R.id.cityAutoCompleteView)
        areaAutoComplete = findViewById(R.id.areaAutoCompleteView)
        homeLabel = findViewById(R.id.selectable_item_home)
        officeLabel = findViewById(R.id.selectable_item_office)
        streetNumberEdit = findViewById(R.id.street_number_edit_text)
        deliveryInstructionsEdit = findViewById(R.id.et_delivery_instructions)
        buildingLandmarkEdit = findViewById(R.id.building_landmark__edit_text)
        firstNameLine = findViewById(R.id.blue_line_receiver_name)
        cityLine = findViewById(R.id.blue_line)
        streetLine = findViewById(R.id.blue_line_street)
        countryFlag = findViewById(R.id.countyFlag)
        areaLine = findViewById(R.id.blue_line_area)
        addressLine = findViewById(R.id.blue_line_address_line)
        phoneLine = findViewById(R.id.blue_line_phone)
        landmarkLine = findViewById(R.id.blue_line_landmark)
        errorLayout = findViewById(R.id.error_layout)
        viewDisable = findViewById(R.id.viewDisable)
        loadingContainer = findViewById(R.id.progress_bar)
        verifyPhoneText = findViewById(R.id.tv_verify_phone_number)
        // Hidden on every call, so a retry brings the form back in place of the error screen.
        errorLayout?.visibility = View.GONE
        firstNameEdit = findViewById(R.id.first_name_edit_text)
        phoneEdit = findViewById(R.id.phone_number_edit_text)
        addressEdit = findViewById(R.id.address_edit_text)
        streetValidation = findViewById(R.id.street_validation_text_view)
        landmarkEdit = findViewById(R.id.landmark_edit_text)
        val buttonSubmit = requireViewById<Button>(R.id.update_address_button)
        firstNameValidation = findViewById(R.id.first_name_validation_text_view)
        phoneValidation = findViewById(R.id.phone_number_validation_text_view)
        villaValidation = findViewById(R.id.villa_validation_text_view)
        landmarkValidation = findViewById(R.id.landmark_validation_text_view)
        cityValidation = findViewById(R.id.city_validation_text_view)
        areaValidation = findViewById(R.id.area_validation_text_view)
        registerCodePhoneEdit = findViewById(R.id.register_code_phone_number_edit_text)
        // This field holds the country code that submitAddress uses when it formats the phone for
        // the request.
        registerCodePhoneEdit?.setText(CountryConfigHelper.getPhoneCountryCode())
        countryFlag?.setImageResource(CountryConfigHelper.countryFlag)
        zoneAutoComplete = findViewById(R.id.zoneAutoCompleteViewQatar)
        viewDisableZone = findViewById(R.id.viewDisableZone)
        blueLineZone = findViewById(R.id.blue_line_zone)
        zoneValidationQatar = findViewById(R.id.zone_validation_text_view_qatar)
        areaQatarAutoComplete = findViewById(R.id.areaAutoCompleteViewQatar)
        viewDisableQatar = findViewById(R.id.viewDisableQatar)
        blueLineAreaQatar = findViewById(R.id.blue_line_area_qatar)
        areaValidationQatar = findViewById(R.id.area_validation_text_view_qatar)
        qatarLayout = findViewById(R.id.ll_qatar)
        areaLayout = findViewById(R.id.rl_area)
        apartmentValidation = findViewById(R.id.apartment_validation_text_view)
        if (!listenersRegistered) {
            observeOtpVerification()
        }
        configureForZone()

        if (isQatar) {
            // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions start
            // after one character. The touch listeners open the lists before any typing.
            zoneAutoComplete?.threshold = 0
            areaQatarAutoComplete?.threshold = 0
        } else {
            areaAutoComplete?.threshold = 0
        }

        cityAutoComplete?.let {
            it.threshold = 0
        }

        // Each field gets the same PriceFormatter filter. Assigning the array replaces any filters
        // the field already had.
        addressEdit?.filters = arrayOf(PriceFormatter.createInputFilter())
        cityAutoComplete?.filters = arrayOf(PriceFormatter.createInputFilter())
        areaAutoComplete?.filters = arrayOf(PriceFormatter.createInputFilter())
        zoneAutoComplete?.filters = arrayOf(PriceFormatter.createInputFilter())
        areaQatarAutoComplete?.filters = arrayOf(PriceFormatter.createInputFilter())
        streetNumberEdit?.filters = arrayOf(PriceFormatter.createInputFilter())
        firstNameEdit?.filters = arrayOf(PriceFormatter.createInputFilter())
        landmarkEdit?.filters = arrayOf(PriceFormatter.createInputFilter())
        if (!listenersRegistered) {
            // Attached before showDeliveryAreas or populateCities sets the town text, so that
            // setText also passes through this watcher.
            cityAutoComplete?.addTextChangedListener(CityTextWatcher())
        }
        // For an address that is already the default, the switch is hidden but checked, so
        // submitAddress keeps sending it as the default.
        if (address?.defaultAddress == true) {
            binding?.defaultAddressView?.visibility = View.GONE
            binding?.defaultAddressSwitch?.isChecked = true
        }
        setupAddressLabels()
        setupLabelCallbacks()

        // A parse failure is only logged. deliveryAreas then keeps its previous value, and the
        // empty check below decides whether to fetch.
        try {
            val response: DeliveryAreaResponse = GsonInstrumentation.fromJson(
                Gson(),
                AppSession.getInstance().baseSharedPreferences.getDeliveryAreasJson(),
                DeliveryAreaResponse::class.java
            )
            deliveryAreas = response.deliveryAreaList
        } catch (e: Exception) {
            logging.Logger.e(e)
        }

        // In zone mode the cached cities come first. A missing or empty cache hides the form,
        // shows the loader and fetches.
        if (isQatar) {
            try {
                cities = GsonInstrumentation.fromJson(
                    Gson(),
                    AppSession.getInstance().baseSharedPreferences.getCitiesJson(),
                    Data::class.java
                ).cities
            } catch (e: Exception) {
                logging.Logger.e(e)
            }

            cities?.takeIf { it.isNotEmpty() }?.let {
                loadingContainer?.hideLoading()
                populateCities(it)
            } ?: run {
                contentView?.visibility = View.GONE
                loadingContainer?.showLoading()
                getCityAreaData()
            }
        }

        // Runs in both modes, because submitAddress looks up the typed city with findDeliveryArea
        // against the delivery areas held by cityAreaViewModel.
        val savedDeliveryAreas = deliveryAreas
        if (!savedDeliveryAreas.isNullOrEmpty()) {
            loadingContainer?.hideLoading()
            showDeliveryAreas(savedDeliveryAreas)
        } else {
            contentView?.visibility = View.GONE
            loadingContainer?.showLoading()
            getCityAreaData()
        }

        // Only HOME or OFFICE, in any letter case, pre-checks a label. Any other stored label
        // leaves both unchecked.
        if (address?.addressLabel != null) {
            if (address?.addressLabel.equals(homeTag, ignoreCase = true)) {
                homeLabel?.setChecked(true)
            } else if (address?.addressLabel.equals(officeTag, ignoreCase = true)) {
                officeLabel?.setChecked(true)
            }
        }
        // Reset on every call, so a retry discards any verification gained earlier in this screen.
        phoneVerified = address?.isPhoneVerified ?: false

        if (isQatar) {
            zoneAutoComplete?.setText(StringUtils.getNonNullString(address?.makani))
        }
        streetNumberEdit?.setText(StringUtils.getNonNullString(address?.streetName))
        deliveryInstructionsEdit?.setText(
            StringUtils.getNonNullString(address?.instructions)
        )
        // Every occurrence of the phone code string is removed, not only a leading one.
        savedPhone = address?.phone?.replace(
            CountryConfigHelper.getPhoneCode(),
            "",
            false
        )
        firstNameEdit?.setText(address?.firstName ?: "")
        buildingLandmarkEdit?.setText(StringUtils.getNonNullString(address?.landMarkData))
        // On the first run, the phone field is filled before setupPhoneWatcher attaches its
        // watcher a few lines below.
        phoneEdit?.setText(savedPhone)
        addressEdit?.setText(StringUtils.getNonNullString(address?.apartment))
        landmarkEdit?.setText(StringUtils.getNonNullString(address?.building))
        addressEdit?.filters = arrayOf(PriceFormatter.createInputFilter())
        landmarkEdit?.filters = arrayOf(PriceFormatter.createInputFilter())
        // These two fields get the filter only after their text was set, so the prefilled values
        // are not passed through it.
        buildingLandmarkEdit?.filters = arrayOf(PriceFormatter.createInputFilter())
        deliveryInstructionsEdit?.filters = arrayOf(PriceFormatter.createInputFilter())
        // The flag turns true only here, so every block in this method guarded by it runs on the
        // first call and never again.
        if (!listenersRegistered) {
            setupPhoneWatcher()
            listenersRegistered = true
        }
        updatePhoneVerification()
        // Replacing the listener on every call leaves the button with a single action after
        // retries.
        buttonSubmit.setOnClickListener {
            onUpdateClicked()
        }
    }

    /**
     * In zone mode both lists are fetched and both observers registered, because zones come from
     * the city data while submit still needs the delivery areas. The flag is set before fetching,
     * so any later call only fetches.
     */
    private fun getCityAreaData() {
        // The observers are registered once; a retry only fetches again.
        val observe = !areaObserversRegistered
        areaObserversRegistered = true
        if (isQatar) {
            if (observe) {
                observeQatarAreas()
                observeDeliveryAreas()
            }
            deliveryAreaViewModel.getCityAreaListQatar()
            deliveryAreaViewModel.getCityAreaList()
        } else {
            if (observe) observeDeliveryAreas()
            deliveryAreaViewModel.getCityAreaList()
        }
    }

    /**
     * Always hands the list to cityAreaViewModel. In zone mode that is all it does. In area mode
     * it also wires the city dropdown, restores the town and area texts, and writes the list back
     * to the cache as JSON.
     */
    private fun showDeliveryAreas(deliveryAreas: List<DeliveryArea>) {
        cityAreaViewModel.setDeliveryAreas(deliveryAreas)
        if (!isQatar) {
            // Returning false leaves the touch unconsumed, so the field still handles it normally
            // after the dropdown opens.
            cityAutoComplete?.setOnTouchListener { _, _ ->
                cityAutoComplete?.let {
                    it.showDropDown()
                    it.requestFocus()
                }
                false
            }
            cityAutoComplete?.setAdapter(
                CityAutocompleteAdapter(
                    this,
                    R.layout.city_spinner_row_item,
                    cityAreaViewModel.getDeliveryAreaNames().filterNotNull().toMutableList()
                )
            )
            cityAutoComplete?.onItemClickListener = this
            // Setting the town passes through CityTextWatcher, which can call onCitySelected and
            // clear the area text. The area text is set after the town for that reason.
            cityAutoComplete?.setText(address?.town)
            if (address?.deliveryArea != null) {
                if (isQatar) {
                    areaQatarAutoComplete?.setText(address?.deliveryArea?.name)
                } else {
                    areaAutoComplete?.setText(address?.deliveryArea?.name)
                }
            }
            try {
                DeliveryAreaResponse().let {
                    it.deliveryAreaList = deliveryAreas
                    AppSession.getInstance().baseSharedPreferences.saveCityAreaData(
                        GsonInstrumentation.toJson(Gson(), it)
                    )
                }
            } catch (e: Exception) {
                logging.Logger.e(e)
            }
        }
    }

    /**
     * Runs only while phoneVerified is false. It tries three ways in order: the account's own
     * verified number, a verified number already in the address list, and a server check for any
     * number valid with the phone code prepended. The server answer arrives later in
     * observeAddressStatusPhone. An invalid number sends no request.
     */
    private fun checkPhoneNumberStatus() {
        if (!phoneVerified) {
            val userPhone: String = preferences.getPhoneNumber()
            if (phoneEdit?.text.toString().equals(
                    userPhone.replace(CountryConfigHelper.getPhoneCode(), "", false),
                    ignoreCase = true
                ) && preferences.isPhoneNumberVerified()
            ) {
                phoneVerified = true
            } else if (addressViewModel.getPhoneNumberStatusFromAddressList(phoneEdit?.text.toString())) {
                phoneVerified = true
            } else if (PhoneNumberFormatter.isValidPhone(
                    StringUtils.getNonNullString(CountryConfigHelper.getPhoneCode()) +
                        phoneEdit?.text.toString(),
                    this,
                    phoneNumberRepo
                )
            ) {
                val formatted = PhoneNumberFormatter.formatPhoneNumber(
                    StringUtils.getNonNullString(CountryConfigHelper.getPhoneCode()),
                    phoneEdit?.text.toString(),
                    phoneNumberRepo
                )
                addressViewModel.checkPhoneNumberStatus(
                    StringUtils.getNonNullString(formatted)
                )
            }
        }
        updatePhoneVerification()
    }

    /**
     * Nothing happens until validateFields passes. A verified number skips OTP and submits with a
     * null phoneOtp. An unverified one submits only after the OTP event arrives.
     */
    private fun onUpdateClicked() {
        if (validateFields()) {
            if (!phoneVerified) {
                // With the whatsapp_otp toggle on, the option dialog is shown first. Otherwise
                // the sheet opens with shouldOpenWhatsappOtp set to false.
                if (isWhatsappOtpEnabled()) {
                    showPhoneVerificationDialog()
                } else {
                    showPhoneVerificationSheet(false)
                }
            } else {
                submitAddress(null)
            }
        }
    }

    /**
     * The zone-mode counterpart of showDeliveryAreas. It stores the cities, fills the city
     * dropdown with names in the current language, restores the town and loads that town's zones.
     * It then enables the zone watcher and caches the cities as JSON. A retry with cities runs it
     * again without stacking watchers.
     */
    private fun populateCities(result: List<City>) {
        cityAreaViewModel.setCities(result)
        cityAutoComplete?.setOnTouchListener { _, _ ->
            cityAutoComplete?.let {
                it.showDropDown()
                it.requestFocus()
            }
            false
        }
        cityAutoComplete?.setAdapter(
            CityAutocompleteAdapter(
                this,
                R.layout.city_spinner_row_item,
                cityAreaViewModel.getCityNames(LanguageUtils.getLanguage(this)).filterNotNull().toMutableList()
            )
        )
        cityAutoComplete?.onItemClickListener = this
        cityAutoComplete?.setText(address?.town)
        cityAreaViewModel.loadCityZones(cityAutoComplete?.text.toString(), LanguageUtils.getLanguage(this))
        // Set after the town text at 824. On the first fill, the zone-mode city watcher therefore
        // does not yet match that text and call onCitySelected.
        cityDataLoaded = true
        if (isQatar) {
            // The zone watcher is attached only in zone mode and only after city data exists,
            // once: a retry that fills the cities again does not add a second one.
            zoneAutoComplete?.removeTextChangedListener(cityZoneTextWatcher)
            zoneAutoComplete?.addTextChangedListener(cityZoneTextWatcher)
            if (address?.deliveryArea != null) {
                areaQatarAutoComplete?.setText(address?.deliveryArea?.name)
            }
        }
        // A failed cache write is only logged. The dropdowns already hold the list.
        try {
            val data = Data()
            data.cities = result
            AppSession.getInstance().baseSharedPreferences.saveCityAreaData(
                GsonInstrumentation.toJson(
                    Gson(),
                    data
                )
            )
        } catch (e: Exception) {
            logging.Logger.e(e)
        }
    }

    /**
     * Clears the old messages, then checks each field and turns its underline red or the primary
     * color. The area check comes last and returns false at once with a toast. For example, an
     * empty name and an empty area show the name error, then the toast, and return false. Zone
     * mode also requires a zone.
     */
    private fun validateFields(): Boolean {
        var valid = true
        val firstName = firstNameEdit?.text.toString()
        val phoneNumber = phoneEdit?.text.toString().trim { it <= ' ' }
        val streetNumber = streetNumberEdit?.text.toString()
        val landmark = landmarkEdit?.text.toString()
        val address1 = addressEdit?.text.toString()
        val city = cityAutoComplete?.text.toString().trim { it <= ' ' }
        val areaSelected = if (isQatar) {
            areaQatarAutoComplete?.text.toString().trim { it <= ' ' }
        } else {
            areaAutoComplete?.text.toString().trim { it <= ' ' }
        }
        firstNameValidation?.visibility = View.GONE
        phoneValidation?.visibility = View.GONE
        // The address message is never hidden here. It goes back to grey hint text and turns into
        // a red error only when the address field is empty.
        villaValidation?.text = LocalizedStrings.getLocalizedString(this, R.string.address_special_char_hint)
        villaValidation?.setTextColor(ContextCompat.getColor(this, R.color.grayTextColor3))
        landmarkValidation?.visibility = View.GONE
        cityValidation?.visibility = View.GONE
        areaValidation?.visibility = View.GONE
        streetValidation?.visibility = View.GONE
        apartmentValidation?.visibility = View.GONE
        zoneValidationQatar?.visibility = View.GONE
        if (TextUtils.isEmpty(firstName)) {
            firstNameValidation?.visibility = View.VISIBLE
            firstNameValidation?.text = LocalizedStrings.getLocalizedString(this, R.string.first_name_required)
            firstNameLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.redTextColor))
            valid = false
        } else {
            firstNameLine?.setBackgroundColor(ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary))
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneValidation?.visibility = View.VISIBLE
            phoneValidation?.text = LocalizedStrings.getLocalizedString(this, R.string.phone_number_required)
            phoneLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.redTextColor))
            valid = false
        } else if (PhoneNumberFormatter.isValidPhone(phoneNumber, this, phoneNumberRepo)) {
            phoneLine?.setBackgroundColor(ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary))
        } else {
            phoneValidation?.visibility = View.VISIBLE
            phoneLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.redTextColor))
            phoneValidation?.text = LocalizedStrings.getLocalizedString(this, R.string.register_invalid_phone_number_message)
            valid = false
        }
        if (TextUtils.isEmpty(address1)) {
            villaValidation?.visibility = View.VISIBLE
            villaValidation?.text = LocalizedStrings.getLocalizedString(this, R.string.address_required)
            villaValidation?.setTextColor(ContextCompat.getColor(this, R.color.redTextColor2))
            addressLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.redTextColor))
            valid = false
        } else {
            addressLine?.setBackgroundColor(ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary))
        }
        if (TextUtils.isEmpty(city)) {
            cityValidation?.visibility = View.VISIBLE
            cityValidation?.text = LocalizedStrings.getLocalizedString(this, R.string.address_required)
            cityLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.redTextColor))
            valid = false
        } else {
            cityLine?.setBackgroundColor(ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary))
        }
        if (TextUtils.isEmpty(streetNumber)) {
            streetValidation?.visibility = View.VISIBLE
            streetValidation?.text = LocalizedStrings.getLocalizedString(this, R.string.address_required)
            streetLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.redTextColor))
            valid = false
        } else {
            streetLine?.setBackgroundColor(ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary))
        }
        if (TextUtils.isEmpty(landmark)) {
            landmarkValidation?.visibility = View.VISIBLE
            landmarkValidation?.text = LocalizedStrings.getLocalizedString(this, R.string.address_required)
            landmarkLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.redTextColor))
            valid = false
        } else {
            landmarkLine?.setBackgroundColor(ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary))
        }
        if (isQatar) {
            if (TextUtils.isEmpty(zoneAutoComplete?.text.toString())) {
                zoneValidationQatar?.visibility = View.VISIBLE
                zoneValidationQatar?.text = LocalizedStrings.getLocalizedString(this, R.string.address_required)
                blueLineZone?.setBackgroundColor(ContextCompat.getColor(this, R.color.redTextColor))
                valid = false
            } else {
                blueLineZone?.setBackgroundColor(ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary))
            }
            // The early return skips the area underline update. Errors found earlier stay on
            // screen, because their checks already ran.
            if (TextUtils.isEmpty(areaSelected)) {
                showSelectAreaToast()
                return false
            }
            blueLineAreaQatar?.setBackgroundColor(
                ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary)
            )
        } else {
            if (TextUtils.isEmpty(areaSelected)) {
                showSelectAreaToast()
                return false
            }
            areaLine?.setBackgroundColor(
                ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary)
            )
        }
        return valid
    }

    /**
     * The city text must match a delivery area, and the area text must match an area inside it. If
     * either lookup fails, a toast is shown and no request is sent. An address with an id is
     * updated with the stored store ID and language, and the result comes back through
     * observeAddressUpdate. An address without an id ends the screen with RESULT_CANCELED.
     */
    private fun submitAddress(phoneOtp: String?) {
        val selectedDeliveryArea = cityAreaViewModel.findDeliveryArea(
            cityAutoComplete?.text.toString()
        )
        if (selectedDeliveryArea != null) {
            val selectedArea = if (isQatar) {
                cityAreaViewModel.findArea(
                    selectedDeliveryArea,
                    areaQatarAutoComplete?.text.toString()
                )
            } else {
                cityAreaViewModel.findArea(
                    selectedDeliveryArea,
                    areaAutoComplete?.text.toString()
                )
            }
            if (selectedArea == null) {
                showSelectAreaToast()
                return
            }
            val districtCode = selectedArea.code
            // buildAddressMap takes positional arguments, so this order must follow its parameter
            // list. The phone is formatted with the code from registerCodePhoneEdit, and phoneOtp
            // is null when no OTP step ran.
            val params = addressViewModel.buildAddressMap(
                CountryConfigHelper.getCountryCode(this),
                firstNameEdit?.text.toString().trim { it <= ' ' },
                StringUtils.getNonNullString(buildingLandmarkEdit?.text.toString().trim { it <= ' ' }),
                "",
                StringUtils.getNonNullString(
                    PhoneNumberFormatter.formatPhoneNumber(
                        registerCodePhoneEdit?.text.toString(),
                        phoneEdit?.text.toString(),
                        phoneNumberRepo
                    )
                ),
                StringUtils.getNonNullString(selectedDeliveryArea.isocode),
                streetNumberEdit?.text.toString().trim { it <= ' ' },
                "mr",
                StringUtils.getNonNullString(districtCode),
                binding?.defaultAddressSwitch?.isChecked ?: false,
                StringUtils.getNonNullString(address?.ssoType),
                addressEdit?.text.toString(),
                StringUtils.getNonNullString(zoneAutoComplete?.text.toString()),
                StringUtils.getNonNullString(landmarkEdit?.text.toString()),
                getAddressLabelText(),
                StringUtils.getNonNullString(deliveryInstructionsEdit?.text.toString()),
                phoneOtp
            )
            if (!StringUtils.isNullOrEmpty(address?.id)) {
                val storeId: String = preferences.tryToGetStoreID()
                val language: String = preferences.getCurrentLanguage()
                addressViewModel.updateAddress(
                    storeId,
                    language,
                    params,
                    address?.id!!
                )
            } else {
                setResult(RESULT_CANCELED, Intent())
                finish()
            }
            return
        }
        showSelectAreaToast()
    }

    /**
     * Shared by validateFields and submitAddress. It is the only feedback for a missing or
     * unmatched area, since the area validation views stay hidden.
     */
    private fun showSelectAreaToast() {
        Toast.makeText(
            this,
            LocalizedStrings.getLocalizedString(this, R.string.select_delivery_area),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Called by the update observer on success. The caller receives RESULT_OK with an empty
     * Intent, so the edited address is not returned in the result.
     */
    fun onAddressEditSuccess() {
        DisplayUtils.showToast(
            this,
            LocalizedStrings.getLocalizedString(
                this,
                R.string.address_edit_successfully
            )
        )
        setResult(RESULT_OK, Intent())
        finish()
    }

    /**
     * Shows a snackbar with an action text and two null arguments through showInLayoutWithAction.
     * The screen stays open with the form as typed.
     */
    fun showSomethingWrongDialog() {
        SnackbarBuilder.showInLayoutWithAction(
            this, LocalizedStrings.getLocalizedString(
            this,
            com.cysanex.base.R.string.something_wrong_error_message
        ), "ERROR",
            LocalizedStrings.getLocalizedString(this, com.jalladex.carrefouruae.landeria.R.string.ok), null, null
        )
    }

    /**
     * Replaces any earlier dialog. The account phone number is shown in it. Option one only closes
     * it, option two opens the OTP sheet with shouldOpenWhatsappOtp true, and option three does
     * nothing.
     */
    private fun showPhoneVerificationDialog() {
        if (phoneDialog?.isShowing == true) {
            phoneDialog?.dismiss()
        }
        phoneDialog = null
        val userPhoneNumber: String = preferences.getPhoneNumber()
        phoneDialog = AskOtpOptionDialog(this, true, userPhoneNumber)
        phoneDialog?.setCallback(object : AskOtpOptionDialog.AskOtpOptionCallback {
            override fun onOptionOne() {
                phoneDialog?.dismiss()
            }

            override fun onOptionTwo() {
                phoneDialog?.dismiss()
                showPhoneVerificationSheet(true)
            }

            override fun onOptionThree() {
            }
        })
        phoneDialog?.show()
    }

    /**
     * Read on each update click, not kept in a field.
     */
    private fun isWhatsappOtpEnabled(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("whatsapp_otp")
    }

    /**
     * Matches the typed text exactly, ignoring letter case, against the city names in the current
     * language. It returns the list's own spelling, so the watcher can rewrite "abc" as "Abc". It
     * returns null when nothing matches.
     */
    private fun matchCityName(text: String): String? {
        return cityAreaViewModel.getCityNames(LanguageUtils.getLanguage(this))
            .filterNotNull()
            .map { it.toString() }
            .firstOrNull { it.equals(text, ignoreCase = true) }
    }

    /**
     * Binds the literal tags HOME and OFFICE, which onAddressLabelChanged compares with homeTag
     * and officeTag. Both start unchecked, and initViews then checks one from address.
     */
    private fun setupAddressLabels() {
        homeLabel?.bind(
            "HOME",
            LocalizedStrings.getLocalizedString(this, com.jalladex.carrefouruae.address.R.string.str_address_label_home),
            false,
            null
        )
        officeLabel?.bind(
            "OFFICE",
            LocalizedStrings.getLocalizedString(this, com.jalladex.carrefouruae.address.R.string.str_address_label_office),
            false,
            null
        )
    }

    /**
     * Keeps at most one label checked. Deselecting one leaves the other as it is, so both may end
     * up unchecked.
     */
    private fun onAddressLabelChanged(label: String, isSelected: Boolean) {
        when (label) {
            homeTag -> {
                if (isSelected) officeLabel?.setChecked(false)
            }
            officeTag -> {
                if (isSelected) homeLabel?.setChecked(false)
            }
        }
    }

    /**
     * Runs when the zone watcher matches a zone. It removes the overlays that block the zone and
     * area fields and fills the area dropdown from getAreaListQatar for that zone and language. If
     * an area error is showing and an area is already typed, it clears that error.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupQatarAreas() {
        if (zoneTextChanged) {
            zoneTextChanged = false
        }
        viewDisableZone?.visibility = View.GONE
        viewDisableQatar?.visibility = View.GONE
        areaQatarAutoComplete?.setOnTouchListener { _, _ ->
            areaQatarAutoComplete?.let {
                it.showDropDown()
                it.requestFocus()
            }
            false
        }
        areaQatarAutoComplete?.setAdapter(
            CityAutocompleteAdapter(
                this,
                R.layout.city_spinner_row_item,
                cityAreaViewModel.getAreaListQatar(
                    zoneAutoComplete?.text.toString(),
                    LanguageUtils.getLanguage(this)
                ).filterNotNull().toMutableList()
            )
        )
        if (areaValidationQatar?.visibility == View.VISIBLE) {
            if ((areaQatarAutoComplete?.text?.length ?: 0) > 0) {
                areaValidationQatar?.visibility = View.GONE
                blueLineAreaQatar?.setBackgroundColor(
                    ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary)
                )
            }
        }
    }

    /**
     * Runs from a dropdown pick and from a watcher match. After a city edit (cityChanged), it
     * clears the city error and the old area text once. It then enables the dependent fields and
     * fills the zone list in zone mode, or the area list in area mode, for the current city text.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onCitySelected() {
        // Clearing cityChanged means a second call for the same edit, such as a watcher match
        // followed by the item click, does not clear the area again.
        if (cityChanged) {
            if (cityValidation?.visibility == View.VISIBLE) {
                cityValidation?.visibility = View.GONE
                cityLine?.setBackgroundColor(
                    ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary)
                )
            }
            if (isQatar) {
                areaQatarAutoComplete?.setText("")
            } else {
                areaAutoComplete?.setText("")
            }
            cityChanged = false
        }
        if (isQatar) {
            viewDisableZone?.visibility = View.GONE
            viewDisableQatar?.visibility = View.GONE
            zoneAutoComplete?.setOnTouchListener { _, _ ->
                zoneAutoComplete?.let {
                    it.showDropDown()
                    it.requestFocus()
                }
                false
            }
            zoneAutoComplete?.setAdapter(
                CityAutocompleteAdapter(
                    this,
                    R.layout.city_spinner_row_item,
                    cityAreaViewModel.loadCityZones(
                        cityAutoComplete?.text.toString(),
                        LanguageUtils.getLanguage(this)
                    ).filterNotNull().toMutableList()
                )
            )
            if (areaValidationQatar?.visibility == View.VISIBLE) {
                if ((areaQatarAutoComplete?.text?.length ?: 0) > 0) {
                    areaValidationQatar?.visibility = View.GONE
                    blueLineAreaQatar?.setBackgroundColor(
                        ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary)
                    )
                }
            }
        } else {
            areaAutoComplete?.setOnTouchListener { _, _ ->
                areaAutoComplete?.let {
                    it.showDropDown()
                    it.requestFocus()
                }
                false
            }
            viewDisable?.visibility = View.GONE
            areaAutoComplete?.setAdapter(
                CityAutocompleteAdapter(
                    this,
                    R.layout.city_spinner_row_item,
                    cityAreaViewModel.getAreaNames(cityAutoComplete?.text.toString()).toList().toMutableList()
                )
            )
            if (areaValidation?.visibility == View.VISIBLE) {
                if ((areaAutoComplete?.text?.length ?: 0) > 0) {
                    areaValidation?.visibility = View.GONE
                    areaLine?.setBackgroundColor(
                        ContextCompat.getColor(this, com.cysanex.base.R.color.color_primary)
                    )
                }
            }
        }
    }

    override fun isFullScreen(): Boolean = false

    override fun getLayoutId(): Int = 0

    override fun logScreenOpenEvent() {}

    /**
     * Also reached when the user closes the sheet without finishing OTP. In that case
     * phoneVerified is still false and the error snackbar is shown.
     */
    override fun onDismissed() {
        phoneVerificationFragment = null
        if (!phoneVerified) {
            SnackbarBuilder.showInLayoutWithIcon(
                this,
                LocalizedStrings.getLocalizedString(
                    this,
                    R.string.error_update_address
                ),
                "ERROR",
                findViewById<CoordinatorLayout>(R.id.coordinatelayout_snackbar),
                R.drawable.ic_error_snackbar
            )
        }
    }

    /**
     * The up arrow set here is handled by onSupportNavigateUp.
     */
    override fun setupToolbar(toolbar: Toolbar, screenLabel: TextView?) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * The order matters. The layout and binding come first, then the address extra, then injection
     * before any view model is used. The update and phone-status observers are registered here,
     * not in initViews, so retries do not add them again. updateAreaVisibility must follow
     * initViews, which decides isQatar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the base frame holds the layout (not the window's content): its binding is the base's or made here
        setContentView(R.layout.activity_edit_address)
        val root = findViewById<View>(R.id.coordinatelayout_snackbar)
        binding = DataBindingUtil.getBinding<ActivityEditAddressBinding>(root) ?: DataBindingUtil.bind(root)
        setToolbarTitle(
            LocalizedStrings.getLocalizedString(
                this,
                R.string.title_edit_address_activity
            )
        )
        val extras = intent.extras
        if (extras != null) {
            // Without extras, address stays null and every field is filled with empty text.
            address = extras.getParcelable("address")
        }
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        val model: CityAreaViewModel = AppSession.getInstance().getAppComponent().getCityAreaViewModel()
        deliveryAreaViewModel = model
        observeAddressUpdate()
        observeAddressStatusPhone()
        initViews()
        updateAreaVisibility()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        deliveryAreaViewModel.getDeliveryAreaData().removeObservers(this)
    }

    /**
     * The keyboard is closed through the focused view's window token before going back. Returning
     * true marks the up action as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        // Hide soft keyboard if open
        currentFocus?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Rewrites a matching zone text into its canonical form and then opens the area choice. The
     * watcher removes itself around its own setText so that the change does not run it again, and
     * adds itself back afterwards.
     */
    inner class CityZoneTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (isQatar && cityDataLoaded) {
                // Matching waits for zone mode and loaded city data. Without a match, the typed
                // text is left as it is.
                val zone: CharSequence = cityAreaViewModel.matchZoneNumber(s.toString()) ?: ""
                if (zone.isNotEmpty()) {
                    zoneAutoComplete?.removeTextChangedListener(this)
                    zoneAutoComplete?.setText(zone)
                    zoneAutoComplete?.clearFocus()
                    setupQatarAreas()
                    zoneAutoComplete?.addTextChangedListener(this)
                }
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            zoneTextChanged = true
            // count is the number of characters inserted, so a pure deletion (for example one
            // backspace: before 1, count 0) clears the area that belonged to the old zone.
            if (count == 0 && isQatar) {
                areaQatarAutoComplete?.setText("")
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    /**
     * When an item is picked, the dropdown first writes its text into the field, which runs
     * CityTextWatcher and may call onCitySelected. This call then repeats it with cityChanged
     * already cleared, so only the dependent lists are set again.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        onCitySelected()
    }

    /**
     * Turns a typed city that matches a known name into that name and runs onCitySelected. It
     * matches cities in zone mode, only after cityDataLoaded, and delivery areas in area mode.
     * Like the zone watcher, it detaches itself around its own setText.
     */
    inner class CityTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (isQatar) {
                if (cityDataLoaded) {
                    val city: CharSequence = matchCityName(s.toString()) ?: ""
                    if (city.isNotEmpty()) {
                        cityAutoComplete?.removeTextChangedListener(this)
                        cityAutoComplete?.setText(city)
                        cityAutoComplete?.clearFocus()
                        onCitySelected()
                        cityAutoComplete?.addTextChangedListener(this)
                    }
                }
            } else {
                val city: CharSequence = cityAreaViewModel.matchDeliveryAreaName(s.toString()) ?: ""
                if (city.isNotEmpty()) {
                    cityAutoComplete?.removeTextChangedListener(this)
                    cityAutoComplete?.setText(city)
                    cityAutoComplete?.clearFocus()
                    onCitySelected()
                    cityAutoComplete?.addTextChangedListener(this)
                }
            }
        }

        /**
         * Every change marks the city as changed. A deletion (count 0) puts the overlays back over
         * the dependent fields and clears them. In zone mode, clearing the zone also passes
         * through the zone watcher once it is attached.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            cityChanged = true
            if (count == 0) {
                if (isQatar) {
                    viewDisableQatar?.visibility = View.VISIBLE
                    areaQatarAutoComplete?.setText("")
                    zoneAutoComplete?.setText("")
                    viewDisableZone?.visibility = View.VISIBLE
                } else {
                    viewDisable?.visibility = View.VISIBLE
                    areaAutoComplete?.setText("")
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }
    }
}
