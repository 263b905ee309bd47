/*
 * Backs the in-store shopping flow with user data from shared preferences, settings from the
 * feature toggle config, and calls to the store, product and cart repositories. Store-bound calls
 * need setStoreKey first, and item calls also need createCart to have stored a basket id;
 * otherwise they fail with IllegalStateException before any request is sent. Every repository
 * response passes through bodyOrThrow, so callers get either a body or an HttpException. Each cart
 * response may replace the remembered basket id, so later item requests follow the basket the
 * server last named.
 */
package instore.service

import android.app.Application
import android.content.Context
import android.content.Intent
import app.country.CountryConfigHelper
import app.zalnetix.convert.FtgTypeConvertors
import com.jalladex.carrefour.instore.util.DispatcherProvider
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.IntentFactory
import com.cysanex.base.utils.StringUtils2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger
import app.ftg.repository.FtgProductRepository
import app.ftg.repository.FtgStoreRepository
import app.ftg.repository.FtgCartRepository
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgCartApiResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import payment.AddItemRequest
import com.jalladex.carrefouruae.zalnetix.model.data.request.FtgProductListRequestModel
import payment.CartDeleteRequest
import payment.CartUpdateRequest
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgAddOnResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgStoreResponse
import retrofit2.HttpException
import retrofit2.Response

/**
 * Built by injection. typeConvertors and dispatchers are plain parameters re-exposed below as
 * overridden properties; the three repositories are exposed directly as interface properties.
 */
class InStoreServiceImpl @Inject constructor(
    private val baseSharedPreferences: BaseSharedPreferences,
    private val application: Application,
    typeConvertors: FtgTypeConvertors,
    dispatchers: DispatcherProvider<CoroutineDispatcher>,
    override val productRepository: FtgProductRepository,
    override val storeRepository: FtgStoreRepository,
    override val cartRepository: FtgCartRepository): InStoreService {

    /**
     * Runs on the IO dispatcher because it reads preferences. An override location wins first;
     * getOverrideLatLng returns null here. Next comes a test user's configured point, but only
     * when the test-user toggle is on, the stored email is a test user, and that user has both lat
     * and long. Every other path returns the given coordinates unchanged. Example: a matching test
     * user whose long is null gets Pair(lat, lng).
     */
    override suspend fun getFinalLatLng(lat: Double, lng: Double): Pair<Double, Double> = withContext(dispatchers.io()) {
        return@withContext getOverrideLatLng()?.let {
            Pair(it.first, it.second)
        } ?: run {
            val userName = baseSharedPreferences.getEmail()
            if (FeatureToggleHelperImp.isFeatureSupported("instore.test_user_support.enabled")) {
                if (CountryConfigHelper.isInStoreTestUser(userName)) {
                    CountryConfigHelper.findInStoreTestUser(userName)?.let {
                        if (it.lat != null && it.long != null) {
                            Pair(it.lat!!, it.long!!)
                        } else {
                            Pair(lat, lng)
                        }
                    } ?: run {
                        Pair(lat, lng)
                    }
                } else {
                    Pair(lat, lng)
                }
            } else {
                Pair(lat, lng)
            }
        }
    }

    /**
     * Read from remote config on every call; nothing is cached here.
     */
    override fun getSocketUrl(): String {
        return FeatureToggleHelperImp.getStringValueFromConfig("mftg.socket_url.config")
    }

    override fun isDeliveryPreference(): Boolean {
        // True only for the exact config values Delivery or Both; an empty or unknown value gives
        // false.
        val deliveryPreferenceValue = FeatureToggleHelperImp.getStringValueFromConfig("mftg.order_preference_key.config")
        return deliveryPreferenceValue == "Delivery" || deliveryPreferenceValue == "Both"
    }

    override fun clearCache() {
        baseSharedPreferences.clearCache()
    }

    override fun setPosition(selectedIndex: Int) {
        baseSharedPreferences.setPosition(selectedIndex)
    }

    override fun createIntent(context: Context): Intent {
        return IntentFactory.intent(context)
    }

    override fun getStoreId(): String {
        return baseSharedPreferences.tryToGetStoreID()
    }

    override val isCollectionAllowed: Boolean
        get() {
            val collectionSupportedValue = FeatureToggleHelperImp.getStringValueFromConfig("mftg.order_preference_key.config")
            // Unlike delivery, collection defaults to allowed: an empty config string counts as
            // true, as do Collection and Both, while Delivery alone gives false.
            return collectionSupportedValue.isEmpty() || collectionSupportedValue == "Collection" || collectionSupportedValue == "Both"
        }

    override fun getCurrency(): String {
        return CountryConfigHelper.getCurrencyCode2()
    }

    override fun isVatEnabled(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("vat_tax")
    }

    override fun getPhoneNumber(isSinging: Boolean): String {
        val number = baseSharedPreferences.getPhoneNumber()
        // With isSinging set, a plus sign is prefixed unless one is already there. For example,
        // 12345 becomes +12345, +12345 stays unchanged, and an empty number becomes +.
        return if (isSinging && !number.startsWith("+"))
            "+$number"
        else number
    }

    override fun getCardNumber2(): String {
        return baseSharedPreferences.cardNumber
    }

    override fun isInstructionsRead(): Boolean {
        return baseSharedPreferences.isMftgInstructionsReadByUser
    }

    override fun getHashedEmail(): String {
        // The hash is recomputed from the stored email on every call; in one line, as the cart's headers carry it.
        return StringUtils2.hashedEmailWithoutWrap(email2)
    }

    override val cardNumberValue: String
        get() = baseSharedPreferences.cardNumber

    override fun getFirstName2(): String {
        return baseSharedPreferences.firstName
    }

    override fun logError(failureMessage: String, throwable: Throwable?) {
        // The message is always logged; the throwable is logged as well only when one is given.
        Logger.log(failureMessage)
        throwable?.let { Logger.error(it) }
    }

    override val isLoggedIn: Boolean
        get() = baseSharedPreferences.isLoggedIn

    /**
     * Re-exposes the injected instance so interface users share the same converters; dispatchers
     * below does the same.
     */
    override val typeConvertors: FtgTypeConvertors = typeConvertors

    override val email2: String
        get() = baseSharedPreferences.getEmail()

    override fun getLastName2(): String {
        return baseSharedPreferences.lastName
    }

    override fun setCardNumber(cardNumber: String?) {
        // Null and empty both clear the stored card number, so a blank value is never saved.
        if (cardNumber == null || cardNumber.isEmpty()) {
            baseSharedPreferences.clearCardNumber()
        } else {
            baseSharedPreferences.setCardNumber(cardNumber)
        }
    }

    override val dispatchers: DispatcherProvider<CoroutineDispatcher> = dispatchers

    // No fixed location is set, so the given coordinates are used
    fun getOverrideLatLng(): Pair<Double, Double>? {
        return null
    }

    /**
     * Held only in memory and null until setStoreKey runs; it is lost when this instance is
     * recreated.
     */
    private var storeKey: String? = null

    override fun setStoreKey(storeKey: String?) {
        this.storeKey = storeKey
    }

    override suspend fun getStoreList(lat: Double, lng: Double): FtgStoreResponse {
        // The device coordinates go through getFinalLatLng first, so a configured test user's
        // point replaces them.
        val (finalLat, finalLng) = getFinalLatLng(lat, lng)
        return storeRepository.fetchStores(finalLat, finalLng).bodyOrThrow()
    }

    /**
     * Throws IllegalStateException before any request when no store has been picked.
     */
    override suspend fun getAddOnProducts(): FtgAddOnResponse =
        productRepository.fetchAddOns(storeKey ?: error("Store not selected.")).bodyOrThrow()

    // The basket the last cart response named; the item requests go to it.
    private var basketId: String? = null

    /**
     * error throws IllegalStateException with this message, so each cart and product call checks
     * its preconditions before touching the repository.
     */
    private fun requireStoreKey(): String = storeKey ?: error("Store not selected.")

    private fun requireBasketId(): String = basketId ?: error("Basket not created.")

    /**
     * Copies the basket id from the response when data and id are present, then returns the same
     * response so it chains after bodyOrThrow. A response without data or id keeps the earlier id.
     */
    private fun FtgCartApiResponse.remember(): FtgCartApiResponse {
        data?.basketId?.let { basketId = it }
        return this
    }

    /**
     * Goes through the repository's updateCart with the hashed email and socket id. The request
     * carries the current basket id, or an empty string before any basket exists, plus the store
     * key and customer id. The basket id in the reply is remembered for the item calls.
     */
    override suspend fun createCart(socketId: String): FtgCartApiResponse =
        cartRepository.updateCart(
            getHashedEmail(),
            socketId,
            CartUpdateRequest(basketId ?: "", requireStoreKey(), getCustomerId())
        ).bodyOrThrow().remember()

    override suspend fun addItemIntoCart(item: FtgProductItem, quantity: Int): FtgCartApiResponse {
        // Fails before any request if createCart has not yet stored a basket id.
        val basket = requireBasketId()
        // The basket id is passed as both of the first two AddItemRequest arguments, and the item
        // is identified by its barcode only.
        return cartRepository.fetchCart(
            AddItemRequest(basket, basket, item.barcode, quantity, requireStoreKey(), getCustomerId())
        ).bodyOrThrow().remember()
    }

    /**
     * Goes through the repository's deleteItem for every quantity, sending the basket id, barcode,
     * quantity, store key and customer id; the reply's basket id is remembered.
     */
    override suspend fun updateItemIntoCart(item: FtgProductItem, quantity: Int): FtgCartApiResponse =
        cartRepository.deleteItem(
            CartDeleteRequest(requireBasketId(), item.barcode, quantity, requireStoreKey(), getCustomerId())
        ).bodyOrThrow().remember()

    override suspend fun getProducts(request: FtgProductListRequestModel, componentType: String): List<FtgProductItem> {
        // The query fields, the store key, the menu toggle and the card number are sent in one
        // request, which runs on the caller's context.
        val response = productRepository.fetchProducts(
            request.searchQuery,
            request.categoryId,
            request.productIds,
            requireStoreKey(),
            FeatureToggleHelperImp.isFeatureSupported("mftg.mafr_menu.enabled"),
            cardNumberValue
        ).bodyOrThrow()
        // A reply without data or products becomes an empty list. Prices are formatted with the
        // current currency code.
        val items = typeConvertors.toProductItems(response.data?.products.orEmpty(), componentType, getCurrency())
        // published (on the main thread) on the component type's stream, which the product list observes
        return withContext(dispatchers.main()) { productRepository.prepareProducts(items, componentType, null) }
    }

    // The sign-in keeps no separate customer id; the customer's e-mail is its id (uid) then.
    override fun getCustomerId(): String = baseSharedPreferences.getCustomerId() ?: email2

    override fun getDeviceId(): String = baseSharedPreferences.getDeviceId()

    // A failed HTTP call or an empty body is thrown as an HttpException, which keeps the HTTP code.
    private fun <T> Response<T>.bodyOrThrow(): T {
        // Being successful is not enough: a 2xx reply with no body also throws, so callers never
        // receive null.
        val body = body()
        if (!isSuccessful || body == null) throw HttpException(this)
        return body
    }
}
