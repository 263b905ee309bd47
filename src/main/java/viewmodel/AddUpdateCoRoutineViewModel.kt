/*
 * Sends cart add, update and delete requests for one product and reports each outcome to a
 * CartActionListener. The listener and the stored cart count are updated before each request is
 * sent, and the server response later either confirms or reports a failure. `onAddToCartClick` is
 * the entry point: a guest without a stored cart guid first fetches one, and then `addToCart`
 * runs. `lastQuantity` and `cartUpdatePending` link the calls. Quantity changes made before an add
 * succeeds are only recorded, and the add's success handler sends the latest one as an update. Add
 * and update responses both go through `handleCartResponse` or `handleErrorResponse`.
 */
package viewmodel

import android.app.Application
import android.text.TextUtils
import logging.Logger
import app.country.CountryConfigHelper
import api.AddUpdateApi
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.persistence.data.checkout.cart.CartServiceAddUpdateResponse
import com.cysanex.base.model.data.Status
import com.cysanex.base.utils.ApigeeError
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.BaseCoroutineViewModel
import com.cysanex.base.viewmodel.ObservableData
import com.google.gson.Gson
import cart.CartActionListener
import retrofit2.Response
import cart.tracking.CartTrackingApi
import app.data.cart.CartProductRequestModel
import app.data.cart.DeleteCartProductRequestModel
import app.cart.ConcurrencyHelper

/**
 * `concurrencyHelper` wraps only the update request; add, delete and guid fetches go through
 * `launchNetworkJobWithLock`.
 */
class AddUpdateCoRoutineViewModel(application: Application, val addUpdateApiCoRoutine : AddUpdateApi,
                             val baseSharedPreferences: BaseSharedPreferences, private val torvoRiaApiInterface: CartTrackingApi, private val concurrencyHelper: ConcurrencyHelper<Response<CartServiceAddUpdateResponse>>): BaseCoroutineViewModel(application) {

    /**
     * Most recent quantity the user chose. Example: an add of "1" is in flight, the user raises it
     * to 3, and `updateCartForCart` stores 3.0. The add's success handler then sees 3.0 != 1.0 and
     * sends "3.0" as an update.
     */
    private var lastQuantity: Double = 0.0
    /**
     * False until an add succeeds. While it is false, `updateCartForCart` only records the
     * quantity and does not call the server. A completed delete sets it back to false.
     */
    private var cartUpdatePending = false

    /**
     * Set to true by `handleCartResponse` when an update response has none of the quantity-limit
     * status codes.
     */
    private val updateResult = ObservableData<Boolean>()

    private val addResult = ObservableData<Boolean>()

    /**
     * Before the request, this increments the stored cart count and reports success to the
     * listener. For weighted fruit the reported quantity is multiplied by 1000, so "0.5" is
     * reported as 500.0. The request itself sends the quantity string unchanged.
     */
    private fun addToCart(offerId: String, isOffer: Boolean, productCode: String?, quantity: String, serviceProductCode: String, isWeightedFruit: Boolean, listener: CartActionListener?) {
        lastQuantity = quantity.toDouble()
        baseSharedPreferences.cartCount = baseSharedPreferences.cartCount + 1
        listener?.onCartUpdateSuccess(quantity.toDouble().let { if (isWeightedFruit) it * 1000 else it }, true, productCode, offerId)
        // The cart item id is the guest cart id only for a user who is not logged in and has a
        // non-blank id; otherwise it is an empty string.
        launchNetworkJobWithLock(
                execute = {
                    val storeId = baseSharedPreferences.tryToGetStoreID()
                    val language = baseSharedPreferences.getCurrentLanguage()
                    val areaCode = StringUtils2.getAreaCodeOrLocation(getApplication<Application>(), baseSharedPreferences.selectedCity, baseSharedPreferences.selectedArea, baseSharedPreferences.selectedLocation, true)
                    val cartItemId = baseSharedPreferences.guestCartId?.takeIf { !it.isNullOrBlank() && !baseSharedPreferences.isUserLoggedIn } ?: ""
                    addUpdateApiCoRoutine.addToCart(storeId, language, productCode, false, quantity, areaCode, serviceProductCode, isOffer, cartItemId!!, offerId = offerId)
                },
                success = { it ->
                    when (it.status) {
                        Status.SUCCESS -> {
                            // This must be set before the resend, or `updateCartForCart` would
                            // only record the quantity and return.
                            cartUpdatePending = true
                            // The quantity changed while the add request was running; send the newer value
                            if (lastQuantity != quantity.toDouble()) {
                                // Any quantity chosen during the add, larger or smaller, is resent.
                                updateCartForCart(lastQuantity.toString(), listener, productCode?:"", offerId, isWeightedFruit)
                            }
                            // A successful HTTP result can still carry a quantity-limit status, so
                            // the body is checked.
                            it.data?.let { handleCartResponse(it, listener, true) }
                        }
                        Status.ERROR -> {
                            // Statuses other than SUCCESS and ERROR are ignored here.
                            it.errorJson?.let { handleErrorResponse(it, false, listener) }
                        }
                        else -> {}
                    }
                })
    }

    /**
     * Parses the error body. A meta status code of 406 sets the last listener flag. Any other
     * code, a null parse result or a parse exception reports a failure with every flag false.
     */
    private fun handleErrorResponse(errorJson: String, isAdd: Boolean, listener: CartActionListener?) {
        try {
            val error = Gson().fromJson(errorJson, ApigeeError::class.java)
            if (error?.meta?.statusCode == 406) {
                listener?.onCartUpdateFailed(null, isAdd, false, null, null, false, false, true)
            } else {
                listener?.onCartUpdateFailed(null, isAdd, false, null, null, false, false, false)
            }
        } catch (e: Exception) {
            listener?.onCartUpdateFailed(null, isAdd, false, null, null, false, false, false)
        }
    }

    /**
     * The status code is matched by substring in a fixed order, and the first match decides which
     * listener flag is set. `maxValue` is the string form of the allowed maximum, or "null" when
     * it is absent. A maxOrderQuantityExceeded status without both a maximum and a sub-family name
     * falls through to the later checks and can reach the success branch.
     */
    private fun handleCartResponse(cartResponse: CartServiceAddUpdateResponse, listener: CartActionListener?, isAdd: Boolean) {
        val maxValue = cartResponse.maximumAllowedQuantity.toString()
        if (cartResponse.statusCode.orEmpty().contains("maxOrderQuantityExceeded") && cartResponse.maximumAllowedQuantity != null && !cartResponse.subFamilyName.isNullOrEmpty()) {
            listener?.onCartUpdateFailed(null, false, true, maxValue, cartResponse.subFamilyName, false, false, false)
        } else if (cartResponse.statusCode.orEmpty().contains("TOTALSCALABLEQTYEXCEEDED")) {
            listener?.onCartUpdateFailed(null, false, false, maxValue, null, false, true, false)
        } else if (cartResponse.statusCode.orEmpty().contains("TOTALNONSCALABLEMAXQTYEXCEEDED") || cartResponse.statusCode.orEmpty().contains("TOTALMAXQTYEXCEEDED")) {
            listener?.onCartUpdateFailed(null, false, false, maxValue, null, true, false, false)
        } else if (cartResponse.statusCode.orEmpty().contains("TOTALNONSCALABLEMAXQTYEXCEEDED")) {
            listener?.onCartUpdateFailed(null, false, false, maxValue, null, true, false, false)
        } else {
            // The guid is replaced only on an add, only when a cart guid is already stored and the
            // response carries a non-empty one.
            if (isAdd && !TextUtils.isEmpty(baseSharedPreferences.getCartGuid()) && !TextUtils.isEmpty(cartResponse.guid)) {
                saveGuid(cartResponse.guid)
            }
            val result = if (isAdd) addResult else updateResult
            result.value = true
        }
    }

    private fun saveGuid(guid: String?) {
        baseSharedPreferences.saveCartGuid(guid)
    }

    /**
     * The count is decremented and 0.0 is reported to the listener before the request. The request
     * body wraps the single product in a list. Success clears the pending flag whatever the
     * response status, so later updates are held again until another add succeeds.
     */
    fun deleteCartForCart(productId: String, offerId: String, listener: CartActionListener?) {
        baseSharedPreferences.cartCount = baseSharedPreferences.cartCount - 1
        listener?.onCartUpdateSuccess(0.0, false, productId, offerId)
        val cartProduct = CartProductRequestModel(productId, offerId)
        launchNetworkJobWithLock(
                execute = {
                    val storeId = baseSharedPreferences.tryToGetStoreID()
                    val language = baseSharedPreferences.getCurrentLanguage()
                    val cartRequest = DeleteCartProductRequestModel(listOf(cartProduct))
                    val areaCode = StringUtils2.getAreaCodeOrLocation(getApplication<Application>(), baseSharedPreferences.selectedCity, baseSharedPreferences.selectedArea, baseSharedPreferences.selectedLocation, true)
                    val cartItemId = baseSharedPreferences.guestCartId?.takeIf { !it.isNullOrBlank() && !baseSharedPreferences.isUserLoggedIn } ?: ""
                    addUpdateApiCoRoutine.deleteCart(storeId, language, cartRequest, true, areaCode, cartItemId!!)
                },
                success = { it ->
                    cartUpdatePending = false
                })

    }

    /**
     * The listener always hears the new quantity first, with the same ×1000 weighted-fruit scaling
     * as in `addToCart`. If no add has succeeded yet, only `lastQuantity` changes and no request
     * is sent.
     */
    fun updateCartForCart(quantity: String, listener: CartActionListener?, productCode: String, offerId: String, isWeightedFruit: Boolean) {
        listener?.onCartUpdateSuccess(quantity.toDouble().let { if (isWeightedFruit) it * 1000 else it }, false, productCode, offerId)
        if (!cartUpdatePending) {
            lastQuantity = quantity.toDouble()
            return
        }
        launchNetworkJob(
                request = {
                    concurrencyHelper.execute {
                        // Preferences are read inside the block, so the request uses their values
                        // when it runs, not when the method was called.
                        val storeId = baseSharedPreferences.tryToGetStoreID()
                        val language = baseSharedPreferences.getCurrentLanguage()
                        val areaCode = StringUtils2.getAreaCodeOrLocation(getApplication<Application>(), baseSharedPreferences.selectedCity, baseSharedPreferences.selectedArea, baseSharedPreferences.selectedLocation, true)
                        val cartItemId = baseSharedPreferences.guestCartId?.takeIf { !it.isNullOrBlank() && !baseSharedPreferences.isUserLoggedIn } ?: ""
                        addUpdateApiCoRoutine.updateCart(storeId, language, productCode, true, quantity, areaCode, cartItemId!!, offerId = offerId)
                    }
                },
                response = { it ->
                    when (it.status) {
                        Status.SUCCESS -> {
                            it.data?.let { handleCartResponse(it, listener, false) }
                        }
                        else -> {
                            // Unlike the add path, every non-success status is passed to the error
                            // handler.
                            it.errorJson?.let { handleErrorResponse(it, false, listener) }
                        }
                    }
                })

    }

    /**
     * Logged-in users add directly. A guest with a stored cart guid also adds directly. A guest
     * without one first fetches one.
     */
    fun onAddToCartClick(cartProduct: CartProduct, isWeightedFruit: Boolean, listener: CartActionListener?) {
        CountryConfigHelper.ensureValidCurrency(baseSharedPreferences)

        if (baseSharedPreferences.isUserLoggedIn) {
            addToCart(cartProduct.offerId, cartProduct.isOffer, cartProduct.productCode, cartProduct.quantity, cartProduct.serviceProductCode, isWeightedFruit, listener)
        } else {
            val guid = baseSharedPreferences.getCartGuid()
            if (guid.isNullOrEmpty()) {
                launchNetworkJobWithLock(
                        execute = {
                            val storeId = baseSharedPreferences.tryToGetStoreID()
                            val language = baseSharedPreferences.getCurrentLanguage()
                            addUpdateApiCoRoutine.fetchCartGuid(storeId, language)
                        },
                        success = { it ->
                            it.data?.locationId.let {
                                // The fetched location id is stored as the cart item id, and then
                                // the add runs. A missing or empty id reports a failure instead.
                                if (!it.isNullOrEmpty()) {
                                    baseSharedPreferences.saveCartItemId(it)
                                    addToCart(cartProduct.offerId, cartProduct.isOffer, cartProduct.productCode, cartProduct.quantity, cartProduct.serviceProductCode, isWeightedFruit, listener)
                                } else {
                                    listener?.onCartUpdateFailed(null, false, false, null, null, false, false, false)
                                }
                            }
                        })
            }else{
                addToCart(cartProduct.offerId, cartProduct.isOffer, cartProduct.productCode, cartProduct.quantity, cartProduct.serviceProductCode, isWeightedFruit, listener)
            }

        }

        //Rich Relevance Tracking
        if (!StringUtils.isNullOrEmpty(cartProduct.addToCartParams) && !StringUtils.isNullOrEmpty(CountryConfigHelper.getTorvoRiaApiKey())) {
            // Tracking runs whenever both the parameters and the key are non-empty, independent of
            // the cart result. Its response is only logged.
            launchNetworkJob(
                    request = {
                        torvoRiaApiInterface.addToCart(CountryConfigHelper.getTorvoRiaApiKey()!!, cartProduct.addToCartParams)
                    },
                    response = { it ->
                        Logger.info("Tracked Purchase - AddToCartParams: %s", cartProduct.addToCartParams)
                    })
        }

    }

    /**
     * Exposes the quantity recorded while an add is pending or most recently requested.
     */
    fun getLastQuantity(): Double {
        return lastQuantity
    }

    /**
     * Lets a caller mark the cart as already present, so the next `updateCartForCart` sends its
     * request at once.
     */
    fun setUpdatePending(pending: Boolean) {
        cartUpdatePending = pending
    }

}
