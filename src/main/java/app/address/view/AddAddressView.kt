/*
 * Runs an address entry form inside a host fragment. It prefills name and phone from preferences,
 * loads the city lists, and keeps the dependent city-to-area or city-to-zone-to-area fields in
 * step while the user types or picks, then posts the address. A flag set from the zone_number
 * toggle, zoneNumberEnabled, switches between the plain area field and the zone layout, and most
 * methods branch on it. Submitting is a chain of LiveData callbacks: Save asks
 * AddressFormViewModel to validate, per-field error streams paint the form, and the form-valid
 * stream either asks for phone verification or calls submitAddress. AddressViewModel2's save
 * stream then finishes the activity or notifies AddressAddedListener. Every observer uses this
 * view as its LifecycleOwner, and that lifecycle is borrowed from the fragment, so the secondary
 * constructor must be used.
 */
package app.address.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.address.R as AddressR
import com.jalladex.carrefouruae.address.ui.view.SelectableAddressLabel
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.address.add.view.activity.AddAddressActivity
import com.jalladex.carrefouruae.feature.login.viewmodel.OtpViewModel
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.jalladex.persistence.data.address.AddAddressResponse
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.PhoneNumberStatusResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cityarea.City
import com.jalladex.persistence.data.cityarea.Data
import com.jalladex.persistence.data.cityarea.DeliverAreaQatar
import com.jalladex.persistence.data.cityarea.DeliveryArea
import com.jalladex.persistence.data.cityarea.DeliveryAreaResponse
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.StringUtils
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import address.AddressFormViewModel
import address.AddressViewModel2

import app.adapters.CityAutocompleteAdapter
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import app.databinding.AddAddressViewBinding
import app.dialogs.AskOtpOptionDialog
import analytics.AnalyticsTracker
import app.ui.util.LocalizedStrings
import app.widget.bindTextSearch
import app.widget.isVisible

import app.checkout.pricing.PriceFormatter
import language.LanguageProvider as LocaleHelper
import logging.Logger
import session.AppSession
import ui.bottomsheet.PhoneVerificationBottomSheetDialogFragment

import javax.inject.Inject

/**
 * One item-click handler serves the city, area and zone lists, and the view is its own
 * LifecycleOwner for every observe call. It also receives the verification sheet's dismiss
 * callback.
 */
@Instrumented
class AddAddressView(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs), AdapterView.OnItemClickListener, LifecycleOwner,
    PhoneVerificationBottomSheetDialogFragment.OnVerificationDismissedListener {

    /**
     * Validates the form fields and publishes one Boolean error stream per field, plus the overall
     * form-valid stream observed by onFormValidationResult.
     */
    @Inject
    lateinit var addAddressValidationViewModel: AddressFormViewModel

    /**
     * Builds and posts the address, reports save results and address conflicts, checks a phone
     * number's status remotely, and answers whether a saved address already carries a verified
     * number.
     */
    @Inject
    lateinit var addressViewModel: AddressViewModel2

    /**
     * Passed to every PhoneNumberFormatter call for validating and formatting numbers.
     */
    @Inject
    lateinit var phoneNumberRepo: PhoneNumberRepo

    /**
     * Source of the event whose value decides, in onOtpVerificationResult, between saving the
     * address and showing an error.
     */
    @Inject
    lateinit var otpViewModel: OtpViewModel

    /**
     * Used for the stored phone number and its verified flag. Several other reads go through
     * AppSession.getInstance().baseSharedPreferences instead.
     */
    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences
    /**
     * Adapter for the plain area field. It is created empty on each loadAddressForm and refilled
     * in place by setupAreaDropdown instead of being replaced.
     */
    private lateinit var areaAdapter: CityAutocompleteAdapter
    /**
     * Set by configureZoneFields during loadAddressForm. Before that it is false, so anything
     * reading it earlier sees the plain-area layout.
     */
    private var zoneNumberEnabled = false
    /**
     * Raised by cityTextWatcher on any city edit and lowered by resetCitySelection. As a result,
     * area or zone text is cleared only after the city text has actually changed.
     */
    private var cityInputChanged = false
    private var areaInputChanged = false
    /**
     * Names used for exact-match lookup while a city is typed. It stays null until a delivery-area
     * response arrives, and while it is null findCityMatch returns an empty string.
     */
    private var cityNames: List<String>? = null
    /**
     * Filled by setupAreaDropdown in zone mode for findZoneMatch. It is null until a city has been
     * selected.
     */
    private var zoneNames: List<String>? = null
    /**
     * The host Activity, assigned in the secondary constructor. Resource lookups, toasts, dialogs
     * and the fragment manager all go through this field.
     */
    lateinit var context: Activity
    /**
     * Whether the number in the phone field counts as verified. onFormValidationResult uses it to
     * choose between asking for verification and saving directly.
     */
    private var phoneVerified = false
    /**
     * loadAddressForm runs again on every retry, so this flag lets the observers registered inside
     * it be added only on the first run.
     */
    private var formObserversRegistered = false
    /**
     * At most one sheet is tracked. showPhoneVerificationSheet dismisses the old one before
     * creating another, and onDismissed and the OTP handler reset this to null.
     */
    private var phoneVerificationSheet: PhoneVerificationBottomSheetDialogFragment? = null
    /**
     * Replaced each time showPhoneVerificationDialog runs; a dialog that is still showing is
     * dismissed first.
     */
    private var phoneVerificationDialog: AskOtpOptionDialog? = null
    /**
     * Supplies the lifecycle for every observer and the arguments read by restoreAddressFlags. It
     * is null when only the primary constructor ran.
     */
    private var fragment: Fragment? = null

    private var addressAddedListener: AddressAddedListener? = null
    /**
     * Not injected: it is taken lazily from the app session's component on first use, which
     * happens inside loadAddressForm.
     */
    private val deliveryAreaViewModel: CityAreaViewModel by lazy {
        AppSession.getInstance().getAppComponent().getCityAreaViewModel()
    }
    /**
     * Sent with the add-address analytics event. It stays empty unless setAnalyticsScreenName is
     * called before a save.
     */
    private var analyticsScreenName: String = ""
    /**
     * Baseline phone text, captured in loadAddressForm after prefilling. observePhoneNumberChanges
     * compares every edit against it.
     */
    private var phoneNumber: String = ""
    private var formattedPhoneNumber: String = ""
    /**
     * Built from the constructor's Context during construction, before the Activity field is
     * assigned.
     */
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Inflated with attachToRoot false, so the form is not made a child of this FrameLayout.
     */
    private var binding: AddAddressViewBinding =
        AddAddressViewBinding.inflate(layoutInflater, this, false)

    /**
     * Callback for any host other than AddAddressActivity. It is called after a successful save
     * only when the response is non-null.
     */
    interface AddressAddedListener {
        fun onAddressAdded(address: Address)
    }

    /**
     * The order of steps matters. fragment must be set before loadAddressForm because
     * restoreAddressFlags reads its arguments, and injection must precede loading because the load
     * reads the injected repo and preferences. Observers are registered last, bound to the
     * fragment's lifecycle.
     */
    constructor(activity: Activity, fragment: Fragment, addressAddedListener: AddressAddedListener?) : this(
        activity
    ) {
        this.fragment = fragment
        this.addressAddedListener = addressAddedListener
        this.context = activity
        // Fills the lateinit fields. Reading any of them before this line would throw
        // UninitializedPropertyAccessException.
        injectDependencies()
        loadAddressForm()
        // Must follow loadAddressForm, which is where zoneNumberEnabled is decided.
        updateLandmarkVisibility()
        observeAllValidations()
    }

    /**
     * Clears only name, phone, address line and building. Street, apartment, landmark, city, area
     * and zone keep their text.
     */
    fun clearAddressFields() {
        binding.nameEditText.setText("")
        binding.phoneNumberEditText.setText("")
        binding.addressEditText.setText("")
        binding.buildingEditText.setText("")
    }

    fun setAnalyticsScreenName(analyticsScreenName: String) {
        this.analyticsScreenName = analyticsScreenName
    }

    /**
     * Shows the shared required-field text and paints the name divider red; onNameValidationResult
     * undoes both.
     */
    private fun showNameRequiredError() {
        binding.nameValidationTextView.visibility = View.VISIBLE
        binding.nameValidationTextView.text =
            LocalizedStrings.getLocalizedString(context, R.string.register_required_field_message)
        binding.nameDivider.setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.redTextColor
            )
        )

    }

    /**
     * Only true acts. It calls showValidationErrors, which hides several field messages; false and
     * null do nothing.
     */
    private fun onAddressValidationResult(b1: Boolean?) {
        if (b1 == true) {
            showValidationErrors()
        }
    }

    /**
     * Fed by the validation view model's getLoading stream.
     */
    private fun observeAddressValidation() = addAddressValidationViewModel.getLoading().observe(
        this
    ) {
        onAddressValidationResult(it)
    }

    /**
     * Only visibility and divider colour change; the zone error text stays as laid out.
     */
    private fun showZoneRequiredError() {
        binding.zoneLayout.zoneValidationTextView.visibility = View.VISIBLE
        binding.zoneLayout.zoneDivider.setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.redTextColor
            )
        )
    }

    /**
     * Observes the same getPhoneInvalidError stream as observePhoneWrongValidation, so one
     * emission reaches both handlers.
     */
    private fun observePhoneNumberInput() = addAddressValidationViewModel.getPhoneInvalidError().observe(
        this
    ) {
        onPhoneNumberInputResult(it)
    }

    /**
     * Hides progress on any result. An error shows the invalid-number text without touching the
     * divider, and success hides the message and restores the primary divider.
     */
    private fun onPhoneNumberInputResult(hasError: Boolean?) {
        binding.progressView.hide()
        if (hasError == true) {
            showInvalidPhoneError()
        } else {
            binding.phoneValidationTextView.visibility = View.GONE
            binding.phoneDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        }
    }

    private fun showInvalidPhoneError() {
        binding.phoneValidationTextView.visibility = View.VISIBLE
        binding.phoneValidationTextView.text = LocalizedStrings.getLocalizedString(
            context, R.string.register_invalid_phone_number_message
        )
    }

    /**
     * Returns the binding root on every read. Because binding was not attached, hosts must add
     * this view to their own hierarchy.
     */
    val view: View
        get() {
            return binding.root
        }

    private fun observeCityValidation() = addAddressValidationViewModel.getCityError().observe(this) {
        onCityValidationResult(it)
    }

    /**
     * Only shows the error. The city error is cleared elsewhere, by resetCitySelection and
     * updateAreaDropdown after the user edits or picks.
     */
    private fun onCityValidationResult(hasError: Boolean?) {
        binding.progressView.hide()
        if (hasError == true) {
            showCityError()
        }
    }

    private fun observeAreaValidation() = addAddressValidationViewModel.getAreaError().observe(this) {
        onAreaValidationResult(it)
    }

    /**
     * On success it clears the error of whichever area field is in use: the zone layout's area
     * field in zone mode, the plain area field otherwise.
     */
    private fun onAreaValidationResult(hasError: Boolean?) {
        binding.progressView.hide()
        if (hasError == true) {
            showAreaError()
        } else if (zoneNumberEnabled) {
            binding.zoneLayout.zoneAreaValidationTextView.visibility = View.GONE
            binding.zoneLayout.zoneAreaDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        } else {
            binding.areaValidationTextView.visibility = View.GONE
            binding.areaDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        }
    }

    private fun observeLandmarkValidation() = addAddressValidationViewModel.getLandmarkError().observe(this) {
        onLandmarkValidationResult(it)
    }

    /**
     * Follows the same show-or-clear pattern as the other fields. showLandmarkError additionally
     * gives the message its own red text colour.
     */
    private fun onLandmarkValidationResult(hasError: Boolean?) {
        binding.progressView.hide()
        if (hasError == true) {
            showLandmarkError()
        } else {
            binding.landmarkDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
            binding.landmarkValidationTextView.visibility = View.GONE
        }
    }

    /**
     * Sets RESULT_OK on the Activity in every case. AddAddressActivity is simply finished, while
     * any other host gets the listener call and the analytics event, both skipped if the listener
     * or the response is null. The response is handed over as an Address, which the compiler
     * allows only because AddAddressResponse is a subtype of Address.
     */
    private fun onAddressAdded(response: AddAddressResponse?) {
        val returnIntent = Intent()
        context.setResult(Activity.RESULT_OK, returnIntent)
        if (context is AddAddressActivity) {
            context.finish()
        } else {
            addressAddedListener?.let { listener ->
                response?.let { addAddressResponse ->
                    listener.onAddressAdded(addAddressResponse)
                    // The second argument is the fixed string add_new_address, sent as the event's
                    // addressLabel, not the Home or Office choice.
                    trackAddressAdded(addAddressResponse, "add_new_address")
                }
            }
        }
    }

    /**
     * Resolves the typed city and area names against the loaded delivery-area data. If both
     * resolve and the area has a code, it builds the request map and posts it, and the outcome
     * arrives later through observeAddressSaved. addressSource is passed through as makani: null
     * on the direct path, the OTP result string after verification.
     */
    private fun submitAddress(addressSource: String?) {
        val selectedCity = deliveryAreaViewModel.getSelectedCity(binding.cityAutoCompleteTextView.text.toString())
        // The area name is read from the zone layout's area field in zone mode and from the plain
        // area field otherwise, matching onSubmitClicked.
        val selectedArea = if (zoneNumberEnabled) {
            deliveryAreaViewModel.getSelectedArea(
                selectedCity, binding.zoneLayout.zoneAreaAutoCompleteTextView.text.toString()
            )
        } else {
            deliveryAreaViewModel.getSelectedArea(
                selectedCity, binding.areaAutoCompleteTextView.text.toString()
            )
        }
        // An unresolved city or area, or an area without a code, stops here with a toast, and
        // nothing is sent.
        if (selectedCity == null || selectedArea == null || selectedArea.code == null) {
            Toast.makeText(
                context, LocalizedStrings.getLocalizedString(
                    context, R.string.select_address_message
                ), Toast.LENGTH_LONG
            ).show()
        } else {
            val code = selectedArea.code
            val isocode = selectedCity.isocode
            // code is already known to be non-null here. A city without an isocode yields a null
            // map, so nothing is posted and no message is shown.
            val queryMap = if (isocode != null && code != null) {
                // regionIsoCode is the city's isocode and town is the area's code; title,
                // deliveryInstruction and ssoType are fixed values. Name, apartment, street and
                // phone are trimmed of characters up to the space character, while address line,
                // zone, building and landmark are sent as typed. The phone falls back to an empty
                // string when formatting returns null.
                addressViewModel.buildAddressMap(
                    countryIsoCode = CountryConfigHelper.getCountryCode(
                        context
                    ),
                    firstName = binding.nameEditText.text.toString().trim { it <= ' ' },
                    apartment = StringUtils.getNonNullString(binding.apartmentEditText.text.toString().trim { it <= ' ' }),
                    deliveryInstruction = "",
                    phone = PhoneNumberFormatter.formatPhoneNumber(
                        binding.countryCodeTextView.text.toString().trim(),
                        binding.phoneNumberEditText.text.toString().trim { it <= ' ' },
                        phoneNumberRepo
                    ) ?: "",
                    regionIsoCode = isocode,
                    streetName = binding.streetEditText.text.toString().trim { it <= ' ' },
                    title = "mr",
                    town = code,
                    defaultAddress = binding.defaultAddressCheckBox.isChecked,
                    ssoType = "",
                    line1 = binding.addressEditText.text.toString(),
                    zone = StringUtils.getNonNullString(binding.zoneLayout.zoneAutoCompleteTextView.text.toString()),
                    building = StringUtils.getNonNullString(binding.buildingEditText.text.toString()),
                    addressLabel = getSelectedAddressLabel(),
                    landmark = StringUtils.getNonNullString(binding.landmarkEditText.text.toString()),
                    makani = addressSource
                )
            } else {
                null
            }
            queryMap?.let {
                // The store id and the current language accompany the map; the save result comes
                // back on getAddAddressLiveData.
                addressViewModel.addAddress(
                    CountryConfigHelper.getStoreId(),
                    AppSession.getInstance().baseSharedPreferences.getCurrentLanguage(),
                    it
                )
            }
        }
    }

    private fun observeStreetValidation() = addAddressValidationViewModel.getStreetNameError().observe(this) {
        onStreetValidationResult(it)
    }

    private fun onStreetValidationResult(hasError: Boolean?) {
        binding.progressView.hide()
        if (hasError == true) {
            showStreetError()
        } else {
            binding.streetValidationTextView.visibility = View.GONE
            binding.streetDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        }
    }

    /**
     * Keeps Home and Office mutually exclusive: checking one unchecks the other, and unchecking
     * leaves the other as it is. Tags other than HOME and OFFICE are ignored.
     */
    private fun updateAddressLabel(tag: String, isChecked: Boolean) {
        if (tag == "HOME") {
            if (isChecked) {
                binding.selectableItemOffice.setChecked(false)
            }
        } else if (tag == "OFFICE") {
            if (isChecked) {
                binding.selectableItemHome.setChecked(false)
            }
        }
    }

    private fun observePhoneRequiredValidation() =
        addAddressValidationViewModel.getPhoneNumberError().observe(this) {
            onPhoneRequiredValidationResult(it)
        }

    /**
     * Dismisses a dialog that is still showing, then always builds a new one for the stored phone
     * number. Option one only closes it, option two closes it and opens the verification sheet,
     * and option three does nothing. None of them saves the address.
     */
    private fun showPhoneVerificationDialog() {
        if (phoneVerificationDialog != null) {
            phoneVerificationDialog?.let {
                if (it.isShowing) {
                    phoneVerificationDialog?.dismiss()
                    phoneVerificationDialog = null
                }
            }
        }
        phoneVerificationDialog =
            AskOtpOptionDialog(context, false, baseSharedPreferences.getPhoneNumber())
        phoneVerificationDialog!!.setCallback(object : AskOtpOptionDialog.AskOtpOptionCallback {
            override fun onOptionOne() {
                phoneVerificationDialog?.dismiss()
            }

            override fun onOptionTwo() {
                phoneVerificationDialog?.dismiss()
                showPhoneVerificationSheet(true)
            }

            override fun onOptionThree() {}
        })
        phoneVerificationDialog?.show()
    }

    /**
     * Uses the shared required-field text and a red divider; success hides the message and
     * restores the primary divider.
     */
    private fun onPhoneRequiredValidationResult(hasError: Boolean?) {
        binding.progressView.hide()
        if (hasError == true) {
            showPhoneRequiredError()
        } else {
            binding.phoneValidationTextView.visibility = View.GONE
            binding.phoneDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        }
    }

    /**
     * Reads the feature toggle that makes a valid form with an unverified number show the option
     * dialog instead of going straight to the verification sheet.
     */
    private fun isWhatsAppOtpEnabled(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("whatsapp_otp")
    }

    private fun observeZoneValidation() = addAddressValidationViewModel.getZoneNumberError().observe(this) {
        onZoneValidationResult(it)
    }

    /**
     * Validates the field's raw text, without the country phone code. A valid number goes through
     * verifyPhoneNumber. Anything else sets phoneVerified to false without refreshing the badge;
     * the only caller refreshes it just before this call.
     */
    private fun validatePhoneNumberInput() {
        if (PhoneNumberFormatter.isValidPhone(
                StringUtils.getNonNullString(
                    binding.phoneNumberEditText.text.toString()
                ), context, phoneNumberRepo
            )
        ) {
            verifyPhoneNumber()
        } else {
            phoneVerified = false
        }
    }

    /**
     * Unlike the other validation handlers, this one leaves the progress view alone.
     */
    private fun onZoneValidationResult(hasError: Boolean) {
        if (hasError) {
            showZoneRequiredError()
        } else {
            binding.zoneLayout.zoneValidationTextView.visibility = View.GONE
            binding.zoneLayout.zoneDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        }
    }

    /**
     * When the number is not yet verified, it tries three sources in order. First, the stored
     * number with the phone code removed, compared ignoring case, together with the stored
     * verified flag. Then, whether a saved address reports this number as verified. Finally, if
     * phone code plus text forms a valid number, an asynchronous status check whose answer lands
     * in onPhoneStatusResult. The badge is refreshed at the end in every case.
     */
    private fun verifyPhoneNumber() {
        if (!phoneVerified) {
            // replace removes every occurrence of the phone code, not only a leading one. With
            // code C and stored number C512345, the field must read exactly 512345 to match.
            if (binding.phoneNumberEditText.text.toString().equals(
                    baseSharedPreferences.getPhoneNumber().replace(
                        CountryConfigHelper.getPhoneCode(),
                        ""
                    ), true
                ) && baseSharedPreferences.isPhoneNumberVerified()
            ) {
                phoneVerified = true
            } else if (addressViewModel.getPhoneNumberStatusFromAddressList(binding.phoneNumberEditText.text.toString())) {
                phoneVerified = true
            } else if (PhoneNumberFormatter.isValidPhone(
                    StringUtils.getNonNullString(
                        StringUtils.getNonNullString(
                            CountryConfigHelper.getPhoneCode()
                        ).plus(
                            binding.phoneNumberEditText.text
                        )
                    ), context, phoneNumberRepo
                )
            ) {
                // Sends the number formatted with the phone code; if formatting yields null, an
                // empty string is sent.
                addressViewModel.checkPhoneNumberStatus(
                    StringUtils.getNonNullString(
                        PhoneNumberFormatter.formatPhoneNumber(
                            StringUtils.getNonNullString(CountryConfigHelper.getPhoneCode()),
                            binding.phoneNumberEditText.text.toString(),
                            phoneNumberRepo
                        )
                    )
                )
            }
        }
        updatePhoneVerifiedState()
    }

    /**
     * Each callback pushes its own label to AddressViewModel2 on every change, including when that
     * item is being unchecked. submitAddress ignores that value and reads the checked state
     * through getSelectedAddressLabel.
     */
    private fun setLabelSelectionCallbacks() {
        binding.selectableItemHome.setCallback(object : SelectableAddressLabel.SelectionCallback {
            override fun onSelectionChanged(tag: String, isChecked: Boolean) {
                updateAddressLabel(tag, isChecked)
                addressViewModel.setAddressLabel(context.getString(AddressR.string.str_address_label_home))
            }
        })
        binding.selectableItemOffice.setCallback(object : SelectableAddressLabel.SelectionCallback {
            override fun onSelectionChanged(tag: String, isChecked: Boolean) {
                updateAddressLabel(tag, isChecked)
                addressViewModel.setAddressLabel(context.getString(AddressR.string.str_address_label_office))
            }
        })
    }

    /**
     * Acts only after the city text has changed. It clears a visible city error, then empties the
     * zone field in zone mode or the area field otherwise, so an area from the previous city is
     * not kept. Finally it lowers the flag.
     */
    private fun resetCitySelection() {
        if (cityInputChanged) {
            if (binding.cityValidationTextView.isVisible()) {
                binding.cityValidationTextView.visibility = View.GONE
                binding.cityDivider.setBackgroundColor(
                    ContextCompat.getColor(
                        context, BaseR.color.color_primary
                    )
                )
            }
            if (zoneNumberEnabled) {
                // Android treats a threshold of 0 or less as 1, so the list starts filtering from
                // the first typed character.
                binding.zoneLayout.zoneAutoCompleteTextView.setThreshold(0)
                binding.zoneLayout.zoneAutoCompleteTextView.setText("")
            } else {
                binding.areaAutoCompleteTextView.setThreshold(0)
                binding.areaAutoCompleteTextView.setText("")
            }
            cityInputChanged = false
        }
    }

    /**
     * Sets zoneNumberEnabled from the zone_number toggle. When the toggle is off, the plain area
     * row shows and the zone layout is gone. When it is on, street and building become numeric
     * fields with their own hints, and the zone layout replaces the area row.
     */
    private fun configureZoneFields() {
        val featureToggleHelper = FeatureToggleHelperImp
        zoneNumberEnabled = if (!featureToggleHelper.isFeatureSupported("zone_number")) {
            binding.rlArea.setVisible()
            binding.zoneLayout.root.setGone()
            false
        } else {
            binding.run {
                streetEditText.inputType = InputType.TYPE_CLASS_NUMBER
                buildingEditText.inputType = InputType.TYPE_CLASS_NUMBER
                streetEditText.hint = LocalizedStrings.getLocalizedString(context, AddressR.string.street_number_qatar)
                buildingEditText.hint = LocalizedStrings.getLocalizedString(context, AddressR.string.building_name_qatar)
            }
            binding.rlArea.setGone()
            binding.zoneLayout.root.setVisible()
            true
        }
    }

    /**
     * Replaces any current sheet, dismissing it if it is visible or added. The new sheet is built
     * for the number formatted with the country phone code and takes this view as its dismiss
     * listener. It is shown through the Activity's support fragment manager, so the host must be
     * an AppCompatActivity.
     */
    private fun showPhoneVerificationSheet(verified: Boolean) {
        phoneVerificationSheet?.let { sheet ->
            if (sheet.isVisible || sheet.isAdded) {
                sheet.dismiss()
            }
            phoneVerificationSheet = null
        }
        phoneVerificationSheet =
            PhoneVerificationBottomSheetDialogFragment.Factory.newInstance(
                StringUtils.getNonNullString(
                    PhoneNumberFormatter.formatPhoneNumber(
                        StringUtils.getNonNullString(CountryConfigHelper.getPhoneCode()),
                        binding.phoneNumberEditText.text.toString(),
                        phoneNumberRepo
                    )
                ), "ADDRESS_PHONE_VERIFICATION", true, verified
            )
        phoneVerificationSheet?.setListener(this)
        phoneVerificationSheet?.show(
            getBaseActivityContext().supportFragmentManager, "Phone_Verification_BottomSheet_Fragment"
        )
    }

    /**
     * The landmark row and its example text are hidden in zone mode. This reflects
     * zoneNumberEnabled only at the moment it runs, which is once, in the constructor.
     */
    private fun updateLandmarkVisibility() {
        if (zoneNumberEnabled) {
            binding.rlLandmark.setGone()
            binding.textLandmarkEg.setGone()
        } else {
            binding.rlLandmark.setVisible()
            binding.textLandmarkEg.setVisible()
        }
    }

    /**
     * Builds the initial form state and is rerun by both retry buttons. It prefills name and
     * phone, sets phoneVerified, records the phone baseline and decides zone mode. It also
     * installs input filters, requests the delivery-area lists, and wires the Save button and the
     * label items.
     */
    private fun loadAddressForm() {
        restoreAddressFlags()
        // The error layout is hidden here, but contentLayout becomes visible again only when
        // delivery-area data arrives.
        binding.errorLayout.visibility = View.GONE
        binding.countryCodeTextView.text = CountryConfigHelper.getCountryName()
        binding.countryFlagImageView.setImageResource(CountryConfigHelper.countryFlag)
        binding.nameEditText.setText(
            StringUtils.getNonNullString(AppSession.getInstance().baseSharedPreferences.getUserName())
        )
        // The stored number is prefilled only if it is valid. It is normalized for display, and
        // its stored verified flag is taken over.
        if (PhoneNumberFormatter.isValidPhone(
                StringUtils.getNonNullString(
                    AppSession.getInstance().baseSharedPreferences.getPhoneNumber()
                ), context, phoneNumberRepo
            )
        ) {
            binding.phoneNumberEditText.setText(
                PhoneNumberFormatter.normalizePhoneNumber(
                    StringUtils.getNonNullString(AppSession.getInstance().baseSharedPreferences.getPhoneNumber())
                )
            )
            formattedPhoneNumber =
                baseSharedPreferences.getPhoneNumber().replace(CountryConfigHelper.getPhoneCode(), "")
            phoneVerified = baseSharedPreferences.isPhoneNumberVerified()
            updatePhoneVerifiedState()
        } else {
            binding.phoneNumberEditText.setText("")
            phoneVerified = false
            updatePhoneVerifiedState()
        }
        // Captured after prefilling. An empty or invalid stored number leaves the baseline empty,
        // which sends observePhoneNumberChanges down its first branch on every edit.
        phoneNumber = binding.phoneNumberEditText.text.toString()
        // Runs before configureZoneFields, but verifyPhoneNumber does not read zoneNumberEnabled.
        verifyPhoneNumber()
        configureZoneFields()
        // Assigning filters replaces each field's whole filter array, including any filters set in
        // the layout.
        binding.streetEditText.filters = arrayOf(PriceFormatter.createInputFilter())
        binding.addressValidationTextView.setGone()
        binding.addressEditText.filters = arrayOf(PriceFormatter.createInputFilter())
        binding.cityAutoCompleteTextView.filters = arrayOf(PriceFormatter.createInputFilter())
        binding.areaAutoCompleteTextView.filters = arrayOf(PriceFormatter.createInputFilter())
        binding.zoneLayout.zoneAreaAutoCompleteTextView.filters = arrayOf(PriceFormatter.createInputFilter())
        binding.zoneLayout.zoneAutoCompleteTextView.filters = arrayOf(PriceFormatter.createInputFilter())
        binding.nameEditText.filters = arrayOf(PriceFormatter.createInputFilter())
        binding.buildingEditText.filters = arrayOf(PriceFormatter.createInputFilter())
        binding.apartmentEditText.filters = arrayOf(PriceFormatter.createInputFilter())
        binding.landmarkEditText.filters = arrayOf(PriceFormatter.createInputFilter())
        // On retries the guard skips these registrations, so each LiveData keeps a single observer
        // from this view.
        if (!formObserversRegistered) {
            observeLoading()
            observeDeliveryAreas()
            observeQatarDeliveryAreas()
        }
        // In zone mode both lists are requested. Each result resets cityNames and the city
        // adapter, so whichever response arrives last decides the city list.
        if (zoneNumberEnabled) {
            deliveryAreaViewModel.getCityAreaListQatar()
        }
        deliveryAreaViewModel.getCityAreaList()
        binding.saveAddressButton.setOnClickListener { onSubmitClicked(it) }
        // A fresh empty adapter is created on every run, and setupAreaDropdown fills it once a
        // city is chosen. In zone mode it is created but never attached.
        areaAdapter = CityAutocompleteAdapter(context, R.layout.city_spinner_row_item, ArrayList())
        if (zoneNumberEnabled) {
            binding.zoneLayout.zoneAutoCompleteTextView.setThreshold(0)
            binding.zoneLayout.zoneAutoCompleteTextView.setThreshold(0)
        } else {
            binding.areaAutoCompleteTextView.setAdapter(areaAdapter)
        }
        setupAddressLabels()
        // The flag is raised only after this second group of observers is registered.
        if (!formObserversRegistered) {
            observeOtpVerification()
            observePhoneNumberChanges()
            formObserversRegistered = true
        }
    }

    /**
     * Reached when getLoading emits true. It hides the street, phone, flat, area, city and
     * apartment messages and sets the address message to the gray special-character hint.
     */
    private fun showValidationErrors() {
        binding.streetValidationTextView.visibility = View.GONE
        binding.phoneValidationTextView.visibility = View.GONE
        binding.addressValidationTextView.setTextColor(
            ContextCompat.getColor(
                context, R.color.grayTextColor3
            )
        )
        binding.addressValidationTextView.text =
            LocalizedStrings.getLocalizedString(context, R.string.address_special_char_hint)
        binding.flatValidationTextView.visibility = View.GONE
        binding.areaValidationTextView.visibility = View.GONE
        binding.cityValidationTextView.visibility = View.GONE
        binding.apartmentValidationTextView.setGone()
    }

    /**
     * Starts the submit chain. It shows progress and hands the field texts to the validation view
     * model, whose results return through the observers from observeAllValidations. The zone text
     * is passed even in plain-area mode; landmark and apartment are not passed.
     */
    private fun onSubmitClicked(it: View) {
        binding.progressView.show()
        addAddressValidationViewModel.validateAddress(
            context,
            binding.nameEditText.text.toString(),
            binding.phoneNumberEditText.text.toString(),
            binding.addressEditText.text.toString(),
            binding.cityAutoCompleteTextView.text.toString(),
            if (zoneNumberEnabled) binding.zoneLayout.zoneAreaAutoCompleteTextView.text.toString() else binding.areaAutoCompleteTextView.text.toString(),
            binding.buildingEditText.text.toString(),
            binding.streetEditText.text.toString(),
            binding.zoneLayout.zoneAutoCompleteTextView.text.toString()
        )
    }

    /**
     * HOME and OFFICE are the tags that updateAddressLabel compares against.
     */
    private fun setupAddressLabels() {
        binding.selectableItemHome.bind(
            "HOME", context.getString(AddressR.string.str_address_label_home), false
        )
        binding.selectableItemOffice.bind(
            "OFFICE", context.getString(AddressR.string.str_address_label_office), false
        )
    }

    /**
     * Runs after a zone name has been matched. It fills the zone layout's area list for that zone
     * and the current language, makes taps open the list, hides the area hint, and clears a
     * visible area error once the field has text.
     */
    private fun updateAreaDropdown() {
        if (areaInputChanged) {
            if (binding.cityValidationTextView.visibility == View.VISIBLE) {
                binding.cityValidationTextView.visibility = View.GONE
                binding.cityDivider.setBackgroundColor(
                    ContextCompat.getColor(
                        context, BaseR.color.color_primary
                    )
                )
            }
            areaInputChanged = false
        }
        // The handler opens the list and returns false, so the field still handles the touch
        // normally.
        binding.zoneLayout.zoneAreaAutoCompleteTextView.setOnTouchListener { v, event ->
            showAreaDropdown(
                v, event
            )
        }
        // A new local adapter is built each time. It shadows the areaAdapter field, which belongs
        // to the plain area field.
        val areaAdapter = CityAutocompleteAdapter(
            context, R.layout.city_spinner_row_item, deliveryAreaViewModel.getAreaListQatar(
                binding.zoneLayout.zoneAutoCompleteTextView.text.toString(), LocaleHelper.getLanguage(context)
            ).toMutableList()
        )
        binding.zoneLayout.zoneAreaAutoCompleteTextView.setAdapter(areaAdapter)
        binding.zoneLayout.zoneAreaAutoCompleteTextView.setOnItemClickListener(this)
        binding.zoneLayout.zoneAreaHintTextView.setVisibility(View.GONE)
        if (binding.zoneLayout.zoneAreaValidationTextView.getVisibility() == View.VISIBLE &&
            binding.zoneLayout.zoneAreaAutoCompleteTextView.text.length > 0
        ) {
            binding.zoneLayout.zoneAreaValidationTextView.setVisibility(View.GONE)
            binding.zoneLayout.zoneAreaDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        }
    }

    /**
     * Must run before any injected field is read.
     */
    private fun injectDependencies() {
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    private fun showAreaDropdown(v: View, event: MotionEvent): Boolean {
        binding.zoneLayout.zoneAreaAutoCompleteTextView.showDropDown()
        binding.zoneLayout.zoneAreaAutoCompleteTextView.requestFocus()
        return false
    }

    /**
     * Registers every validation, save and phone-status observer once, from the constructor.
     * Unlike the delivery-area observers, these are not touched on retry. The label selection
     * callbacks are also set here.
     */
    private fun observeAllValidations() {
        observeAddressValidation()
        observeStreetValidation()
        observePhoneRequiredValidation()
        observePhoneWrongValidation()
        observePhoneNumberInput()
        observeCityValidation()
        observeAreaValidation()
        observeLandmarkValidation()
        observeFormValidation()
        observeAddressExists()
        observeAddressSaved()
        setLabelSelectionCallbacks()
        observeFlatValidation()
        observeNameValidation()
        observeZoneValidation()
        observePhoneStatus()
    }

    /**
     * This also runs when an item is picked in the area or zone list, because this view is the
     * item-click listener for all three fields. resetCitySelection clears dependent text only
     * after a city edit, so such picks keep their value.
     */
    private fun onCitySelected() {
        resetCitySelection()
        setupAreaDropdown()
        if (zoneNumberEnabled) {
            if (binding.zoneLayout.zoneAreaValidationTextView.getVisibility() == View.VISIBLE &&
                binding.zoneLayout.zoneAreaAutoCompleteTextView.text.length > 0
            ) {
                binding.zoneLayout.zoneAreaValidationTextView.setVisibility(View.GONE)
                binding.zoneLayout.zoneAreaDivider.setBackgroundColor(
                    ContextCompat.getColor(
                        context, BaseR.color.color_primary
                    )
                )
            }
        } else if (binding.areaValidationTextView.getVisibility() == View.VISIBLE &&
            binding.areaAutoCompleteTextView.text.length > 0
        ) {
            binding.areaValidationTextView.setVisibility(View.GONE)
            binding.areaDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        }
    }

    /**
     * Throws ClassCastException if the host Activity is not an AppCompatActivity.
     */
    private fun getBaseActivityContext(): AppCompatActivity {
        return context as AppCompatActivity
    }

    /**
     * Home wins if both are checked, and no selection sends an empty label.
     */
    private fun getSelectedAddressLabel(): String {
        return if (binding.selectableItemHome.isChecked()) {
            context.getString(AddressR.string.str_address_label_home)
        } else if (binding.selectableItemOffice.isChecked()) {
            context.getString(AddressR.string.str_address_label_office)
        } else ""
    }

    /**
     * Linear scan that returns the list's own spelling of a name equal to the input, ignoring
     * case. With cityNames Alpha and Beta, the input alpha returns Alpha. A partial input such as
     * alp, or a null list, returns an empty string.
     */
    private fun findCityMatch(input: String): String {
        cityNames?.let {
            for (index in it.indices) {
                cityNames?.let { names ->
                    if (names[index].equals(input.lowercase(), true)) {
                        return names[index]
                    }
                }
            }
        }
        return ""
    }

    /**
     * In zone mode it builds the zone list for the current city and language, stores zoneNames for
     * matching, and listens for zone picks. In plain mode it refills the shared area adapter with
     * that city's areas in place. In both modes taps open the list and the hint is hidden.
     */
    private fun setupAreaDropdown() {
        if (zoneNumberEnabled) {
            binding.zoneLayout.zoneAutoCompleteTextView.setOnTouchListener { v, event ->
                showZoneDropdown(
                    v, event
                )
            }
            val zoneAdapter = CityAutocompleteAdapter(
                context, R.layout.city_spinner_row_item, deliveryAreaViewModel.getZoneArray(
                    binding.cityAutoCompleteTextView.text.toString(), LocaleHelper.getLanguage(context)
                ).toMutableList()
            )
            binding.zoneLayout.zoneAutoCompleteTextView.setAdapter(zoneAdapter)
            // Obtained without the city argument that the displayed zone list is built from.
            zoneNames = deliveryAreaViewModel.getZoneQatarArray()
            binding.zoneLayout.zoneHintTextView.setVisibility(View.GONE)
            binding.zoneLayout.zoneAutoCompleteTextView.setOnItemClickListener(this)
        } else {
            binding.areaAutoCompleteTextView.setOnTouchListener { v, event ->
                showCityDropdown(
                    v, event
                )
            }
            areaAdapter.replaceAllItems(
                deliveryAreaViewModel.getAreaArray(binding.cityAutoCompleteTextView.text.toString())
            )
            binding.areaAutoCompleteTextView.setOnItemClickListener(this)
            binding.areaHintTextView.setVisibility(View.GONE)
        }
    }

    /**
     * Same exact, case-insensitive match as findCityMatch, over zoneNames. It returns an empty
     * string before zoneNames is set.
     */
    private fun findZoneMatch(input: String): String {
        zoneNames?.let { zones ->
            for (index in zones.indices) {
                zoneNames?.let { names ->
                    if (names[index].equals(input.lowercase(), true)) {
                        return names[index]
                    }
                }
            }
        }
        return ""
    }

    private fun showZoneDropdown(v: View, event: MotionEvent): Boolean {
        binding.zoneLayout.zoneAutoCompleteTextView.showDropDown()
        binding.zoneLayout.zoneAutoCompleteTextView.requestFocus()
        return false
    }

    /**
     * The delivery area code is null when the address has no delivery area. The default flag is
     * the checkbox state at the time of the callback.
     */
    private fun trackAddressAdded(address: Address, addressLabel: String) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.addAddressEvent(
                analyticsScreenName,
                binding.defaultAddressCheckBox.isChecked,
                address.getDeliveryArea()?.getCode(),
                LocaleHelper.getLanguage(context),
                AppSession.getInstance().baseSharedPreferences.getUserType().toString(),
                CountryConfigHelper.getStoreId(),
                addressLabel
            )
        )
    }

    private fun showCityDropdown(v: View, event: MotionEvent): Boolean {
        binding.areaAutoCompleteTextView.showDropDown()
        binding.areaAutoCompleteTextView.requestFocus()
        return false
    }

    private fun observeAddressSaved() = addressViewModel.getAddAddressLiveData().observe(this) {
        onAddressSaved(it)
    }

    /**
     * When the fragment's arguments report zero saved addresses, the default option is hidden and
     * forced on, so the first address becomes the default. containsKey is checked first because
     * Bundle.getInt returns 0 for a missing key, which would look like zero addresses.
     */
    private fun restoreAddressFlags() {
        val addressesLength = fragment?.arguments?.containsKey("addressesLength") ?: false
        if (addressesLength && fragment?.arguments?.getInt("addressesLength") == 0) {
            binding.defaultAddressLayout.visibility = View.GONE
            binding.defaultAddressCheckBox.isChecked = true
        }
    }

    /**
     * State 0 shows progress, state 1 hides it and hands the data to onAddressAdded, and state 2
     * hides it and shows the error layout. A null wrapper or any other state changes nothing.
     */
    private fun onAddressSaved(it: DataWrapper<*>?) {
        when (it?.status?.getCurrentState()) {
            0 -> binding.progressView.show()
            1 -> binding.run {
                progressView.hide()
                // A null data value reaches onAddressAdded as null; that still sets the result and
                // finishes AddAddressActivity, but skips the listener.
                onAddressAdded(it?.data as AddAddressResponse?)
            }

            2 -> binding.run {
                progressView.hide()
                showAddressError()
            }
        }
    }

    /**
     * Opens the city list despite its name. It is the city field's touch handler after plain
     * delivery-area data loads.
     */
    private fun showAreaDropdownList(v: View, event: MotionEvent): Boolean {
        binding.cityAutoCompleteTextView.showDropDown()
        binding.cityAutoCompleteTextView.requestFocus()
        return false
    }

    private fun observeAddressExists() = addressViewModel.getAddressConflictLiveData().observe(
        this
    ) {
        onAddressExistsResult(it)
    }

    /**
     * Same behaviour as showAreaDropdownList. It is the city field's touch handler after the
     * zone-mode city data loads.
     */
    private fun showCityDropdownList(v: View, event: MotionEvent): Boolean {
        binding.cityAutoCompleteTextView.showDropDown()
        binding.cityAutoCompleteTextView.requestFocus()
        return false
    }

    /**
     * Only false acts: it stops the progress view and shows the already-exists message with an OK
     * action. True and null do nothing.
     */
    private fun onAddressExistsResult(b1: Boolean?) {
        if (b1 == false) {
            binding.progressView.stop()
            SnackbarBuilder.showWithAction(
                context, LocalizedStrings.getLocalizedString(
                    context, R.string.address_already_exists
                ), "ERROR", context.getString(
                    LanderiaR.string.ok
                ), null
            )
        }
    }

    /**
     * The badge shows only for a non-empty field marked verified. Otherwise it stays hidden,
     * though the unverified branch still prepares the verify text, background and colour. The
     * divider colour follows the validity of the raw text alone, independent of phoneVerified.
     */
    private fun updatePhoneVerifiedState() {
        if (binding.phoneNumberEditText.text.isNullOrEmpty()) {
            binding.verifyTextView.visibility = View.GONE
        } else {
            if (phoneVerified) {
                binding.verifyTextView.visibility = View.VISIBLE
                binding.verifyTextView.text = LocalizedStrings.getLocalizedString(context, R.string.verified)
                binding.verifyTextView.setTextColor(ContextCompat.getColor(context, LanderiaR.color.colorGreen))
                binding.verifyTextView.background = null
            } else {
                binding.verifyTextView.setVisibility(View.GONE)
                binding.verifyTextView.text = LocalizedStrings.getLocalizedString(context, R.string.verify)
                binding.verifyTextView.background = ContextCompat.getDrawable(
                    context, R.drawable.verify_text_background
                )
                binding.verifyTextView.setTextColor(ContextCompat.getColor(context, BaseR.color.white))
            }
        }
        if (!PhoneNumberFormatter.isValidPhone(
                StringUtils.getNonNullString(
                    binding.phoneNumberEditText.text.toString()
                ), context, phoneNumberRepo
            )
        ) {
            binding.phoneDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.redTextColor
                )
            )
        } else {
            binding.phoneDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        }
    }

    private fun observePhoneStatus() = addressViewModel.getCheckPhoneNumberStatusLiveData().observe(
        this
    ) {
        onPhoneStatusResult(it)
    }

    /**
     * Swaps the form for the error layout, with a retry that reruns loadAddressForm. The content
     * stays INVISIBLE until delivery-area data arrives again.
     */
    private fun showAddressError() {
        binding.errorLayout.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.INVISIBLE
        binding.errorLayout.apply {
            errorImage.visibility = View.VISIBLE
            errorImage.setImageResource(BaseR.drawable.system_error)
            errorMsgText.visibility = View.VISIBLE
            errorMsgText.setText(LanderiaR.string.address_error_message_text)
            errorMsgTwoText.visibility = View.VISIBLE
            errorMsgTwoText.setText(LanderiaR.string.address_fixing_message_text)
            errorButton.visibility = View.VISIBLE
            errorButton.setText(LanderiaR.string.retry_text)
            errorButton.setOnClickListener {
                retryLoad(it)
            }
        }
    }

    /**
     * Reruns the whole form load. Injected fields and the observers registered in the constructor
     * are not rebuilt.
     */
    private fun retryLoad(it: View) {
        loadAddressForm()

    }

    /**
     * Receives the remote check started in verifyPhoneNumber. State 1 takes isPhoneVerified from
     * the response and refreshes the badge. State 2 only hides progress, leaving phoneVerified
     * unchanged.
     */
    private fun onPhoneStatusResult(it: DataWrapper<*>?) {
        when (it?.status?.getCurrentState()) {

            0 -> binding.progressView.show()
            1 -> {
                binding.progressView.hide()
                phoneVerified =
                    (it?.data as PhoneNumberStatusResponse).data.isPhoneVerified
                updatePhoneVerifiedState()
            }

            2 -> binding.progressView.hide()
        }
    }

    private fun showLandmarkError() {
        binding.landmarkValidationTextView.visibility = View.VISIBLE
        binding.landmarkValidationTextView.setTextColor(ContextCompat.getColor(context, R.color.redTextColor2))
        binding.landmarkValidationTextView.text =
            LocalizedStrings.getLocalizedString(context, R.string.register_required_field_message)
        binding.landmarkDivider.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.redTextColor
            )
        )
    }

    /**
     * Any non-null value on errorData replaces the form with the connection error screen.
     */
    private fun observeDeliveryAreas() {
        deliveryAreaViewModel.getDeliveryAreaData()
            .observe(this) {
                setDeliveryAreaDataFrom(it)
            }
        deliveryAreaViewModel.errorData.observe(this) {
            onErrorData(it)
        }
    }

    /**
     * Uses the same layout as showAddressError with connection texts; its retry also reruns
     * loadAddressForm.
     */
    private fun showConnectionError() {
        binding.contentLayout.visibility = View.INVISIBLE
        binding.errorLayout.visibility = View.VISIBLE
        binding.errorLayout.apply {
            errorImage.visibility = View.VISIBLE
            errorImage.setImageResource(LanderiaR.drawable.emptystate_internet_connection)
            errorMsgText.visibility = View.VISIBLE
            errorMsgText.setText(R.string.no_connection_text)
            errorMsgTwoText.visibility = View.VISIBLE
            errorMsgTwoText.setText(R.string.no_connection_message_text)
            errorButton.visibility = View.VISIBLE
            errorButton.setText(LanderiaR.string.retry_text)
            errorButton.setOnClickListener {
                retryConnection(it)
            }
        }
    }

    /**
     * data is cast to a list of DeliveryArea without a check. A null response or null data does
     * nothing, leaving the content hidden as before. The list is wrapped in a DeliveryAreaResponse
     * so it can be saved as JSON.
     */
    private fun setDeliveryAreaDataFrom(it: BaseResponse<*>?) {
        val data = it?.data as List<DeliveryArea>?
        data?.let { areas ->
            DeliveryAreaResponse().also { response ->
                response.deliveryAreaList = areas
                setDeliveryAreaData(response)
            }
        }
    }

    private fun retryConnection(it: View) {
        loadAddressForm()
    }

    private fun onErrorData(it: DataWrapper<*>?) {
        it?.let {
            showConnectionError()
        }
    }

    private fun showStreetError() {
        binding.streetValidationTextView.visibility = View.VISIBLE
        binding.streetValidationTextView.text =
            LocalizedStrings.getLocalizedString(context, R.string.register_required_field_message)
        binding.streetDivider.setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.redTextColor
            )
        )
    }

    private fun observeQatarDeliveryAreas() = deliveryAreaViewModel.getDeliveryAreaQatarData()
        .observe(this) {
            onQatarAreasLoaded(it)
        }

    private fun showPhoneRequiredError() {
        binding.phoneValidationTextView.visibility = View.VISIBLE
        binding.phoneValidationTextView.text =
            LocalizedStrings.getLocalizedString(context, R.string.register_required_field_message)
        binding.phoneDivider.setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.redTextColor
            )
        )
    }

    /**
     * Only the city list goes on to setDeliveryAreaQatarData; a null response, data or city list
     * does nothing.
     */
    private fun onQatarAreasLoaded(it: DeliverAreaQatar?) {
        it?.getData()?.let { qatarData ->
            qatarData.getCities()?.let { cities ->
                Data().also { data ->
                    data.setCities(cities)
                }
                setDeliveryAreaQatarData(cities)
            }
        }
    }

    private fun showFlatError() {
        binding.flatValidationTextView.visibility = View.VISIBLE
        binding.flatValidationTextView.text =
            LocalizedStrings.getLocalizedString(context, R.string.register_required_field_message)
        binding.flatDivider.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.redTextColor
            )
        )
    }

    private fun observeFlatValidation() = addAddressValidationViewModel.getAddressError().observe(this) {
        onFlatValidationResult(it)
    }

    /**
     * Driven by getAddressError, it shows or clears the flat message and divider.
     */
    private fun onFlatValidationResult(hasError: Boolean) {
        binding.progressView.hide()
        if (hasError) {
            showFlatError()
        } else {
            binding.flatValidationTextView.visibility = View.GONE
            binding.flatDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        }
    }

    private fun observeNameValidation() = addAddressValidationViewModel.getFirstNameError().observe(this) {
        onNameValidationResult(it)
    }

    private fun onNameValidationResult(hasError: Boolean) {
        binding.progressView.hide()
        if (hasError) {
            showNameRequiredError()
        } else {
            binding.nameValidationTextView.visibility = View.GONE
            binding.nameDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        }
    }

    private fun observePhoneWrongValidation() = addAddressValidationViewModel.getPhoneInvalidError().observe(this) {
        onPhoneWrongValidationResult(it)
    }

    private fun onPhoneWrongValidationResult(hasError: Boolean?) {
        binding.progressView.hide()
        if (hasError == true) {
            showPhoneWrongError()
        } else {
            binding.phoneValidationTextView.visibility = View.GONE
            binding.phoneDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, BaseR.color.color_primary
                )
            )
        }
    }

    private fun showPhoneWrongError() {
        binding.phoneValidationTextView.visibility = View.VISIBLE
        binding.phoneValidationTextView.text = LocalizedStrings.getLocalizedString(
            context, R.string.register_phone_number_wrong_message
        )
        binding.phoneDivider.setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.redTextColor
            )
        )
    }

    private fun observeFormValidation() = addAddressValidationViewModel.getFormValid().observe(
        this
    ) { onFormValidationResult(it) }


    /**
     * Targets the zone layout's area field or the plain one, matching where submitAddress reads
     * the area from.
     */
    private fun showAreaError() {
        if (zoneNumberEnabled) {
            binding.zoneLayout.zoneAreaValidationTextView.visibility = View.VISIBLE
            binding.zoneLayout.zoneAreaDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.redTextColor
                )
            )
        } else {
            binding.areaValidationTextView.visibility = View.VISIBLE
            binding.areaDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.redTextColor
                )
            )
        }
    }

    /**
     * Only true continues. An unverified number opens the option dialog when that toggle is on,
     * and the verification sheet otherwise; the save then waits for the OTP event. A verified
     * number is saved at once with a null address source.
     */
    private fun onFormValidationResult(it: Boolean?) {
        if (it == true) {
            if (!phoneVerified) {
                if (isWhatsAppOtpEnabled()) {
                    showPhoneVerificationDialog()
                } else {
                    showPhoneVerificationSheet(true)
                }
            } else {
                submitAddress(null)
            }
        }
    }

    private fun showCityError() {
        binding.cityValidationTextView.visibility = View.VISIBLE
        binding.cityDivider.setBackgroundColor(
            ContextCompat.getColor(
                context, R.color.redTextColor
            )
        )
    }

    private fun observeLoading() = deliveryAreaViewModel.getLoadingData().observe(this) {
        onLoadingChanged(it)
    }

    private fun onLoadingChanged(loading: Boolean?) {
        if (loading != null && !loading) {
            binding.progressView.show()
        } else {
            binding.progressView.hide()
        }
    }

    /**
     * Registered once, from the first loadAddressForm run.
     */
    private fun observeOtpVerification() = otpViewModel.otpPhoneUpdateVerificationEvent.observe(this) {
        onOtpVerificationResult(it)
    }

    // A non-empty result means the phone number was verified, so the address is saved with it.
    private fun onOtpVerificationResult(s: String?) {
        // The sheet is dismissed and cleared before saving, and the string is passed on as the
        // address source. A null or empty value shows the add-address error snackbar inside the
        // view's coordinator layout.
        if (!StringUtils.isNullOrEmpty(s)) {
            phoneVerified = true
            phoneVerificationSheet?.dismiss()
            phoneVerificationSheet = null
            submitAddress(s)
        } else {
            SnackbarBuilder.showInLayoutWithIcon(
                context,
                LocalizedStrings.getLocalizedString(context, R.string.error_add_address),
                "ERROR",
                findViewById<CoordinatorLayout>(R.id.coordinatelayout_snackbar),
                R.drawable.ic_error_snackbar
            )
        }
    }

    // Re-evaluates the verified state whenever the phone number differs from the initially loaded one.
    private fun observePhoneNumberChanges() {
        val text = binding.phoneNumberEditText
        text.bindTextSearch(lifecycleScope) { charSequence ->
            if (phoneNumber.length == 0) {
                updatePhoneVerifiedState()
                validatePhoneNumberInput()
            } else {
                run checkVerification@{
                    // Texts of two characters or fewer skip every rule; phoneVerified keeps its
                    // value and verifyPhoneNumber still runs.
                    if (charSequence.toString().length > 2) {
                        // While the stored number is unverified, text equal to the baseline, or to
                        // the baseline with one extra leading 0, leaves phoneVerified untouched.
                        // The return only exits the run block, so verifyPhoneNumber below still
                        // runs.
                        if (!baseSharedPreferences.isPhoneNumberVerified()) {
                            if (charSequence.toString() == phoneNumber) {
                                return@checkVerification
                            }
                            if (charSequence.toString()[0] == '0' &&
                                charSequence.toString().removePrefix("0").equals(phoneNumber, true)
                            ) {
                                return@checkVerification
                            }
                        }
                        // Past this point the result follows the new text, with rules applied in
                        // order. An exact match with the baseline sets true. A "00" prefix forces
                        // false. A single leading '0' is accepted when dropping it gives the
                        // baseline: with baseline "512345", input "0512345" sets true.
                        phoneVerified = charSequence.toString() == phoneNumber
                        if (charSequence.toString().length > 2) {
                            if (charSequence.toString()[0] == '0' && charSequence.toString()[1] == '0') {
                                phoneVerified = false
                            } else if (charSequence.toString()[0] == '0' &&
                                charSequence.toString().removePrefix("0").equals(phoneNumber, true)
                            ) {
                                phoneVerified = true
                            }
                            // The reverse case also sets true: with baseline 0512345, the input
                            // 512345 sets phoneVerified to true.
                            if (phoneNumber.startsWith("0") &&
                                phoneNumber.removePrefix("0").equals(charSequence.toString(), true)
                            ) {
                                phoneVerified = true
                            }
                        }
                    }
                }
                // Runs after every edit when the baseline is non-empty. When phoneVerified is
                // already true, it only refreshes the badge.
                verifyPhoneNumber()
            }
        }
    }

    /**
     * Borrowed from the fragment, so the observers stop with it. The cast throws if fragment is
     * null, which is the case when only the primary constructor ran.
     */
    override val lifecycle: Lifecycle
        get() = (fragment as Fragment).lifecycle

    /**
     * The sheet reference is dropped first. If the number is still unverified, an error snackbar
     * appears; after a successful OTP event phoneVerified is already true, so no snackbar appears.
     */
    override fun onDismissed() {
        phoneVerificationSheet = null
        if (!phoneVerified) {
            SnackbarBuilder.showInLayoutWithIcon(
                context,
                LocalizedStrings.getLocalizedString(context, R.string.error_add_address),
                "ERROR",
                findViewById<CoordinatorLayout>(R.id.coordinatelayout_snackbar),
                R.drawable.ic_error_snackbar
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Shared by the city, area and zone lists. position and id are ignored because the chosen text
     * is read back from the fields.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        onCitySelected()
    }

    /**
     * Makes the content visible again, ending any error screen, and fills the city list from the
     * view model. It routes taps and picks and watches typing, then stores the response as JSON in
     * preferences. A failed save is only logged, and the UI setup before it stays in place.
     */
    private fun setDeliveryAreaData(response: DeliveryAreaResponse?) {
        cityNames = deliveryAreaViewModel.getCityArray()
        binding.contentLayout.visibility = View.VISIBLE
        binding.cityAutoCompleteTextView.setThreshold(0)
        binding.cityAutoCompleteTextView.setOnTouchListener { v, event ->
            showAreaDropdownList(
                v, event
            )
        }
        binding.cityAutoCompleteTextView.setAdapter(cityNames?.let {
            CityAutocompleteAdapter(
                context, R.layout.city_spinner_row_item, it.toMutableList()
            )
        })
        binding.cityAutoCompleteTextView.setOnItemClickListener(this)
        binding.cityAutoCompleteTextView.addTextChangedListener(cityTextWatcher)
        try {
            AppSession.getInstance().baseSharedPreferences.saveDeliveryAreaJson(
                GsonInstrumentation.toJson(
                    Gson(), response
                )
            )
        } catch (exception: Exception) {
            Logger.logException(exception)
        }
        binding.progressView.hide()
    }

    /**
     * Zone-mode counterpart of setDeliveryAreaData. City names come from the view model in the
     * current language; the list argument is only persisted as JSON. It also attaches the zone
     * watcher.
     */
    private fun setDeliveryAreaQatarData(list: List<City>) {
        cityNames = deliveryAreaViewModel.getCityQatarArray(LocaleHelper.getLanguage(context))
        binding.contentLayout.visibility = View.VISIBLE
        binding.cityAutoCompleteTextView.setThreshold(0)
        binding.cityAutoCompleteTextView.setOnTouchListener { v, event ->
            showCityDropdownList(
                v, event
            )
        }
        binding.cityAutoCompleteTextView.setAdapter(cityNames?.let {
            CityAutocompleteAdapter(
                context, R.layout.city_spinner_row_item, it.toMutableList()
            )
        })
        binding.cityAutoCompleteTextView.setOnItemClickListener(this)
        binding.cityAutoCompleteTextView.addTextChangedListener(cityTextWatcher)
        binding.zoneLayout.zoneAutoCompleteTextView.addTextChangedListener(zoneTextWatcher)
        try {
            AppSession.getInstance().baseSharedPreferences
                .saveQatarAddressJson(GsonInstrumentation.toJson(Gson(), list))
        } catch (exception: Exception) {
            Logger.logException(exception)
        }
        binding.progressView.hide()
    }

    /**
     * Keeps the area and zone fields tied to the city text. Any edit raises cityInputChanged, an
     * emptied city clears the dependent fields and shows their hints, and an exact name match
     * completes the selection.
     */
    private val cityTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            cityInputChanged = true
            // Checked on the text after the change, so it fires when the last character is
            // deleted.
            if (binding.cityAutoCompleteTextView.text.isEmpty()) {
                if (zoneNumberEnabled) {
                    binding.zoneLayout.zoneAreaHintTextView.visibility = View.VISIBLE
                    binding.zoneLayout.zoneAreaAutoCompleteTextView.setText("")
                    binding.zoneLayout.zoneHintTextView.visibility = View.VISIBLE
                    binding.zoneLayout.zoneAutoCompleteTextView.setText("")
                } else {
                    binding.areaHintTextView.visibility = View.VISIBLE
                    binding.areaAutoCompleteTextView.setText("")
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
            val input = s.toString()
            val matchedCity = findCityMatch(input)
            if (!TextUtils.isEmpty(matchedCity)) {
                // The watcher is detached while the matched spelling is written back; otherwise
                // setText would call afterTextChanged again, match again, and recurse without end.
                binding.cityAutoCompleteTextView.removeTextChangedListener(this)
                binding.cityAutoCompleteTextView.setText(matchedCity)
                binding.cityAutoCompleteTextView.clearFocus()
                onCitySelected()
                binding.cityAutoCompleteTextView.addTextChangedListener(this)
            } else if (zoneNumberEnabled) {
                binding.zoneLayout.zoneAreaHintTextView.visibility = View.VISIBLE
                binding.zoneLayout.zoneAreaAutoCompleteTextView.setText("")
                binding.zoneLayout.zoneHintTextView.visibility = View.VISIBLE
                binding.zoneLayout.zoneAutoCompleteTextView.setText("")
            } else {
                binding.areaHintTextView.visibility = View.VISIBLE
                binding.areaAutoCompleteTextView.setText("")
            }
        }
    }
    /**
     * Same pattern one level down: an emptied zone clears the zone area, and an exact zone name
     * fills the area list through updateAreaDropdown.
     */
    private val zoneTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!binding.zoneLayout.zoneAutoCompleteTextView.text.isEmpty()) return
            binding.zoneLayout.zoneAreaHintTextView.visibility = View.VISIBLE
            binding.zoneLayout.zoneAreaAutoCompleteTextView.setText("")
        }

        override fun afterTextChanged(s: Editable?) {
            val input = s.toString()
            val matchedZone = findZoneMatch(input)
            if (!TextUtils.isEmpty(matchedZone)) {
                // Detached around setText for the same recursion reason as in cityTextWatcher.
                binding.zoneLayout.zoneAutoCompleteTextView.removeTextChangedListener(this)
                binding.zoneLayout.zoneAutoCompleteTextView.setText(matchedZone)
                binding.zoneLayout.zoneAutoCompleteTextView.clearFocus()
                updateAreaDropdown()
                binding.zoneLayout.zoneAutoCompleteTextView.addTextChangedListener(this)
            } else {
                binding.zoneLayout.zoneAreaHintTextView.visibility = View.VISIBLE
                binding.zoneLayout.zoneAreaAutoCompleteTextView.setText("")
            }
        }
    }
}
