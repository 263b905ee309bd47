/*
 * Loads, adds, edits and deletes a user's delivery addresses through the address API and reports
 * each request's progress to the screen through LiveData holders that carry Loading, Success or
 * Failure wrappers. Each request goes through execute and switchState, whose three callbacks post
 * loading, success and failure in that order. The last successful address list is kept in
 * cachedAddressResponse, which answers phone-verification lookups and the default-address
 * selection after an edit; add, edit and delete empty it, so loadAddresses must run again before
 * those lookups find anything. The cart's selected address is read and written through
 * CartSkuHelper. saveAddress attaches an address to a cart and calls itself again while retries
 * remain.
 */
package address

import android.app.Application
import com.jalladex.persistence.data.address.AddAddressResponse
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.AddressResponse
import com.jalladex.persistence.data.address.DeleteAddressResponse
import com.jalladex.persistence.data.address.EditAddressResponse
import com.jalladex.persistence.data.address.PhoneNumberStatusRequest
import com.jalladex.persistence.data.address.PhoneNumberStatusResponse
import com.jalladex.persistence.data.address.useraddress.UserAddressRepository
import com.jalladex.persistence.data.deliveryslots.ReserveDeliverySlotResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.PendingLiveData
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.deliveryslot.api.DeliverySlotApi
import api.AddressApi2
import com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.analytics4.CartSkuHelper

class AddressViewModel2(
    private val application: Application,
    schedulerProvider: SchedulerProvider,
    private val api: AddressApi2,
    private var deliverySlotServices: DeliverySlotApi,
    private val sharedPreferences: BaseSharedPreferences,
    private val userAddressRepository: UserAddressRepository,
    private val checkPhoneNumberStatusService: CheckPhoneNumberStatusAPI
) : RemoteDataViewModel(application, schedulerProvider) {

    companion object

    /**
     * Taken from the first address of the last loaded list, and set back to null when the list is
     * empty, has no data or fails to load.
     */
    private var phoneNumber: String? = null
    private var firstName: String? = null
    private var addressLabel: String? = null

    /**
     * Holds the last address list that loaded with data, or an empty list when the response had no
     * data; null after clearCachedDataList, and left unchanged when a load fails.
     */
    private var cachedAddressResponse: AddressResponse? = null
    /**
     * Posted true when a load or an id change settles the selected address, and false by
     * onAddressIdChanged when the id is unchanged.
     */
    private var selectedAddressLiveData: PendingLiveData<Boolean> = PendingLiveData()
    private var addressIdLiveData: SingleLiveEvent<String> = SingleLiveEvent()
    private var addressesLiveData: SingleLiveEvent<DataWrapper<AddressResponse>> = SingleLiveEvent()
    private var checkPhoneNumberStatusLiveData: SingleLiveEvent<DataWrapper<PhoneNumberStatusResponse>> = SingleLiveEvent()

    private var addressLiveData: SingleLiveEvent<Address> = SingleLiveEvent()
    private var editAddressLiveData: SingleLiveEvent<DataWrapper<EditAddressResponse>> =
        SingleLiveEvent()
    private var deleteAddressLiveData: SingleLiveEvent<DataWrapper<DeleteAddressResponse>> =
        SingleLiveEvent()
    private var addAddressLiveData: SingleLiveEvent<DataWrapper<AddAddressResponse>> =
        SingleLiveEvent()

    private var addressConflictLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var defaultAddressLiveData: SingleLiveEvent<DataWrapper<Boolean>> = SingleLiveEvent()
    private var reloadLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var disposables = CompositeDisposable()

    fun requestReload() {
        reloadLiveData.value = true
    }

    fun getAddAddressLiveData(): SingleLiveEvent<DataWrapper<AddAddressResponse>> {
        return addAddressLiveData
    }

    fun loadAddresses(storeId: String, languageCode: String) {
        // The first execute argument is false here, while every other request in this class passes
        // true.
        this.execute(false, api.getAddress(storeId, languageCode)) { stateData ->
            switchState(stateData,
                {
                    addressesLiveData.value = DataWrapper(DataState.Loading, null)
                },
                {
                    // A success with null data is reported as Failure, leaves phoneNumber null and
                    // leaves an empty list in the cache, not null.
                    if (it.data != null) {
                        if (!it.data.addresses.isNullOrEmpty()) {
                            phoneNumber = it.data.addresses[0].phone
                            firstName = it.data.addresses[0].firstName
                            // When no address is selected yet, the first address in the list
                            // becomes the selection.
                            if (CartSkuHelper.getSelectedAddress() == null) {
                                CartSkuHelper.setSelectedAddress(it.data.addresses[0], sharedPreferences)
                                selectedAddressLiveData.value = true
                            } else if (CartSkuHelper.getSelectedAddress()?.isAddressSelected != true) {
                                for (address in it.data.addresses) {
                                    if (address.id != null) {
                                        if (address.id == CartSkuHelper.getSelectedAddress()?.id) {
                                            CartSkuHelper.setSelectedAddress(address, sharedPreferences)
                                        }
                                    }
                                    if (address.id != null) {
                                        if (address.defaultAddress) {
                                            CartSkuHelper.setSelectedAddress(address, sharedPreferences)
                                        }
                                    }
                                }
                            } else {
                                // When the selection is flagged, the server copy with the same id
                                // replaces it and keeps the flag set to true, so fresh fields are
                                // used without losing the user's choice. The event is posted only
                                // if some id matches.
                                for (address in it.data.addresses) {
                                    if (address.id != null) {
                                        if (address.id == CartSkuHelper.getSelectedAddress()?.id) {
                                            address.isAddressSelected =
                                                CartSkuHelper.getSelectedAddress()?.isAddressSelected == true
                                            CartSkuHelper.setSelectedAddress(address, sharedPreferences)
                                            selectedAddressLiveData.value = true
                                        }
                                    }
                                }
                            }
                        }
                        if (it.data.addresses.isEmpty()) {
                            this.phoneNumber = null
                        }

                        // The cache is written after the event is posted, so observers run before
                        // the new list is cached.
                        addressesLiveData.value = DataWrapper(DataState.Success, it.data)
                        cachedAddressResponse = it.data
                    } else {
                        this.phoneNumber = null
                        cachedAddressResponse = AddressResponse(ArrayList())

                        addressesLiveData.value = DataWrapper(DataState.Failure, null)
                    }
                },
                {
                    addressesLiveData.value = DataWrapper(DataState.Failure, null)
                    this.phoneNumber = null


                })
        }
    }

    fun getAddressConflictLiveData(): SingleLiveEvent<Boolean> {
        return addressConflictLiveData
    }

    fun getAddressesLiveData(): SingleLiveEvent<DataWrapper<AddressResponse>> {
        return addressesLiveData
    }


    fun addAddress(storeId: String, languageCode: String, newAddress: Map<String, String?>) {
        this.execute(true, api.addAddress(storeId, languageCode, newAddress)) { stateData ->
            switchState(stateData,
                {
                    addAddressLiveData.value = DataWrapper(DataState.Loading, null)
                },
                {
                    // Whether data is present or not, the cache is cleared, so verified-phone
                    // lookups return false until the list is loaded again.
                    if (it.data != null) {
                        addAddressLiveData.value = DataWrapper(DataState.Success, it.data)
                    } else {
                        addAddressLiveData.value = DataWrapper(DataState.Failure, null)
                    }
                    clearCachedDataList()

                },
                {

                    // 409 means the address already exists
                    if (it.errorEntity?.code == 409) addressConflictLiveData.value = true
                    else addAddressLiveData.value = DataWrapper(DataState.Failure, null)
                }

            )
        }
    }

    fun getDeleteAddressLiveData(): SingleLiveEvent<DataWrapper<DeleteAddressResponse>> {
        return deleteAddressLiveData
    }


    fun getAddressIdLiveData(): SingleLiveEvent<String> {
        return addressIdLiveData
    }


    fun checkPhoneNumberStatus(phone: String) {
        val phoneNumberStatusRequest = PhoneNumberStatusRequest(phone)
        // Unlike the other requests, the store and language come from shared preferences instead
        // of parameters.
        val storeId = sharedPreferences.getStoreID()
        val languageIsoCode = sharedPreferences.getCurrentLanguage()
        this.execute(true, checkPhoneNumberStatusService.checkPhoneNumberStatus(storeId,languageIsoCode,phoneNumberStatusRequest)) {

            switchState(
                it,
                {
                    checkPhoneNumberStatusLiveData.value =
                        DataWrapper(
                            DataState.Loading,
                            null
                        )
                },
                { result ->
                    checkPhoneNumberStatusLiveData.value = DataWrapper(DataState.Success, result.data)
                },
                {
                    checkPhoneNumberStatusLiveData.value = DataWrapper(DataState.Failure, null)
                }
            )

        }
    }


    fun clearCachedDataList() {
        cachedAddressResponse = null
    }

    fun getSelectedAddressLiveData(): PendingLiveData<Boolean> {
        return selectedAddressLiveData
    }

    fun deleteAddress(storeId: String, languageCode: String, addressId: String) {
        execute(true, api.deleteAddress(storeId, languageCode, addressId)) {

            switchState(
                it,
                {
                    deleteAddressLiveData.value =
                        DataWrapper(
                            DataState.Loading,
                            null
                        )
                },
                {
                    // The selected address is cleared only when its id equals the deleted id; a
                    // null selected id compares unequal, so the selection stays.
                    if (CartSkuHelper.getSelectedAddress() != null) {
                        if (CartSkuHelper.getSelectedAddress()?.id.equals(addressId)) {
                            CartSkuHelper.setSelectedAddress(null, sharedPreferences)
                        }
                    }
                    deleteAddressLiveData.value = DataWrapper(DataState.Success, it.data)
                    clearCachedDataList()
                },
                {
                    deleteAddressLiveData.value = DataWrapper(DataState.Failure, null)
                }
            )

        }
    }

    fun getDefaultAddressLiveData(): SingleLiveEvent<DataWrapper<Boolean>> {
        return defaultAddressLiveData
    }

    fun saveAddress(
        storeId: String,
        languageCode: String,
        addressId: String,
        areacode: String,
        cartId: String,
        preferTime: Boolean,
        apartment: String? = "",
        retries: Int = 0,
        sustainabilityConsent: String = "",
        name: String? = null
    ) {
        // A null apartment is sent as an empty string.
        val mAppartment = apartment ?: ""
        // The name is sent only when the feature toggle is on; otherwise orEmpty sends an empty
        // string. Retries pass null, so they always send an empty name.
        val mName = if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) name else null
        // The location data sent with the cart address is built from the area code and the
        // latitude and longitude stored in preferences.
        val creationData = StringUtils2.getAreaCodeOrLocation(
            application,
            areacode,
            sharedPreferences.getLatitude(),
            sharedPreferences.getLongitude(), false
        )
        // With retries = 2, at most three requests are sent: the first call and two more with
        // retries 1 and 0.
        execute(
            true,
            deliverySlotServices.setCartAddress(
                storeId,
                languageCode,
                cartId,
                addressId,
                creationData,
                preferTime,
                mAppartment,sustainabilityConsent,mName.orEmpty()
            )
        ) {
            switchState(it,
                {
                    defaultAddressLiveData.value = DataWrapper(DataState.Loading, null)
                },
                { response ->
                    onSaveAddressRetrySuccess(it, retries, storeId, languageCode, addressId, areacode, cartId, preferTime, apartment, sustainabilityConsent, response)
                },
                { error ->
                    onSaveAddressRetryError(retries, storeId, languageCode, addressId, areacode, cartId, preferTime, apartment, sustainabilityConsent, error)
                })
        }
    }

    // Retries while attempts remain, otherwise reports the failure
    private fun onSaveAddressRetrySuccess(wrapper: DataWrapper<ReserveDeliverySlotResponse>, retries: Int, storeId: String, languageCode: String, addressId: String, areacode: String, cartId: String, preferTime: Boolean, apartment: String?, sustainabilityConsent: String, response: DataWrapper<ReserveDeliverySlotResponse>) {
        // Success is posted without a payload; the response body is not kept.
        if (wrapper.data != null) {
            defaultAddressLiveData.value = DataWrapper(DataState.Success)
        } else {
            if (retries > 0) {
                saveAddress(storeId, languageCode, addressId, areacode, cartId,
                    preferTime, apartment, retries - 1, sustainabilityConsent, null)
            } else {
                // A null-data response with no retries left reports Failure and carries the
                // response's errorEntity.
                defaultAddressLiveData.value = DataWrapper(DataState.Failure, wrapper.errorEntity)
            }
        }
    }

    private fun onSaveAddressRetryError(retries: Int, storeId: String, languageCode: String, addressId: String, areacode: String, cartId: String, preferTime: Boolean, apartment: String?, sustainabilityConsent: String, error: DataWrapper<ReserveDeliverySlotResponse>) {
        // A failed request is sent again with one retry fewer, and the original nullable apartment
        // is passed on, which becomes an empty string again.
        if (retries > 0)
            saveAddress(
                storeId, languageCode, addressId, areacode, cartId, preferTime,
                apartment, retries - 1, sustainabilityConsent, null
            )
        else {
            // When no retries remain, Failure is posted with no error entity, unlike the null-data
            // path.
            defaultAddressLiveData.value = DataWrapper(DataState.Failure, null)
            throw IllegalStateException(Unit.toString())
        }
    }

    fun getEditAddressLiveData(): SingleLiveEvent<DataWrapper<EditAddressResponse>> {
        return editAddressLiveData
    }

    fun buildAddressMap(
        countryIsoCode: String,
        firstName: String,
        landmark: String,
        line1: String,
        phone: String,
        regionIsoCode: String,
        streetName: String,
        title: String,
        town: String,
        defaultAddress:Boolean,
        ssoType: String,
        apartment: String?,
        zone: String,
        building: String,
        addressLabel: String,
        deliveryInstruction: String,
        makani: String?
    ): HashMap<String, String> {
            // Every map has billingAddress and shippingAddress set to "true" and defaultAddress
            // written as "true" or "false"; updateAddress compares that string with "true" to
            // decide whether to select the address.
            val map = HashMap<String, String>()
            map["billingAddress"] = "true"
            map["country.isocode"] = countryIsoCode
            map["defaultAddress"] = defaultAddress.toString()
            map["firstName"] = firstName
            map["landmark"] = landmark
            map["line1"] = line1
            // The phone number is stored in formatted form, not as it was typed.
            map["phone"] = PhoneNumberFormatter.formatPhoneNumber(phone)
            map["region.isocode"] = regionIsoCode
            map["shippingAddress"] = "true"
            map["streetName"] = streetName
            map["titleCode"] = title
            map["town"] = town
            // A null apartment or delivery instruction is stored through getNonNullString, never
            // as a null value.
            map["appartment"] = StringUtils.getNonNullString(apartment)
            map["deliveryInstructions"] = StringUtils.getNonNullString(deliveryInstruction)
            map["addressLabel"] = addressLabel
            map["building"] = building
            // The key "makani" is filled from zone, and only when the zone_number feature is
            // supported.
            if (FeatureToggleHelperImp.isFeatureSupported("zone_number")){
                map["makani"] = zone
            }
            // ssoType is included only when it is non-empty.
            if (ssoType.isNotEmpty()){
                map["ssoType"] = ssoType
            }
            return map
    }

    fun getCheckPhoneNumberStatusLiveData(): SingleLiveEvent<DataWrapper<PhoneNumberStatusResponse>> {
        return checkPhoneNumberStatusLiveData
    }

    /**
     * Returns true only when the cached list holds a phone-verified address whose phone equals the
     * given string exactly. It returns false when the cache is null, for example after an add,
     * edit or delete before the next load.
     */
    fun getPhoneNumberStatusFromAddressList(phoneNumber: String) =
        getPhoneVerifyAddressList()?.any {
            phoneNumber == it.phone
        } ?:false


    private fun getPhoneVerifyAddressList() =
        cachedAddressResponse?.addresses?.filter { it.isPhoneVerified }


    fun publishAddress(address: Address) {
        addressLiveData.value = address
    }

    fun onAddressIdChanged(addressId: String?) {
        // If the id differs from the last one, the selection is marked changed and the id event is
        // set to an empty string rather than to addressId. An equal id posts false. For example,
        // with a stored "" and addressId "", the result is false.
        if (addressId != addressIdLiveData.value) {
            selectedAddressLiveData.value = true
            addressIdLiveData.value = ""
        } else {
            selectedAddressLiveData.value = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun setAddressLabel(addressLabel: String?) {
        this.addressLabel = addressLabel
    }

    fun updateAddress(
        storeId: String,
        languageCode: String,
        newAddress: Map<String, String?>,
        addressId: String
    ) {
        // The update map is read again on success, so whether this address becomes the selection
        // depends on its defaultAddress entry.
        this.execute(true, api.editAddress(storeId, languageCode, addressId, newAddress)) { stateData ->
            switchState(stateData,
                {
                    editAddressLiveData.value = DataWrapper(DataState.Loading, null)
                },
                {
                    editAddressLiveData.value = DataWrapper(DataState.Success, it.data)
                    // selectDefaultAddress must run before the cache is cleared, because it looks
                    // the address up in cachedAddressResponse; in the other order it would find
                    // nothing.
                    if (newAddress["defaultAddress"] == "true") {
                        selectDefaultAddress(addressId)
                    }
                    clearCachedDataList()
                },
                {
                    editAddressLiveData.value = DataWrapper(DataState.Failure, null)
                }
            )
        }
    }

    private fun selectDefaultAddress(addressId: String?) {
        // Does nothing when the cache is null or holds no address with this id. Otherwise it flags
        // the cached address as selected and both sets it as the selection and saves it through
        // CartSkuHelper.
        cachedAddressResponse?.addresses?.firstOrNull { it.id == addressId }?.also { address ->
            address.isAddressSelected = true

            CartSkuHelper.setSelectedAddress(address, sharedPreferences)
            CartSkuHelper.saveAddress(address, sharedPreferences)
        }
    }
}
