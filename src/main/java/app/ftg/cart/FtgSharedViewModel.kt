/*
 * Holds the state shared by the cart, product search, store choice and order preference screens,
 * and runs their network calls as flows launched in viewModelScope or a caller's scope. Search
 * text goes from onQueryTextChanged into queryState, is debounced and passed to fetchProducts,
 * whose resources reach handleProductResource and then uiStateFlow. setRequest also feeds a
 * component type's product stream into uiStateFlow as Empty or NonEmptyList. Cart calls (create,
 * add, update) pass through processCartEachState, which stores the converted order in
 * cartResponse, refreshes the product cache and posts events and items to collectors.
 * fetchProducts does nothing until setRequest has stored a delegate view model, and the add-on and
 * product fetches need a selected store, which setStores or setSelectedStore provide.
 */
package app.ftg.cart

import app.analytics3.AnalyticsTracker
import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.jalladex.carrefour.instore.util.AddressHelper
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.feature.home.ui.FtgHomeDirections
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgOrderPreference
import com.jalladex.carrefouruae.zalnetix.model.data.request.FtgProductListRequestModel
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgCartApiResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgStoreResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.jalladex.carrefouruae.zalnetix.model.data.response.ui.FtgProductUiResponse
import com.jalladex.persistence.data.switchcountry.InStoreTestUsers
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.content.ContentController
import ftg.ui.BaseViewModel
import app.country.CountryConfigHelper
import app.readwrite.doubleOrZero
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.mapsupport.LatLng2
import order.InstoreOrder
import androidx.navigation.NavDirections
import app.basket.PaymentModeOption
import app.ftg.product.ErrorState2
import app.ftg.product.FtgHelpers
import app.ftg.product.ProductsState
import app.store.Stores
import app.ui.util.LocalizedStrings
import javax.inject.Inject
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgAddOnResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgProductApiResponse
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.model.error.ErrorState
import app.ftg.product.FtgCommonUtils
import logging.Logger
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

/**
 * The injected ContentController is passed to BaseViewModel and is used here for the product cache
 * and the session data.
 */
class FtgSharedViewModel @Inject constructor(
    contentController: ContentController
) : BaseViewModel(contentController) {

    companion object {
        /**
         * Serves as the placeholder start value of queryState, the default component type of
         * fetchProducts, the source of the loading placeholders and the product stream removed in
         * onCleared.
         */
        private const val QUERY_STATE_KEY = "local_PRODUCT_LIST"
        /**
         * The text must stay unchanged this long before a fetch starts. For example, typing "mil"
         * and then "milk" within 700 ms gives a single fetch, for "milk".
         */
        private const val PRODUCT_SEARCH_DEBOUNCE_MILLIS = 700L
    }

    /**
     * Set to true by onResponseReceived for every cart resource. Only setCartUpdated sets it back
     * to false.
     */
    private var cartUpdated: Boolean = false
    private var cartDetails: CartDetails? = null
    private var cartResponse: InstoreOrder? = null
    private var selectedProduct: FtgProductUiResponse? = null
    private var initialized: Boolean = false
    private var pickup: Boolean = false
    private var dineIn: Boolean = false
    /**
     * Starts true and turns false after add-ons load; isLoadingMore reports it.
     */
    private var hasMoreProducts: Boolean = true
    /**
     * Readable from outside but written only through setSelectedStore, which also passes the store
     * key to the repository.
     */
    var selectedStore: Stores? = null
        private set
    /**
     * The running search fetch. It is cancelled before each new fetch and when the query text
     * changes. requestJob is the stream observation started by setRequest and is replaced on each
     * call.
     */
    private var productsJob: Job? = null
    private var requestJob: Job? = null
    /**
     * When setRequest has stored a scope, fetchProducts launches in it instead of viewModelScope.
     */
    private var coroutineScope: LifecycleCoroutineScope? = null
    private var productListRequest: FtgProductListRequestModel? = null
    /**
     * The instance whose getProducts is used by fetchProducts. While it is null, fetchProducts
     * starts nothing and productsJob stays null.
     */
    private var sharedViewModel: FtgSharedViewModel? = null
    /**
     * A channel built with no arguments is a rendezvous channel, so send in navigate suspends
     * until a collector takes the direction. receiveAsFlow hands each direction to one collector
     * only.
     */
    private val navigationChannel = Channel<NavDirections>()
    private val navigationFlow = navigationChannel.receiveAsFlow()
    /**
     * A free-text note added to buildOrderLabel. It is cleared when a cart response has no items
     * and when an order is loaded.
     */
    private var instruction: String = ""

    /**
     * Incremented by updateOrderPreference. A StateFlow drops a value equal to its current one, so
     * the counter gives observers of getVersionFlow a new value even when dineIn is set to the
     * same value again.
     */
    private val versionCounter = MutableStateFlow(0L)
    private val versionCounterFlow = versionCounter.asStateFlow()

    /**
     * Replaced by setStores and cleared by getStoreList before its request. storeCoordinates is
     * rebuilt from it in setStores.
     */
    private val stores = mutableListOf<Stores>()
    private var storeCoordinates = mutableListOf<LatLng2>()

    /**
     * getStoreList posts each store resource here. storeResponseState refers to the same object.
     */
    private val storeResponseLiveData = SingleLiveEvent<Resource<FtgStoreResponse>>()
    private val storeResponseState = storeResponseLiveData

    /**
     * Stays null until getAddOnProducts() emits its first resource. Add-on results go here, not to
     * uiStateFlow.
     */
    private val productItemsState =
        MutableStateFlow<Resource<List<FtgProductItem>>?>(null)

    /**
     * Starts as Initial. Writes come from handleProductResource, isEmptySearchEventSent and the
     * collector started in setRequest.
     */
    private var uiStateFlow = MutableStateFlow<ProductsState>(ProductsState.Initial)

    /**
     * Holds the last debounced query. getLastQuery returns it and verifyRequest reuses it.
     */
    private var currentQuery: String = ""

    /**
     * Exposed as a mutable flow. In this class only onOrderLoaded writes it, resetting it to 0.
     */
    private val cartCountState = MutableStateFlow(0)

    /**
     * The repository is read once, on first access, so a later change in the repository is not
     * seen.
     */
    private val inStoreFeatureFlag: Boolean by lazy {
        repository.isCollectionAllowed
    }

    private val queryState = MutableStateFlow(QUERY_STATE_KEY)

    /**
     * The pipeline is launched during construction and lives until viewModelScope is cancelled.
     * Kotlin runs initializers and init blocks in text order, so queryState must stay declared
     * above this block.
     */
    init {
        // The initial placeholder value is not a user query, so it is skipped
        queryState.filter { it != QUERY_STATE_KEY }
            .debounce(PRODUCT_SEARCH_DEBOUNCE_MILLIS)
            .onEach { query ->
                currentQuery = query
                // A blank query, such as "" or "  ", emits EmptyQuery and never reaches the
                // repository.
                if (isEmptySearchEventSent(query).not()) {
                    // Builds a fresh request holding only the search text. fetchProducts then uses
                    // its default component type, QUERY_STATE_KEY.
                    fetchProducts(
                        FtgProductListRequestModel(
                            searchQuery = query
                        )
                    )
                }
            }.launchIn(viewModelScope)
    }

    private val deliveryFeatureFlag: Boolean by lazy {
        // Read once, on first access, like inStoreFeatureFlag.
        repository.isDeliveryPreference()
    }

    /**
     * A Success changes nothing here. Product lists reach uiStateFlow only through the collector
     * that setRequest starts.
     */
    private suspend fun handleProductResource(resource: Resource<List<FtgProductItem>>) {
        when (resource) {
            is Resource.Loading -> {
                // The ids "1_index" to "4_index" give four placeholder items, which are shown
                // while loading.
                val listOfIds = (1..4).map { "${it}_index" }
                val productItems = FtgHelpers.createProductItems(
                    QUERY_STATE_KEY,
                    listOfIds
                )
                uiStateFlow.emit(
                    value = ProductsState.Loading(productItems)
                )
            }

            is Resource.Success -> Unit

            is Resource.Error -> {
                uiStateFlow.emit(
                    value = ProductsState.Failed(resource.errorEntity)
                )
            }
        }
    }

    // Emits the empty-search state for a blank query and reports whether it did
    private suspend fun isEmptySearchEventSent(query: String): Boolean {
        // Text with only spaces also counts as blank here.
        if (query.isNotBlank()) return false
        uiStateFlow.emit(ProductsState.EmptyQuery)
        return true
    }


    /**
     * A rendezvous channel: postUiEvent sends from a launched coroutine so its caller does not
     * suspend, and each event reaches one collector of getProductsStateFlow.
     */
    private val uiEventChannel = Channel<ErrorState2>()
    private val uiEventFlow = uiEventChannel.receiveAsFlow()

    /**
     * With replay = 1, a collector that arrives late gets the last cart item list at once.
     * getAnalyticsItems relies on this when it calls first().
     */
    private val productsState = MutableSharedFlow<List<InstoreOrder.Item>>(
        replay = 1
    )

    /**
     * The event and the items are sent from two separate coroutines, so a collector must not
     * depend on one arriving before the other.
     */
    private fun postUiEvent(event: ErrorState2, products: List<InstoreOrder.Item>? = null) {
        viewModelScope.launch { uiEventChannel.send(event) }
        products?.let {
            viewModelScope.launch { productsState.emit(it) }
        }
    }

    /**
     * The analytics map is forwarded only with an Error event.
     */
    private suspend fun processCartEachState(
        resource: Resource<FtgCartApiResponse>,
        analytics: Map<String, String>? = null
    ) {
        // Runs for every resource, Loading included, so cartUpdated turns true as soon as a
        // request starts.
        onResponseReceived()
        when (resource) {
            is Resource.Success -> {
                val cartData = resource.data.data
                // Both a null and an empty item list clear the instruction.
                if (cartData.item.isNullOrEmpty()) {
                    // Clear instruction when the cart becomes empty
                    clearInstruction()
                }
                // The API cart is converted with the repository currency and the selected store's
                // name and key. Empty strings are used when no store is selected.
                val store = uiState
                    .convertCartApiToUi(
                        repository.getCurrency(),
                        selectedStore?.storeName ?: "",
                        selectedStore?.storeKey ?: "",
                        cartData
                    )
                // Stored before the events are posted, so getCartItems, calculateItemTotal and
                // later product mapping all see the new order.
                cartResponse = store
                // Success is posted as ErrorState2.Retrying, and the new items go to
                // productsState.
                postUiEvent(event = ErrorState2.Retrying, products = store.items)
                val rowData = contentController.productCache
                rowData.refreshProducts(cartResponse)
            }

            is Resource.Loading -> {
                // Loading posts Idle with no items, so productsState keeps its last list.
                postUiEvent(event = ErrorState2.Idle)
            }

            // Handling errors
            is Resource.Error -> {

                // The analytics map is null for createCart and holds basket_value for add and
                // update.
                postUiEvent(event = ErrorState2.Failed(resource.errorEntity, analytics))
            }
        }
    }


    /**
     * The cart summary's modifiersCost is added to the product price. The cost is read from the
     * whole cart, not from this item. Example: price 10.5 and modifiersCost "2.0" give 12.5.
     */
    private fun calculateItemTotal(item: FtgProductItem): Double {
        val productPrice = item.product?.price?.doubleOrZero() ?: 0.0
        val modifiersCost = cartResponse?.summary?.modifiersCost?.toDoubleOrNull().doubleOrZero()
        return productPrice + modifiersCost
    }

    private fun buildAnalyticsMap(
        item: InstoreOrder.Item,
        componentType: String
    ): Map<String, Any> {
        // item_name and price are filled only for OrderItem2. Other item types get an empty name
        // and 0.0. quantity is stored as a string.
        val analyticsMap = HashMap<String, Any>()
        // Example: barcode 42 with componentType "ADD_ONS" gives "42_ADD_ONS".
        analyticsMap["item_id"] =
            item.itemBarcode + "_" + componentType
        analyticsMap["item_name"] =
            AnalyticsTracker.toSnakeCase((item as? InstoreOrder.OrderItem2)?.itemName.orEmpty())
        analyticsMap["price"] =
            (item as? InstoreOrder.OrderItem2)?.totalAmount ?: 0.0
        analyticsMap["quantity"] = item.itemQty
        .toString()
        return analyticsMap
    }


    /**
     * The previous fetch is cancelled first, so only the newest request delivers to
     * handleProductResource. The launch uses the scope from setRequest when one is stored, and
     * viewModelScope otherwise.
     */
    private fun fetchProducts(reqModel: FtgProductListRequestModel, componentType: String = QUERY_STATE_KEY) {
        Logger.logMessage("getProducts() called with: reqModel = $reqModel")
        productsJob?.cancel()
        productsJob = sharedViewModel?.getProducts(reqModel, componentType, coroutineScope ?: viewModelScope) {
            handleProductResource(it)
        }
    }

    fun getProducts(
        reqModel: FtgProductListRequestModel,
        componentType: String,
        coroutineScope: CoroutineScope = viewModelScope,
        callback: suspend (Resource<List<FtgProductItem>>) -> Unit = {}
    ): Job = if (componentType == "ADD_ONS") {
        // For "ADD_ONS", reqModel, coroutineScope and callback are not used. Results go to
        // productItemsState in viewModelScope, so handleProductResource gets nothing.
        getAddOnProducts()
    } else {
        // Each resource from the repository flow goes to callback, and the flow is collected in
        // the given scope.
        safeApiFlow {
            repository.getProducts(reqModel, componentType)
        }
            .onEach { result ->
                callback(result)
            }.launchIn(coroutineScope)
    }

    fun clearInstruction() {
        instruction = ""
    }

    fun navigate(direction: NavDirections) {
        viewModelScope.launch {
            navigationChannel.send(direction)
        }
    }

    /**
     * Examples: with delivery enabled, the result is always the order preference screen. With only
     * in-store enabled and two or more stores, it is store selection. With only in-store and one
     * or no store, the result is null and the method returns false. When isValidDineInSelected is
     * true, navigation is skipped but the method still returns true if a destination exists.
     */
    fun navigateIfNeeded(isValidDineInSelected: Boolean): Boolean {
        val nextDestination = when {
            isInStoreFeatureEnabled && isDeliveryFeatureEnabled -> {
                FtgHomeDirections.toOrderPreference()
            }

            isDeliveryFeatureEnabled -> {
                FtgHomeDirections.toOrderPreference()
            }

            isInStoreFeatureEnabled && stores.size > 1 -> {
                FtgHomeDirections.toStoreSelection(
                    true
                )
            }

            else -> null
        }

        if (nextDestination != null && !isValidDineInSelected) {
            navigate(nextDestination)
        }

        return nextDestination != null
    }

    /**
     * basket_value is computed before processCartEachState runs for each resource. So the Success
     * resource is still measured against the previous cart's modifiersCost.
     */
    fun addItemIntoCart(
        ftgProductItem: FtgProductItem, quantity: Int
    ) {
        safeApiFlow {
            repository.addItemIntoCart(ftgProductItem, quantity)
        }
            .onEach { resource ->
                val analytics: MutableMap<String, String> = mutableMapOf()
                analytics["basket_value"] = calculateItemTotal(ftgProductItem).toString()
                processCartEachState(
                    resource,
                    analytics
                )
            }.launchIn(viewModelScope)
    }

    /**
     * Text changes are ignored unless the stored request is marked as user input.
     */
    fun onQueryTextChanged(query: String) {
        if (isUserInputRequest) {
            viewModelScope.launch {
                // Cancels the running fetch at once rather than after the debounce, so results for
                // an outdated query never reach uiStateFlow.
                // queryState is a StateFlow, so emitting the query it already holds is ignored.
                // The running fetch for that same query is therefore kept.
                if (queryState.value != query) productsJob?.cancel()
                queryState.emit(query)
            }
        }
    }

    /**
     * Returns true only when the list is not empty and every store has a whole-number distance
     * greater than the given one. Example with a limit of 10: distances "12" and "30" give true.
     * "12" with a missing or decimal distance such as "5.2" gives false, because that store counts
     * as -1.
     */
    fun isConnectedStores(
        distance: Long
    ): Boolean {
        val farStores = arrayListOf<Stores>()
        stores.forEach {
            val storeDistance = it.distanceFromStore?.toLongOrNull() ?: -1
            if (storeDistance > -1 && storeDistance > distance) {
                farStores.add(it)
            }
        }
        return stores.isNotEmpty() && stores.size == farStores.size
    }

    fun setSelectedProduct(
        product: FtgProductUiResponse
    ) {
        selectedProduct = product
    }

    fun setSelectedStore(
        selectedStore: Stores
    ) {
        // Writing the key to the repository here keeps it matched to the selection, including the
        // automatic pick made in setStores.
        this.selectedStore = selectedStore
        // Update the current store key when a store is selected
        repository.setStoreKey(selectedStore.storeKey)

    }

    /**
     * Order of steps: the dine-in flag is set (inside a coroutine launched by
     * updateOrderPreference), the list is replaced, the first store is selected, and the
     * coordinates are rebuilt. An empty list keeps the earlier selection.
     */
    fun setStores(
        stores: List<Stores>,
        isOrderTypeUpdated: Boolean
    ) {
        updateOrderPreference(isOrderTypeUpdated)
        this.stores.clear()
        this.stores.addAll(stores)
        // Set the first store as the selected store when stores are set
        stores.firstOrNull()?.let { store ->
            setSelectedStore(store)
        }
        storeCoordinates.clear()
        // Only stores with both coordinates present are mapped, and a value that cannot be parsed
        // becomes 0.0. Example: latitude "25.2" with longitude "x" gives (25.2, 0.0).
        this.stores.filter {
            !it.storeLattitude.isNullOrBlank() && !it.storeLongitude.isNullOrBlank()
        }.map {  LatLng2(
                it.storeLattitude?.toDoubleOrNull() ?: 0.0,
                it.storeLongitude?.toDoubleOrNull() ?: 0.0
            )}
            .let {
                storeCoordinates.addAll(
                    it
                )
            }
    }

    fun requireCartResponse(): InstoreOrder {
        // Throws IllegalArgumentException while no cart response is stored, for example after
        // clearCartResponse or onOrderLoaded.
        return requireNotNull(cartResponse)
    }

    fun getCartItems(): List<InstoreOrder.Item> {
        return cartResponse?.items ?: emptyList()
    }

    fun requireSelectedProduct(): FtgProductUiResponse {
        // Throws IllegalStateException when no product was set or after clearSelectedProduct.
        return selectedProduct ?: error("Product not available.")
    }

    fun clearSelectedProduct() {
        selectedProduct = null
    }

    fun requireSelectedStore(): Stores {
        // Throws IllegalStateException. Inside the add-on and product flows, the catch block turns
        // this into an Error resource.
        return selectedStore ?: error("Store not available.")
    }

    /**
     * Passes null analytics, so a failed create posts Failed with no map.
     */
    fun createCart(socketId: String) {
        safeApiFlow {
            repository.createCart(socketId)
        }
            .onEach { resource ->
                processCartEachState(
                    resource,
                    null
                )
            }.launchIn(viewModelScope)
    }

    fun clearCartResponse() {
        cartResponse = null
    }

    fun setCartDetails(details: CartDetails?) {
        cartDetails = details
    }

    /**
     * Each state replaces productItemsState. A success also sets hasMoreProducts to false, so
     * isLoadingMore then reports false.
     */
    fun getAddOnProducts(): Job = safeApiFlow {
        repository.getAddOnProducts()
    }.onEach { resource ->
        when (resource) {
            is Resource.Loading -> {
                productItemsState.value = Resource.Loading()
            }

            is Resource.Error -> {
                productItemsState.value = Resource.Error(resource.errorEntity)
            }

            is Resource.Success -> {
                // A missing data object or product list becomes an empty list, which is still
                // published as Success.
                val data = resource.data.data?.products.orEmpty()
                val contentController = contentController
                // The add-on products are mapped against the current cart under the "ADD_ONS" key.
                val products = contentController.productCache.productsFromContent(
                    contentController,
                    data,
                    cartResponse,
                    "ADD_ONS"
                )
                productItemsState.value = Resource.Success(products)
                setHasMoreProducts(
                    false
                )
            }
        }
    }.launchIn(viewModelScope)


    fun setInstruction(
        instruction: String
    ) {
        this.instruction = instruction
    }

    /**
     * Callers get the mutable flow itself and can write to it.
     */
    fun getProductItemsState(): MutableStateFlow<Resource<List<FtgProductItem>>?> {
        return productItemsState
    }

    fun setHasMoreProducts(produp: Boolean) {
        hasMoreProducts = produp
    }

    /**
     * The list is returned empty and filled later. productsState replays one value, and only
     * the latest cart items are taken once, so later cart updates do not append again.
     */
    fun getAnalyticsItems(code: String): List<HashMap<String, Any>> =
        ArrayList<HashMap<String, Any>>().apply {
            // If no cart list has been emitted yet, first() waits for the next successful cart
            // response. A caller reading the list right away may find it empty.
            viewModelScope.launch {
                // Each map is copied into its own HashMap before it is added.
                getProductsFlow().first().forEach { add(HashMap(buildAnalyticsMap(it, code))) }
            }
        }

    fun setInitialized(flag: Boolean) {
        initialized = flag
    }

    fun setCartUpdated(
        value: Boolean
    ) {
        cartUpdated = value
    }

    fun getCartDetails(): CartDetails? {
        return cartDetails
    }

    private var appVersion: String = ""

    fun setAppVersion(version: String) {
        appVersion = version
    }

    /**
     * Despite its name, returns the cart event flow filled by postUiEvent. Coming from a channel,
     * each event reaches only one collector.
     */
    fun getProductsStateFlow(): Flow<ErrorState2> {
        return uiEventFlow
    }

    fun setPickup(
        value: Boolean
    ) {
        pickup = value
    }

    fun getProductsFlow(): SharedFlow<List<InstoreOrder.Item>> {
        return productsFlow
    }

    /**
     * Declared after getProductsFlow. It is initialized during construction, before any caller can
     * use that method.
     */
    private val productsFlow = productsState.asSharedFlow()

    /**
     * Stores the request, the delegate and the scope that fetchProducts later uses. Any earlier
     * observation is cancelled, and the delegate's product stream for componentType is then
     * collected in this instance's viewModelScope, not in the scope passed in.
     */
    fun setRequest(
        productListReqModel: FtgProductListRequestModel,
        sharedViewModel: FtgSharedViewModel,
        coroutineScope: LifecycleCoroutineScope,
        componentType: String
    ) {
        this.productListRequest = productListReqModel
        this.sharedViewModel = sharedViewModel
        this.coroutineScope = coroutineScope
        requestJob?.cancel()
        requestJob = sharedViewModel.observeProducts(componentType)
            .asFlow()
            .onEach { list ->
                if (list.isEmpty()) {
                    uiStateFlow.emit(
                        ProductsState.Empty
                    )
                } else {
                    uiStateFlow.emit(
                        ProductsState.NonEmptyList(list)
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Stores with a null or blank name or key go into neither list. Example: three stores, one
     * with a blank key, give two stores split by the predicate.
     */
    fun partitionStores(
        stores: List<Stores>,
        predicate: (Stores) -> Boolean
    ): Pair<List<Stores>, List<Stores>> {
        val matched = mutableListOf<Stores>()
        val unmatched = mutableListOf<Stores>()
        stores.filter {
        !it.storeName.isNullOrBlank() && !it.storeKey.isNullOrBlank()
    }.forEach { store ->
            if (predicate.invoke(store)) {
                matched.add(store)
            } else {
                unmatched.add(store)
            }
        }
        return Pair(matched,unmatched)
    }

    fun updateCartInfo(location: String?, totalAmount: Double) {
        // Has no effect while no cart response is stored. A null location is stored as the text
        // "null".
        cartResponse?.summary?.totalAmount = totalAmount
        cartResponse?.summary?.location = location.toString()
    }

    fun getInstruction(): String {
        return instruction
    }

    /**
     * Works like addItemIntoCart, including basket_value being taken before the new cart is
     * stored.
     */
    fun updateItemIntoCart(product: FtgProductItem, quantity: Int) {
        safeApiFlow {
            repository.updateItemIntoCart(product, quantity)
        }
            .onEach { resource ->
                val analytics: MutableMap<String, String> = mutableMapOf()
                analytics["basket_value"] = calculateItemTotal(product).toString()
                processCartEachState(resource, analytics)
            }.launchIn(viewModelScope)
    }

    /**
     * Returns the mutable flow itself, not a read-only view.
     */
    fun getUiStateFlow() =
        uiStateFlow

    /**
     * The counter goes up on every call, even for the same value. For example, two calls with true
     * give versions 1 and 2.
     */
    fun updateOrderPreference(value: Boolean) {
        viewModelScope.launch {
            dineIn = value
            versionCounter.emit(
                versionCounter.value + 1
            )
        }
    }

    fun buildOrderLabel(): String {
        return buildString {
            if (isPickupSelected) {
                append("I want to pick up my order.")
            } else {
                append("I want to dine In.")
            }
            val note = getInstruction()
            if (note.isNotBlank()) {
                append(" $note")
            } else {
                append(note)
            }
        }
    }

    /**
     * Does nothing when no request is stored. Otherwise it fetches a copy of the stored request
     * with the given componentType, or, for user input, repeats the last query with the default
     * component type.
     */
    fun verifyRequest(
        componentType: String
    ) {
        productListRequest?.let {
            viewModelScope.launch {
                if (isUserInputRequest.not()) {
                    fetchProducts(it.copy(), componentType)
                } else {
                    val query = getLastQuery()
                    // A blank last query emits EmptyQuery instead of fetching.
                    if (isEmptySearchEventSent(query).not()) {
                        fetchProducts(FtgProductListRequestModel(
                            searchQuery = getLastQuery()
                        ))
                    }
                }
            }
        }
    }

    fun getCartCountState(): MutableStateFlow<Int> {
        return cartCountState
    }

    fun getStoreCoordinates(): List<LatLng2> =
        storeCoordinates

    fun isLoadingMore() =
        hasMoreProducts

    fun getNavigationFlow() = navigationFlow

    /**
     * The pick-up part exists only when in-store is enabled and notes whether there are several
     * stores. The delivery part exists only when delivery is enabled.
     */
    fun buildOrderPreference(activity: Activity): FtgOrderPreference {
        // isDelivery is simply the negation of dineIn, whatever features are enabled.
        val isDelivery = !dineIn
        val pickup = if (isInStoreFeatureEnabled) {
            FtgOrderPreference.Pickup(stores.size > 1,
                LocalizedStrings.getLocalizedString(
                    activity, R.string.ftg_pick_up_from
                ),
                selectedStore?.storeName ?: "")
        } else null
        val delivery = if (isDeliveryFeatureEnabled) {
            val address = AddressHelper.getAddress()
            var title = LocalizedStrings.getLocalizedString(
                activity, R.string.ftg_select_location
            )
            // With no saved address, both title and value are the select-location text and the
            // flag is false. With an address, for example formatted "Street 1", code "+1" and
            // phone "555", the value is "Street 1, +1 555".
            val value = if (address == null) title else {
                title = AddressHelper.getFormattedAddress(activity)
                title + ", " + CountryConfigHelper.getPhoneCountryCode() + " " + address.phone
            }

            FtgOrderPreference.Delivery(address != null,
                LocalizedStrings.getLocalizedString(
                    activity, R.string.ftg_delivery_to_label
                ),
                title,
                value,
                address)
        } else null

        return FtgOrderPreference(dineIn,
            isDelivery,
            pickup,
            delivery)
    }

    fun getAppVersion() = appVersion

    /**
     * For each non-null option, its type is added and then its paymentOptions. Example: type
     * "CARD" with ["VISA", "MC"] gives ["CARD", "VISA", "MC"]. With no store selected, the list is
     * empty.
     */
    fun getPaymentModes(): List<String> {
        return buildList {
            selectedStore?.paymentModeOption?.filterNotNull()?.forEach { option: PaymentModeOption ->
                add(option.type)
                addAll(option.paymentOptions)
            }
        }
    }

    fun getVersionFlow() =
        versionCounterFlow

    fun getLastQuery(): String = currentQuery

    fun getStores(): List<Stores> = stores

    fun getStoreResponseState(): SingleLiveEvent<Resource<FtgStoreResponse>> {
        return storeResponseState
    }

    /**
     * The list is cleared at once and each resource is posted to storeResponseLiveData. The list
     * is refilled only when a caller passes the result to setStores.
     */
    fun getStoreList(
        latitude: Double,
        longitude: Double,
        coroutineScope: CoroutineScope
    ) {
        stores.clear()
        safeApiFlow {
            repository.getStoreList(latitude, longitude)
        }
            .onEach { resource ->
                storeResponseLiveData.postValue(resource)
            }.launchIn(coroutineScope)
    }

    /**
     * Returns the product cache's LiveData for the given key. setRequest observes it as a flow.
     */
    fun observeProducts(componentType: String): LiveData<List<FtgProductItem>> =
        contentController.productCache.getProductsStream(componentType)

    override fun onCleared() {
        // Only the QUERY_STATE_KEY stream is removed. Streams kept under other keys are left in
        // the cache.
        contentController.productCache.removeProductStream(QUERY_STATE_KEY)
        super.onCleared()
    }

    /**
     * Is false when no request has been stored through setRequest.
     */
    val isUserInputRequest get() = productListRequest?.userInput == true
    val hasSelectedProduct get() = selectedProduct != null
    val hasSelectedStore get() = selectedStore != null
    val isCartEmpty get() = getCartItems().isEmpty()

    val isDeliveryFeatureEnabled get() = deliveryFeatureFlag
    val isInitialized get() = initialized
    val isCartUpdatedFlag get() = cartUpdated
    val isPickupSelected get() = pickup

    /** Set when the user orders from a store picked off the list rather than the one they are in. */
    private var orderFromAnywhere = false

    val isAnywhere get() = orderFromAnywhere

    fun setOrderFromAnywhere(value: Boolean) {
        orderFromAnywhere = value
    }

    /** Whether any listed store has a known distance, in km, within [rangeKm]. */
    fun hasStoresWithinRange(rangeKm: Long): Boolean =
        stores.any { store -> store.distanceFromStore?.toDoubleOrNull()?.let { it in 0.0..rangeKm.toDouble() } == true }
    /**
     * Reads the lazy value, so the repository flag is fixed at first use.
     */
    val isInStoreFeatureEnabled get() = inStoreFeatureFlag

    /**
     * Returns null when the toggle's test user list is empty. Otherwise it keeps the users whose
     * email contains the repository's email2, and users with a null email are dropped.
     */
    fun filterTestUsers(): List<InStoreTestUsers>? =
        FeatureToggleHelperImp.getInStoreTestUsersList().takeIf { it.isNotEmpty() }
            ?.filter {
                it.userEmail?.contains(
                    repository.email2
                ) ?: false
            }


    /**
     * Fetches the add-ons of the selected store as a flow of resources.
     * param showLoader | Bool | emit a Loading resource before the call.
     * param taskDelay | Long | time limit (in milliseconds) for the network call.
     */
    fun getAddOnProducts(showLoader: Boolean, taskDelay: Long): Flow<Resource<FtgAddOnResponse>> =
        flow {
            try {
                // Loading is emitted before the timeout block, so it does not count against
                // taskDelay.
                if (showLoader) emit(Resource.Loading())
                // On timeout, withTimeout throws TimeoutCancellationException, which is a
                // CancellationException. The catch block emits an Error and then rethrows it.
                withTimeout(taskDelay) {
                    val response = repository.productRepository.fetchAddOns(
                        requireSelectedStore().storeKey ?: ""
                    )
                    val body: FtgAddOnResponse? = response.body()
                    when {
                        // The checks run in order. Acceptable response types succeed whatever
                        // their status. A BaseResponse is judged by meta.statusCode, not by the
                        // HTTP status. Other bodies need a successful HTTP response and a non-null
                        // body.
                        body is AcceptableResponse -> {
                            emit(Resource.Success(body))
                        }

                        body is IAcceptableResponse -> {
                            emit(Resource.Success(body))
                        }

                        body is BaseResponse<*> -> {
                            when (body.meta.statusCode) {
                                // Only 200, 201 and 202 succeed. For example, meta 404 inside an
                                // HTTP 200 reply becomes an Error with the meta message and code.
                                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED, HttpURLConnection.HTTP_ACCEPTED -> {
                                    emit(Resource.Success(body))
                                }

                                else -> {
                                    emit(
                                        Resource.Error(
                                            ErrorEntity(
                                                ErrorState(4),
                                                null,
                                                body.meta.message,
                                                body.meta.statusCode
                                            )
                                        )
                                    )
                                }
                            }
                        }

                        response.isSuccessful && body != null -> {
                            emit(Resource.Success(body))
                        }

                        else -> {
                            // Covers HTTP failures and successful replies with a null body, using
                            // the HTTP message and code.
                            emit(
                                Resource.Error(
                                    ErrorEntity(
                                        ErrorState(4),
                                        null,
                                        response.message(),
                                        response.code()
                                    )
                                )
                            )
                        }
                    }
                }
            } catch (t: Throwable) {
                Logger.log("NetworkBoundResource --> exception occurred (${t.message})")
                t.printStackTrace()
                // Any other throwable, such as a missing selected store, becomes an Error resource
                // and is not rethrown.
                val errorEntity =
                    FtgCommonUtils.toErrorEntity(t)
                emit(Resource.Error(errorEntity))
                if (t is CancellationException) throw t
            }
        }

    /**
     * Fetches the products of the request and delivers them to [handleProductResource] as mapped product items.
     * The items are published on the product stream of [streamKey] (by default the source).
     */
    fun getProducts(
        requestModel: FtgProductListRequestModel,
        source: String,
        showLoader: Boolean,
        taskDelay: Long,
        streamKey: String = source
    ) {
        // Results go to handleProductResource.
        getProducts(requestModel, source, showLoader, taskDelay, streamKey, ::handleProductResource)
    }

    /**
     * Fetches the products of the request and delivers them to [onResult] as mapped product items.
     * param showLoader | Bool | emit a Loading resource before the call.
     * param requestModel | FtgProductListRequestModel | search query, category and product ids of the request.
     * param taskDelay | Long | time limit (in milliseconds) for the network call.
     * param streamKey | String | the product stream the mapped items are published on.
     */
    fun getProducts(
        requestModel: FtgProductListRequestModel,
        source: String,
        showLoader: Boolean,
        taskDelay: Long,
        streamKey: String,
        onResult: suspend (Resource<List<FtgProductItem>>) -> Unit
    ) {
        // Uses the same response rules as the add-on fetch. The Job is not returned or stored, so
        // cancelling productsJob in fetchProducts does not stop this request.
        flow<Resource<FtgProductApiResponse>> {
            try {
                if (showLoader) emit(Resource.Loading())
                withTimeout(taskDelay) {
                    // The store key falls back to an empty string, and the flag set through
                    // setMafrMenuEnabled is read at the moment of each fetch.
                    val response = repository.productRepository.fetchProducts(
                        requestModel.searchQuery,
                        requestModel.categoryId,
                        requestModel.productIds,
                        requireSelectedStore().storeKey ?: "",
                        mafrMenuEnabled,
                        repository.cardNumberValue
                    )
                    val body: FtgProductApiResponse? = response.body()
                    when {
                        body is AcceptableResponse -> {
                            emit(Resource.Success(body))
                        }

                        body is IAcceptableResponse -> {
                            emit(Resource.Success(body))
                        }

                        body is BaseResponse<*> -> {
                            when (body.meta.statusCode) {
                                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED, HttpURLConnection.HTTP_ACCEPTED -> {
                                    emit(Resource.Success(body))
                                }

                                else -> {
                                    emit(
                                        Resource.Error(
                                            ErrorEntity(
                                                ErrorState(4),
                                                null,
                                                body.meta.message,
                                                body.meta.statusCode
                                            )
                                        )
                                    )
                                }
                            }
                        }

                        response.isSuccessful && body != null -> {
                            emit(Resource.Success(body))
                        }

                        else -> {
                            emit(
                                Resource.Error(
                                    ErrorEntity(
                                        ErrorState(4),
                                        null,
                                        response.message(),
                                        response.code()
                                    )
                                )
                            )
                        }
                    }
                }
            } catch (t: Throwable) {
                Logger.log("NetworkBoundResource --> exception occurred (${t.message})")
                t.printStackTrace()
                val errorEntity =
                    FtgCommonUtils.toErrorEntity(t)
                emit(Resource.Error(errorEntity))
                if (t is CancellationException) throw t
            }
        }.onEach { resource ->
            when (resource) {
                is Resource.Loading -> onResult(Resource.Loading())
                is Resource.Error -> onResult(Resource.Error(resource.errorEntity))
                is Resource.Success -> {
                    // API products are turned into product items by the product repository
                    val products = repository.productRepository.productsFromApi(
                        contentController,
                        resource.data.data.products ?: emptyList(),
                        cartResponse,
                        source,
                        streamKey
                    )
                    // Items are mapped against the cartResponse held when the Success resource
                    // arrives.
                    onResult(Resource.Success(products))
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Collects the products and appends each of them to [list] as a map.
     */
    fun collectProductMaps(
        products: Flow<List<InstoreOrder.Item>>,
        list: ArrayList<HashMap<String, Any>>,
        source: String
    ) {
        // Collection lasts until the flow completes or viewModelScope is cancelled. For
        // productsFlow, which never completes, that means until the view model is cleared.
        viewModelScope.launch {
            products.collect { items ->
                for (item in items) {
                    // The list is never cleared here, so every emission appends its items after
                    // those already added. The cast requires buildAnalyticsMap to return a HashMap;
                    // anything else throws ClassCastException inside the coroutine.
                    list.add(buildAnalyticsMap(item, source) as HashMap<String, Any>)
                }
            }
        }
    }

    /** Whether the flow offers the MAFR menu (the host sets it from its feature toggle). */
    private var mafrMenuEnabled = false

    /**
     * Read by each later product fetch. A fetch already started keeps the value it read.
     */
    fun setMafrMenuEnabled(enabled: Boolean) {
        mafrMenuEnabled = enabled
    }

    fun isMafrMenuEnabled(): Boolean = mafrMenuEnabled

    /**
     * Returns the content controller's session data.
     */
    fun getStoreSession() = contentController.getSessionData()

    /** A cart response arrived (Loading included): the cart has changed since the flag was last cleared. */
    private fun onResponseReceived() {
        // Called before the resource is handled, so the flag is set even when the request fails.
        cartUpdated = true
    }

    /**
     * The summary screen has loaded the order placed from this cart: the cart is done, so its
     * response, instruction and item count are cleared.
     */
    fun onOrderLoaded() {
        // Clears the cart, then the note, then sets the count to zero. Afterwards
        // requireCartResponse throws until a new cart response arrives.
        clearCartResponse()
        clearInstruction()
        cartCountState.value = 0
    }

    /** The cart the basket requests go to, with the order preference chosen (dine-in/pick-up is a collection). */
    fun getCartInfo(): CartInfo = CartInfo(
        cartResponse?.summary?.basketId.orEmpty(),
        repository.getCustomerId(),
        repository.getHashedEmail(),
        dineIn
    )

    /** The payment token of the flow's payments (empty until the home screen has fetched one). */
    private var paymentToken: String = ""

    /**
     * Returns an empty string until setPaymentToken has been called.
     */
    fun getPaymentToken(): String = paymentToken

    /**
     * Replaces any earlier token. Nothing in this class clears it.
     */
    fun setPaymentToken(token: String) {
        paymentToken = token
    }
}
