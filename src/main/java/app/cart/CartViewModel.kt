/*
 * Sends cart add, remove and quantity-update requests to one of three backends (the legacy
 * Retrofit cart API, the V3 CartService or the V4 CartServiceApi) and turns each reply into
 * LiveData events and CartActionListener callbacks. The backend is picked from feature flags and
 * an optional override per call. Store ID, language, location, guest access token, guest cart GUID
 * and cart count all live in BaseSharedPreferences, which these methods read and write. Every
 * network route ends in handleCartResponse, which sorts the reply into success, quantity-limit
 * failures and HTTP failures. For guests, a guest access token must be fetched and stored before
 * the first add.
 */
package app.cart

import androidx.lifecycle.LiveData
import cart.model.AddToCartRequestModel
import android.app.Application
import android.text.TextUtils
import app.network.CartServiceRetrofitApi
import cart.CartActionListener
import app.data.cart.CartProductRequestModel
import app.data.cart.DeleteCartProductModel
import app.data.cart.DeleteCartProductRequestModel
import app.data.cart.DeleteCartRequestModel
import app.data.cart.UpdateCartRequestModel
import cart2.CartService
import cart.service.CartServiceApi
import cart.util.CheckoutUtils
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.persistence.data.checkout.cart.CartServiceAddUpdateResponse
import com.jalladex.persistence.data.checkout.cart.CartServiceAddUpdateV4Request
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.ApigeeError
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import app.country.CountryConfigHelper
import app.readwrite.booleanOrFalse
import api.OAuthTokenApi
import java.net.HttpURLConnection
import logging.Logger
import oauth.OAuthTokenResponse
import retrofit2.HttpException
import cart.tracking.CartTrackingApi

/**
 * Extends RemoteDataViewModel, whose execute and switchState run each request and split its result
 * into loading, success and failure callbacks.
 */
@Instrumented
class CartViewModel(application1: Application, private val schedulerProvider: SchedulerProvider, private val baseSharedPreferences: BaseSharedPreferences, private val cartServiceAPI: CartServiceRetrofitApi, private val guestCheckoutApi: OAuthTokenApi, private val torvoRiaApiInterface: CartTrackingApi, private val cartServiceV3: CartService, private val cartServiceV4: CartServiceApi) : RemoteDataViewModel(application1, schedulerProvider) {

    /**
     * The primary events fire for adds (isAdd true in handleCartResponse). The secondary events
     * fire for removals and quantity updates.
     */
    val primarySuccess = SingleLiveEvent<Boolean>()
    val errorOccurred = SingleLiveEvent<Boolean>()
    private val errorMessage = SingleLiveEvent<String>()
    val secondarySuccess = SingleLiveEvent<Boolean>()
    val secondaryAdded = SingleLiveEvent<Boolean>()
    val primaryAdded = SingleLiveEvent<Boolean>()
    val quantityUpdated = SingleLiveEvent<Boolean>()

    /**
     * Receives the loading-state wrapper from each in-flight request handled by
     * handleCartResponse.
     */
    private val loadingState: SingleLiveEvent<DataWrapper<Any>> = SingleLiveEvent()

    /** Fires when a product (a customized cold cut among them) has been added to the cart. */
    fun getColdCutAdded(): LiveData<Boolean> = primaryAdded

    /** Fires after each successful add to the cart. */
    fun getCartUpdated(): LiveData<Boolean> = primarySuccess

    /**
     * The flag is read once, on the first access of isBasketV4Enabled, and then cached for the
     * life of this ViewModel. A later change to the toggle is not seen until a new instance is
     * created.
     */
    private val basketV4EnabledLazy = lazy {
        FeatureToggleHelperImp.isFeatureSupported("basket_v4_global")
    }

    private val isBasketV4Enabled: Boolean
        get() = basketV4EnabledLazy.value

    /**
     * Same as addToCartWithOverride with no override, so the basket_v4_global flag decides the V4
     * route.
     */
    fun addToCart(cartProduct: CartProduct, loader: Boolean, cartActionListener: CartActionListener?, ignoreAsyncTracking: Boolean = false) {
        addToCartWithOverride(cartProduct, loader, cartActionListener, ignoreAsyncTracking, null)
    }

    /**
     * With the new Carrefour Now journey, isExpressOverride picks the service:
     * null follows the basket_v4_global flag, true uses cart V4, false the V3 cart service.
     */
    fun addToCartWithOverride(cartProduct: CartProduct, loader: Boolean, cartActionListener: CartActionListener?, ignoreAsyncTracking: Boolean = false, isExpressOverride: Boolean? = null) {
        // When async add-to-cart is on and tracking is not ignored, success is reported at once
        // with no network call. The quantity string is parsed for the listener: "2" gives 2.0 and
        // a non-numeric value gives 0.0.
        if (CountryConfigHelper.isAsyncAddToCartSupported() && !ignoreAsyncTracking) {
            notifyLiveData(primarySuccess, true)
            notifyLiveData(primaryAdded, true)
            cartActionListener?.onCartUpdateSuccess(cartProduct.quantity.toDoubleOrNull() ?: 0.0, true, cartProduct.productCode, cartProduct.offerId)
            return
        }
        // Runs before any request is built, so each route below sees the currency it leaves in
        // preferences.
        CountryConfigHelper.ensureValidCurrency(baseSharedPreferences)
        // Logged-in users add directly. A guest with a stored access token also adds directly. A
        // guest without one first gets a token for the current store and language.
        if (baseSharedPreferences.isUserLoggedIn()) {
            routeAddToCart(cartProduct, loader, isExpressOverride, cartProduct.soldByWeight!!, cartActionListener)
        } else if (baseSharedPreferences.getGuestAccessToken().isNullOrEmpty()) {
            // No guest access token yet: fetch one before adding
            execute(false, guestCheckoutApi.getOAuthToken(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage()), { response: DataWrapper<OAuthTokenResponse?> ->
                if (response.data?.takeIf { it.accessToken.isNotEmpty() } != null) {
                    // The token is stored before routing, so the add and every later guest request
                    // can use it. A missing or empty token instead posts an empty error message
                    // and reports a plain failure.
                    baseSharedPreferences.setGuestAccessToken(response.data!!.accessToken)
                    routeAddToCart(cartProduct, loader, isExpressOverride, cartProduct.soldByWeight!!, cartActionListener)
                } else {
                    errorMessage.postValue("")
                    cartActionListener?.onCartUpdateFailed(isNotAcceptable = false)
                }
            })
        } else {
            // cartProduct.soldByWeight is force-unwrapped on every route, so a null value throws
            // before any request starts.
            routeAddToCart(cartProduct, loader, isExpressOverride, cartProduct.soldByWeight!!, cartActionListener)
        }
        // The tracking call goes out whether or not the add succeeds, and only when the product
        // carries tracking params and an API key is configured. Its reply is only logged.
        if (!StringUtils.isNullOrEmpty(cartProduct.addToCartParams) && !StringUtils.isNullOrEmpty(CountryConfigHelper.getTorvoRiaApiKey())) {
            execute(false, torvoRiaApiInterface.addToCartRx(CountryConfigHelper.getTorvoRiaApiKey() ?: "", cartProduct.addToCartParams), {
                Logger.debug("Tracked Purchase - AddToCartParams: %s", cartProduct.addToCartParams)
            })
        }
    }

    /**
     * With the new journey on, the override and the V4 flag choose between V3 and V4. Override
     * true makes the condition false, so it goes to V4. Override false makes both parts true, so
     * it goes to V3. With null, the result depends on booleanOrFalse(null) and on the flag. With
     * the new journey off, the legacy addProduct endpoint is used.
     */
    private fun routeAddToCart(cartProduct: CartProduct, loader: Boolean, isExpressOverride: Boolean?, soldByWeight: Boolean, cartActionListener: CartActionListener?) {
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            if (!isExpressOverride.booleanOrFalse() && (isExpressOverride != null || !isBasketV4Enabled)) {
                addToCartV3(cartProduct, loader, cartActionListener)
            } else {
                addToCartV4(cartProduct, loader, soldByWeight, cartActionListener)
            }
        } else {
            // The last positional argument is the guest cart GUID. It is sent only when a GUID is
            // stored and the user is not logged in; otherwise an empty string is sent. Every
            // request in this class builds it the same way.
            val addToCartObservable = cartServiceAPI.addProduct(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage(),
                cartProduct.productCode, false, cartProduct.quantity,
                StringUtils2.getAreaCodeOrLocation(getApplication(), baseSharedPreferences.getAreaCode(), baseSharedPreferences.getLatitude(), baseSharedPreferences.getLongitude(), true),
                cartProduct.serviceProductCode, cartProduct.accidentalServiceCode, cartProduct.isOffer,
                if (!baseSharedPreferences.getGuestCartGuid().isNullOrBlank() && !baseSharedPreferences.isUserLoggedIn()) baseSharedPreferences.getGuestCartGuid() else "",
                offerId = cartProduct.offerId)
            // Passes isAdd true, so a success posts the primary events.
            execute(loader, addToCartObservable, { dataWrapper: DataWrapper<CartServiceAddUpdateResponse?> -> handleCartResponse(dataWrapper, cartActionListener, true, cartProduct.productCode, cartProduct.offerId, cartProduct.isExpress) })
        }
    }

    /**
     * Builds the V3 add body. A null thumbnail, offer ID or product name becomes an empty string.
     * The service list always holds one element, even when serviceProductCode is empty.
     */
    private fun addToCartV3(cartProduct: CartProduct, loader: Boolean, cartActionListener: CartActionListener?) {
        val requestData = AddToCartRequestModel(
            cartProduct.thumbnailUrl ?: "",
            CheckoutUtils.getDeliveryType(baseSharedPreferences, cartProduct.productShipmentType, cartProduct.isExpress ?: false),
            cartProduct.offerId ?: "", cartProduct.productCode, cartProduct.productName ?: "",
            cartProduct.quantity, listOf(cartProduct.serviceProductCode)
        )
        // The V3 service takes latitude and longitude separately instead of the combined
        // area-code-or-location string the legacy API uses.
        execute(loader, cartServiceV3.addItem(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage(), false,
            baseSharedPreferences.getLatitude(), baseSharedPreferences.getLongitude(),
            if (!baseSharedPreferences.getGuestCartGuid().isNullOrBlank() && !baseSharedPreferences.isUserLoggedIn()) baseSharedPreferences.getGuestCartGuid() else "", requestData), { dataWrapper: DataWrapper<CartServiceAddUpdateResponse?> ->
            handleCartResponse(dataWrapper, cartActionListener, true, cartProduct.productCode, cartProduct.offerId, cartProduct.isExpress)
        })
    }

    /**
     * Removal mirrors the add's async shortcut: it posts the secondary events and reports quantity
     * 0.0 with isAdd false. No request is sent, and onProductRemoved is not called on this path.
     */
    fun removeFromCart(entryId: String, offerId: String, loader: Boolean, cartActionListener: CartActionListener?, ignoreAsyncTracking: Boolean = false, shipmentType: String? = null, isExpress: Boolean) {
        if (CountryConfigHelper.isAsyncAddToCartSupported() && !ignoreAsyncTracking) {
            secondaryAdded.postValue(true)
            secondarySuccess.postValue(true)
            cartActionListener?.onCartUpdateSuccess(0.0, false, entryId, offerId)
            return
        }
        // The new journey deletes through V3 and sends the shipment type. The legacy path has no
        // shipment type field.
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            removeFromCartV3(entryId, offerId, loader, cartActionListener, shipmentType, isExpress)
        } else {
            removeFromCartLegacy(entryId, offerId, loader, cartActionListener, isExpress)
        }
    }

    private fun removeFromCartLegacy(entryId: String, offerId: String, isLoad: Boolean, cartActionListener: CartActionListener?, isExpress: Boolean) {
        // The legacy delete body wraps a single entry/offer pair in a one-element list.
        val cartProductsSet = CartProductRequestModel(entryId.toString(), offerId)
        val deleteCartProductsSet = DeleteCartProductRequestModel(listOf(cartProductsSet))
        val addToCartObservable = cartServiceAPI.deleteProducts(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage(), deleteCartProductsSet, true,
            StringUtils2.getAreaCodeOrLocation(getApplication(), baseSharedPreferences.getAreaCode(), baseSharedPreferences.getLatitude(), baseSharedPreferences.getLongitude(), true),
            if (!baseSharedPreferences.getGuestCartGuid().isNullOrBlank() && !baseSharedPreferences.isUserLoggedIn()) baseSharedPreferences.getGuestCartGuid() else "")
        // Passes isAdd false, so a reply with quantity 0 or less can also fire onProductRemoved.
        execute(isLoad, addToCartObservable, { dataWrapper: DataWrapper<CartServiceAddUpdateResponse?> -> handleCartResponse(dataWrapper, cartActionListener, false, entryId, offerId, isExpress) })
    }

    private fun removeFromCartV3(entryId: String, offerId: String, isLoad: Boolean, cartActionListener: CartActionListener?, shipmentType: String?, isExpress: Boolean) {
        // shipmentType may be null; it is passed into the request model as given.
        val deleteCartProduct = DeleteCartProductModel(entryId, offerId, shipmentType)
        val body = DeleteCartRequestModel(listOf(deleteCartProduct))
        val api = cartServiceV3.deleteItem(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage(), false,
            baseSharedPreferences.getLatitude(), baseSharedPreferences.getLongitude(),
            if (!baseSharedPreferences.getGuestCartGuid().isNullOrBlank() && !baseSharedPreferences.isUserLoggedIn()) baseSharedPreferences.getGuestCartGuid() else "", body)
        // Like the legacy path, the V3 delete result goes through handleCartResponse with isAdd
        // false.
        execute(isLoad, api, { dataWrapper: DataWrapper<CartServiceAddUpdateResponse?> -> handleCartResponse(dataWrapper, cartActionListener, false, entryId, offerId, isExpress) })
    }

    /**
     * Shared handler for every add, update and delete reply. The three lambdas given to
     * switchState handle loading, success and failure in that order.
     */
    private fun handleCartResponse(dataWrapper: DataWrapper<CartServiceAddUpdateResponse?>, cartActionListener: CartActionListener?, isAdd: Boolean, productCode: String?, offerId: String?, isExpress: Boolean) {
        switchState(dataWrapper, {
            // Only forwards the loading state. Loader display is decided by the loader flag passed
            // to execute.
            loadingState.postValue(loadingStateDataWrapper)
        }, { success: DataWrapper<CartServiceAddUpdateResponse?> ->
            if (success.data != null) {
                // Converted to a string before the null check, so a missing maximum becomes
                // "null". That value is only passed on in the quantity-limit branches. For
                // example, a maximum of 5 gives "5".
                val quantity = success.data!!.maximumAllowedQuantity.toString()
                // The comparison is case-sensitive (ignoreCase is false). The sub-family path is
                // used only when the status matches and a maximum is present. An empty sub-family
                // name falls through to the total-quantity checks.
                if (success.data!!.statusCode.equals("maxOrderQuantityExceeded", false) && success.data!!.maximumAllowedQuantity != null) {
                    val subFamilyName: String? = success.data!!.subFamilyName
                    if (!subFamilyName.isNullOrEmpty()) {
                        cartActionListener?.onCartUpdateFailed(isMaxOrderQuantityExceeded = true, maxAllowedQuantity = quantity, subFamilyName = subFamilyName, isNotAcceptable = false)
                    } else {
                        handleTotalQuantityErrors(dataWrapper, success, cartActionListener, isAdd, productCode, offerId, isExpress, quantity)
                    }
                } else {
                    handleTotalQuantityErrors(dataWrapper, success, cartActionListener, isAdd, productCode, offerId, isExpress, quantity)
                }
            } else {
                errorMessage.postValue("")
                cartActionListener?.onCartUpdateFailed(isNotAcceptable = false)
            }
        }, { failure: DataWrapper<CartServiceAddUpdateResponse?> ->
            run {
                // The message and errorOccurred are posted before the listener call. That is why
                // they are posted even when the error body can't be parsed.
                errorMessage.postValue(failure.errorEntity?.message)
                errorOccurred.postValue(true)
                try {
                    val gson = Gson()
                    // If the throwable is not an HttpException, or is null, the cast throws. The
                    // catch below then reports a generic failure.
                    val response = (failure.errorEntity?.throwable as HttpException).response()
                    // errorBody().string() reads the body stream. Parsing it into ApigeeError
                    // exposes the nested error code.
                    val apigeeError = gson.fromJson(response?.errorBody()?.string(), ApigeeError::class.java)
                    val errorDetail = apigeeError?.error
                    // The code is a string, compared with "406" (HTTP_NOT_ACCEPTABLE). Only that
                    // match sets isNotAcceptable.
                    if (errorDetail != null && errorDetail.code == HttpURLConnection.HTTP_NOT_ACCEPTABLE.toString()) {
                        // isNoInternet is true only when the wrapped error state's errorState
                        // value equals 3.
                        cartActionListener?.onCartUpdateFailed(isNoInternet = failure.errorEntity?.errorState?.errorState == 3, isNotAcceptable = true)
                    } else {
                        cartActionListener?.onCartUpdateFailed(isNoInternet = failure.errorEntity?.errorState?.errorState == 3, isNotAcceptable = false)
                    }
                } catch (e: Exception) {
                    // Covers cast failures, null bodies and malformed JSON. All of these report a
                    // failure with isNotAcceptable false.
                    cartActionListener?.onCartUpdateFailed(isNoInternet = failure.errorEntity?.errorState?.errorState == 3, isNotAcceptable = false)
                }
            }
        })
    }

    /**
     * Checks status codes case-sensitively in order. The first match reports a failure with the
     * maximum quantity string. Any other status counts as success.
     */
    private fun handleTotalQuantityErrors(dataWrapper: DataWrapper<CartServiceAddUpdateResponse?>, success: DataWrapper<CartServiceAddUpdateResponse?>, cartActionListener: CartActionListener?, isAdd: Boolean, productCode: String?, offerId: String?, isExpress: Boolean, quantity: String) {
        when {
            // A scalable total over its limit sets isTotalScalableQuantityExceeded.
            success.data!!.statusCode.equals("TOTALSCALABLEQTYEXCEEDED", false) -> {
                cartActionListener?.onCartUpdateFailed(maxAllowedQuantity = quantity, isTotalScalableQuantityExceeded = true, isNotAcceptable = false)
            }
            // Either non-scalable total or overall total over its limit sets
            // isTotalMaxQuantityExceeded.
            success.data!!.statusCode.equals("TOTALNONSCALABLEMAXQTYEXCEEDED", false) || success.data!!.statusCode.equals("TOTALMAXQTYEXCEEDED", false) -> {
                cartActionListener?.onCartUpdateFailed(maxAllowedQuantity = quantity, isTotalMaxQuantityExceeded = true, isNotAcceptable = false)
            }
            success.data!!.statusCode.equals("TOTALNONSCALABLEMAXQTYEXCEEDED", false) -> {
                cartActionListener?.onCartUpdateFailed(maxAllowedQuantity = quantity, isTotalMaxQuantityExceeded = true, isNotAcceptable = false)
            }
            else -> {
                // The GUID is stored only on adds while a guest access token exists and the reply
                // carries a non-empty GUID. Later guest requests then send it back.
                if (isAdd && !TextUtils.isEmpty(baseSharedPreferences.getGuestAccessToken()) && !TextUtils.isEmpty(dataWrapper.data?.guid)) {
                    saveGuid(success.data?.guid)
                }
                // The cart badge count is updated only when the reply includes totalUnitCount. A
                // missing count leaves the stored value unchanged.
                success.data!!.totalUnitCount?.let { baseSharedPreferences.setCartCount(it.toInt()) }
                // The "added" event is posted before the "success" event. Adds use the primary
                // pair; removals and updates use the secondary pair.
                if (!isAdd) {
                    secondaryAdded
                } else {
                    primaryAdded
                }.postValue(true)
                if (!isAdd) {
                    secondarySuccess
                } else {
                    primarySuccess
                }.postValue(true)
                // The listener gets the quantity the server returned for the line, or 0.0 when it
                // is missing.
                cartActionListener?.onCartUpdateSuccess(success.data?.quantity ?: 0.0, isAdd, productCode, offerId)
                // The Elvis operator binds tighter than the comparison, so a missing quantity
                // counts as 0.0. For example, a delete or update returning quantity 0.0 (or none)
                // calls onProductRemoved, but only when the product code, offer ID and listener
                // are all non-null. A returned 2.0 does not.
                if (!isAdd && success.data?.quantity ?: 0.0 <= 0.0 && productCode != null && offerId != null && cartActionListener != null) {
                    cartActionListener.onProductRemoved(productCode, offerId, isExpress)
                }
            }
        }
    }

    /**
     * Same as addProductWithEntryAndPrice with no override.
     */
    fun addProductWithEntry(cartProduct: CartProduct, entryId: String, loader: Boolean, isActionListener: CartActionListener?, ignoreAsyncTracking: Boolean = false) {
        addProductWithEntryAndPrice(cartProduct, entryId, loader, isActionListener, ignoreAsyncTracking, null)
    }

    /**
     * isExpressOverride: null follows the basket_v4_global flag, true adds through cart V4,
     * false updates the existing entry.
     */
    fun addProductWithEntryAndPrice(cartProduct: CartProduct, entryId: String, loader: Boolean, isActionListener: CartActionListener?, ignoreAsyncTracking: Boolean = false, isExpressOverride: Boolean? = null) {
        // Uses the same condition as routeAddToCart. Override false, or null with V4 off, updates
        // the existing line. Otherwise it adds through V4 and skips the async shortcut and the
        // guest-token fetch that addToCartWithOverride does.
        if (!isExpressOverride.booleanOrFalse() && (isExpressOverride != null || !isBasketV4Enabled)) {
            addToCartNewJourney(cartProduct, entryId, loader, cartProduct.quantity, isActionListener, cartProduct.productCode, cartProduct.offerId, ignoreAsyncTracking)
        } else {
            // Force-unwraps soldByWeight, so a null value throws here.
            addToCartV4(cartProduct, loader, cartProduct.soldByWeight!!, isActionListener)
        }
    }

    /**
     * The V4 body also carries the shipping purchase indicator, shop ID, shop name and
     * sold-by-weight flag, which V3 has no fields for.
     */
    private fun addToCartV4(cartProduct: CartProduct, loader: Boolean, soldByWeight: Boolean, cartActionListener: CartActionListener?) {
        val requestData = CartServiceAddUpdateV4Request(
            cartProduct.quantity, cartProduct.productCode, cartProduct.thumbnailUrl ?: "",
            cartProduct.offerId ?: "", cartProduct.productName ?: "",
            CheckoutUtils.getDeliveryType(baseSharedPreferences, cartProduct.productShipmentType, cartProduct.isExpress ?: false),
            cartProduct.shippingPurchaseIndicator, cartProduct.shopId,
            cartProduct.shopName, soldByWeight, listOf(cartProduct.serviceProductCode)
        )
        // The V4 addItem call takes the guest cart GUID between latitude and longitude.
        execute(loader, cartServiceV4.addItem(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage(),
            baseSharedPreferences.getLatitude(), if (!baseSharedPreferences.getGuestCartGuid().isNullOrBlank() && !baseSharedPreferences.isUserLoggedIn()) baseSharedPreferences.getGuestCartGuid() else "",
            baseSharedPreferences.getLongitude(), requestData), { dataWrapper: DataWrapper<CartServiceAddUpdateResponse?> ->
            handleCartResponse(dataWrapper, cartActionListener, true, cartProduct.productCode, cartProduct.offerId, cartProduct.isExpress)
        })
    }

    /**
     * Despite the name, this performs a quantity update. Both the async shortcut and the network
     * result use isAdd false, so they post the secondary events.
     */
    private fun addToCartNewJourney(cartProduct: CartProduct, entryId: String, loader: Boolean, quantity: String, isActionListener: CartActionListener?, productCode: String, offerId: String, ignoreAsyncTracking: Boolean) {
        if (CountryConfigHelper.isAsyncAddToCartSupported() && !ignoreAsyncTracking) {
            secondarySuccess.postValue(true)
            secondaryAdded.postValue(true)
            // The async shortcut reports the parsed requested quantity: "3" gives 3.0 and an
            // unparsable value gives 0.0.
            isActionListener?.onCartUpdateSuccess(quantity.toDoubleOrNull() ?: 0.0, false, productCode, offerId)

        } else {
            // The new journey updates through V3 using the product's own fields. The legacy branch
            // calls updateProduct with the explicit quantity, product code and offer ID.
            if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) addToCartWithLists(loader, cartProduct.quantity, isActionListener, cartProduct.offerId, cartProduct.productCode, cartProduct.serviceProductCode,
                CheckoutUtils.getDeliveryType(baseSharedPreferences, cartProduct.productShipmentType, cartProduct.isExpress ?: false), cartProduct.isExpress)
            else {
                val addToCartObservable = cartServiceAPI.updateProduct(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage(), productCode, true, quantity,
                    StringUtils2.getAreaCodeOrLocation(getApplication(), baseSharedPreferences.getAreaCode(), baseSharedPreferences.getLatitude(), baseSharedPreferences.getLongitude(), true),
                    if (!baseSharedPreferences.getGuestCartGuid().isNullOrBlank() && !baseSharedPreferences.isUserLoggedIn()) baseSharedPreferences.getGuestCartGuid() else "", offerId = offerId)
                // The express flag comes from cartProduct, not from a parameter.
                execute(loader, addToCartObservable, { dataWrapper: DataWrapper<CartServiceAddUpdateResponse?> -> handleCartResponse(dataWrapper, isActionListener, false, productCode, offerId, cartProduct.isExpress) })
            }
        }
    }

    private fun addToCartWithLists(loader: Boolean, quantity: String, isActionListener: CartActionListener?, offerId: String, productCode: String, serviceProductCode: String?, deliveryType: String, isExpress: Boolean) {
        // A null or empty service code sends a null list rather than a list with one empty
        // element.
        val items = if (serviceProductCode.isNullOrEmpty()) null else listOf(serviceProductCode)
        val updateCartRequestModel = UpdateCartRequestModel(offerId, productCode, quantity, deliveryType, items)
        val addToCartObservable = cartServiceV3.updateItem(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage(), false,
            baseSharedPreferences.getLatitude(), baseSharedPreferences.getLongitude(),
            if (!baseSharedPreferences.getGuestCartGuid().isNullOrBlank() && !baseSharedPreferences.isUserLoggedIn()) baseSharedPreferences.getGuestCartGuid() else "", updateCartRequestModel)
        // The updated quantity comes back through handleCartResponse, so a quantity of 0 can fire
        // onProductRemoved.
        execute(loader, addToCartObservable, { dataWrapper: DataWrapper<CartServiceAddUpdateResponse?> -> handleCartResponse(dataWrapper, isActionListener, false, productCode, offerId, isExpress) })
    }

    /**
     * Forwards the product's code, quantity, service code, offer ID and express flag to the legacy
     * quantity endpoint.
     */
    fun updateQuantityFromProduct(loader: Boolean, cartProduct: CartProduct, cartActionListener: CartActionListener?) {
        // The loader argument is passed as the literal false, not the caller's loader value.
        updateCartQuantity(false,
            cartProduct.productCode,
            cartProduct.quantity,
            cartProduct.serviceProductCode,
            cartProduct.offerId, cartActionListener, cartProduct.isExpress)
    }

    private fun updateCartQuantity(loader: Boolean,
                                   productCode: String,
                                   quantity: String,
                                   serviceProductCode: String,
                                   offerId: String,
                                   isActionListener: CartActionListener?,
                                   isExpress: Boolean) {

        // Unlike the other calls, the guest cart GUID and location are passed as named arguments.
        val addToCartObservable = cartServiceAPI.updateProductQuantity(
                baseSharedPreferences.tryToGetStoreID(),
                baseSharedPreferences.getCurrentLanguage(),
                productCode,
                serviceProductCode,
                quantity,
                offerId,
                guestCartGuid = if (!baseSharedPreferences.getGuestCartGuid().isNullOrBlank() && !baseSharedPreferences.isUserLoggedIn()) baseSharedPreferences.getGuestCartGuid() else "",
                areaCodeOrLocation = StringUtils2.getAreaCodeOrLocation(
                    getApplication(),
                    baseSharedPreferences.getAreaCode(),
                    baseSharedPreferences.getLatitude(),
                    baseSharedPreferences.getLongitude(), true)

        )

        execute(loader, addToCartObservable, { dataWrapper: DataWrapper<CartServiceAddUpdateResponse?> -> handleCartResponse(dataWrapper, isActionListener, false, productCode, offerId, isExpress) })
    }

    /**
     * Overwrites any stored guest cart GUID. A null value is passed through to preferences as is.
     */
    private fun saveGuid(data: String?) {
        baseSharedPreferences.setGuestCartGuid(data)
    }
}
