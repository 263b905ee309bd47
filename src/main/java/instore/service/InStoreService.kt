package instore.service

import android.content.Context
import android.content.Intent
import app.zalnetix.convert.FtgTypeConvertors
import com.jalladex.carrefour.instore.util.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import app.ftg.repository.FtgProductRepository
import com.jalladex.carrefouruae.zalnetix.model.data.request.FtgProductListRequestModel
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgCartApiResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgAddOnResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgStoreResponse

interface InStoreService {
    /**
     * A null or empty value clears the stored card number.
     */
    fun setCardNumber(cardNumber: String?)
    val isCollectionAllowed: Boolean
    fun isDeliveryPreference() : Boolean
    fun getLastName2(): String
    val email2: String
    val typeConvertors: FtgTypeConvertors
    val dispatchers: DispatcherProvider<CoroutineDispatcher>
    val isLoggedIn: Boolean
    /**
     * Returns the coordinates to use, which may differ from the lat and lng passed in.
     */
    suspend fun getFinalLatLng(lat: Double, lng: Double): Pair<Double, Double>
    fun getFirstName2(): String
    val cardNumberValue: String
    fun getCardNumber2(): String
    /**
     * When isSinging is true, the number is returned with a leading plus sign.
     */
    fun getPhoneNumber(isSinging: Boolean) :String
    fun getCurrency(): String
    fun getStoreId(): String
    fun isVatEnabled() : Boolean
    fun isInstructionsRead(): Boolean
    fun getHashedEmail(): String
    fun setPosition(selectedIndex: Int)
    fun clearCache()
    fun getSocketUrl() : String
    fun createIntent(context: Context) : Intent

    fun logError(failureMessage: String, throwable: Throwable?)

    /** Product requests and the products shown per component type. */
    val productRepository: FtgProductRepository

    /** The key of the store the user picked; the store-bound requests go to it. */
    fun setStoreKey(storeKey: String?)

    /** The stores around the given coordinates (a test user's fixed location wins, see getFinalLatLng). */
    suspend fun getStoreList(lat: Double, lng: Double): FtgStoreResponse

    /** The add-ons of the selected store. */
    suspend fun getAddOnProducts(): FtgAddOnResponse

    /** Opens the basket at the selected store for this socket session. */
    suspend fun createCart(socketId: String): FtgCartApiResponse

    suspend fun addItemIntoCart(item: FtgProductItem, quantity: Int): FtgCartApiResponse

    /** Sets the item's quantity in the basket; 0 removes it. */
    suspend fun updateItemIntoCart(item: FtgProductItem, quantity: Int): FtgCartApiResponse

    fun getCustomerId(): String

    fun getDeviceId(): String

    /** The products of the request at the selected store, as items of the given component type. */
    suspend fun getProducts(request: FtgProductListRequestModel, componentType: String): List<FtgProductItem>

    /** The basket requests (create, add item, change quantity) as the API answers them. */
    val cartRepository: app.ftg.repository.FtgCartRepository

    /** The store lookups as the API answers them. */
    val storeRepository: app.ftg.repository.FtgStoreRepository
}
