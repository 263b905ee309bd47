/*
 * Drives the cart screen: it loads the cart through one of several services, chosen by feature
 * toggles and the caller's mode flags. It also validates the cart against a selected address,
 * requests product substitutions, and publishes outcomes on single-event LiveData and SharedFlow
 * streams that the screen observes. Each request reads store, language, user, session and delivery
 * values from the shared preferences at call time. It then hands the result to switchState with
 * separate loading, success and error handlers. The last cart posted to cartLiveData is the shared
 * state that getCartCode, getSelectedDeliverySlot, hasShipments and getCurrentCart read, so they
 * return fallbacks until a fetch has delivered one.
 */
package app.cart2

import app.address.AddressUtils
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.network.ProductApi
import app.network.CartServiceRetrofitApi
import cart.util.CheckoutUtils
import app.data.cart.CartProductRequestModel
import app.analytics4.CartAnalyticsMapper
import app.analytics4.CartSkuHelper
import cart2.CartService
import cart.service.CartServiceApi
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.carrefouruae.data.model.cartapigee.cart.ValidateCartData
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.CartModification
import com.jalladex.persistence.data.checkout.cart.CheckoutOption
import com.jalladex.persistence.data.checkout.cart.CheckoutOptionCTA
import com.jalladex.persistence.data.checkout.cart.AlmeRoProductsRequest
import com.jalladex.persistence.data.checkout.cart.AlmeRoProductsResponse
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.cart.entry.OosOriginalProductDetail
import com.jalladex.persistence.data.checkout.cart.entry.OosSubstituteProductDetail
import com.jalladex.persistence.data.checkout.cart.entry.OosSubstitutingProductsRequest
import com.jalladex.persistence.data.checkout.cart.entry.OosSubstitutingProductsResponse
import com.jalladex.persistence.data.checkout.cart.entry.SubstitutionItem
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.AdtechComponent
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.model.error.ErrorState
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.country.CountryConfigHelper
import extensions.orFalse
import product.lookup.GroceryProduct
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.analytics3.AreaLocationProvider
import logging.Logger
import network.NetworkUtils
import session.AppSession

/**
 * The six injected clients are picked per call. cartServiceV3 serves the cart fetches gated by
 * isNewCarrefourNowJourneySupported. cartServiceV4 serves both substitution requests.
 * cartServiceAPI serves the now-mode and address-validation calls. cartAPI serves cart-by-id,
 * store-code validation, consent and payment calls.
 */
class CartViewModel2(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val cartAPI: ProductApi,
    val baseSharedPreferences: BaseSharedPreferences,
    private val cartServiceAPI: CartServiceRetrofitApi,
    val areaLocationRepositoryCallback: AreaLocationProvider,
    private val cartServiceV3: CartService,
    private val cartServiceV4: CartServiceApi,
) : RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Only stored and returned through its setter and getter; no request in this class reads it.
     */
    private var selectedStoreId: String? = null
    private var cartConsent: Boolean? = null
    private var deliveryCode: String? = null
    private var sponsoredPlacements: List<AdtechComponent>? = null
    private var placeOrderData: PlaceOrderData? = null
    /**
     * Written only by setSelectedAddress. saveSelectedAddress, refreshCartForAddress,
     * dismissAddressBottomSheet and onValidateCartSuccess read it, so it should be set before
     * those run; a null address gives an empty area code in refreshCartForAddress.
     */
    private var selectedAddress: Address? = null
    /**
     * Holds the last cart posted by a successful fetch. Readers that use its value get null until
     * the posted value has been delivered.
     */
    private var cartLiveData = SingleLiveEvent<CartData>()
    /**
     * Carries the loading, success and error wrappers of the main cart fetches. The offline check
     * in fetchCartWithId also posts here, so observers get an error without any request being
     * made.
     */
    private var cartStateLiveData = SingleLiveEvent<DataWrapper<CartData>>()
    /**
     * Fed only by the payment-architecture fetch, so its states stay separate from
     * cartStateLiveData.
     */
    private var cartUpdateLiveData = SingleLiveEvent<DataWrapper<CartData>>()
    private var addressLiveData = SingleLiveEvent<Address>()
    private var cartModificationsLiveData = SingleLiveEvent<DataWrapper<List<CartModification>>>()
    /**
     * A MutableSharedFlow with no replay, so an emit made while nothing collects is dropped and a
     * late collector never sees it.
     */
    private val _oosSheetState = MutableSharedFlow<Boolean>()
    private val oosSheetState: SharedFlow<Boolean> = _oosSheetState
    private val _addressSheetState = MutableSharedFlow<Boolean>()
    private val addressSheetState: SharedFlow<Boolean> = _addressSheetState
    /**
     * Replaced, not appended, by onValidateCartSuccess with only the blocking modifications of the
     * latest validation.
     */
    private var modifiedCartItems = arrayListOf<CartModification>()
    private var _addressSheetOpen = SingleLiveEvent<Boolean>()
    private var _substitutionItems = SingleLiveEvent<List<GroceryProduct>>()
    private var storeCode: String = ""
    private var _addressSelection = SingleLiveEvent<Address>()
    private var _bannerVisible = SingleLiveEvent<Boolean>()
    /**
     * Starts at false, so isStandardCheckoutEnabled reports true until showSubstitutionLayout
     * posts true.
     */
    private var standardCheckoutEnabled = SingleLiveEvent<Boolean>().also { it.value = false }
    private var _oosDialogVisible = SingleLiveEvent<Boolean>()
    private var _subsVisible = SingleLiveEvent<Boolean>()
    private var _deliveryVisible = SingleLiveEvent<Boolean>()
    private var _oosLayoutInfoVisiblity = SingleLiveEvent<Boolean>()
    private var _checkoutFlag = SingleLiveEvent<Boolean>()
    private var _nowOnlyVisible = SingleLiveEvent<Boolean>()
    private var _bottomSheetVisible = SingleLiveEvent<Boolean>()
    private var _cartLoadingFlag = SingleLiveEvent<Boolean>()
    private var _substitutionLoading = SingleLiveEvent<Boolean>()
    private val _substitutionAvailable = SingleLiveEvent<Boolean>()
    private val _substitutedEntries = SingleLiveEvent<List<CartProductRequestModel>>()
    /**
     * Written only by setSustainabilityConsent, so consent updates do not disturb
     * cartStateLiveData or cartLiveData.
     */
    private val cartDataState = SingleLiveEvent<DataWrapper<CartData>>()
    private val _checkoutCtaState = SingleLiveEvent<Boolean>()
    private val _substitutionFlag = SingleLiveEvent<Boolean>()
    private val _substitutionResponseLiveData =
        SingleLiveEvent<DataWrapper<AlmeRoProductsResponse>>()
    private val substitutionResponseFlow: LiveData<DataWrapper<AlmeRoProductsResponse>> =
        _substitutionResponseLiveData
    private val _substitutingResponseLiveData =
        SingleLiveEvent<DataWrapper<OosSubstitutingProductsResponse>>()
    private val substitutingResponseFlow: LiveData<DataWrapper<OosSubstitutingProductsResponse>> =
        _substitutingResponseLiveData

    //bundle cart
    private val cartBundling: Boolean =
        FeatureToggleHelperImp.isFeatureSupported("common.cart_bundling.enabled")

    /**
     * Sends the same request as fetchCartV3WithFlags but routes the result to onFetchCartResult.
     * That handler always shows loading, does no OOS handling and never retries.
     */
    private fun fetchCartV3() {
        val tryToGetStoreID = baseSharedPreferences.tryToGetStoreID()
        val currentLang: String = baseSharedPreferences.getCurrentLanguage()
        val userId: String? = baseSharedPreferences.getCartUserId()
        val sessionId: String? = baseSharedPreferences.getCartSessionId()

        // The stored delivery code is sent only when it is non-blank and the saved preference
        // isNowMode is false; a blank code, or now mode, sends "". The same rule is repeated
        // before each request in this class that takes a delivery code.
        val deliveryCode =
            if (!baseSharedPreferences.getDeliveryCode().isNullOrBlank() && !baseSharedPreferences.isNowMode) {
                baseSharedPreferences.getDeliveryCode()!!
            } else {
                ""
            }
        // cartBundling is read from the feature toggle once, when the view model is built, so a
        // toggle change takes effect only for a new instance.
        val cartRequest = cartServiceV3.getCart(
            tryToGetStoreID, currentLang,
            userId, sessionId, deliveryCode, baseSharedPreferences.isGuestUser,
            cartBundling
        )
        execute(true, cartRequest) {
            onFetchCartResult(it)
        }
    }

    fun resetStandardCheckoutEnabled() {
        standardCheckoutEnabled.postValue(false)
    }

    /**
     * Shared result handler for fetchCartWithId and fetchCartV3WithFlags. The flags travel with
     * the request so the handler can suppress loading and decide whether to retry.
     */
    private fun onCartLoadedWithFlags(
        responseDataWrapper: DataWrapper<CartData>,
        isTaskManager: Boolean,
        isExpress: Boolean,
        isNowMode: Boolean,
    ) {
        // The three lambdas handed to switchState are, in order, the loading, success and error
        // handlers.
        switchState(responseDataWrapper,
            {
                // With isTaskManager true, no loading state is posted, so the screen gets only the
                // final success or error.
                if (!isTaskManager) {
                    cartStateLiveData.postValue(responseDataWrapper.loading())
                }
            },
            {
                // A success without data falls through to the express retry or to an error, the
                // same as a failed response.
                if (responseDataWrapper.data != null) {
                    val shipments = responseDataWrapper.data?.shipments
                    if (shipments != null) {
                        // When pre-order substitution is supported, OOS entries are also published as substitution items.
                        if (CountryConfigHelper.isPreOrderSubstitutionSupportedOnCartScreen() && !FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()
                        ) {
                            // OOS entries are gathered from every shipment that has any. Example:
                            // two shipments with 1 and 2 OOS entries give 3 substitution items, in
                            // shipment order.
                            val shipmentWithOosItem = shipments.filter { !it.oosEntries.isNullOrEmpty() }
                            if (shipmentWithOosItem.isNotEmpty()) {
                                val oosEntries: ArrayList<CartEntry> = arrayListOf()
                                for (shipment in shipmentWithOosItem) {
                                    shipment.oosEntries?.let { oosEntries.addAll(it) }
                                }
                                // The cart is published before the substitution items, so
                                // observers receive the cart even when no entry maps to a product.
                                publishCartData(responseDataWrapper)
                                if (oosEntries.isNotEmpty()) {
                                    _substitutionItems.postValue(mapCartEntriesToSubstitutionItems(oosEntries))
                                }
                            } else {
                                publishCartData(responseDataWrapper)
                            }
                        } else {
                            publishCartData(responseDataWrapper)
                        }
                    } else {
                        publishCartData(responseDataWrapper)
                    }
                } else if (isExpress) {
                    // The retry calls fetchCartWithId with isExpress defaulting to false, so a
                    // second failure posts an error instead of retrying again. isTaskManager also
                    // defaults to false, so the retry shows loading.
                    fetchCartWithId(isNowMode = isNowMode)
                } else {
                    cartStateLiveData.postValue(responseDataWrapper.error(null, null))
                }
            },
            {
                if (isExpress) {
                    fetchCartWithId(isNowMode = isNowMode)
                } else {
                    cartStateLiveData.postValue(responseDataWrapper.error(null, null))
                }
            })
    }

    /**
     * Posts the cart itself first, then the success wrapper, on separate streams.
     */
    private fun publishCartData(it: DataWrapper<CartData>) {
        cartLiveData.postValue(it.data)
        cartStateLiveData.postValue(it.success(it.data))
    }

    /**
     * Same request as fetchCartV3, but the result goes to onCartLoadedWithFlags, so the caller's
     * flags control the loading and retry behaviour.
     */
    private fun fetchCartV3WithFlags(
        isTaskManager: Boolean,
        isExpress: Boolean,
        isNowMode: Boolean,
    ) {
        val tryToGetStoreID = baseSharedPreferences.tryToGetStoreID()
        val currentLang: String = baseSharedPreferences.getCurrentLanguage()
        val userId: String? = baseSharedPreferences.getCartUserId()
        val sessionId: String? = baseSharedPreferences.getCartSessionId()

        val deliveryCode =
            if (!baseSharedPreferences.getDeliveryCode().isNullOrBlank() && !baseSharedPreferences.isNowMode) {
                baseSharedPreferences.getDeliveryCode()!!
            } else {
                ""
            }
        val cartRequest = cartServiceV3.getCart(
            tryToGetStoreID, currentLang,
            userId, sessionId, deliveryCode, baseSharedPreferences.isGuestUser,
            cartBundling
        )
        execute(true, cartRequest) {
            onCartLoadedWithFlags(it, isTaskManager, isExpress, isNowMode)
        }
    }

    /**
     * Result of requestSubstitutingProducts, turned into state wrappers on
     * _substitutingResponseLiveData.
     */
    private fun onSubstitutingRequestResult(response: DataWrapper<OosSubstitutingProductsResponse>) {
        switchState(
            response,
            { onSubstitutingLoading(it) },
            { onSubstitutingSuccess(it) },
            { onSubstitutingError(it) }
        )
    }

    private fun onSubstitutionRequestResult(response: DataWrapper<AlmeRoProductsResponse>) {
        switchState(
            response,
            { onSubstitutionLoading(it) },
            { onSubstitutionSuccess(it) },
            { onSubstitutionError(it) }
        )
    }

    /**
     * Missing data is reported with the same DataState(2) wrapper that onSubstitutingError posts.
     */
    private fun onSubstitutingSuccess(it: DataWrapper<OosSubstitutingProductsResponse>) {
        val data = it.data
        if (data != null) {
            publishSubstitutingResult(data)
        } else {
            _substitutingResponseLiveData.postValue(DataWrapper(DataState(2), null))
        }
    }

    private fun onSubstitutingError(it: DataWrapper<OosSubstitutingProductsResponse>) {
        _substitutingResponseLiveData.postValue(DataWrapper(DataState(2), null))
    }

    private fun onSubstitutingLoading(it: DataWrapper<OosSubstitutingProductsResponse>) {
        _substitutingResponseLiveData.postValue(DataWrapper(DataState(0), null))
    }

    /**
     * Unlike the substituting path, the response is passed through as is, even when it holds no
     * items or is null.
     */
    private fun onSubstitutionSuccess(it: DataWrapper<AlmeRoProductsResponse>) {
        _substitutionResponseLiveData.postValue(DataWrapper(DataState(1), it.data))
    }

    private fun onSubstitutionError(it: DataWrapper<AlmeRoProductsResponse>) {
        _substitutionResponseLiveData.postValue(DataWrapper(DataState(2), null))
    }

    private fun onSubstitutionLoading(it: DataWrapper<AlmeRoProductsResponse>) {
        _substitutionResponseLiveData.postValue(DataWrapper(DataState(0), null))
    }

    /**
     * The second parameter of each onCartResponse handler is unused; each handler works from the
     * outer wrapper.
     */
    private fun onCartResponseLoading(
        responseDataWrapper: DataWrapper<CartData>,
        loading: DataWrapper<CartData>,
    ) {
        cartStateLiveData.postValue(responseDataWrapper.loading())
    }

    /**
     * Posts the state before the cart, the reverse of publishCartData; a success with null data
     * becomes an error.
     */
    private fun onCartResponseSuccess(
        responseDataWrapper: DataWrapper<CartData>,
        success: DataWrapper<CartData>,
    ) {
        if (responseDataWrapper.data != null) {
            cartStateLiveData.postValue(responseDataWrapper.success(responseDataWrapper.data))
            cartLiveData.postValue(responseDataWrapper.data)
        } else {
            cartStateLiveData.postValue(responseDataWrapper.error(null, null))
        }
    }

    private fun onCartResponseError(
        responseDataWrapper: DataWrapper<CartData>,
        error: DataWrapper<CartData>,
    ) {
        cartStateLiveData.postValue(responseDataWrapper.error(null, null))
    }

    /**
     * A response with null or empty items is still attached, but under DataState(2), the same
     * state the error path uses.
     */
    private fun publishSubstitutingResult(it: OosSubstitutingProductsResponse) {
        if (it.items?.isNotEmpty() == true) {
            _substitutingResponseLiveData.postValue(DataWrapper(DataState(1), it))
        } else {
            _substitutingResponseLiveData.postValue(DataWrapper(DataState(2), it))
        }
    }

    /**
     * Persists the selected address, publishes it, and refetches the cart. Example: isServiceable
     * true gives isTaskManager false and isNowMode true; false gives a silent refetch through the
     * getCartById branch.
     */
    fun saveSelectedAddress(isServiceable: Boolean) {
        CartSkuHelper.saveAddress(selectedAddress, baseSharedPreferences)
        _addressSelection.postValue(selectedAddress)
        fetchCartWithId(isTaskManager = !isServiceable, isNowMode = isServiceable)
    }

    /**
     * Validates the cart against the selected address's area. An empty cncStoreCode uses
     * cartServiceAPI.addItem; otherwise cartAPI.addItem receives the store code. The two calls
     * pass different final flags to getAreaLocationParams. Both results go to
     * handleValidateCartResponse with the same store code.
     */
    fun refreshCartForAddress(forceSync: Boolean, cncStoreCode: String = "") {
        val areaCode = selectedAddress?.deliveryArea?.code ?: ""
        if (cncStoreCode.isEmpty()) {
            val tryToGetStoreID = baseSharedPreferences.tryToGetStoreID()
            val currentLang: String = baseSharedPreferences.getCurrentLanguage()
            val areaLocation =
                areaLocationRepositoryCallback.getAreaLocationParams(
                    getApplication<Application>(),
                    areaCode,
                    baseSharedPreferences.getCartUserId(),
                    baseSharedPreferences.getCartSessionId(),
                    true
                )
            val cartRequest =
                cartServiceAPI.addItem(
                    tryToGetStoreID, currentLang,
                    areaLocation
                )
            // forceSync is passed straight through as execute's first argument; the other requests
            // in this class pass true.
            execute(forceSync, cartRequest) { validateCartData ->
                handleValidateCartResponse(validateCartData, cncStoreCode)
            }
        } else {
            val tryToGetStoreID = baseSharedPreferences.tryToGetStoreID()
            val currentLang: String = baseSharedPreferences.getCurrentLanguage()
            val areaLocation =
                areaLocationRepositoryCallback.getAreaLocationParams(
                    getApplication<Application>(),
                    areaCode,
                    baseSharedPreferences.getCartUserId(),
                    baseSharedPreferences.getCartSessionId(),
                    false
                )
            val cartRequest =
                cartAPI.addItem(
                    tryToGetStoreID, currentLang,
                    areaLocation, cncStoreCode
                )
            // The non-empty store code reaches onValidateCartSuccess, which then calls
            // saveSelectedAddress(false) when nothing is blocking.
            execute(forceSync, cartRequest) { validateCartData ->
                handleValidateCartResponse(validateCartData, cncStoreCode)
            }
        }
    }

    fun setSelectedAddress(selectedAddress: Address?) {
        this.selectedAddress = selectedAddress
    }

    fun setSelectedStoreId(selectedStoreId: String?) {
        this.selectedStoreId = selectedStoreId
    }

    fun setDeliveryCode(deliveryCode: String?) {
        this.deliveryCode = deliveryCode
    }

    /**
     * Only stored and cleared here; nothing else in this class reads it.
     */
    fun getPlaceOrderData(): PlaceOrderData? {
        return placeOrderData
    }

    fun setPlaceOrderData(placeOrderData: PlaceOrderData?) {
        this.placeOrderData = placeOrderData
    }

    fun clearPlaceOrderData() {
        placeOrderData = null
    }

    /** The cart's entries, those of every shipment. */
    fun getEntries(cartData: CartData?): List<com.jalladex.persistence.data.checkout.cart.entry.CartEntry> = cartData?.entries.orEmpty()

    /** The cart is gone (the order is placed): the badge counts no items. */
    fun clearCartCount() {
        baseSharedPreferences.setCartCount(0)
    }

    /** The cart's booked delivery slot, as the shipments show it; empty without one. */
    fun getSelectedDeliverySlot(): String = cartLiveData.value?.deliverySlot?.let {
        // Reads the current value of cartLiveData, so before a cart is delivered, or when it has
        // no slot, the result is "". The day, date, begin and end times are passed in that order
        // as format arguments.
        getApplication<Application>().getString(
            com.teldatec.features.cart.R.string.delivery_slot_day_time_text, it.dayOfWeek, it.deliveryDate, it.beginTime, it.endTime
        )
    }.orEmpty()

    fun setCartConsent(value: Boolean?) {
        cartConsent = value
    }

    fun getCartConsent(): Boolean? =
        cartConsent

    /**
     * Builds a one-item substituting request that pairs the OOS entry with its chosen replacement.
     * Null product fields become "" or false, and the quantity is sent as text, for example 2
     * becomes "2".
     */
    fun substituteOosItem(
        shipmentType: String,
        originalOosItem: CartEntry,
        substitutedItem: CartEntry
    ) {
        val originalDetail = OosOriginalProductDetail(
            originalOosItem.product?.offerId.orEmpty(),
            originalOosItem.product?.productCodeId.orEmpty(),
            originalOosItem.intent.orEmpty()
        )
        // The substitute's intent is sent both as a single value and as a one-element list.
        val substituteProductDetail = OosSubstituteProductDetail(
            substitutedItem.quantity.toString(),
            substitutedItem.product?.productCodeId.orEmpty(),
            substitutedItem.product?.mImages?.firstOrNull()?.image.orEmpty(),
            substitutedItem.product?.offerId.orEmpty(),
            substitutedItem.product?.mName.orEmpty(),
            substitutedItem.intent.orEmpty(),
            listOf(substitutedItem.intent.orEmpty()),
            substitutedItem.product?.mMainOffer?.shopCode.orEmpty(),
            substitutedItem.product?.mMainOffer?.mShopName.orEmpty(),
            substitutedItem.product?.mSoldByWeight.orFalse(),
        )
        val item = SubstitutionItem(originalDetail, substituteProductDetail)
        val substitutionRequest = OosSubstitutingProductsRequest(listOf(item))
        requestSubstitutingProducts(substitutionRequest)
    }

    /**
     * Results arrive on getSubstitutingResponseFlow through onSubstitutingRequestResult.
     */
    fun requestSubstitutingProducts(body: OosSubstitutingProductsRequest) {
        val tryToGetStoreID = baseSharedPreferences.tryToGetStoreID()
        val currentLang: String = baseSharedPreferences.getCurrentLanguage()
        val userId: String? = baseSharedPreferences.getCartUserId()
        val sessionId: String? = baseSharedPreferences.getCartSessionId()
        val deliveryCode =
            if (!baseSharedPreferences.getDeliveryCode().isNullOrBlank() && !baseSharedPreferences.isNowMode) {
                baseSharedPreferences.getDeliveryCode()!!
            } else {
                ""
            }
        val cartRequest = cartServiceV4.substitutingProducts(
            tryToGetStoreID, currentLang,
            userId,
            sessionId,
            deliveryCode,
            baseSharedPreferences.isGuestUser, body
        )
        execute(true, cartRequest) {
            onSubstitutingRequestResult(it)
        }
    }

    /**
     * The sheet-state emits run in a coroutine, while the refetch below starts right away, so the
     * two are not ordered against each other.
     */
    fun dismissAddressBottomSheet() {
        viewModelScope.launch {
            _addressSheetState.emit(true)
            _oosSheetState.emit(true)
        }
        // With the new journey on, the cart is refetched in now mode with express retry.
        // Otherwise, if pre-order substitution is on, the same refetch runs and the stored address
        // is republished. Failing both, the address is validated with a forced refresh.
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            fetchCartWithId(false, false, true)
        } else if (CountryConfigHelper.isPreOrderSubstitutionSupportedOnCartScreen()) {
            fetchCartWithId(false, false, true)
            addressLiveData.postValue(selectedAddress)
        } else {
            refreshCartForAddress(true)
        }
    }

    /**
     * Emits on the OOS sheet state, then persists the address and refetches in now mode through
     * saveSelectedAddress(true).
     */
    fun dismissOOSBottomSheet() {
        viewModelScope.launch {
            _oosSheetState.emit(true)
        }
        saveSelectedAddress(true)
    }

    /**
     * The flow emit and the LiveData post signal the same opening on two streams.
     */
    fun showAddressBottomSheet() {
        viewModelScope.launch {
            _addressSheetState.emit(true)
        }
        _addressSheetOpen.postValue(true)
    }

    /**
     * Runs only while isStandardCheckoutEnabled is true. collectSubstitutedEntries also posts the
     * substituted entries as a side effect. An exception is logged and leaves the availability
     * flag unposted.
     */
    fun updateSubstitutionVisibility(cartData: CartData?) {
        if (isStandardCheckoutEnabled()) {
            try {
                if (collectSubstitutedEntries(cartData).size > 0) {
                    _substitutionAvailable.postValue(true)
                } else {
                    _substitutionAvailable.postValue(false)
                }
            } catch (e: Exception) {
                Logger.logError(e.localizedMessage)
            }
        }
    }

    fun getSubstitutingResponseFlow(): LiveData<DataWrapper<OosSubstitutingProductsResponse>> =
        substitutingResponseFlow

    fun getSubstitutionResponseFlow(): LiveData<DataWrapper<AlmeRoProductsResponse>> =
        substitutionResponseFlow

    internal fun getSubstitutionItems(): SingleLiveEvent<List<GroceryProduct>> = _substitutionItems
    fun getSubstitutionVisible(): SingleLiveEvent<Boolean> = _subsVisible
    fun getDeliveryVisible(): SingleLiveEvent<Boolean> = _deliveryVisible
    fun getCartLoadingFlag(): SingleLiveEvent<Boolean> = _cartLoadingFlag
    fun getCartLiveData(): SingleLiveEvent<CartData> {
        return cartLiveData
    }

    fun getCartStateLiveData(): SingleLiveEvent<DataWrapper<CartData>> {
        return cartStateLiveData
    }

    fun getCartUpdateLiveData(): SingleLiveEvent<DataWrapper<CartData>> {
        return cartUpdateLiveData
    }

    fun getAddressLiveData(): SingleLiveEvent<Address> {
        return addressLiveData
    }

    fun getCartModificationsLiveData(): SingleLiveEvent<DataWrapper<List<CartModification>>> {
        return cartModificationsLiveData
    }

    fun getAddressSheetState(): SharedFlow<Boolean> = addressSheetState

    fun getModifiedCartItems(): ArrayList<CartModification> {
        return modifiedCartItems
    }

    fun getOosSheetState(): SharedFlow<Boolean> {
        return oosSheetState
    }

    fun getAddressSheetOpen(): SingleLiveEvent<Boolean> = _addressSheetOpen
    fun getSelectedStoreId(): String? {
        return selectedStoreId
    }

    fun getDeliveryCode(): String? {
        return deliveryCode
    }

    fun getAddressSelection(): SingleLiveEvent<Address> = _addressSelection
    fun getBottomSheetVisible(): SingleLiveEvent<Boolean> = _bottomSheetVisible

    fun getNowOnlyVisible(): SingleLiveEvent<Boolean> = _nowOnlyVisible
    fun getCheckoutFlag(): SingleLiveEvent<Boolean> = _checkoutFlag

    fun getOosDialogVisible(): SingleLiveEvent<Boolean> = _oosDialogVisible
    fun getOosInfoVisible(): SingleLiveEvent<Boolean> = _oosLayoutInfoVisiblity

    fun getSubstitutionAvailable(): SingleLiveEvent<Boolean> = _substitutionAvailable
    fun getSubstitutedEntries(): SingleLiveEvent<List<CartProductRequestModel>> = _substitutedEntries

    fun getSubstitutionLoading(): SingleLiveEvent<Boolean> = _substitutionLoading
    fun getStoreCode(): String = storeCode

    /**
     * Falls back to "current", the same default cart id that fetchCartWithId uses, while no cart
     * has been delivered.
     */
    fun getCartCode(): String {
        return cartLiveData.value?.code ?: "current"
    }

    // isTaskManager hides the loading state, isExpress retries with a default fetch when the cart can't be loaded.
    fun fetchCartWithId(
        isTaskManager: Boolean = false,
        isExpress: Boolean = false,
        isNowMode: Boolean,
        cartId: String = "current",
    ) {
        // When offline, the error is posted at once with ErrorState(0) and no request is made,
        // whatever the other flags are.
        val connected = NetworkUtils.isNetworkAvailable(getApplication<Application>())
        if (!connected) {
            cartStateLiveData.postValue(
                DataWrapper<CartData>().error(ErrorEntity(ErrorState(0), null, null, 0))
            )
        } else if (isNowMode) {
            // isNowMode here is the caller's flag; the separate preference
            // baseSharedPreferences.isNowMode still governs the delivery code sent with the
            // request.
            if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
                fetchCartV3WithFlags(isTaskManager, isExpress, isNowMode)
            } else {
                // The now-mode request passes true as the final area-location argument and
                // includes the delivery code; the standard branch below passes false and sends the
                // cart id instead.
                val tryToGetStoreID = baseSharedPreferences.tryToGetStoreID()
                val currentLang: String = baseSharedPreferences.getCurrentLanguage()
                val areaLocation = areaLocationRepositoryCallback.getAreaLocationParams(
                    getApplication<Application>(),
                    baseSharedPreferences.getUserArea(),
                    baseSharedPreferences.getCartUserId(),
                    baseSharedPreferences.getCartSessionId(),
                    true
                )
                val deliveryCode =
                    if (!baseSharedPreferences.getDeliveryCode().isNullOrBlank() && !baseSharedPreferences.isNowMode) {
                        baseSharedPreferences.getDeliveryCode()!!
                    } else {
                        ""
                    }
                val cartRequest = cartServiceAPI.getCart(
                    tryToGetStoreID, currentLang, areaLocation,
                    deliveryCode
                )
                execute(true, cartRequest) {
                    onCartLoadedWithFlags(it, isTaskManager, isExpress, isNowMode)
                }
            }
        } else {
            val tryToGetStoreID = baseSharedPreferences.tryToGetStoreID()
            val currentLang: String = baseSharedPreferences.getCurrentLanguage()
            val areaLocation = areaLocationRepositoryCallback.getAreaLocationParams(
                getApplication<Application>(),
                baseSharedPreferences.getUserArea(),
                baseSharedPreferences.getCartUserId(),
                baseSharedPreferences.getCartSessionId(),
                false
            )

            // Only this branch uses cartId, which the fetch requests with the "OPTIMIZEDCART"
            // argument.
            val cartRequest =
                cartAPI.getCartById(tryToGetStoreID, currentLang, cartId, "OPTIMIZEDCART", areaLocation)
            execute(true, cartRequest) { responseDataWrapper ->
                onCartLoadedWithFlags(responseDataWrapper, isTaskManager, isExpress, isNowMode)
            }
        }
    }

    /**
     * Result goes to onFetchCartResult, which has no OOS handling or express retry; use
     * fetchCartWithId when those are needed.
     */
    fun fetchCart() {
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            fetchCartV3()
        } else {
            val tryToGetStoreID = baseSharedPreferences.tryToGetStoreID()
            val currentLang: String = baseSharedPreferences.getCurrentLanguage()
            val areaLocation = areaLocationRepositoryCallback.getAreaLocationParams(
                getApplication<Application>(),
                baseSharedPreferences.getUserArea(),
                baseSharedPreferences.getCartUserId(),
                baseSharedPreferences.getCartSessionId(),
                true
            )
            val deliveryCode =
                if (!baseSharedPreferences.getDeliveryCode().isNullOrBlank() && !baseSharedPreferences.isNowMode) {
                    baseSharedPreferences.getDeliveryCode()!!
                } else {
                    ""
                }
            val cartRequest = cartServiceAPI.getCart(tryToGetStoreID, currentLang, areaLocation, deliveryCode)
            execute(true, cartRequest) {
                onFetchCartResult(it)
            }
        }
    }

    private fun onFetchCartResult(responseDataWrapper: DataWrapper<CartData>) {
        switchState(
            responseDataWrapper,
            { onCartResponseLoading(responseDataWrapper, it) },
            { onCartResponseSuccess(responseDataWrapper, it) },
            { onCartResponseError(responseDataWrapper, it) }
        )
    }

    fun getBannerVisibleFlag(): SingleLiveEvent<Boolean> = _bannerVisible

    /**
     * showOosLayout and hideOosLayout post the same set of flags, with banner, delivery, checkout
     * flag, now-only and loading flipped between them. Both post _oosDialogVisible true and reset
     * substitution loading.
     */
    fun showOosLayout() {
        _bannerVisible.postValue(true)
        standardCheckoutEnabled.postValue(false)
        _oosDialogVisible.postValue(true)
        _subsVisible.postValue(false)
        _deliveryVisible.postValue(true)
        _oosLayoutInfoVisiblity.postValue(false)
        _checkoutFlag.postValue(true)
        _nowOnlyVisible.postValue(true)
        _cartLoadingFlag.postValue(true)
        resetSubstitutionLoading()
    }

    fun resetSubstitutionLoading() {
        _substitutionLoading.postValue(false)
    }

    fun hideOosLayout() {
        _bannerVisible.postValue(false)
        standardCheckoutEnabled.postValue(false)
        _oosDialogVisible.postValue(true)
        _subsVisible.postValue(false)
        _deliveryVisible.postValue(false)
        _oosLayoutInfoVisiblity.postValue(false)
        _checkoutFlag.postValue(false)
        _nowOnlyVisible.postValue(false)
        _cartLoadingFlag.postValue(false)
        resetSubstitutionLoading()
    }

    /**
     * Leaves _oosDialogVisible, _nowOnlyVisible, _cartLoadingFlag and _substitutionLoading at
     * whatever was last posted. It is the only method here that posts true to
     * standardCheckoutEnabled.
     */
    fun showSubstitutionLayout() {
        _checkoutFlag.postValue(false)
        _bannerVisible.postValue(false)
        standardCheckoutEnabled.postValue(true)
        _deliveryVisible.postValue(false)
        _subsVisible.postValue(true)
        _oosLayoutInfoVisiblity.postValue(true)
        _bottomSheetVisible.postValue(true)
    }

    /**
     * True for any delivered cart whose shipments list is non-null, even an empty list.
     */
    fun hasShipments(): Boolean {
        cartLiveData.value?.let {
            if (it.shipments != null) {
                return true
            }
        }
        return false
    }

    /**
     * True only while the flag holds false. It is therefore true after hideOosLayout,
     * showOosLayout or resetStandardCheckoutEnabled, false after showSubstitutionLayout, and false
     * if the value is null.
     */
    fun isStandardCheckoutEnabled() = standardCheckoutEnabled.value == false

    fun getStandardCheckoutEnabled(): SingleLiveEvent<Boolean> = standardCheckoutEnabled

    fun getCheckoutCtaState(): SingleLiveEvent<Boolean> = _checkoutCtaState

    /**
     * Collects the entries whose product is marked substituted and whose id from
     * CheckoutUtils.getProductId is non-null. Example: three entries, two substituted, one of
     * those with a null id, give one request model.
     */
    fun collectSubstitutedEntries(cartData: CartData?): List<CartProductRequestModel> {
        val itemsToSubstitute: MutableList<CartProductRequestModel> = arrayListOf()
        cartData?.let {
            cartData.entries?.let { cartEntries ->
                cartEntries.forEach { entry ->
                    val cartProduct = entry.product
                    cartProduct?.let {
                        if (cartProduct.isSubstituted) {
                            val formatEntryName =
                                CheckoutUtils.getProductId(entry)
                            formatEntryName?.let {
                                itemsToSubstitute.add(CartProductRequestModel(it, cartProduct.offerId))
                            }
                        }
                    }
                }
            }
        }
        // The list is posted even when empty, including for a null cart, so observers can clear
        // any earlier entries.
        _substitutedEntries.postValue(itemsToSubstitute)
        return itemsToSubstitute
    }

    /**
     * Results arrive on getSubstitutionResponseFlow through onSubstitutionRequestResult.
     */
    fun requestSubstitutionProducts(
        body: AlmeRoProductsRequest
    ) {
        val tryToGetStoreID = baseSharedPreferences.tryToGetStoreID()
        val currentLang: String = baseSharedPreferences.getCurrentLanguage()
        val userId: String? = baseSharedPreferences.getCartUserId()
        val sessionId: String? = baseSharedPreferences.getCartSessionId()
        val deliveryCode =
            if (!baseSharedPreferences.getDeliveryCode().isNullOrBlank() && !baseSharedPreferences.isNowMode) {
                baseSharedPreferences.getDeliveryCode()!!
            } else {
                ""
            }
        val cartRequest = cartServiceV4.substituteProducts(
            tryToGetStoreID, currentLang,
            userId,
            sessionId,
            deliveryCode,
            baseSharedPreferences.isGuestUser, body
        )
        execute(true, cartRequest) {
            onSubstitutionRequestResult(it)
        }
    }

    /**
     * These clears set the value directly, so they must run on the main thread, unlike the
     * postValue calls elsewhere.
     */
    fun clearCartLiveData() {
        cartLiveData.value = null
    }

    fun clearCartStateLiveData() {
        cartStateLiveData.value = null
    }

    /**
     * Posts loading to cartDataState, sends the consent for the current cart code, then posts the
     * cart, or DataState(2) when the resource has no data. cartLiveData is not updated.
     */
    fun setSustainabilityConsent(sustainabilityConsented: Boolean) {
        launchNetworkJobWithException({
            notifyLiveDataValue(getCartDataState(), DataWrapper<CartData>().loading())
            // Uses getStoreID, while the other requests here use tryToGetStoreID.
            val storeId = baseSharedPreferences.getStoreID()
            val currentLang = baseSharedPreferences.getCurrentLanguage()
            val cartId = getCartCode()
            val areaLocation = areaLocationRepositoryCallback.getAreaLocationParams(
                getApplication<Application>(), baseSharedPreferences.getUserArea(),
                baseSharedPreferences.getCartUserId(), baseSharedPreferences.getCartSessionId(),
                true
            )
            cartAPI.updateSustainabilityConsent(
                storeId,
                currentLang,
                cartId,
                areaLocation,
                sustainabilityConsented
            )
        }) { resource: Resource<CartData> ->
            val cartData = resource.data
            if (cartData != null) {
                notifyLiveDataValue(
                    getCartDataState(),
                    DataWrapper(
                        DataState(1),
                        cartData
                    )
                )
            } else {
                notifyLiveDataValue(getCartDataState(), DataWrapper<CartData>(DataState(2)))
            }
        }
    }

    fun getCartDataState(): SingleLiveEvent<DataWrapper<CartData>> {
        return cartDataState
    }

    /**
     * Delegates to CartAnalyticsMapper and does not read the class's state.
     */
    fun formatCartSummary(cartData: CartData?): String =
        CartAnalyticsMapper.getCartType(cartData)

    /**
     * Shares handleValidateCartResponse with refreshCartForAddress, passing an empty store code,
     * so success never triggers saveSelectedAddress.
     */
    fun updateCartConsent(value: Boolean) {
        val tryToGetStoreID = baseSharedPreferences.tryToGetStoreID()
        val language: String = baseSharedPreferences.getCurrentLanguage()
        val areaLocation =
            areaLocationRepositoryCallback.getAreaLocationParams(
                getApplication<Application>(), baseSharedPreferences.getUserArea(),
                baseSharedPreferences.getCartUserId(), baseSharedPreferences.getCartSessionId(),
                false
            )
        execute(
            true,
            cartAPI.updateCartConsent(tryToGetStoreID, language, areaLocation, value)
        ) { validateCartData ->
            handleValidateCartResponse(validateCartData, "")
        }
    }

    private fun onPaymentCartError(
        responseDataWrapper: DataWrapper<CartData>,
        error: DataWrapper<CartData>,
    ) {
        cartUpdateLiveData.postValue(responseDataWrapper.error(null, null))
    }

    /**
     * Maps each checkout option whose action and label both match one of four known pairs to its
     * CTA, in option order. Other pairs are skipped and duplicates are kept. Example: a
     * checkout-all action with a now-only label gives [StandardCheckoutWithNowCTA].
     */
    fun buildCheckoutCtas(cartData: CartData?): List<CheckoutOptionCTA> {
        val ctas: MutableList<CheckoutOptionCTA> = arrayListOf()
        cartData?.let { cart ->
            cart.checkoutOptions?.let { checkoutOptions ->
                checkoutOptions.forEach { checkoutOption ->
                    when {
                        checkoutOption.action == CheckoutOption.CHECKOUT_ALL_ACTION && checkoutOption.label == CheckoutOption.CHECKOUT_ALL_LABEL -> ctas.add(
                            CheckoutOptionCTA.StandardCheckoutWithStandardCTA
                        )
                        checkoutOption.action == CheckoutOption.NOW_ONLY_ACTION && checkoutOption.label == CheckoutOption.NOW_ONLY_LABEL -> ctas.add(
                            CheckoutOptionCTA.NowCheckoutWithNowCTA
                        )
                        checkoutOption.action == CheckoutOption.NOW_ONLY_ACTION && checkoutOption.label == CheckoutOption.CHECKOUT_ALL_LABEL -> ctas.add(
                            CheckoutOptionCTA.NowCheckoutWithStandardCTA
                        )
                        checkoutOption.action == CheckoutOption.CHECKOUT_ALL_ACTION && checkoutOption.label == CheckoutOption.NOW_ONLY_LABEL -> ctas.add(
                            CheckoutOptionCTA.StandardCheckoutWithNowCTA
                        )
                    }
                }
            }
        }
        return ctas
    }

    /**
     * A null cart, or null or empty options, count as having checkout-all; otherwise any option
     * with that label decides.
     */
    fun hasCheckoutAllOption(cartData: CartData?): Boolean {
        cartData?.checkoutOptions?.let { checkoutOptions ->
            if (checkoutOptions.isNotEmpty()) {
                return checkoutOptions.any {
                    it.label == CheckoutOption.CHECKOUT_ALL_LABEL
                }
            }
        }
        return true
    }

    /**
     * A null cart gives false. Options, when present, decide by label. Without options, the counts
     * decide: with express supported, 5 items and 2 express give true, while 5 and 5, or 5 and 0,
     * give false.
     */
    fun hasNowOnlyOption(cartData: CartData?): Boolean {
        cartData?.let { cart ->
            val checkoutOptions = cart.checkoutOptions
            if (!checkoutOptions.isNullOrEmpty()) {
                return checkoutOptions.any {
                    it.label == CheckoutOption.NOW_ONLY_LABEL
                }
            }
            return CountryConfigHelper.isExpressCheckoutSupported() && cart.totalItems != cart.expressCount && cart.expressCount >= 1
        }
        return false
    }

    /**
     * An empty CTA list posts true. Otherwise the standard-with-standard CTA wins over
     * now-with-standard. When neither is present, nothing is posted and the last value stays.
     */
    fun updateStandardCheckoutCta(cartData: CartData?) {
        val checkoutCtas = buildCheckoutCtas(cartData)
        if (checkoutCtas.isNotEmpty()) {
            if (checkoutCtas.contains(CheckoutOptionCTA.StandardCheckoutWithStandardCTA)) {
                _checkoutCtaState.postValue(true)
            } else if (checkoutCtas.contains(CheckoutOptionCTA.NowCheckoutWithStandardCTA)) {
                _checkoutCtaState.postValue(false)
            }
        } else {
            _checkoutCtaState.postValue(true)
        }
    }

    /**
     * Writes the same _checkoutCtaState as updateStandardCheckoutCta, so whichever runs last
     * decides it. An empty list posts false, and a list with neither now CTA leaves the value
     * unchanged.
     */
    fun updateNowCheckoutCta(cartData: CartData?) {
        val checkoutCtas = buildCheckoutCtas(cartData)
        if (checkoutCtas.isNotEmpty()) {
            if (checkoutCtas.contains(CheckoutOptionCTA.NowCheckoutWithNowCTA)) {
                _checkoutCtaState.postValue(false)
            } else if (checkoutCtas.contains(CheckoutOptionCTA.StandardCheckoutWithNowCTA)) {
                _checkoutCtaState.postValue(true)
            }
        } else {
            _checkoutCtaState.postValue(false)
        }
    }

    /**
     * Republishes the address saved by CartSkuHelper, or posts null when none is saved.
     */
    fun refreshSelectedAddress() {
        val savedAddress = CartSkuHelper.getSavedAddress()
        if (savedAddress != null) {
            val deliveryCodeAddress = CartSkuHelper.getSavedAddress()
            if (!AddressUtils.isMapSupported(getApplication<Application>())) {
                deliveryCodeAddress?.deliveryArea?.code?.let { code ->
                    val userArea = AppSession.getInstance().baseSharedPreferences.getUserArea()
                    // The comparison result is not used.
                    code.contentEquals(userArea)
                }
                // When maps are not supported, the selected area in the session's preferences is
                // overwritten with the saved address's area code, which may be null.
                AppSession.getInstance().baseSharedPreferences
                    .setSelectedArea(deliveryCodeAddress?.deliveryArea?.code)
            }
            if (deliveryCodeAddress != null) {
                addressLiveData.postValue(deliveryCodeAddress)
            }
        } else {
            addressLiveData.postValue(null)
        }
    }

    /**
     * The payment cart updates cartLiveData on success, but its states go to cartUpdateLiveData,
     * never cartStateLiveData.
     */
    fun fetchCartWithPaymentArchitecture(
        paymentArchitectureVersion: String,
    ) {
        val tryToGetStoreID = baseSharedPreferences.tryToGetStoreID()
        val currentLang: String = baseSharedPreferences.getCurrentLanguage()
        val areaLocation =
            areaLocationRepositoryCallback.getAreaLocationParams(
                getApplication<Application>(),
                baseSharedPreferences.getUserArea(),
                baseSharedPreferences.getCartUserId(),
                baseSharedPreferences.getCartSessionId()
            )
        // Unlike the other area-location calls here, this one passes no final flag to
        // getAreaLocationParams.
        val cartRequest =
            cartAPI.getPaymentCart(tryToGetStoreID, currentLang, areaLocation, "OPTIMIZEDCART", paymentArchitectureVersion)
        execute(true, cartRequest) { responseDataWrapper: DataWrapper<CartData> ->
            handlePaymentCartResponse(
                responseDataWrapper
            )
        }
    }

    private fun onPaymentCartLoaded(
        responseDataWrapper: DataWrapper<CartData>,
        loading: DataWrapper<CartData>,
    ) {
        cartUpdateLiveData.postValue(responseDataWrapper.loading())
    }

    private fun onPaymentCartSuccess(
        responseDataWrapper: DataWrapper<CartData>,
        success: DataWrapper<CartData>,
    ) {
        if (responseDataWrapper.data != null) {
            cartLiveData.postValue(responseDataWrapper.data)
            cartUpdateLiveData.postValue(responseDataWrapper.success(responseDataWrapper.data))
        } else {
            cartUpdateLiveData.postValue(responseDataWrapper.error(null, null))
        }
    }

    private fun handlePaymentCartResponse(responseDataWrapper: DataWrapper<CartData>) {
        switchState(
            responseDataWrapper,
            { onPaymentCartLoaded(responseDataWrapper, it) },
            { onPaymentCartSuccess(responseDataWrapper, it) },
            { onPaymentCartError(responseDataWrapper, it) }
        )
    }

    /**
     * Handles both address validation and consent updates, and publishes its outcome on
     * cartModificationsLiveData.
     */
    private fun handleValidateCartResponse(
        response: DataWrapper<ValidateCartData>,
        cncStoreCode: String,
    ) {
        switchState(
            response,
            { onValidateCartLoading(it) },
            { onValidateCartSuccess(it, cncStoreCode) },
            { onValidateCartError(it) }
        )
    }

    private fun onValidateCartError(error: DataWrapper<ValidateCartData>) {
        cartModificationsLiveData.postValue(DataWrapper<List<CartModification>>(DataState(2)))
    }

    private fun onValidateCartLoading(loading: DataWrapper<ValidateCartData>) {
        cartModificationsLiveData.postValue(DataWrapper<List<CartModification>>().loading())
    }

    /**
     * Only the statuses "unavailable", "noStock" and "expressOnly" block. Example: one noStock
     * modification and one with another status make modifiedCartItems hold only the noStock one,
     * while the posted list carries both.
     */
    private fun onValidateCartSuccess(
        success: DataWrapper<ValidateCartData>,
        cncStoreCode: String,
    ) {
        val validateCartData = success.data
        if (validateCartData != null) {
            val cartModifications = validateCartData.cartModifications
            if (!cartModifications.isNullOrEmpty()) {
                val errors: List<CartModification> = cartModifications.filter { cartModification ->
                    cartModification.statusCode.contentEquals("unavailable") ||
                        cartModification.statusCode.contentEquals("noStock") ||
                        cartModification.statusCode.contentEquals("expressOnly")
                }.toList()

                if (errors.isNotEmpty()) {
                    // Set before the post, so an observer reading getModifiedCartItems sees the
                    // list from this validation.
                    this.modifiedCartItems = ArrayList(errors)
                    cartModificationsLiveData.postValue(
                        DataWrapper<List<CartModification>>(
                            DataState(1),
                            validateCartData.cartModifications
                        )
                    )
                    return
                }
                // No blocking modification for the selected address
                addressLiveData.postValue(selectedAddress)
                // With no blocking modification, the full list is posted under DataState(2), the
                // same state the error path posts.
                cartModificationsLiveData.postValue(
                    DataWrapper<List<CartModification>>(
                        DataState(2),
                        validateCartData.cartModifications
                    )
                )
                // A non-empty store code also persists the address and runs a refetch that shows
                // no loading state.
                if (cncStoreCode.isNotEmpty()) {
                    saveSelectedAddress(false)
                }
                return
            }
        }
        // Null data, or no modifications at all, post DataState(2) without data and do not
        // republish the address.
        cartModificationsLiveData.postValue(
            DataWrapper<List<CartModification>>(
                DataState(2)
            )
        )
    }

    /**
     * Entries without a product are skipped, so the result can be shorter than the input. The unit
     * price comes from basePrice and the total from totalPrice.
     */
    internal fun mapCartEntriesToSubstitutionItems(cartEntries: List<CartEntry>): List<GroceryProduct> {
        val groceryProducts = arrayListOf<GroceryProduct>()
        cartEntries.forEach { entry ->
            val product = entry.product
            product?.let {
                val groceryProduct = GroceryProduct()
                groceryProduct.quantity = entry.quantity
                groceryProduct.setExpress(entry.isExpressNow)
                groceryProduct.code = it.productCodeId
                // The product name fills both language fields.
                groceryProduct.productNameEn = it.mName ?: ""
                groceryProduct.productNameAr = it.mName ?: ""
                groceryProduct.totalPrice = entry.totalPrice?.getValue()
                groceryProduct.setSubstitutionPrice(
                    GroceryProduct.Price(entry.basePrice?.currencyName, entry.basePrice?.getValue()))
                groceryProduct.images =
                    listOf(GroceryProduct.ProductImage("plpThumbnail", it.thumbnailImage))
                groceryProducts.add(groceryProduct)
            }
        }
        return groceryProducts
    }

    /**
     * Takes a snapshot of the toggle's placements. getSponsoredPlacements returns null until this
     * has run.
     */
    fun loadSponsoredPlacements() {
        sponsoredPlacements = FeatureToggleHelperImp.getCartSponsoredPlacementId()
    }

    fun getSponsoredPlacements(): List<AdtechComponent>? {
        return sponsoredPlacements
    }

    /** The cart as last read, if it has been read. */
    fun getCurrentCart(): CartData? = cartLiveData.value
}
