/*
 * Backs the address screens. It keeps the raw fields of the address being added or edited and
 * turns them into an AddressFormData for the form. It turns the form back into a request map and
 * launches add, update, delete, location-check and set-in-cart calls, whose outcomes are posted to
 * one-shot LiveData events. onFetchAddress caches the fetched address list in shared preferences,
 * and checkout loading, phone-verification lookups and updateCache read it back. Phone
 * verification is judged first against the profile number and the cached verified addresses, and
 * only then by a status request. addressFromData is lateinit and assigned only by buildDataToLoad
 * and reset, so one of them must run before any method that reads or writes it, loadAddress
 * included.
 */
package com.cysanex.base.feature.address.viewmodel

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network4.performSafeNetworkApiCall
import com.jalladex.persistence.data.address.AddAddressResponse
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.AddressResponse
import com.jalladex.persistence.data.address.DeleteAddressResponse
import com.jalladex.persistence.data.address.EditAddressResponse
import com.jalladex.persistence.data.address.PhoneNumberStatusRequest
import com.jalladex.persistence.data.address.PhoneNumberStatusResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.myclub.HomeMyClubSummaryData
import com.jalladex.persistence.data.switchcountry.CountryConfigData
import com.cysanex.base.feature.address.analytics.IAddressAnalytics
import com.cysanex.base.feature.address.model.AddressFormData
import com.cysanex.base.feature.address.remote.AddressApi
import com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI
import com.cysanex.base.feature.address.remote.LocationApi
import com.cysanex.base.feature.address.remote.LoyaltyApi
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.formatAddress
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.google.gson.Gson
import model.CountryCodeItem
import app.country.CountryConfigHelper
import app.address2.AddressModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.mapsupport.LatLng2
import network.NetworkUtils
import session.AppSession

class AddressViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    internal val addressApi: AddressApi,
    internal val locationApi: LocationApi,
    private val addressAnalytics: IAddressAnalytics,
    internal val sharedPreferences: BaseSharedPreferences,
    private val checkPhoneNumberStatusAPI: CheckPhoneNumberStatusAPI,
    private val loyaltyApi: LoyaltyApi,
) :
    CoroutineBaseViewModel(application, schedulerProvider) {
    /**
     * Form UI flags and city/area/zone values with their option lists. Every writer copies the
     * current value, so fields it does not name keep their values.
     */
    internal val _uiState = MutableStateFlow(AddressFormUIData())

    val uiState: StateFlow<AddressFormUIData> = _uiState
    /**
     * The phone number the form opened with, captured at the end of buildDataToLoad.
     * observePhoneNoChange compares each edit against it to decide whether the number is still the
     * verified one; an empty value means the form opened without a number.
     */
    private var initialPhoneNumber: String = ""
    var enableSaveButton = MutableStateFlow(false)
    /**
     * Set to true at the start of createAddUpdateAddressAPIRequest, before its early return. No
     * method of this class sets it back.
     */
    var forceDisableSaveButton = MutableStateFlow(false)

    /**
     * The confirmed map point. createAddUpdateAddressAPIRequest sends it as latitude and
     * longitude, and createAddress copies it into the rebuilt Address. It is cleared by
     * resetValueAfterAddressAction.
     */
    private var selectedLatLng: LatLng2? = null
    /**
     * A point the user is still choosing, exposed only through its getter. Both setters post the
     * same locationUpdated event, so observers cannot tell which point changed.
     */
    private var tempSelectedLatLng: LatLng2? = null

    /**
     * Holds the current form model. It is replaced wholesale by buildDataToLoad and by
     * reset(true); methods that touch it before either has run throw because it is lateinit.
     */
    lateinit var addressFromData: AddressFormData

    /**
     * Together with a non-null addressId, this chooses between update and add in
     * createAddUpdateAddressAPIRequest. It also chooses the new or edit branch of
     * observePhoneNoChange, and reset sets it back to true.
     */
    var isNewAddressRequest = true
    var addressId: String? = null
    /**
     * Zoom used for the map; loadAddress and reset both put it back to 17.
     */
    var mapZoomLevel: Float = 17f

    /**
     * Raw values of the address being edited. loadAddress copies them from a stored Address, and
     * buildDataToLoad and createAddress read them. reset nulls most of them;
     * resetValueAfterAddressAction covers streetName, emirate and town.
     */
    var receiverPhoneNumber: String? = null
    var apartmentNumber: String? = null
    var buildingName: String? = null
    var streetName: String? = null
    /**
     * Empty means unknown. createAddUpdateAddressAPIRequest then fills it from the map address
     * through getEmirateValue before it builds the request.
     */
    var emirate: String = ""
    /**
     * Composite text in the form written by createAddUpdateAddressAPIRequest, the building name
     * then "|Block#" and the number. buildDataToLoad splits it back when block fields are
     * supported.
     */
    var blockBuildingName: String? = null
    var floor: String? = null
    var deliveryInstruction: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var landmark: String? = null
    var town: String? = null
    var addressLabel: String? = null
    var isUserEnableLocation: Boolean = true
    /**
     * Set by onFetchAddress to false on an empty or failed fetch. While false, a saved address is
     * always sent as the default one.
     */
    var isUserHasMultipleAddress: Boolean = true
    var isDefaultAddress: Boolean = false
    /**
     * Forces the default flag in the request. In updateCache, when it differs from
     * isDefaultAddress, it also makes the edited address the selected one.
     */
    var isMadeDefault: Boolean = false
    var ssoType: String? = null
    var isFormDirty: Boolean = false
    var isUserStartSearchArea: Boolean = false
    var isUserAddNewAddress: Boolean = false
    var isAddressAddedFromMore: Boolean = false

    private val navigateToEditAddressEvent = SingleLiveEvent<Boolean>()
    private val navigateToModifyLocation = SingleLiveEvent<Boolean>()

    /**
     * Verification flag of the loaded address, set by loadAddress. The edit branches of
     * buildDataToLoad and observePhoneNoChange read it; reset leaves it as it is.
     */
    var isPhoneVerified: Boolean = false
    /**
     * Source of country name, country code, admin area, locality and sub-locality. These feed
     * street formatting, emirate, town and the country ISO code; while it is null those lookups
     * fall through to other sources.
     */
    var selectedAddressOnMap: AddressModel? = null
    private var isEditAddressFragmentOpen = false
    var isEditableStreetNameFieldSupported: Boolean = false
    var makani: String? = null
    /**
     * Cleared by resetValueAfterAddressAction together with the location values.
     */
    var isChangeClick = false

    /**
     * One-shot outcome events for the list, add, edit, delete and set-in-cart calls. The loader
     * events let screens show progress separately from those outcomes.
     */
    internal val addressesLiveData = SingleLiveEvent<UiState<AddressResponse>>()
    internal val addAddressesLiveData = SingleLiveEvent<UiState<AddAddressResponse>>()
    internal val editAddressesLiveData = SingleLiveEvent<UiState<EditAddressResponse>>()
    internal val loaderEvent = SingleLiveEvent<Boolean>()
    internal val addLoaderEvent = SingleLiveEvent<Boolean>()
    internal val deleteAddressLiveData = SingleLiveEvent<UiState<DeleteAddressResponse>>()
    private val loyaltyLiveData = SingleLiveEvent<DataWrapper<BaseResponse<HomeMyClubSummaryData>>>()
    private val navigatedBackOnFallbackLiveData = SingleLiveEvent<Boolean>()
    internal val setAddressInCartLiveData = SingleLiveEvent<UiState<Boolean>>()
    /**
     * Written internally, exposed to screens only as read-only LiveData through
     * setAddressErrorLiveData.
     */
    internal val _setAddressErrorLiveData = SingleLiveEvent<String>()
    val setAddressErrorLiveData: LiveData<String> = _setAddressErrorLiveData
    private val locationUpdatedLiveData = SingleLiveEvent<Boolean>()
    private val error = SingleLiveEvent<ErrorEntity>()
    /**
     * Country calling-code list, posted sorted by getCountryPhoneNumberList.
     */
    val countries = MutableLiveData<List<CountryCodeItem>>()

    var isQatarAddressFieldSupported: Boolean = false

    /**
     * Prefixes written into the composite building, floor and makani strings by
     * createAddUpdateAddressAPIRequest and stripped again by buildDataToLoad after splitting.
     * Changing one stops older saved addresses from being read back.
     */
    val BLOCK: String = "Block#"
    val FLOOR: String = "Floor#"
    val FLAT: String = "Flat#"
    val ZONE: String = "Zone#"
    val AREA: String = "Area:"
    val CITY: String = "City:"
    val STREET_NO: String = "Street#"
    var isBlockSupported: Boolean = false
    var isFloorSupported: Boolean = false
    var isCountrySupportInternationalPhoneNumber: Boolean = false

    /**
     * Compose-observable country list. reset clears it, and nothing else in this class fills it.
     */
    var  countryList:SnapshotStateList<CountryCodeItem> = mutableStateListOf()

    /**
     * Posted by checkPhoneNumberStatus with DataState 0, 1 or 2 from the first, second or third
     * switchState branch; only the second carries the response.
     */
    var  checkPhoneNumberStatusLiveData = SingleLiveEvent<DataWrapper<PhoneNumberStatusResponse>>()

    companion object {
        // Keys of the add/update request map built by prepareAddressRequest. These strings are
        // what the address API receives, so they must keep their exact text.
        const val LINE_1 = "line1"

        const val ADDRESS_LABEL = "addressLabel"
        const val MAKANI = "makani"
        const val BUILDING = "building"
        const val APARTMENT = "appartment"
        const val LANDMARK = "landmark"
        const val DELIVERY_INSTRUCTIONS = "deliveryInstructions"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val PHONE = "phone"
        const val DEFAULT_ADDRESS = "defaultAddress"
        const val TOWN = "town"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val COUNTRY_ISO_CODE = "country.isocode"
        const val REGION_ISO_CODE = "region.isocode"
        const val EMIRATE = "emirate"
        const val SHIPPING_ADDRESS = "shippingAddress"
        const val BILLING_ADDRESS = "billingAddress"
        const val TITLE = "titleCode"
        const val STREET_NAME = "streetName"
        const val SSOTYPE = "ssoType"
        // Server error codes, also grouped in SET_ADDRESS_ERROR_LIST so that membership can be
        // checked with one contains call.
        const val ADDRESS_NOT_EXIST = "BS103"
        const val ADDRESS_INVALID_LAT_LONG = "BS102"
        val SET_ADDRESS_ERROR_LIST = listOf(ADDRESS_INVALID_LAT_LONG, ADDRESS_NOT_EXIST)

        /** The address view model that the app's component provides. */
        fun getInstance(): AddressViewModel =
            AppSession.getInstance().getAppComponent().provideAddressViewModel()
    }

    /**
     * Both events lead to selectAddress. Choosing or adding an address anywhere therefore saves it
     * as selected and, when it has an id, also sets it on the cart.
     */
    init {
        // The one app-wide subscriber of the selected- and added-address events (the base graph holds one view model).
        AddressController.selectedAddressEvent.subscribe { selectAddress(it) }
        AddressController.addAddressEvent.subscribe { selectAddress(it) }
    }

    /**
     * postValue lets these run from any thread; observers receive the event on the main thread.
     */
    fun navigateToEditAddress() {
        navigateToEditAddressEvent.postValue(true)
    }

    fun navigateToModifyLocation() {
        navigateToModifyLocation.postValue(true)
    }

    fun getNavigateToEditAddressEvent(): SingleLiveEvent<Boolean> {
        return navigateToEditAddressEvent
    }

    fun getNavigateToModifyLocationEvent(): SingleLiveEvent<Boolean> {
        return navigateToModifyLocation
    }

    fun getAddressLiveData(): SingleLiveEvent<UiState<AddressResponse>> {
        return addressesLiveData
    }

    fun getAddAddressEvent(): SingleLiveEvent<UiState<AddAddressResponse>> {
        return addAddressesLiveData
    }

    fun getEditAddressEvent(): SingleLiveEvent<UiState<EditAddressResponse>> {
        return editAddressesLiveData
    }

    fun getDeleteAddressEvent(): SingleLiveEvent<UiState<DeleteAddressResponse>> {
        return deleteAddressLiveData
    }

    fun getLoader(): SingleLiveEvent<Boolean> {
        return loaderEvent
    }

    fun getAddLoader(): SingleLiveEvent<Boolean> {
        return addLoaderEvent
    }

    fun getLoyaltyLiveDataEvent(): SingleLiveEvent<DataWrapper<BaseResponse<HomeMyClubSummaryData>>> {
        return loyaltyLiveData
    }

    fun navigateBackOnErrorFallbackEvent(): SingleLiveEvent<Boolean> {
        return navigatedBackOnFallbackLiveData
    }

    fun getEventSetAddressInCartLiveData(): SingleLiveEvent<UiState<Boolean>> {
        return setAddressInCartLiveData
    }

    fun getLocationUpdatedEvent(): SingleLiveEvent<Boolean> {
        return locationUpdatedLiveData
    }

    fun getIsEditAddressFragmentOpen(): Boolean {
        return isEditAddressFragmentOpen
    }

    fun setIsEditAddressFragment(isEditAddressFragmentOpen: Boolean) {
        this.isEditAddressFragmentOpen = isEditAddressFragmentOpen
    }

    fun getSelectedLatLng(): LatLng2? {
        return selectedLatLng
    }

    fun getTempSelectedLatLng(): LatLng2? {
        return tempSelectedLatLng
    }

    /**
     * Also posts locationUpdated, the same event that setSelectedLatLng posts.
     */
    fun setTempSelectedLatLng(latLng: LatLng2) {
        this.tempSelectedLatLng = latLng
        this.locationUpdatedLiveData.postValue(true)
    }

    fun setSelectedLatLng(latLng: LatLng2) {
        this.selectedLatLng = latLng
        this.locationUpdatedLiveData.postValue(true)
    }

    /**
     * Sets the inline phone error. With international numbers, the dial code and the number are
     * joined and checked by region, for example "+971" plus "501234567" gives "+971501234567".
     * Otherwise the caller's validator checks the bare number. An empty message clears the error.
     */
    fun setPhoneVerifyText(validatePhoneNo: (String) -> Boolean) {
        if (isCountrySupportInternationalPhoneNumber) {
            if (!checkInternationalPhoneNumberIsValid(StringUtils.getNonNullString(addressFromData.code) + StringUtils.getNonNullString(
                    addressFromData.phoneNumber.value
                ))
            ) {
                addressFromData.phoneVerificationMsg.value = "Invalid Phone No"
            } else {
                addressFromData.phoneVerificationMsg.value = ""
            }
        } else {
            if (!validatePhoneNo(addressFromData.phoneNumber.value)) {
                addressFromData.phoneVerificationMsg.value = "Invalid Phone No"
            } else {
                addressFromData.phoneVerificationMsg.value = ""
            }
        }
    }

    /**
     * At checkout with a non-empty cached list, the cache is posted at once and refreshed without
     * a loader. In every other case the list is fetched with a loader.
     */
    fun getAddress(storeId: String, languageCode: String, isCheckout: Boolean = false) {
        if (isCheckout && hasCachedDataList()) {
            getCurrentSessionAddress(storeId, languageCode)
        } else {
            fetchAddress(storeId, languageCode)
        }
    }

    /**
     * Updates only the ui state copies of the block, floor and international flags, and clears the
     * OTP flags and loader. The same-named plain vars that createAddUpdateAddressAPIRequest reads
     * are left unchanged.
     */
    fun resetData(
        isBlockSupported: Boolean,
        isFloorSupported: Boolean,
        isCountrySupportInternationalPhoneNumber: Boolean,
    ) {
        this._uiState.value = _uiState.value.copy(
            isBlockSupported = isBlockSupported,
            isFloorSupported = isFloorSupported,
            isCountrySupportInternationalPhoneNumber = isCountrySupportInternationalPhoneNumber,
            showOTPError = false,
            hideOTPError = false,
            isShowLoader = false
        )
    }

    fun fetchAddress(
        storeId: String,
        languageCode: String,
        showLoader: Boolean = true,
    ) {
        // showLoader is false only when getCurrentSessionAddress has already posted cached data.
        viewModelScope.launch { FetchAddressAction(this@AddressViewModel, showLoader, storeId, languageCode)() }
    }

    /**
     * Handles a fetched list. With a null response, the cache is cleared and an error is posted.
     * With an empty list, the cache is cleared and the no-address event may fire. With a non-empty
     * list, the list is cached. Both non-null cases publish to AddressController before the
     * screen's event.
     */
    internal fun onFetchAddress(response: AddressResponse?) {
        if (response != null) {
            if (response.addresses.isEmpty()) {
                isUserHasMultipleAddress = false
                clearCachedDataList()
                // The no-address event fires only when no location has been chosen yet and the
                // decoupled_force_locationcx toggle is on.
                if (!sharedPreferences.isLocationSelected() &&
                    FeatureToggleHelperImp.isFeatureSupported("decoupled_force_locationcx")
                ) {
                    AddressController.ifUserHasNoAddressEvent().onNext(true)
                }
            } else {
                isUserHasMultipleAddress = true
                cacheAddress(response)
            }
            AddressController.addressesFetchedEvent.postValue(response)
            addressesLiveData.postValue(UiState.Success(response))
        } else {
            isUserHasMultipleAddress = false
            clearCachedDataList()
            addressesLiveData.postValue(UiState.Error())
        }
    }

    /**
     * Shows the cached list immediately, so checkout need not wait. A silent refresh follows,
     * whose result arrives as a second event.
     */
    fun getCurrentSessionAddress(
        storeId: String,
        languageCode: String,
    ) {
        var addressResponse = sharedPreferences.getCachedAddressResponse()
        // Without a cache, this fetches with a loader, the same as a first load.
        if (addressResponse != null) {
            addressesLiveData.postValue(UiState.Success(addressResponse))
            fetchAddress(storeId, languageCode, false)
        } else {
            fetchAddress(storeId, languageCode)
        }
    }

    private fun cacheAddress(response: AddressResponse) {
        sharedPreferences.saveAddressResponse(response)
    }

    /**
     * newAddress is the key map built by prepareAddressRequest; the result collector receives this
     * view model.
     */
    fun addAddress(storeId: String, languageCode: String, newAddress: Map<String, String>) {
        viewModelScope.launch {
            performSafeNetworkApiCall { AddAddressRequest(this@AddressViewModel, storeId, languageCode, newAddress)() }
                .collect(AddAddressResultCollector(this@AddressViewModel))
        }
    }

    /**
     * addressMap comes from prepareAddressRequest and addressId from loadAddress.
     */
    fun updateAddress(
        storeId: String,
        languageCode: String,
        addressMap: Map<String, String>,
        addressId: String,
    ) {
        viewModelScope.launch {
            performSafeNetworkApiCall {
                editAddressCall(this@AddressViewModel, storeId, languageCode, addressId, addressMap)
            }.collect(UpdateAddressCollector(this@AddressViewModel))
        }
    }

    /**
     * adminArea and onSuccess are handed to the result collector; onSuccess runs only from there.
     */
    fun checkLocationSupported(
        storeId: String,
        language: String,
        latLng: LatLng2,
        adminArea:String,
        onSuccess: (Boolean) -> Unit,
    ) {
        viewModelScope.launch {
            performSafeNetworkApiCall { CheckLocationSupportedRequest(this@AddressViewModel, storeId, language, latLng)() }
                .collect(CheckLocationSupportedResultCollector(this@AddressViewModel, adminArea, onSuccess))
        }
    }

    /**
     * The collector receives the same request arguments plus retryCount, which defaults to 0 on a
     * first call.
     */
    fun setAddressInCart(
        storeId: String,
        languageCode: String,
        addressId: String,
        cartId: String,
        isNewCartService: Boolean,
        paymentArchitectureVersion: String = "",
        retryCount: Int = 0,
        sustainabilityConsent: String = "",
        shipmentId: String? = null,
        isCartBundlingFeatureSupported: Boolean,
    ) {
        viewModelScope.launch {
            // Loading is posted before the call starts; the collector ignores the flow's Loading.
            setAddressInCartLiveData.value = UiState.Loading()
            performSafeNetworkApiCall {
                setAddressInCartCall(
                    this@AddressViewModel, storeId, languageCode, cartId, addressId, isNewCartService,
                    paymentArchitectureVersion, sustainabilityConsent, shipmentId, isCartBundlingFeatureSupported
                )
            }.collect(
                SetAddressInCartCollector(
                    this@AddressViewModel, retryCount, storeId, languageCode, addressId, cartId, isNewCartService,
                    paymentArchitectureVersion, sustainabilityConsent, shipmentId, isCartBundlingFeatureSupported
                )
            )
        }
    }

    /**
     * The address chosen on a sheet or the map, or just added, becomes the session's selected
     * address; one of the address book (with an id) also becomes the cart's delivery address. The
     * screens that follow address changes load again for it.
     */
    private fun selectAddress(address: Address) {
        address.setAddressSelected(true)
        // The same JSON is written under both the selected-address key and the address key, so
        // readers of either key see this address.
        val json = Gson().toJson(address)
        sharedPreferences.saveSelectedAddressJson(json)
        sharedPreferences.saveAddressJson(json)
        sharedPreferences.saveSelectedLocation(address.latitude, address.longitude)
        // An address without an id is saved locally only, and the cart is not touched.
        if (!address.id.isNullOrEmpty()) {
            // A guest's cart goes by its id, a customer's is the current one.
            val cartId = sharedPreferences.getCartId()
                .takeUnless { it.isNullOrBlank() || sharedPreferences.isLoggedIn() } ?: "current"
            // The store and language come from preferences. A blank stored cart id falls back to
            // "current". Cart bundling is always off on this path.
            setAddressInCart(
                sharedPreferences.tryToGetStoreID(), sharedPreferences.getCurrentLanguage(), address.id, cartId,
                true, isCartBundlingFeatureSupported = false
            )
        }
        // Published after the preferences are written, so listeners that reload from them see the
        // new address.
        AddressController.addressHasChangedPublishSubject.onNext(true)
    }

    private fun naviagtedBackOnErrorFallback() {
        navigatedBackOnFallbackLiveData.postValue(true)
    }

    /**
     * The collector also receives addressId, so it knows which entry was removed.
     */
    fun deleteAddress(storeId: String, languageCode: String, addressId: String) {
        viewModelScope.launch {
            performSafeNetworkApiCall { DeleteAddressRequest(this@AddressViewModel, storeId, languageCode, addressId)() }
                .collect(DeleteAddressResultCollector(this@AddressViewModel, addressId))
        }
    }

    /**
     * Returns an empty value when no country config is cached.
     */
    fun getDefaultArea(): String {
        val config: CountryConfigData? = CountryConfigHelper.getCountryConfig()
        return StringUtils.getNonNullString(config?.defaultArea)
    }


    /**
     * Runs only while the form's status is still unverified. The typed number is compared with the
     * profile number after the dial code is stripped from the profile number; a match counts only
     * if the profile is verified. Otherwise the cached addresses and then the server are
     * consulted. setPhoneVerifyText runs in every case.
     */
    private fun checkPhoneNumberIsVerifiedOrNot(
        validatePhoneNo: (String) -> Boolean,
        phoneNumberFormatter: (String) -> String,
    ) {
        if (!addressFromData.phoneVerificationStatus.value) {
            if (isCountrySupportInternationalPhoneNumber) {
                val currentPhoneNumber = addressFromData.phoneNumber.value
                val storedPhoneNumber = sharedPreferences.getPhoneNumber()
                // The prefix stripped below is "+" plus the calling code found in the profile
                // number. For example, "+971501234567" gives "+971", leaving "501234567" to
                // compare with the typed text.
                val profileCountryCode = sharedPreferences.getPhoneNumber()
                val sanitizeStoredPhoneNo: String = StringUtils.getNonNullString(
                    PhoneNumberFormatter.getCountryCodeOf(profileCountryCode)?.let { "+$it" }
                )
                if (currentPhoneNumber.equals(storedPhoneNumber.replace(sanitizeStoredPhoneNo, ""), ignoreCase = true) &&
                    sharedPreferences.isPhoneVerified()
                ) {
                    addressFromData.phoneVerificationStatus.value = true;
                } else {
                    checkPhoneNumberVerifiedInAnyPrevAddedAddress(
                        validatePhoneNo,
                        phoneNumberFormatter
                    )
                }
            } else {
                val currentPhoneNumber = addressFromData.phoneNumber.value
                val storedPhoneNumber = sharedPreferences.getPhoneNumber()
                // Without international numbers, the configured dial code is stripped instead.
                if (currentPhoneNumber.equals(
                        storedPhoneNumber.replace(CountryConfigHelper.getPhoneCode(), ""), ignoreCase = true
                    ) && sharedPreferences.isPhoneVerified()
                ) {
                    addressFromData.phoneVerificationStatus.value = true;
                } else {
                    checkPhoneNumberVerifiedInAnyPrevAddedAddress(
                        validatePhoneNo,
                        phoneNumberFormatter
                    )
                }
            }
        }
        setPhoneVerifyText(validatePhoneNo)
    }

    /**
     * A match against a verified cached address sets the status at once. Otherwise a status
     * request is sent only for a valid number. An invalid number sends nothing and leaves the
     * status unverified.
     */
    private fun checkPhoneNumberVerifiedInAnyPrevAddedAddress(
        validatePhoneNo: (String) -> Boolean,
        phoneNumberFormatter: (String) -> String,
    ) {
        val validationPhoneNumber = StringUtils.getNonNullString(addressFromData.phoneNumber.value)
        val countryCode = StringUtils.getNonNullString(addressFromData.code)

       // The lookup compares dial code plus number exactly, so cached phones must be stored in
       // that same joined form to match.
       if (getPhoneNumberStatusFromAddressList(countryCode + validationPhoneNumber)) {
            addressFromData.phoneVerificationStatus.value = true
        } else {

            if (isCountrySupportInternationalPhoneNumber) {
                if (checkInternationalPhoneNumberIsValid(countryCode + validationPhoneNumber)) {
                    checkPhoneNumberStatus(countryCode + validationPhoneNumber)
                }
            } else {
                // The local number is validated with the dial prefix in front, but it is sent
                // through the caller's formatter on the bare number.
                val phonePrefix = StringUtils.getNonNullString(CountryConfigHelper.getPhoneCode())
                val concatenatedPhoneNo = StringUtils.getNonNullString(
                    phonePrefix + addressFromData.phoneNumber.value.toString()
                )
                if (validatePhoneNo.invoke(concatenatedPhoneNo)) {
                    val phoneNumber = StringUtils.getNonNullString(
                        phoneNumberFormatter.invoke(addressFromData.phoneNumber.value)
                    )
                    checkPhoneNumberStatus(phoneNumber)
                }
            }
        }
    }

    /**
     * Returns true on the first exact match. It returns false when there is no cache or no
     * verified address.
     */
    fun getPhoneNumberStatusFromAddressList(phoneNumber: String): Boolean {
        val prevAddedAddressList = getPhoneVerifyAddressList()
        prevAddedAddressList?.let {
            if (it.isNotEmpty()) {
                for (list in it) {
                    if (phoneNumber == list.phone) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns null when nothing is cached, and an empty list when no cached address is verified.
     */
    private fun getPhoneVerifyAddressList(): List<Address>? {
        sharedPreferences.getCachedAddressResponse()?.addresses?.let { addresses ->
            val phoneVerifyAddressList = ArrayList<Address>()
            for (addressModel in addresses) {
                if (addressModel.isPhoneVerified) {
                    phoneVerifyAddressList.add(addressModel)
                }
            }
            return phoneVerifyAddressList
        }
        return null
    }

    fun clearCachedDataList() {
        sharedPreferences.clearCachedAddressList()
    }

    /**
     * True only when a cached response exists and holds at least one address.
     */
    fun hasCachedDataList(): Boolean {
        val cachedAddresses = sharedPreferences.getCachedAddressResponse()
        if (cachedAddresses != null && !sharedPreferences.getCachedAddressResponse()?.addresses.isNullOrEmpty()) {
            return true
        }
        return false
    }

    /**
     * Builds a fresh form model from the plain fields, or from the profile where those are empty.
     * It sets the receiver name first and then the phone and code through one of several branches.
     * It splits the composite block, floor and makani strings and composes the address line, then
     * maps the label. The model is stored in addressFromData and also returned.
     */
    fun buildDataToLoad(
        shouldLoadSelectedAddress: Boolean,
        isCountrySupportInternationalPhoneNumber: Boolean,
        isEditAddressDataLoad: Boolean,
        isEditableFieldSupported: Boolean,
        isBlockSupported: Boolean,
        isFloorSupported: Boolean,
        showCheckBox: Boolean,
        isQatarAddressFieldSupported: Boolean,
        isEditableStreetNameFieldSupported: Boolean,
        getCountryISO: () -> String,
        addressTypeLabelOther: String,
    ): AddressFormData {
        // Any code that loadAddress wrote to the previous model is dropped here; only the phone
        // branches below set code again.
        addressFromData = AddressFormData()
        // The profile names are used only when both field names are empty. If both profile names
        // are empty too, receiverName keeps the model's default.
        if (StringUtils.isNullOrEmptyOrNullText(
                firstName, true
            ) && StringUtils.isNullOrEmptyOrNullText(lastName, true)
        ) {
            if (!StringUtils.isNullOrEmptyOrNullText(
                    sharedPreferences.getFirstName(),
                    true
                ) || !StringUtils.isNullOrEmptyOrNullText(sharedPreferences.getLastName(), true)
            ) {
                val userName = sharedPreferences.getFirstName()
                val userLastName = sharedPreferences.getLastName()
                addressFromData.receiverName =
                    setReceiverName(userName, userLastName)
            }
        } else {
            val userName = StringUtils.getNonNullString(firstName)
            val userLastName = StringUtils.getNonNullString(lastName)
            addressFromData.receiverName =
                setReceiverName(userName, userLastName)
        }
        var phoneNo: String = ""
        var countryCode: Pair<String, String>
        // This path fills the phone number from the profile, for the selected-address flow.
        if (shouldLoadSelectedAddress) {
            // The profile number is split into a dial code and a local part, for example
            // "+971501234567" into ("+971", "501234567").
            if (isCountrySupportInternationalPhoneNumber) {
                phoneNo = StringUtils.getNonNullString(sharedPreferences.getPhoneNumber())
                countryCode = getCountryCodeForInternationalNumber(
                    phoneNo, getCountryISO
                )
                addressFromData.phoneVerificationStatus.value = sharedPreferences.isPhoneVerified()
                addressFromData.code = countryCode.first
                addressFromData.phoneNumber.value = countryCode.second
            } else {
                // Without the editable field, the form starts with no number and unverified.
                if (isEditableFieldSupported) {
                    addressFromData.phoneNumber.value = PhoneNumberFormatter.normalizePhoneNumber(
                        StringUtils.getNonNullString(
                            sharedPreferences.getPhoneNumber()
                        )
                    )
                    addressFromData.phoneVerificationStatus.value =
                        sharedPreferences.isPhoneVerified()
                } else {
                    addressFromData.phoneNumber.value = ""
                    addressFromData.phoneVerificationStatus.value = false
                }
                addressFromData.code = CountryConfigHelper.getPhoneCode()
            }
        } else if (isCountrySupportInternationalPhoneNumber) {
            // The stored receiver number is normalised before splitting. With a space, "971
            // 501234567" becomes "+971 501234567". Without a "+", the configured country code is
            // put in front. A number already starting with "+" is kept.
            phoneNo = receiverPhoneNumber ?: ""
            phoneNo = if (phoneNo.contains(" ")) {
                ("+" + phoneNo.trim())
            } else if (!phoneNo.contains("+")) {
                CountryConfigHelper.getPhoneCountryCode() + phoneNo
            } else {
                phoneNo
            }
            countryCode = getCountryCodeForInternationalNumber(
                phoneNo, getCountryISO
            )
            addressFromData.phoneVerificationStatus.value = isPhoneVerified
            addressFromData.code = countryCode.first
            addressFromData.phoneNumber.value = countryCode.second
        } else if (!StringUtils.isNullOrEmpty(receiverPhoneNumber) && isEditAddressDataLoad) {
            // Edit flow: a number starting with the dial code is normalised, and any other number
            // is kept as stored.
            val sanitizedReceiverPhoneNo: String =
                StringUtils.getNonNullString(receiverPhoneNumber)
            if (sanitizedReceiverPhoneNo.startsWith(CountryConfigHelper.getPhoneCode())) {
                addressFromData.phoneNumber.value =
                    PhoneNumberFormatter.normalizePhoneNumber(
                        StringUtils.getNonNullString(receiverPhoneNumber)
                    )
            } else {
                addressFromData.phoneNumber.value =
                    StringUtils.getNonNullString(receiverPhoneNumber)
            }
            addressFromData.phoneVerificationStatus.value = isPhoneVerified
        } else if (!StringUtils.isNullOrEmpty(sharedPreferences.getPhoneNumber()) && isEditableFieldSupported) {
            // New-address flow with a profile number and the editable field: the normalised
            // profile number is used.
            addressFromData.phoneNumber.value = PhoneNumberFormatter.normalizePhoneNumber(
                StringUtils.getNonNullString(
                    sharedPreferences.getPhoneNumber()
                )
            )
            addressFromData.phoneVerificationStatus.value = sharedPreferences.isPhoneVerified()
        } else {
            // No number from any source leaves the field empty and unverified.
            addressFromData.phoneNumber.value = ""
            addressFromData.phoneVerificationStatus.value = false
        }

        // Captured after every branch, so observePhoneNoChange compares edits with what the form
        // actually showed.
        initialPhoneNumber = addressFromData.phoneNumber.value
        addressFromData.landmark = landmark ?: ""
        // The composite is split on ':' after "|" is turned into ':'. For example, "Tower
        // A|Block#12" gives buildingName "Tower A" and buildingNumber "12". With fewer than two
        // pieces, both stay at their defaults.
        if (isBlockSupported) {
            val streetNoNumber = StringUtils.splitString(
                StringUtils.getNonNullString(blockBuildingName).replace("|", ":"), ":"
            )
            if (streetNoNumber != null && streetNoNumber.size >= 2) {
                addressFromData.buildingName = streetNoNumber[0].trim()
                addressFromData.buildingNumber =
                    streetNoNumber[1].replace(BLOCK, "").trim()
            }
        } else {
            addressFromData.buildingName = buildingName ?: ""
        }
        // The same split for floor and flat. For example, "Floor#3|Flat#5" gives floor "3" and
        // apartmentNumber "5". With fewer than two pieces, the whole stored text becomes the
        // apartment number.
        if (isFloorSupported) {
            val floorNumber = StringUtils.splitString(
                formatString(apartmentNumber).replace("|", ":"), ":"
            )
            if (floorNumber != null && floorNumber.size >= 2) {
                addressFromData.floor = floorNumber[0].replace(FLOOR, "").trim()
                addressFromData.apartmentNumber =
                    floorNumber[1].replace(FLAT, "").trim()
            } else {
                addressFromData.apartmentNumber = apartmentNumber ?: ""
            }
        } else {
            addressFromData.apartmentNumber = apartmentNumber ?: ""
        }

        addressFromData.deliveryInstruction = deliveryInstruction ?: ""
        addressFromData.defaultAddress = isDefaultAddress
        // The street is formatted with the map address's country and admin area; with no map
        // address, empty strings are passed.
        addressFromData.streetName = streetName?.let { streetName ->
            streetName.formatAddress(
                isEditableStreetNameFieldSupported,
                isQatarAddressFieldSupported,
                selectedAddressOnMap?.countryName ?: "",
                selectedAddressOnMap?.adminArea ?: ""
            )
        } ?: ""
        // The zone variant of the address line also copies the building name and apartment number
        // back into the plain fields.
        if (isQatarAddressFieldSupported) {
            addressFromData.addressLine = setAddressLineTextForZone(
                addressFromData.buildingName, addressFromData.apartmentNumber,
                isEditableStreetNameFieldSupported, isQatarAddressFieldSupported
            )
            // Reads the makani text written by createAddUpdateAddressAPIRequest. "|" becomes "!"
            // before the split. For example, "Zone#5 | Area:X | City:Y | Street#7" splits into
            // zone "5", area "X", city "Y" and street number "7" once the prefixes are removed and
            // the text trimmed.
            val streetNoNumber = StringUtils.splitString(
                StringUtils.getNonNullString(makani).replace("|", "!"), "!"
            )

            // At least four pieces are needed; otherwise city, area, zone and street number are
            // left as they were.
            if (streetNoNumber != null && streetNoNumber.size >= 4) {
                val city = streetNoNumber[2].replace(CITY, "").trim()
                val area = streetNoNumber[1].replace(AREA, "").trim()
                setCityAreaZone(city, area, streetNoNumber[0].replace(ZONE, "").trim())
                addressFromData.streetNumber = streetNoNumber[3].replace(STREET_NO, "").trim()
            }
        } else {
            addressFromData.addressLine = setAddressLineText(
                addressFromData.buildingName, addressFromData.apartmentNumber,
                isEditableStreetNameFieldSupported, isQatarAddressFieldSupported
            )
        }
        // Home and Office, in any case, become the selected type as given. Any other non-empty
        // label, such as "Gym", selects the caller's "other" label and shows the custom field
        // holding that text.
        if (!StringUtils.isNullOrEmptyOrNullText(
                addressLabel,
                true
            )
        ) {
            addressLabel?.let { label ->
                if (!label.equals("Home", true) && !label.equals("Office", true)) {
                    addressFromData.selectedAreaType = addressTypeLabelOther
                    addressFromData.isShowCustomLabelField = true
                    addressFromData.customAddressLabel = label
                } else {
                    addressFromData.selectedAreaType = label
                }
            }
        }
        return addressFromData
    }

    /**
     * Uses "+" plus the calling code detected in the number, and the configured dial code when
     * none is detected.
     */
    private fun getCountryCodeForInternationalNumber(
        phoneNo: String, storeCountryISOCode: () -> String
    ): Pair<String, String> {
        val countryCode: String? = PhoneNumberFormatter.getCountryCodeOf(phoneNo)

        return if (countryCode != null) {
            setCountryCodeAndFlagForInternationalNumber("+$countryCode", phoneNo, storeCountryISOCode)
        } else {
            setCountryCodeAndFlagForInternationalNumber(
                CountryConfigHelper.getPhoneCode(), phoneNo, storeCountryISOCode
            )
        }
    }

    /**
     * Returns the dial code and the local number. A number with a region is valid or invalid for
     * that region: a valid one has the code removed, and an invalid one gives an empty local part.
     * A number without a region is checked against the store ISO instead, and the code becomes the
     * configured dial code whenever a country is cached.
     */
    private fun setCountryCodeAndFlagForInternationalNumber(
        countryCode: String, phoneNo: String, storeCountryISOCode: () -> String
    ): Pair<String, String> {
        val isoCode: String? = PhoneNumberFormatter.getRegionCode(phoneNo)
        var convertedPhoneNo: String
        var selectedCountryCode: String
        if (isoCode != null) {
            if (PhoneNumberFormatter.isValidPhoneForCountry(phoneNo, isoCode)) {
                convertedPhoneNo = phoneNo.replace(countryCode, "")
                selectedCountryCode = countryCode
            } else {
                convertedPhoneNo = ""
                selectedCountryCode = countryCode
            }
        } else {
            selectedCountryCode = countryCode
            convertedPhoneNo = if (PhoneNumberFormatter.isValidPhoneForCountry(
                    phoneNo, storeCountryISOCode.invoke()
                )
            ) {
                phoneNo.replace(countryCode, "")
            } else {
                ""
            }
            if (CountryConfigHelper.getCachedCountry() != null) {
                selectedCountryCode = CountryConfigHelper.getPhoneCode()
            }
        }
        return Pair(selectedCountryCode, convertedPhoneNo)
    }

    /**
     * Joins the first and last names with a space and trims the result, so "Ann" with an empty
     * last name gives "Ann".
     */
    private fun setReceiverName(userName: String, userLastName: String): String {
        return StringUtils.getTrimmedString(
            StringUtils.getNonNullString(userName) + " " + StringUtils.getNonNullString(
                userLastName
            )
        )
    }

    /**
     * Composes the address line as apartment, building and street, skipping invalid parts and
     * joining the rest with ", ". For example, apartment "12", an empty building and street "Main
     * St" give "12, Main St".
     */
    private fun setAddressLineText(
        buildingNo: String?,
        apartmentNo: String?,
        isEditableStreetNameFieldSupported: Boolean,
        isQatarAddressFieldSupported: Boolean,
    ): String {
        val formattedStreetName = streetName?.let { streetName ->
            streetName.formatAddress(
                isEditableStreetNameFieldSupported,
                isQatarAddressFieldSupported,
                selectedAddressOnMap?.countryName ?: "",
                selectedAddressOnMap?.adminArea ?: ""
            )
        }

        // The formatted street name decides only this blank check; the text appended at the end is
        // the trimmed raw streetName.
        if (formattedStreetName.isNullOrBlank()) {
            return ""
        }

        val streetNameBuilder = StringBuilder()

        // Check if apartment number is valid
        if (!isInvalidString(apartmentNo)) {
            streetNameBuilder.append(formatString(apartmentNo))
        }

        // Check if building number is valid
        if (!isInvalidString(buildingNo)) {
            if (!isInvalidString(streetNameBuilder.toString())) {
                streetNameBuilder.append(", ")
            }
            streetNameBuilder.append(formatString(buildingNo))
        }

        if (!isInvalidString(streetNameBuilder.toString())) {
            streetNameBuilder.append(", ")
        }

        streetNameBuilder.append(formatString(streetName))
        return streetNameBuilder.toString()
    }

    /**
     * Composes the same line as setAddressLineText, and also stores the given building name and
     * apartment number in the plain fields.
     */
    private fun setAddressLineTextForZone(buildingName: String?, apartmentNumber: String?, isEditableStreetNameFieldSupported: Boolean,
                                          isQatarAddressFieldSupported: Boolean): String {
        val formattedStreetName = streetName?.let { streetName ->
            streetName.formatAddress(
                isEditableStreetNameFieldSupported,
                isQatarAddressFieldSupported,
                selectedAddressOnMap?.countryName ?: "",
                selectedAddressOnMap?.adminArea ?: ""
            )
        }
        if (formattedStreetName.isNullOrBlank()) {
            return ""
        }
        val streetNameBuilder = StringBuilder()
        if (!isInvalidString(apartmentNumber)) {
            streetNameBuilder.append(formatString(apartmentNumber))
        }

        // Check if building  is valid
        if (!isInvalidString(buildingName)) {
            if (!isInvalidString(streetNameBuilder.toString())) {
                streetNameBuilder.append(", ")
            }
            streetNameBuilder.append(formatString(buildingName))
        }
        if (!isInvalidString(streetNameBuilder.toString())) {
            streetNameBuilder.append(", ")
        }

        this.buildingName = buildingName
        this.apartmentNumber = apartmentNumber

        streetNameBuilder.append(formatString(streetName))
        return streetNameBuilder.toString()

    }

    /**
     * Returns the trimmed text, or an empty string when isInvalidString rejects it.
     */
    fun formatString(string: String?): String {
        return if (!isInvalidString(string) && string != null) string.trim() else ""
    }

    /**
     * The text is trimmed before the check, so whitespace-only text counts as invalid.
     */
    fun isInvalidString(string: String?, checkForDisplayString: Boolean = false): Boolean {
        return StringUtils.isNullOrEmptyOrNullText(string?.trim(), checkForDisplayString)
    }

    /**
     * Despite the name, this tests validity. An invalid number is marked unverified without any
     * lookup, and a valid one goes through the full verification check.
     */
    private fun checkIfCurrentPhoneIsEmpty(
        validatePhoneNo: (String) -> Boolean,
        phoneNumberFormatter: (String) -> String,
    ) {
        if (isCountrySupportInternationalPhoneNumber) {
            if (checkInternationalPhoneNumberIsValid(StringUtils.getNonNullString(addressFromData.code) + StringUtils.getNonNullString(
                    addressFromData.phoneNumber.value
                ))
            ) {
                checkPhoneNumberIsVerifiedOrNot(validatePhoneNo, phoneNumberFormatter)
            } else {
                addressFromData.phoneVerificationStatus.value = false
            }
        } else {
            if (validatePhoneNo.invoke(addressFromData.phoneNumber.value)) {
                checkPhoneNumberIsVerifiedOrNot(validatePhoneNo, phoneNumberFormatter)
            } else {
                addressFromData.phoneVerificationStatus.value = false
            }
        }
    }

    /**
     * Picks the country ISO for the request. It tries the map address's country code, then
     * addressFromData.code, taking each only if it passes StringUtils.isUpperCaseLetters.
     * Otherwise it uses the selected country from the app's configuration.
     */
    private fun getCountryISOCode(): String {
        val storeCountry = (selectedAddressOnMap?.countryCode).orEmpty()
        val storeCountryCodeIsUpperCase = StringUtils.isUpperCaseLetters(storeCountry)
        val selectedCountry = (addressFromData.code).orEmpty()
        val storeCountryCodeIsUpperCaseSecond = StringUtils.isUpperCaseLetters(selectedCountry)
        if (storeCountry.isBlank() == true || !storeCountryCodeIsUpperCase) {
            if (selectedCountry.isBlank() != true && storeCountryCodeIsUpperCaseSecond) {
                return selectedCountry
            } else {
                val cachedCountry = CountryConfigHelper.getSelectedCountry(
                    getApplication<Application>().applicationContext
                )
                return cachedCountry.code
            }
        } else {
            return storeCountry
        }
    }

    /**
     * Returns the region detected in the number, or an empty value when none is found.
     */
    private fun getCountryRegionCode(phoneNo: String): String {
        return StringUtils.getNonNullString(PhoneNumberFormatter.getRegionCode(phoneNo))
    }

    /**
     * Builds the add or update request from the form and sends it. It composes the block, floor
     * and makani strings, the phone and the city, then calls updateAddress or addAddress and logs
     * the matching analytics event.
     */
    fun createAddUpdateAddressAPIRequest(formattedPhoneNumber: (String) -> String?) {
        forceDisableSaveButton.value = true
        // For example, building "Tower A" with number "12" gives "Tower A|Block#12", and floor "3"
        // with flat "5" gives "Floor#3|Flat#5". buildDataToLoad splits these back.
        val blockBuilding =
            addressFromData.buildingName + "|" + BLOCK + addressFromData.buildingNumber
        val floorApartment =
            FLOOR + addressFromData.floor + "|" + FLAT + addressFromData.apartmentNumber
        // makani is filled only under the qatar_address_fields toggle. An empty value is left out
        // of the request by prepareAddressRequest.
        val makaniValue = if (FeatureToggleHelperImp.isFeatureSupported("qatar_address_fields")) {
            ZONE + _uiState.value.zone + " | " + AREA + _uiState.value.area + " | " + CITY +
                _uiState.value.city + " | " + STREET_NO + addressFromData.streetName
        } else {
            ""
        }
        // A blank emirate is taken from the map address's admin area or locality before sending.
        if (emirate.isBlank()) {
            emirate = getEmirateValue()
        }
        // A local number goes through the caller's formatter, with null giving empty. An
        // international one is the dial code joined to the typed number.
        val phoneNumber = if (!isCountrySupportInternationalPhoneNumber) {
            formattedPhoneNumber(addressFromData.phoneNumber.value.trim { it <= ' ' }) ?: ""
        } else {
            addressFromData.code + addressFromData.phoneNumber.value.toString()
        }
        // City order: the user-defined city, when that toggle is on and a value is set; then the
        // loaded town; then the map address's sub-locality, locality or admin area.
        val city: String = if (isCityFieldSupported() && !_uiState.value.city.isNullOrBlank()) {
            _uiState.value.city ?: ""
        } else if (!town.isNullOrBlank()) {
            StringUtils.getNonNullString(town)
        } else {
            getTownFromLocationAddress()
        }
        // Only when both the phone and the city are blank does this return without a request,
        // leaving forceDisableSaveButton true.
        if (phoneNumber.isBlank() && city.isBlank()) {
            return
        }
        // The default flag is forced true when the user has no other address or chose to make this
        // one the default; the title is fixed to "mr".
        val requestBody = prepareAddressRequest(
            StringUtils.getNonNullString(ssoType),
            getSelectedLatLng(),
            if (isFloorSupported) floorApartment else addressFromData.apartmentNumber,
            addressFromData.landmark,
            addressFromData.deliveryInstruction,
            StringUtils.getNonNullString(addressFromData.streetName),
            if (!isUserHasMultipleAddress || isMadeDefault) true else isDefaultAddress,
            "mr",
            addressFromData.receiverName,
            phoneNumber,
            getCountryISOCode(),
            city,
            emirate,
            addressFromData.customAddressLabel,
            if (isBlockSupported) blockBuilding else addressFromData.buildingName,
            makaniValue,
            isCountrySupportInternationalPhoneNumber
        )
        // The area for analytics is the city from ui state, and the map-derived town when that is
        // empty.
        val area = if (!StringUtils.isNullOrEmpty(_uiState.value.city)) {
            StringUtils.getNonNullString(_uiState.value.city)
        } else {
            getTownFromLocationAddress()
        }
        // An update needs both an edit request and a known id; in every other case a new address
        // is added.
        if (!isNewAddressRequest && addressId != null) {
            updateAddress(
                sharedPreferences.tryToGetStoreID(),
                sharedPreferences.getCurrentLanguage(),
                requestBody,
                StringUtils.getNonNullString(addressId)
            )
            logUpdateAddressClicked(
                "address_information_form",
                "/address_information_form",
                StringUtils.getNonNullString(_uiState.value.city),
                area
            )
        } else {
            addAddress(
                sharedPreferences.tryToGetStoreID(),
                sharedPreferences.getCurrentLanguage(),
                requestBody
            )
            logAddAddressClicked(
                "address_information_form",
                "/address_information_form",
                StringUtils.getNonNullString(_uiState.value.city),
                area
            )
        }
    }

    /**
     * The log methods pass their arguments straight to the analytics interface; city and area may
     * be null.
     */
    fun logAddAddressClicked(screenType: String, screenName: String, city: String?,area: String?) {
        addressAnalytics.onAddAddressClicked(screenType, screenName, city, area)
    }

    fun logSearchLocationClicked(screenType: String, screenName: String, isFullAddressSearched: Boolean, city: String?,area: String?) {
        addressAnalytics.onSearchLocation(screenType, screenName, isFullAddressSearched, city, area)
    }

    fun logSelectSearchedLocation(
        screenType: String,
        screenName: String,
        isFullAddressSearched: Boolean,
        selectedLocationAddress: String,
        city: String? = null,
        area: String? = null,
    ) {
        addressAnalytics.onSearchedLocationSelected(
            screenType,
            screenName,
            isFullAddressSearched,
            selectedLocationAddress,
            city,
            area
        )
    }

    fun logConfirmLocationClicked(screenType: String, screenName: String, city: String?,area: String?) {
        addressAnalytics.onLocationConfirmed(screenType, screenName, city,area)
    }

    fun logProceedToAddressInformationClicked(
        screenType: String,
        screenName: String,
        city: String?,
        area: String?,
    ) {
        addressAnalytics.onProceedToAddressInformationClicked(screenType, screenName, city,area)
    }

    fun logUpdateAddressClicked(screenType: String, screenName: String, city: String?,area: String?) {
        addressAnalytics.onUpdateAddressClicked(screenType, screenName, city,area)
    }

    fun logAddNewAddress(screenType: String, screenName: String) {
        addressAnalytics.onAddNewAddressClicked(screenType, screenName)
    }

    fun logAddressClicked(
        screenType: String, screenName: String, isCheckBoxChecked: Boolean, city: String?=null, area: String?=null
    ) {
        addressAnalytics.onAddressClicked(screenType, screenName, isCheckBoxChecked, city, area)
    }

    fun logSelectExistingAddress(screenType: String, screenName: String, city: String? = null, area: String? = null) {
        addressAnalytics.onExistingAddressSelected(screenType, screenName, city, area)
    }

    /**
     * Reports a failed geocoder conversion, with the market, language and error text supplied by
     * the caller.
     */
    fun addressOnGeoCoderFailToConvert(
        screenType: String,
        screenName: String,
        isAddNew: Boolean,
        language: String,
        email: String,
        market: String,
        errorMessage: String,
    ) {
        addressAnalytics.onGeoCoderFailToConvert(
            screenType, screenName, isAddNew, language, email, market, errorMessage
        )
    }

    /**
     * Copies a stored address into the plain fields and posts its map point. addressFromData must
     * already exist, because the country ISO is written into it.
     */
    fun loadAddress(address:Address) {
        address.let {
            addressId = address.id
            // A street name already chosen, for example from the map, is kept; only an empty one
            // is replaced.
            if (StringUtils.isNullOrEmptyOrNullText(streetName, true)) {
                streetName = address.streetName
            }
            receiverPhoneNumber = address.phone
            // The delivery area name is preferred. For example, a delivery area "Marina" gives
            // town "Marina", while a missing or empty name gives address.town.
            town = if (StringUtils.isNullOrEmpty(address.deliveryArea?.name)) {
                address.town
            } else StringUtils.getNonNullString(address.deliveryArea?.name) ?: address.town

            firstName = address.firstName
            lastName = StringUtils.getNonNullString(address.lastName)
            val isoCode = address.country?.isocode ?: ""
            addressFromData.code = isoCode
            apartmentNumber = address.floorApartmentName
            landmark = address.landMarkData
            buildingName = address.building
            emirate = address.emirate
            blockBuildingName = address.blockBuildingName
            deliveryInstruction = address.instructions
            addressLabel = address.addressLabel
            isDefaultAddress = address.defaultAddress
            ssoType = address.ssoType
            isPhoneVerified = address.isPhoneVerified
            makani = address.makani
            // The point is set only when both coordinates are present, which also posts
            // locationUpdated.
            if (!StringUtils.isNullOrEmptyOrNullText(
                    address.longitude,
                    true
                ) && !StringUtils.isNullOrEmptyOrNullText(
                    address.latitude, true
                )
            ) {
                val latLng = LatLng2(
                    address.latitude.toDouble(), address.longitude.toDouble()
                )
                setSelectedLatLng(latLng)
                mapZoomLevel = 17f
            }
        }

    }

    /**
     * Clears the OTP flags and the loader, keeping the other ui state fields.
     */
    fun resetErrors() {
        _uiState.value = uiState.value.copy(
            showOTPError = false,
            hideOTPError = false,
            isShowLoader = false
        )
    }

    /**
     * Clears the location side of the form after an add or update. town and emirate become empty
     * rather than null.
     */
    fun resetValueAfterAddressAction() {
        streetName = null
        emirate = ""
        town = ""
        selectedLatLng = null
        tempSelectedLatLng = null
        isChangeClick = false
    }


    /**
     * Clears the form fields for a new address. streetName, emirate, town and both map points are
     * left to resetValueAfterAddressAction, and isPhoneVerified is kept.
     */
    fun reset(shouldResetObservables: Boolean = true) {
        isNewAddressRequest = true
        mapZoomLevel = 17f
        addressId = null
        // With no arguments, this sets city, area and zone to null.
        setCityAreaZone()
        apartmentNumber = null
        landmark = null
        buildingName = null
        blockBuildingName = null
        deliveryInstruction = null
        firstName = null
        lastName = null
        receiverPhoneNumber = null
        addressLabel = null
        isDefaultAddress = false
        isMadeDefault = false
        ssoType = null
        isFormDirty = false
        isUserStartSearchArea = false
        makani = null
        selectedAddressOnMap = null
        // With false, the existing form model object is kept, so holders of its observable fields
        // stay attached.
        if(shouldResetObservables){
            addressFromData = AddressFormData()
        }
        countryList.clear()
    }

    /**
     * Rebuilds the address line from the current form as apartment, building and street, joined
     * with ", ". For example, apartment "12", building "Tower A" and street "Main St" give "12,
     * Tower A, Main St".
     */
    fun onChangeText(): String {
        var streetName =""
        // An invalid street name falls back to the composed addressLine.
        if (isInvalidString(addressFromData.streetName)) {
            streetName = formatString(addressFromData.addressLine)
        } else {
             streetName = formatString(addressFromData.streetName)
        }
        val streetNameBuilder = StringBuilder()
        if (!isInvalidString(addressFromData.apartmentNumber)) {
            streetNameBuilder.append(formatString(addressFromData.apartmentNumber))
        }
        if (!isInvalidString(addressFromData.buildingName)) {
            if (!isInvalidString(streetNameBuilder.toString())) {
                streetNameBuilder.append(", ")
            }
            streetNameBuilder.append(formatString(addressFromData.buildingName))
        }
        if (!isInvalidString(streetNameBuilder.toString())) {
            streetNameBuilder.append(", ")
        }
        streetNameBuilder.append(streetName)
        return streetNameBuilder.toString()
    }

    fun isAddressWithMapSupported(): Boolean {
        return FeatureToggleHelperImp.isAddressesWithMapSupported(AppSession.getInstance())
    }

    fun isCityAreaFieldSupported(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("user_defined_city_area")
    }

    private fun isCityFieldSupported(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("user_defined_city")
    }

    /**
     * Any argument left out becomes null, so a call with no arguments clears all three values.
     */
    fun setCityAreaZone(city: String? = null, area: String? = null, zone: String? = null) {
        _uiState.value = uiState.value.copy(
            area = area,
            city = city,
            zone = zone
        )
    }
    /**
     * Any list left out becomes null, replacing the list held before.
     */
    fun setCityAreaZoneList(city: List<String>? = null, areas: List<String>? = null, zones: List<String>? = null) {
        _uiState.value = uiState.value.copy(
            cityList = city,
            areaList = areas,
            zoneList = zones
        )
    }

    fun getSelectedCity(): String? {
        return selectedAddressOnMap?.locality
    }

    /**
     * Uses the admin area, and the locality when the admin area is empty.
     */
    fun getEmirateValue(): String {
        val emirateValue = if (!StringUtils.isNullOrEmpty(selectedAddressOnMap?.adminArea)) {
            StringUtils.getNonNullString(selectedAddressOnMap?.adminArea)
        } else {
            StringUtils.getNonNullString(selectedAddressOnMap?.locality)
        }
        return emirateValue
    }

    /**
     * Tries the map address's sub-locality, then its locality, then its admin area.
     */
    fun getTownFromLocationAddress(): String {
        return if (!StringUtils.isNullOrEmpty(selectedAddressOnMap?.subLocality)) {
            StringUtils.getNonNullString(selectedAddressOnMap?.subLocality)
        } else if (!StringUtils.isNullOrEmpty(selectedAddressOnMap?.locality)) {
            StringUtils.getNonNullString(selectedAddressOnMap?.locality)
        } else if (!StringUtils.isNullOrEmpty(selectedAddressOnMap?.adminArea)) {
            StringUtils.getNonNullString(selectedAddressOnMap?.adminArea)
        } else {
            StringUtils.getNonNullString(selectedAddressOnMap?.adminArea)
        }
    }

    /**
     * Builds the string map sent by addAddress and updateAddress. Name, flags, apartment,
     * landmark, title, street, phone, coordinates, country, instructions, town and building are
     * always set. ssoType, label, emirate and makani are added only when their conditions hold.
     */
    fun prepareAddressRequest(
        ssoType: String,
        defaultAddressLocation: LatLng2?,
        apartmentNumber: String,
        landmark: String,
        deliveryInstruction: String,
        address: String,
        isDefaultAddress: Boolean,
        title: String,
        receiverName: String,
        mobileNumber: String,
        countryIsoCode: String,
        town: String,
        emirate: String,
        addressLabel: String,
        building: String,
        makani:String,
        isInternationalAddressSupported: Boolean = false,
    ): HashMap<String, String> {
        val requestBody = HashMap<String, String>()
        requestBody[FIRST_NAME] = receiverName
        requestBody[SHIPPING_ADDRESS] = "true"
        requestBody[DEFAULT_ADDRESS] = isDefaultAddress.toString()
        requestBody[BILLING_ADDRESS] = "true"
        requestBody[APARTMENT] = apartmentNumber
        requestBody[LANDMARK] = landmark
        requestBody[TITLE] = title
        requestBody[STREET_NAME] = address
        // Only local numbers are normalised; international numbers are sent as already joined by
        // the caller.
        requestBody[PHONE] =
            if (isInternationalAddressSupported) mobileNumber else PhoneNumberFormatter.normalizePhoneNumber(
                mobileNumber
            )
        requestBody[LONGITUDE] = StringUtils.getNonNullString(defaultAddressLocation?.longitude.toString())
        requestBody[LATITUDE] = StringUtils.getNonNullString(defaultAddressLocation?.latitude.toString())
        requestBody[COUNTRY_ISO_CODE] = countryIsoCode
        requestBody[DELIVERY_INSTRUCTIONS] = StringUtils.getNonNullString(deliveryInstruction)
        requestBody[TOWN] = town
        // An empty ssoType or label leaves its key out of the map rather than sending it empty.
        if (!StringUtils.isNullOrEmpty(ssoType)) {
            requestBody[SSOTYPE] = StringUtils.getNonNullString(ssoType)
        }
        if (!StringUtils.isNullOrEmpty(addressLabel)) {
            requestBody[ADDRESS_LABEL] = addressLabel
        }
        // The emirate key is sent only for the default country.
        val context = AppSession.getInstance().applicationContext
        if (CountryConfigHelper.isDefaultCountry(context)) {
            requestBody[EMIRATE] = emirate
        }
        requestBody[BUILDING] = building
        // makani is added only when it has non-blank text.
        if(!makani.isBlank() == true){
            requestBody[MAKANI] = makani

        }

        return requestBody
    }

    /**
     * Returns null when nothing is stored or the stored JSON cannot be parsed into an Address.
     */
    fun getSelectedCacheAddress(): Address? {
        if (!StringUtils.isNullOrEmpty(sharedPreferences.getSelectedAddressJson())) {
            try {
                val selectedAddress =
                    Gson().fromJson(sharedPreferences.getSelectedAddressJson(), Address::class.java)
                return selectedAddress
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    /**
     * Rebuilds an Address from the plain fields after an edit, using the same town fallback as the
     * request. A default address is also marked selected.
     */
    private fun createAddress(): Address {
        val address = Address()
        address.id = addressId
        address.latitude = getSelectedLatLng()?.latitude.toString()
        address.longitude = getSelectedLatLng()?.longitude.toString()
        address.streetName = streetName
        address.phone = receiverPhoneNumber
        address.town = if (town.isNullOrBlank()) getTownFromLocationAddress() else town
        address.firstName = firstName
        address.lastName = StringUtils.getNonNullString(lastName)
        address.setApartment(apartmentNumber)
        address.landMarkData = landmark
        address.building = buildingName
        address.instructions = deliveryInstruction
        address.addressLabel = addressLabel
        address.setDefaultAddress(isDefaultAddress)
        address.ssoType = ssoType
        address.emirate = emirate
        if (isDefaultAddress) {
            address.setAddressSelected(true)
        }
        return address
    }

    /**
     * Syncs the selected address after an edit. If the edited address is the selected one, its
     * stored copy is rewritten and a change is published. If it was newly made the default, it
     * becomes the selected address. The form's location values are then reset and a full refetch
     * is requested.
     */
    fun updateCache() {
        val cachedAddress = sharedPreferences.getSelectedAddress()
        val cachedAddressList = sharedPreferences.getCachedAddressResponse()
        val updateAddress = createAddress()

        //selected address updated
        if (cachedAddress != null && updateAddress.id == cachedAddress.id) {
            // Rewritten under both keys so that either reader sees the edit; the saved location is
            // read back from the stored copy.
            updateAddress.setAddressSelected(true)
            val json: String = Gson().toJson(updateAddress)
            sharedPreferences.saveSelectedAddressJson(json)
            sharedPreferences.saveAddressJson(json)
            val addressDetail = sharedPreferences.getSelectedAddress()
            if (addressDetail != null) {
                sharedPreferences.saveSelectedLocation(addressDetail.latitude, addressDetail.longitude)
            }
            AddressController.addressHasChangedPublishSubject.onNext(true)
        } else if (isMadeDefault && isMadeDefault != isDefaultAddress) {
            // Treated as a new default: besides being saved, it is also sent through
            // selectedAddressEvent.
            updateAddress.setAddressSelected(true)
            val json: String = Gson().toJson(updateAddress)
            sharedPreferences.saveSelectedAddressJson(json)
            sharedPreferences.saveAddressJson(json)
            // Update selected Lat Long
            val addressDetail = sharedPreferences.getSelectedAddress()
            if (addressDetail != null) {
                sharedPreferences.saveSelectedLocation(addressDetail.latitude, addressDetail.longitude)
            }
            // The init subscription turns this into selectAddress, which saves the address again
            // and, for an address with an id, sets it on the cart.
            AddressController.selectedAddressEvent.onNext(updateAddress)
            AddressController.addressHasChangedPublishSubject.onNext(true)
        }

        //sync with address list
        cachedAddressList?.addresses?.let { addresses ->
            if (addresses.isNotEmpty()) {
                val index = addresses.indexOfFirst { it?.id == cachedAddress?.id }
                if (index > 0) {
                    val addressList = addresses.toMutableList()
                    addressList[index] = cachedAddress!!
                    sharedPreferences.saveAddressResponse(cachedAddressList!!)
                }
            }
        }
        // Runs on every path, so the next form starts without the old street, emirate, town or
        // points.
        resetValueAfterAddressAction()
        AddressController.fetchAllAddresses().postValue(true)
    }

    /**
     * The region is detected from the number itself, so the number must carry its dial code, such
     * as "+971501234567".
     */
    fun checkInternationalPhoneNumberIsValid(phoneNumber: String): Boolean {
        if (PhoneNumberFormatter.isValidPhoneForCountry(
                phoneNumber, getCountryRegionCode(phoneNumber)
            )
        ) return true
        return false
    }

    /**
     * The request uses the store id and language from preferences; the execute helper receives
     * true as its first argument.
     */
    fun checkPhoneNumberStatus(phone:String){
        val  phoneNumberStatusRequest = PhoneNumberStatusRequest(phone)
        execute(true,checkPhoneNumberStatusAPI.checkPhoneNumberStatus(sharedPreferences.getStoreID(), sharedPreferences.getCurrentLanguage(),
            phoneNumberStatusRequest)) {
            // Only the second branch posts the response; the first and third post no data.
            it.switchState(
                {
                    checkPhoneNumberStatusLiveData.postValue(DataWrapper(DataState(0), null))
                }, {
                    checkPhoneNumberStatusLiveData.postValue(DataWrapper(DataState(1), it.data))
                }
            ,{
                    checkPhoneNumberStatusLiveData.postValue(DataWrapper(DataState(2), null))
                })

        }

    }

    /**
     * Without a network, no request is made and nothing is posted.
     */
    fun getLoyaltyData() {
        if (NetworkUtils.isNetworkAvailable(AppSession.getInstance())) {
            val storeId = StringUtils.getNonNullString(sharedPreferences.getStoreID())
            execute(true, loyaltyApi.getMyClubCardSummary(storeId, StringUtils.getNonNullString(sharedPreferences.getCurrentLanguage()))) {
                it.switchState(
                    {
                        loyaltyLiveData.postValue(DataWrapper(DataState(0), null))
                    }, {
                        loyaltyLiveData.postValue(DataWrapper(DataState(1), it.data))
                    }, {
                        loyaltyLiveData.postValue(DataWrapper(DataState(2), null))
                    })
            }
        }
    }

    /**
     * Fetches the calling-code list; the first switchState branch does nothing.
     */
    fun getCountryPhoneNumberList(){
        execute(true, checkPhoneNumberStatusAPI.getCountryPhoneNumberCodeList()) {
            it.switchState(
                {

                }, {
                    it.data?.let {
                        // Sorted by calling-code text, so "1", "20" and "3" come in that order.
                        val sortedCountries = it.data.sortedBy { country -> country.callingCode }
                        countries.postValue(sortedCountries)

                    }
                }
                ,{
                    // Failures go to the private error event, which has no getter in this class.
                    error.postValue(it.errorEntity)
                })

        }
    }


    /**
     * Matched by calling code; when nothing matches, the first entry is used. An empty list produces
     * an item with the configured phone country code (its flag then comes from defaultFlag's
     * country, the store's own).
     */
    fun getSelectedCountry(
        code: String,
        countryCodeList: List<CountryCodeItem>,
        defaultFlag: Int?,
    ): CountryCodeItem {
        if (countryCodeList.isNotEmpty()) {
            val selectedCountry :CountryCodeItem = countryCodeList.firstOrNull {
                (it.callingCode.equals(code,true))
            } ?: countryCodeList[0]

            return selectedCountry
        }
        else {
            val code :String = CountryConfigHelper.getPhoneCountryCode()
            return CountryCodeItem(callingCode = code)
        }
    }

    /**
     * Re-judges verification after each phone edit. For a new address, the edit is compared with
     * initialPhoneNumber, accepting a leading-zero variant. For an edit, it is compared with the
     * profile number and then with the initial number. checkPhoneNumberIsVerifiedOrNot ends every
     * path and skips its lookups when the status is already true.
     */
    fun observePhoneNoChange(validatePhoneNo: (String) -> Boolean,phoneNumberFormatter: (String) -> String) {

        if (isNewAddressRequest) {
            // With no initial number, only the validity message and the validity-gated check run.
            if (initialPhoneNumber.length == 0) {
                setPhoneVerifyText(validatePhoneNo)
                checkIfCurrentPhoneIsEmpty(validatePhoneNo,phoneNumberFormatter)
                return
            } else {
                // Numbers of two characters or fewer skip the comparisons and go straight to the
                // full check.
                if (addressFromData.phoneNumber.value.length > 2) {
                    // An unverified profile with the initial number retyped, or with that number
                    // plus leading zeros, goes straight to the full check. For example, typed
                    // "0551234567" matches an initial "551234567" once its zeros are removed.
                    if (!sharedPreferences.isPhoneVerified()) {
                        if (addressFromData.phoneNumber.value == initialPhoneNumber) {
                            checkPhoneNumberIsVerifiedOrNot(validatePhoneNo,phoneNumberFormatter)
                            return
                        }
                        if (addressFromData.phoneNumber.value[0] == '0') {
                            if (addressFromData.phoneNumber.value.replace(Regex("0"), "")
                                    .equals(initialPhoneNumber, ignoreCase = true)
                            ) {
                                checkPhoneNumberIsVerifiedOrNot(validatePhoneNo,phoneNumberFormatter)
                                return
                            }
                        }
                    }
                    // Here the status is first set by exact equality with the initial number, then
                    // adjusted by the rules below.
                    addressFromData.phoneVerificationStatus.value =
                        addressFromData.phoneNumber.value == initialPhoneNumber
                    if (addressFromData.phoneNumber.value.length > 2) {
                        // A number starting with "00" is never verified by this step.
                        if (addressFromData.phoneNumber.value[0] == '0' && addressFromData.phoneNumber.value[1] == '0') {
                            addressFromData.phoneVerificationStatus.value = false
                        } else if (addressFromData.phoneNumber.value[0] == '0') {
                            if (addressFromData.phoneNumber.value.replace(Regex("0"), "")
                                    .equals(initialPhoneNumber, ignoreCase = true)
                            ) {
                                addressFromData.phoneVerificationStatus.value = true
                            }
                        }
                        // This also accepts the case where the initial number had the zero and the
                        // edit drops it.
                        if (initialPhoneNumber.contains("0")) {
                            if (initialPhoneNumber.replace(Regex("0"), "")
                                    .equals(
                                        addressFromData.phoneNumber.value,
                                        ignoreCase = true
                                    )
                            ) {
                                addressFromData.phoneVerificationStatus.value = true
                            }
                        }
                    }

                }
                // Runs after the local rules, so a status already set to true skips the cached and
                // server lookups.
                checkPhoneNumberIsVerifiedOrNot(validatePhoneNo,phoneNumberFormatter)
            }
        } else {
            //edit case
            if (sharedPreferences.isPhoneVerified()) {
                // Edit flow with a verified profile: a typed number equal to the profile number
                // without its dial code is verified at once.
                val currentPhoneNumber = addressFromData.phoneNumber.value
                val storedPhoneNumber = sharedPreferences.getPhoneNumber()
                if (currentPhoneNumber.equals(storedPhoneNumber.replace(CountryConfigHelper.getPhoneCode(), ""), true)
                ) {
                    addressFromData.phoneVerificationStatus.value = true
                    setPhoneVerifyText(validatePhoneNo)
                    checkPhoneNumberIsVerifiedOrNot(validatePhoneNo,phoneNumberFormatter)
                    return
                }
            }
            // From here on, the loaded address's own verification flag replaces the profile's.
            if (addressFromData.phoneNumber.value.length > 2) {
                if (!isPhoneVerified) {
                    if (addressFromData.phoneNumber.value == initialPhoneNumber) {
                        setPhoneVerifyText(validatePhoneNo)
                        checkPhoneNumberIsVerifiedOrNot(validatePhoneNo,phoneNumberFormatter)
                        return
                    } else if (addressFromData.phoneNumber.value[0] == '0' && addressFromData.phoneNumber.value.replace(
                            Regex("0"), ""
                        ).equals(initialPhoneNumber, ignoreCase = true)
                    ) {
                        setPhoneVerifyText(validatePhoneNo)
                        checkPhoneNumberIsVerifiedOrNot(validatePhoneNo,phoneNumberFormatter)
                        return
                    }
                }
                // The same equality and zero rules as in the new-address branch decide the status
                // before the full check.
                addressFromData.phoneVerificationStatus.value =
                    addressFromData.phoneNumber.value == initialPhoneNumber
                if (addressFromData.phoneNumber.value[0] == '0' && addressFromData.phoneNumber.value[1] == '0') {
                    addressFromData.phoneVerificationStatus.value = false
                } else if (addressFromData.phoneNumber.value[0] == '0' && addressFromData.phoneNumber.value.replace(
                        Regex("0"), ""
                    )
                        .equals(initialPhoneNumber, ignoreCase = true)
                ) {
                    addressFromData.phoneVerificationStatus.value = true
                }
                if (initialPhoneNumber.contains("0") && initialPhoneNumber.replace(Regex("0"), "")
                        .equals(addressFromData.phoneNumber.value, ignoreCase = true)
                ) {
                    addressFromData.phoneVerificationStatus.value = true
                }
            }
            // This runs even for numbers of two characters or fewer, so the validity message is
            // refreshed.
            checkPhoneNumberIsVerifiedOrNot(validatePhoneNo,phoneNumberFormatter)
        }
    }

    /**
     * Shows the OTP error and hides the loader in one state update.
     */
    fun showOTPError() {
        _uiState.value = uiState.value.copy(
            showOTPError = true,
            hideOTPError = false,
            isShowLoader = false
        )

    }

}
