/*
 * Runs the add or edit address screen, a Compose form hosted in a data-binding fragment and driven
 * by AddressViewModel, with CityAreaViewModel supplying city data and AddressOtpViewModel handling
 * phone verification. initiView copies feature-toggle flags onto the view model, builds the
 * AddressFormData, fills the country dropdown, registers the LiveData observers and then passes
 * everything to AddressFormUI. Saving goes through submitAddressForm, which either sends the
 * request at once or first verifies the phone through a choice dialog and an OTP bottom sheet. A
 * non-empty OTP token marks the phone verified and submits again. A successful add or edit, or the
 * error fallback event, ends in finishWithResult, which resets the view model and finishes the
 * activity with RESULT_OK.
 */
package address.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.jalladex.carrefouruae.address.R
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.AddressResponse
import com.jalladex.persistence.data.address.PhoneNumberStatusResponse
import com.cysanex.base.feature.address.model.AddressFormData
import com.cysanex.base.feature.address.viewmodel.AddressFormUIData
import com.cysanex.base.feature.address.viewmodel.AddressOtpViewModel
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseDataBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.BundleBuilder
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.UiState
import model.CountryCodeItem as GuestCountry
import app.address.di.AddressComponent
import address.ui.AddressFormAction
import app.address.ui.CountryItemMapper
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import app.dialogs.AskOtpOptionDialog
import localization.getFragmentString
import addressform.AddressFormUI
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import databinding.AddAddressFormBinding
import analytics.AnalyticsTracker
import language.LanguageProvider

/**
 * Acts as the OTP sheet's DismissListener so that onDismissed can drop the stored sheet and report
 * an unverified phone.
 */
class AddEditAddrFormFragment() :
    BaseDataBindingFragment<AddAddressFormBinding>(),
    AddressPhoneNumberBottomSheet.DismissListener {
    /**
     * These lateinit fields are set by initDagger through AddressComponent, and reading any of
     * them before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var addressOtpViewModel: AddressOtpViewModel

    @Inject
    lateinit var deliveryAreaViewModel: CityAreaViewModel

    /**
     * Holds the OTP sheet that is currently shown. It is cleared on dismiss, after a successful
     * verification and before a new sheet is created, so only one sheet is tracked at a time.
     */
    private var otpFragment: AddressPhoneNumberBottomSheet? = null

    /**
     * Holds the verify-by choice dialog. showPhoneVerificationDialog closes a dialog that is still
     * showing before it replaces this reference.
     */
    private var dialog: AskOtpOptionDialog? = null

    @Inject
    lateinit var addressViewModel: AddressViewModel

    @Inject
    lateinit var dataHelper: SchedulerProvider

    @Inject
    lateinit var basedSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var phoneNumberRepo: PhoneNumberRepo

    /**
     * releaseObservers disposes this container. In RxJava 3, a disposed CompositeDisposable also
     * disposes anything added to it later.
     */
    private val disposables = CompositeDisposable()

    private val timeoutMillis = 300L

    /**
     * Sent as the analytics path when an address is added.
     */
    private var addNewAddressPath = "/add_new_address"

    private val countryItemMapper = CountryItemMapper()

    /**
     * Sorts countries by calling code as a number rather than as text: with strings "7" and "44",
     * text order puts "44" first, but numeric order puts 7 first. toInt throws
     * NumberFormatException for any code that is not plain digits, such as one with a leading "+".
     */
    private class CallingCodeComparator : Comparator<GuestCountry> {
        override fun compare(o1: GuestCountry, o2: GuestCountry): Int {
            val code1 = o1.callingCode.toInt()
            val code2 = o2.callingCode.toInt()
            return code1.compareTo(code2)
        }
    }

    /**
     * Injection happens only when the base class exposes a component, and that component must be
     * an AddressComponent or the cast throws.
     */
    override fun initDagger() {
        val component = this.component
        if (component != null) {
            (component as AddressComponent).injectAddressList(this)
        }
    }
    override fun getLayout(): Int {
        return R.layout.add_address_form
    }

    /**
     * Order matters here. The view model flags are set first, then buildDataToLoad runs, then
     * setupCountryDropdown mutates that same addressFormData object, and only after that is the
     * object handed to AddressFormUI.
     */
    override fun initiView() {
        if (addressViewModel.isNewAddressRequest) {
            binding.toolbarLayout.titleText.text =
                getFragmentString(com.jalladex.carrefouruae.address.R.string.title_add_edit_fragment)
        } else {
            binding.toolbarLayout.titleText.text =
                getFragmentString(com.jalladex.carrefouruae.address.R.string.str_edit_address_information)
        }
        binding.toolbarLayout.backButton.setOnClickListener { navigateBack() }
        // The toggles are stored on the view model so its own logic can read them, and the same
        // toggle calls are passed again as arguments to buildDataToLoad.
        addressViewModel.isEditableStreetNameFieldSupported = isEditableStreetSupported()
        addressViewModel.isQatarAddressFieldSupported = isQatarAddressSupported()

        addressViewModel.isCountrySupportInternationalPhoneNumber = isInternationalNumberSupported()
        addressViewModel.isBlockSupported = isBlockAddressSupported()
        addressViewModel.isFloorSupported = isUserDefinedFloorSupported()
        // isEditAddressDataLoad is true only when the current receiver phone validates.
        // isEditableFieldSupported needs a stored secondary phone that is both non-empty and
        // valid.
        val addressFormData =
            addressViewModel.buildDataToLoad(
                shouldLoadSelectedAddress = addressViewModel.isNewAddressRequest,
                isCountrySupportInternationalPhoneNumber = isInternationalNumberSupported(),
                isEditAddressDataLoad = isPhoneNumberValid(
                    StringUtils.getNonNullString(
                        addressViewModel.receiverPhoneNumber,
                    ),
                ),
                isEditableFieldSupported = basedSharedPreferences.getSecondaryPhoneNumber().let {
                    !StringUtils.isNullOrEmpty(it) && isPhoneNumberValid(
                        StringUtils.getNonNullString(it),
                    )
                },
                isBlockSupported = isBlockAddressSupported(),
                isFloorSupported = isUserDefinedFloorSupported(),
                showCheckBox = isUserDefinedCitySupported(),
                isQatarAddressFieldSupported = isQatarAddressSupported(),
                isEditableStreetNameFieldSupported = isEditableStreetSupported(),
                getCountryISO = {
                    if (addressViewModel.isNewAddressRequest || addressViewModel.addressFromData.code.isBlank()) {
                        CountryConfigHelper.getCountryCode(requireContext())
                    } else {
                        addressViewModel.addressFromData.code
                    }
                },
                addressTypeLabelOther = getFragmentString(R.string.radio_title_other),
            )
        setupCountryDropdown(addressFormData)
        observePhoneNumberStatus()
        observeCityAreaData()
        observeOtpPhoneUpdate()
        observeViewModel()

        // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
        // follows the fragment's view rather than the fragment.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            // SAVE, CANCEL and CHANGE_ADDRESS are handled here, and any other action from the form
            // does nothing.
            AddressFormUI(
                buttonListener = {
                    when (it) {
                        AddressFormAction.SAVE -> submitAddressForm()
                        AddressFormAction.CANCEL -> navigateBack()
                        AddressFormAction.CHANGE_ADDRESS -> onEditLocationClick()
                        else -> {
                            // empty
                        }
                    }
                },
                phoneNumberChangeListener = {
                        addressViewModel.observePhoneNoChange(
                            validatePhoneNo = { phoneNumber -> isPhoneNumberValid(phoneNumber) },
                            phoneNumberFormatter = { phoneNumber -> formatPhoneNumber(phoneNumber) },
                        )
                    },
                addressViewModel.countryList,
                phoneNumberRepo,
                addressFormData = addressFormData,
                addressViewModel = addressViewModel,
                cityAreaViewModel = deliveryAreaViewModel,
            )
        }
    }

    /**
     * Empties and refills the list object held by the view model rather than replacing it, so the
     * same list passed to AddressFormUI sees the new entries. The entries are sorted by numeric
     * calling code before mapping.
     */
    private fun populateCountryList(guestCountryList: ArrayList<GuestCountry>) {
        addressViewModel.countryList.clear()
        addressViewModel.countryList.addAll(
            CountryItemMapper().mapCountries(
                context = context,
                guestCountryList.sortedWith { o1, o2 -> CallingCodeComparator().compare(o1, o2) },
            ),
        )
    }

    /**
     * Guest countries cached in the config are used when present. Otherwise the view model fetches
     * them, and the result arrives through observeCountries, which is registered first so it
     * cannot miss the response.
     */
    private fun setupCountryDropdown(addressFormData: AddressFormData) {
        if (isInternationalNumberSupported()) {
            addressFormData.isCountryDropDownEnabled = true
            observeCountries()
            if (CountryConfigHelper.hasGuestCountries(requireContext())) {
                val guestCountryList: ArrayList<GuestCountry>? =
                    CountryConfigHelper.getGuestCountries(
                        requireContext(),
                    )
                // A null cached list leaves the dropdown contents unchanged.
                guestCountryList?.let { populateCountryList(it) }
            } else {
                addressViewModel.getCountryPhoneNumberList()
            }
        } else {
            addressFormData.isCountryDropDownEnabled = false
        }
    }

    private fun isPhoneNumberValid(
        phoneNumber: String,
    ): Boolean {
        return PhoneNumberFormatter.isValidPhone(
            StringUtils.getNonNullString(phoneNumber),
            requireContext(),
            phoneNumberRepo,
        )
    }

    /**
     * Add and edit results, both loader flags and the fallback event are all bound to
     * viewLifecycleOwner, and releaseObservers removes exactly these observers.
     */
    private fun observeViewModel() {
        addressViewModel.getAddAddressEvent().observe(viewLifecycleOwner) { response ->
            when (response) {
                is UiState.Loading -> {}
                is UiState.Success -> {
                    // Analytics and the stored address run only when the response carries an
                    // address, but the screen finishes on any Success.
                    response.data?.let {
                        sendAddAddressAnalytics(it, "add_new_address")
                        saveAddressToPreferences(it)
                    }
                    finishWithResult()
                }
                else -> {}
            }
        }
        addressViewModel.getAddLoader().observe(viewLifecycleOwner, {
            if (it) {
                showLoader()
            } else {
                hideLoader()
            }
        })
        addressViewModel.getLoader().observe(viewLifecycleOwner) {
            if (it) {
                showLoader()
            } else {
                hideLoader()
            }
        }
        addressViewModel.getEditAddressEvent().observe(viewLifecycleOwner) { response ->
            when (response) {
                is UiState.Loading -> {}
                is UiState.Success<*> -> {
                    // An edit refreshes the view model cache before the activity closes.
                    addressViewModel.updateCache()
                    finishWithResult()
                }
                else -> {}
            }
        }
        // The fallback finishes with RESULT_OK whatever Boolean value is emitted.
        addressViewModel.navigateBackOnErrorFallbackEvent().observe(viewLifecycleOwner, this::onNavigateBackFallback)
    }

    private fun onNavigateBackFallback(b: Boolean) {
        finishWithResult()
    }

    /**
     * When the fragment sits inside AddressBottomSheetFragment, it closes that sheet. Otherwise it
     * hands a back press to the activity's dispatcher, and does nothing if the fragment is
     * detached.
     */
    private fun navigateBack() {
        if (parentFragment is AddressBottomSheetFragment) {
            (parentFragment as AddressBottomSheetFragment).dismiss()
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * This observer is bound to the fragment's lifecycle rather than its view. On success it
     * stores isPhoneVerified and rebuilds the verify text from whether the current number is
     * valid. A null state or an unknown code is ignored.
     */
    private fun observePhoneNumberStatus() {
        addressViewModel.checkPhoneNumberStatusLiveData.observe(this) { dataWrapper ->
            // 0: loading, 1: success, 2: error
            when (dataWrapper?.status?.currentState) {
                1 -> {
                    hideLoader()
                    addressViewModel.addressFromData.phoneVerificationStatus.value =
                        (dataWrapper.data as PhoneNumberStatusResponse).data.isPhoneVerified
                    addressViewModel.setPhoneVerifyText {
                        isPhoneNumberValid(addressViewModel.addressFromData.phoneNumber.value as String)
                    }
                }

                2 -> {
                    hideLoader()
                }

                0 -> {
                    showLoader()
                }
            }
        }
    }

    /**
     * Each country list that arrives is first cached in the config, which lets
     * setupCountryDropdown use the cached list next time, and is then shown.
     */
    private fun observeCountries() {
        addressViewModel.countries.observe(viewLifecycleOwner) { guestCountryList ->
            CountryConfigHelper.saveGuestCountries(requireContext(), guestCountryList as ArrayList<GuestCountry>)
            populateCountryList(guestCountryList)
        }
    }

    /**
     * Once city data is present, it builds the city array in the current language and passes it to
     * the view model with the existing zone and area lists. This requires uiState to hold an
     * AddressFormUIData.
     */
    private fun observeCityAreaData() {
        deliveryAreaViewModel.getDeliveryAreaQatarData().observe(this) {
            if (it.data.cities != null) {
                val cityQatarArray =
                    deliveryAreaViewModel.getCityQatarArray(LanguageProvider.getLanguage(requireContext()))
                addressViewModel.setCityAreaZoneList(
                    cityQatarArray,
                    (addressViewModel.uiState.value as AddressFormUIData).zoneList,
                    (addressViewModel.uiState.value as AddressFormUIData).areaList,
                )
            }
        }

        deliveryAreaViewModel.getLoadingData().observe(this) {
            if (it != null && !it) {
                showLoader()
            } else {
                hideLoader()
            }
        }
    }

    /**
     * A non-empty token marks the phone verified, closes the sheet and calls submitAddressForm
     * again, which now takes the verified branch. A null or empty token leads to showOtpError.
     */
    private fun observeOtpPhoneUpdate() {
        addressOtpViewModel.otpPhoneUpdateVerificationEvent.observe(this) { securityToken ->
            if (!StringUtils.isNullOrEmpty(securityToken)) {
                addressViewModel.addressFromData.phoneVerificationStatus.value = true
                otpFragment?.let { it.dismiss() }
                otpFragment = null
                submitAddressForm()
            } else {
                showOtpError()
            }
        }
    }

    /**
     * Each helper looks up FeatureToggleHelperImp by key at the moment it is called, so initiView
     * queries several toggles more than once.
     */
    private fun isBlockAddressSupported() =
        FeatureToggleHelperImp.isFeatureSupported("block_address_field")

    private fun isUserDefinedFloorSupported() =
        FeatureToggleHelperImp.isFeatureSupported("user_defined_floor")

    private fun isUserDefinedCitySupported() =
        FeatureToggleHelperImp.isFeatureSupported("user_defined_city")

    private fun isWhatsappOtpSupported() =
        FeatureToggleHelperImp.isFeatureSupported("whatsapp_otp")

    private fun isInternationalNumberSupported() =
        FeatureToggleHelperImp.isFeatureSupported("international_number_support")

    private fun isQatarAddressSupported(): Boolean =
        FeatureToggleHelperImp.isFeatureSupported("qatar_address_fields")

    private fun isEditableStreetSupported(): Boolean =
        FeatureToggleHelperImp.isFeatureSupported("editable_street_address")

    /**
     * Any earlier sheet is closed first. The dial code comes from the address's selected code when
     * international numbers are supported, and from the configured phone code otherwise.
     * shouldUserSMS is passed on unchanged: dialog option one sends false and option two sends
     * true.
     */
    private fun showOtpSheet(shouldUserSMS: Boolean) {
        otpFragment?.let {
            if (it.isVisible || it.isAdded) it.dismiss()
            otpFragment = null
        }
        val phoneCode = if (isInternationalNumberSupported()) {
            StringUtils.getNonNullString(
                addressViewModel.addressFromData.code,
            )
        } else {
            StringUtils.getNonNullString(CountryConfigHelper.getPhoneCode())
        }
        val formattedPhone =
            PhoneNumberFormatter.formatPhoneNumber(
                phoneCode,
                addressViewModel.addressFromData.phoneNumber.value as String,
                phoneNumberRepo,
            )
        val phoneNumber = StringUtils.getNonNullString(formattedPhone)
        val tag = AddressOtpViewModel.ADDRESS_PHONE_VERIFICATION
        otpFragment = AddressPhoneNumberBottomSheet.Factory.newInstance(
            tag,
            phoneNumber,
            shouldUserSMS,
        )
        // Registering the listener makes the sheet call onDismissed when it closes.
        otpFragment?.setDismissListener(this)
        otpFragment?.show(
            getAppCompatActivity().supportFragmentManager,
            AddressOtpViewModel.Phone_Verification_BottomSheet_Fragment,
        )
    }

    /**
     * If the sheet is closed without a successful verification, the status is still false and an
     * error is shown. A null status does not trigger the error.
     */
    override fun onDismissed() {
        otpFragment = null
        if (addressViewModel.addressFromData.phoneVerificationStatus.value == false) {
            showOtpError()
        }
    }

    /**
     * The new address is stored only when nothing is saved yet, wrapped as a one-item
     * AddressResponse. An existing saved response is left as it is.
     */
    private fun saveAddressToPreferences(addAddressResponse: Address) {
        if (basedSharedPreferences.getAddressResponse() == null) {
            val addressResponse = AddressResponse(listOf(addAddressResponse))
            basedSharedPreferences.saveAddressResponse(addressResponse)
        }
    }

    /**
     * The request is sent at once when OTP is not mandatory or the phone is already verified.
     * Otherwise verification starts: with the WhatsApp toggle on, the user picks a channel in a
     * dialog, and with it off, the SMS sheet opens directly.
     */
    private fun submitAddressForm() {
        if (addressOtpViewModel.isOTPMandatoryDisable()) {
            addressViewModel.createAddUpdateAddressAPIRequest { phone ->
                formatPhoneNumber(phone)
            }
        } else {
            if (addressViewModel.addressFromData.phoneVerificationStatus.value == true) {
                addressViewModel.createAddUpdateAddressAPIRequest { phone ->
                    formatPhoneNumber(phone)
                }
            } else {
                if (isWhatsappOtpSupported()) {
                    showPhoneVerificationDialog()
                } else {
                    showOtpSheet(shouldUserSMS = true)
                }
            }
        }
    }

    /**
     * Always uses the configured country's phone code, and a null result from the formatter
     * becomes an empty string.
     */
    private fun formatPhoneNumber(
        phoneNumber: String,
    ): String {
        val phoneCode = StringUtils.getNonNullString(CountryConfigHelper.getPhoneCode())
        return PhoneNumberFormatter.formatPhoneNumber(
            phoneCode,
            phoneNumber,
            phoneNumberRepo,
        ).orEmpty()
    }

    /**
     * The OTP error is reported only while adding a new address, and edits stay silent.
     */
    private fun showOtpError() {
        if (addressViewModel.isNewAddressRequest) {
            addressViewModel.showOTPError()
        }
    }

    private fun sendAddAddressAnalytics(address: Address, fromScreen: String) {
        AnalyticsTracker.getInstance(requireContext()).trackEvent(
            AnalyticsEvents.addAddress(
                path = StringUtils.getNonNullString(addNewAddressPath),
                isDefaultAddress = addressViewModel.isDefaultAddress,
                addressType = address.deliveryArea?.code,
                language = LanguageProvider.getLanguage(
                    requireContext(),
                ),
                customerID = basedSharedPreferences.getCustomerId().toString(),
                currencyCode = CountryConfigHelper.getCurrencyCode2(),
                screenName = fromScreen,
            ),
        )
    }

    /**
     * This requires the fragment to be attached to an AppCompatActivity. A null or different
     * context makes the cast throw.
     */
    private fun getAppCompatActivity(): AppCompatActivity {
        return context as AppCompatActivity
    }

    private fun hideLoader() {
        hideProgressBar(binding.progressBar)
    }

    private fun showLoader() {
        showProgressBar(binding.loadingLayout.loadingOverlay, binding.progressBar)
    }

    /**
     * On a new address where the user has already added one, the click goes back. Otherwise it
     * sets isUserAddNewAddress and navigates to change the location. For example, the first click
     * on a new address navigates, and a later click goes back.
     */
    private fun onEditLocationClick() {
        addressViewModel.isChangeClick = true
        if (addressViewModel.isNewAddressRequest && addressViewModel.isUserAddNewAddress) {
            navigateBack()
        } else {
            addressViewModel.isUserAddNewAddress = true
            addressViewModel.navigateToModifyLocation()
        }
    }

    /**
     * The view model is reset before the activity finishes, and the result Intent carries no
     * extras. If the fragment is detached, nothing is set or finished.
     */
    private fun finishWithResult() {
        addressViewModel.reset(false)
        val bundle = Intent()
        activity?.setResult(Activity.RESULT_OK, bundle)
        activity?.finish()
    }

    /**
     * Removes the view-lifecycle observers registered in observeViewModel and disposes the Rx
     * container.
     */
    private fun releaseObservers() {
        addressViewModel.getLoader().removeObservers(viewLifecycleOwner)
        addressViewModel.getAddLoader().removeObservers(viewLifecycleOwner)
        addressViewModel.getAddAddressEvent().removeObservers(viewLifecycleOwner)
        addressViewModel.getEditAddressEvent().removeObservers(viewLifecycleOwner)
        addressViewModel.navigateBackOnErrorFallbackEvent().removeObservers(viewLifecycleOwner)
        disposables.dispose()
    }

    /**
     * Option one opens the sheet with shouldUserSMS false, option two opens it with true, and
     * option three does nothing. The number shown is the configured phone code joined to the typed
     * phone number.
     */
    private fun showPhoneVerificationDialog() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
            dialog = null
        }
        dialog = AskOtpOptionDialog(
            requireContext(),
            true,
            StringUtils.getNonNullString(
                CountryConfigHelper.getPhoneCode() +
                    addressViewModel.addressFromData.phoneNumber.value.toString(),
            ),
        )
        dialog?.setCallback(object : AskOtpOptionDialog.AskOtpOptionCallback {
            override fun onOptionOne() {
                dialog?.dismiss()
                showOtpSheet(shouldUserSMS = false)
            }

            override fun onOptionTwo() {
                dialog?.dismiss()
                showOtpSheet(shouldUserSMS = true)
            }

            override fun onOptionThree() {
            }
        })
        dialog?.show()
    }

    /**
     * The observers are released before the base class tears the view down, while
     * viewLifecycleOwner is still available.
     */
    override fun onDestroyView() {
        releaseObservers()
        super.onDestroyView()
    }

    /**
     * A new-address request without a street name or a selected location closes the activity. An
     * IllegalStateException from these checks is caught and the screen stays open.
     */
    override fun onResume() {
        super.onResume()
        try {
            if ((addressViewModel.streetName == null || addressViewModel.getSelectedLatLng() == null) && addressViewModel.isNewAddressRequest) {
                activity?.finish()
            }
        } catch (ex: IllegalStateException) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments(this)
    }

    companion object {
        /**
         * The simple class name, usable as a fragment tag.
         */
        val TAG: String = AddEditAddrFormFragment::class.java.simpleName

        fun initArguments(addEditAddrFromFragment: AddEditAddrFormFragment) {
            addEditAddrFromFragment.arguments?.let { }
        }

        /**
         * Creates the fragment through BundleBuilder, and initArguments reads these arguments in
         * onCreate.
         */
        fun newInstance(): AddEditAddrFormFragment {
            return BundleBuilder.create().attachTo(AddEditAddrFormFragment())
        }
    }
}
