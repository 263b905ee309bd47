/*
 * Keeps the cart screen's state and sends add, quantity-update and delete requests for cart items.
 * Each request goes either to the CartService or to the Retrofit API, depending on a
 * FeatureToggleHelperImp toggle checked at the time of the call. Request fields such as store,
 * language, location and cart id come from BaseSharedPreferences. Each request is handed to
 * execute with a callback that routes the result through switchState to a private handler. The
 * handlers store the new cart count and post results on SingleLiveEvent fields the UI observes, or
 * raise a snackbar and quantityErrorMessage when a quantity limit is hit.
 */
package app.cart2

import cart.model.AddToCartRequestModel
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import app.network.CartServiceRetrofitApi
import app.data.cart.CartProductRequestModel
import app.data.cart.DeleteCartProductModel
import app.data.cart.DeleteCartProductRequestModel
import app.data.cart.DeleteCartRequestModel
import app.data.cart.UpdateCartRequestModel
import cart2.CartService
import cart.util.CheckoutUtils
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.AddExtendedWarrantyResponse
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.jalladex.persistence.data.checkout.shipment.Shipment
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.features.cart.R
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import app.country.CountryConfigHelper
import app.readwrite.booleanOrFalse
import app.ui.util.LocalizedStrings

/**
 * Takes two cart backends, the Retrofit API and the CartService, and every public method picks one
 * of them per call.
 */
class CartViewModel(
    application1: Application,
    private val schedulerProvider: SchedulerProvider,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val cartServiceAPI: CartServiceRetrofitApi,
    private val cartServiceV3: CartService
) : RemoteDataViewModel(application1, schedulerProvider) {

    /**
     * Anyone can read it, but it is written only through setSelectedEntryValue.
     */
    var selectedEntry: CartEntry? = null
        private set
    var currentEntry: CartEntry? = null
    var deliveryTotal: Double? = null
    var pendingFlag: Boolean? = null
    var expressEnabled: Boolean? = null

    var savedLabel : String? = null
    var savedNote : String? = null
    var savedText : String? = null
    var cartProducts : List<CartProduct>? = null
    var savedTag : String? = null

    /**
     * Receives the full add response after a successful add outside the quantity-limit cases, set
     * only in handleAddResponse.
     */
    private val addExtendedWarrantyLiveData = SingleLiveEvent<AddExtendedWarrantyResponse>()
    val extendedWarrantyResult: SingleLiveEvent<AddExtendedWarrantyResponse>
        get() = addExtendedWarrantyLiveData

    /**
     * Set to true only when an add comes back with no data and a 404 error while the user is
     * logged in.
     */
    private val addSuccessLiveData = SingleLiveEvent<Boolean>()

    /**
     * Carries the cart after a successful quantity update; updateCartFromData sets it only when
     * the status code is not one of the three limit codes.
     */
    private val cartUpdateLiveData = SingleLiveEvent<CartData>()
    /**
     * Written only by updateCartData, after the stored cart count has been updated.
     */
    private val cartLiveData = SingleLiveEvent<CartData>()
    /**
     * Written only by updateCartState, and only when the feature toggle is off.
     */
    private val cartRefreshLiveData = SingleLiveEvent<CartData>()
    /**
     * Holds a localized error string; it receives null when the caller passed no Context.
     */
    private val errorMessageLiveData = SingleLiveEvent<String>()
    /**
     * An empty string is posted here as a signal after the quantity-limit snackbar is shown; the
     * text itself is in the snackbar.
     */
    private val quantityErrorLiveData = SingleLiveEvent<String>()
    /**
     * Receives getLoadingStateDataWrapper() from the loading lambdas passed to switchState.
     */
    private val loadingLiveData = SingleLiveEvent<DataWrapper<Any>>()
    /**
     * Set to true by addEntriesByIndex when it is given an empty list, in place of sending a
     * request.
     */
    private val emptyCartLiveData = SingleLiveEvent<Boolean>()

    private val errorFlagLiveData = SingleLiveEvent<Boolean>()
    val errorFlag: SingleLiveEvent<Boolean>
        get() = errorFlagLiveData
    val cartUpdateData: SingleLiveEvent<CartData>
        get() = cartUpdateLiveData

    val cartLiveDataResult: SingleLiveEvent<CartData>
        get() = cartLiveData

    val cartRefreshData: SingleLiveEvent<CartData>
        get() = cartRefreshLiveData

    val errorMessage: SingleLiveEvent<String>
        get() = errorMessageLiveData

    val quantityErrorMessage: SingleLiveEvent<String>
        get() = quantityErrorLiveData

    val loadingState: SingleLiveEvent<DataWrapper<Any>>
        get() = loadingLiveData

    val emptyCartSignal: SingleLiveEvent<Boolean>
        get() = emptyCartLiveData

    /**
     * Written only on the toggle-on path of addProductOffer when subTractItem is true, and exposed
     * as plain LiveData through cartData.
     */
    private val mutableCartData = SingleLiveEvent<CartData>()
    val cartData: LiveData<CartData> = mutableCartData

    /**
     * Read once when the view model is built and then sent with every CartService delete and
     * update request. A toggle change later does not reach this instance.
     */
    private val bundlingEnabled: Boolean =
        FeatureToggleHelperImp.isFeatureSupported("common.cart_bundling.enabled")

    /**
     * A non-null cart updates the stored cart count first and then posts to cartLiveDataResult. A
     * null cart only raises errorFlag and leaves the count unchanged.
     */
    private fun updateCartData(cartData: CartData?) {
        cartData?.let {
            baseSharedPreferences.setCartCount(it.totalUnitCount)
            cartLiveData.value = it
        } ?: run {
            errorFlagLiveData.value = true
        }
    }

    /**
     * Handles the Retrofit quantity-update result. The loading lambda posts a loading state and
     * the response lambda hands the cart to updateCartFromData. The error lambda calls
     * onSuccess(null) so the caller's row callback still fires, then posts the update error
     * string.
     */
    private fun processCartResult(
        dataWrapper: DataWrapper<CartData>,
        context: Context?,
        onUpdateShipments: ((List<CartEntry>, CartPrice?, Double?) -> Unit)?,
        position: Int?,
        onSuccess: ((entry: CartEntry?) -> Unit)?,
        quantity: Int?,
        price: Double?,
        onShipmentUpdated: ((shipments: List<Shipment>?) -> Unit)?
    ) {
        switchState(
            dataWrapper,
            {
                // Uses setValue, as the other loading lambdas do.
                loadingLiveData.setValue(getLoadingStateDataWrapper())
            },
            { response ->
                updateCartFromData(
                    response = response.data,
                    context = context,
                    onUpdateShipments = onUpdateShipments,
                    position = position,
                    onSuccess = onSuccess,
                    quantity = quantity,
                    price = price,
                    onShipmentUpdated = onShipmentUpdated
                )
            },
            {
                onSuccess?.invoke(null)
                errorMessageLiveData.value = context?.getString(R.string.error_update_to_cart)
            }
        )
    }

    /**
     * Shared by both quantity-update paths. The status code is compared case-sensitively against
     * three limit codes. A limit code shows a snackbar instead of updating the cart. Any other
     * code stores the count, posts the cart and feeds the shipment callbacks. A null response
     * calls onSuccess(null) and posts an error.
     */
    private fun updateCartFromData(
        response: CartData?,
        context: Context?,
        onUpdateShipments: ((List<CartEntry>, CartPrice?, Double?) -> Unit)?,
        position: Int?,
        onSuccess: ((entry: CartEntry?) -> Unit)?,
        quantity: Int?,
        price: Double?,
        onShipmentUpdated: ((shipments: List<Shipment>?) -> Unit)?
    ) {
        if (response != null) {
            // Converted to a string once because both limit branches put it into the same format
            // resource.
            val maxAllowedQuantity = response.maximumAllowedQuantity.toString()
            when {
                response.statusCode.equals("TOTALSCALABLEQTYEXCEEDED", ignoreCase = false) -> {
                    context?.let {
                        // The scalable case appends the quantity_kg string after the number. If
                        // the maximum prints as 5, the placeholder gets "5" followed by a space
                        // and that unit text; the other limit codes get the bare number.
                        val errorMessage = String.format(
                            context.getString(LandeRiaR.string.quanity_cart_max_exceeded),
                            "$maxAllowedQuantity ${context.getString(LandeRiaR.string.quantity_kg)}"
                        )
                        // The snackbar comes first and the empty-string event second, so observers
                        // of quantityErrorMessage run after the message is already showing.
                        showErrorDialog(context, errorMessage)
                        quantityErrorLiveData.value = ""
                    }
                }

                response.statusCode.equals(
                    "TOTALNONSCALABLEMAXQTYEXCEEDED",
                    ignoreCase = false
                ) || response.statusCode.equals(
                    "TOTALMAXQTYEXCEEDED",
                    ignoreCase = false
                ) -> {
                    context?.let {
                        val errorMessage = String.format(
                            context.getString(LandeRiaR.string.quanity_cart_max_exceeded),
                            maxAllowedQuantity
                        )
                        showErrorDialog(context, errorMessage)
                        quantityErrorLiveData.value = ""
                    }
                }

                else -> {
                    // The count is stored before cartUpdateData is posted, so observers reading
                    // preferences see the new total.
                    baseSharedPreferences.setCartCount(response.totalUnitCount)
                    cartUpdateLiveData.value = response

                    // An empty or null shipment list never reaches onShipmentUpdated.
                    response.shipments?.takeIf { it.isNotEmpty() }?.let {
                        onShipmentUpdated?.invoke(it)
                    }

                    // Row-level updates need both the callback and a position. Without either one,
                    // only cartUpdateData and onShipmentUpdated are notified.
                    response.shipments?.let { shipments ->
                        if (onUpdateShipments != null && position != null) {
                            processShipment(
                                shipments = CartData.buildShipments(shipments),
                                position = position,
                                onUpdateShipments = onUpdateShipments,
                                deliveryTotal = response.deliveryMode?.deliveryCost,
                                onSuccess = onSuccess,
                                quantity = quantity,
                                price = price
                            )
                        }
                    }
                }
            }
        } else {
            // Treats a missing cart body like a failed call, so the row callback still gets null.
            onSuccess?.invoke(null)
            errorMessageLiveData.value = context?.getString(R.string.error_update_to_cart)
        }

        // Runs after the when block, so the limit codes call onSuccess(null) even when no Context
        // was given and no snackbar appeared. For a null response the safe call yields null, and
        // Kotlin's nullable String.equals returns false, so this does not fire a second time.
        if (response?.statusCode.equals("TOTALNONSCALABLEMAXQTYEXCEEDED", ignoreCase = false) ||
            response?.statusCode.equals("TOTALSCALABLEQTYEXCEEDED", ignoreCase = false) ||
            response?.statusCode.equals("TOTALMAXQTYEXCEEDED", ignoreCase = false)
        ) {
            onSuccess?.invoke(null)
        }
    }

    /**
     * Both paths first call CountryConfigHelper.ensureValidCurrency. The toggle-on path builds its
     * request from the product object alone. The Retrofit path uses the separately passed code,
     * quantity string, service code and offer id. Either way the result goes to handleAddResponse.
     */
    private fun submitProductToCart(
        showLoading: Boolean,
        product: com.jalladex.carrefouruae.api.model.cart.CartProduct,
        isOffer: Boolean,
        productCode: String,
        quantity: String,
        serviceProductCode: String,
        offerId: String,
        context: Context?
    ) {
        CountryConfigHelper.ensureValidCurrency(baseSharedPreferences)
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            addProductNewJourney(showLoading, context, product)
        } else {
            // The cart id argument is the stored cart id only when it is non-blank and the user is
            // not logged in; otherwise it is an empty string. The same expression is used in every
            // request in this class.
            execute(
                showLoading,
                cartServiceAPI.addToCart(
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.getCurrentLanguage(),
                    productCode,
                    true,
                    quantity,
                    StringUtils2.getAreaCodeOrLocation(
                        getApplication(),
                        baseSharedPreferences.getAreaCode(),
                        baseSharedPreferences.getLatitude(),
                        baseSharedPreferences.getLongitude(),
                        true
                    ),
                    serviceProductCode,
                    false,
                    (if (!baseSharedPreferences.getCartId().isNullOrBlank() && !baseSharedPreferences.isLoggedIn()) baseSharedPreferences.getCartId() else "")!!,
                    offerId
                )
            )
            { response ->
                handleAddResponse(response, context)
            }
        }
    }

    /**
     * Fills AddToCartRequestModel with defaults for missing fields. A null thumbnail, name or
     * offer id becomes "", and a null isExpress counts as false when CheckoutUtils picks the
     * delivery type. The single service product code is wrapped in a one-element list.
     */
    private fun addProductNewJourney(
        showLoading: Boolean,
        context: Context?,
        product: com.jalladex.carrefouruae.api.model.cart.CartProduct
    ) {
        execute(
            showLoading,
            cartServiceV3.addItemWithWarranty(
                baseSharedPreferences.tryToGetStoreID(),
                baseSharedPreferences.getCurrentLanguage(),
                true,
                baseSharedPreferences.getLatitude(),
                baseSharedPreferences.getLongitude(),
                (if (!baseSharedPreferences.getCartId().isNullOrBlank() && !baseSharedPreferences.isLoggedIn()) baseSharedPreferences.getCartId() else "")!!,
                baseSharedPreferences.isCartFlagEnabled(),
                AddToCartRequestModel(
                    product.thumbnailUrl.orEmpty(),
                    CheckoutUtils.getDeliveryType(
                        baseSharedPreferences,
                        product.productShipmentType,
                        product.isExpress ?: false
                    ),
                    product.offerId.orEmpty(),
                    product.productCode,
                    product.productName.orEmpty(),
                    product.quantity,
                    listOf(product.serviceProductCode)
                )
            )
        ) { response ->
            handleAddResponse(
                response,
                context
            )
        }
    }

    // Reports the entry counted from the end of the list, if that position exists
    private fun notifyEntryAtIndex(
        index: Int,
        entries: List<CartEntry>,
        onSuccess: ((entry: CartEntry?) -> Unit)?
    ) {
        // Counts from the end of the list. With 3 entries, index 0 gives entries[2], index 2 gives
        // entries[0], and index 3 gives -1, so nothing is reported. Index -1 gives 3, which fails
        // the upper check. The callback is skipped entirely when onSuccess is null.
        if (entries.size - 1 - index >= 0 && entries.size - 1 - index <= entries.size - 1 && onSuccess != null) {
            onSuccess.invoke(entries[entries.size - 1 - index])
        }
    }

    /**
     * Picks the shipment at position and hands its entries to the caller. Marketplace shipments
     * use only the first seller's entries and pass null as the delivery total. Other shipments
     * pass the response's delivery cost. quantity then chooses which entry goes to onSuccess.
     */
    private fun processShipment(
        shipments: List<Shipment>,
        position: Int,
        onUpdateShipments: (List<CartEntry>, CartPrice?, Double?) -> Unit,
        deliveryTotal: CartPrice?,
        onSuccess: ((entry: CartEntry?) -> Unit)?,
        quantity: Int?,
        price: Double?
    ) {
        // An out-of-range position leaves shipment null. With 2 shipments, position 1 picks the
        // second one and position 2 or -1 gives null.
        val shipment = if (shipments.isNotEmpty() && position > -1 && position < shipments.size) {
            shipments[position]
        } else {
            null
        }
        // With a null shipment neither branch calls anything, because both read through shipment?.
        // This means an out-of-range position silently skips onUpdateShipments and onSuccess.
        if (shipment?.isShipmentMarketPlace.booleanOrFalse()) {
            shipment?.sellersEntries?.firstOrNull()?.let { sellerEntry ->
                onUpdateShipments(sellerEntry.entries, null, price)
                quantity?.let { notifyEntryAtIndex(it, sellerEntry.entries, onSuccess) }
            }
        } else {
            shipment?.entries?.let { entries ->
                onUpdateShipments(entries, deliveryTotal, price)
                quantity?.let { notifyEntryAtIndex(it, entries, onSuccess) }
            }
        }
    }

    /**
     * Handles results of both add paths. null is passed as the loading lambda, so adds post no
     * loading event here. Data present is checked for the same three limit codes as updates;
     * otherwise the count is stored and the response is posted. No data with a 404 and a logged-in
     * user counts as an add success. Anything else posts the add error.
     */
    private fun handleAddResponse(
        response: DataWrapper<AddExtendedWarrantyResponse>?,
        context: Context?
    ) {
        switchState(
            response,
            null,
            {
                if (response != null && response.data != null) {
                    val maxAllowedQuantity = response.data.cartData.maximumAllowedQuantity.toString()
                    when {
                        response.data.cartData.statusCode.equals(
                            "TOTALSCALABLEQTYEXCEEDED",
                            ignoreCase = false
                        ) -> {
                            context?.let {
                                val errorMessage = String.format(
                                    context.getString(LandeRiaR.string.quanity_cart_max_exceeded),
                                    "$maxAllowedQuantity ${context.getString(LandeRiaR.string.quantity_kg)}"
                                )
                                showErrorDialog(context, errorMessage)
                                quantityErrorLiveData.value = ""
                            }
                        }
                        response.data.cartData.statusCode.equals(
                            "TOTALNONSCALABLEMAXQTYEXCEEDED",
                            ignoreCase = false
                        ) || response.data.cartData.statusCode.equals(
                            "TOTALMAXQTYEXCEEDED",
                            ignoreCase = false
                        ) -> {
                            context?.let {
                                val errorMessage = String.format(
                                    context.getString(LandeRiaR.string.quanity_cart_max_exceeded),
                                    maxAllowedQuantity
                                )
                                showErrorDialog(context, errorMessage)
                                quantityErrorLiveData.value = ""
                            }
                        }
                        else -> {
                            val totalUnitCount = response.data.cartData.totalUnitCount
                            baseSharedPreferences.setCartCount(totalUnitCount)
                            addExtendedWarrantyLiveData.value = response.data
                        }
                    }
                } else if (response != null && response.errorEntity?.code == 404 && baseSharedPreferences.isLoggedIn()) {
                    // Only this combination posts to addSuccessLiveData; a 404 for a user who is
                    // not logged in falls to the generic error below.
                    addSuccessLiveData.value = true
                } else {
                    errorMessageLiveData.value =
                        context?.getString(LandeRiaR.string.error_add_success_to_cart)
                }
            },
            {
                errorMessageLiveData.value = context?.getString(LandeRiaR.string.error_add_success_to_cart)
            }
        )
    }

    /**
     * Used after delete requests. A non-null cart updates the count and posts to cartRefreshData,
     * and a null cart or an error raises errorFlag. When the feature toggle is on, the success
     * lambda does nothing.
     */
    private fun updateCartState(dataWrapper: DataWrapper<CartData>) {
        switchState(
            dataWrapper,
            { loadingLiveData.setValue(getLoadingStateDataWrapper()) },
            { response ->
                if(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported().not()) {
                    response.data?.let {
                        baseSharedPreferences.setCartCount(it.totalUnitCount)
                        cartRefreshLiveData.value = it
                    } ?: run {
                        errorFlagLiveData.value = true
                    }
                }
            },
            {
                errorFlagLiveData.value = true
            }
        )
    }

    /**
     * The response lambda delegates to updateCartData, so a successful result lands on
     * cartLiveDataResult rather than cartRefreshData.
     */
    private fun observeCartResponse(dataWrapper: DataWrapper<CartData>) {
        switchState(
            dataWrapper,
            {
                loadingLiveData.setValue(getLoadingStateDataWrapper())
            },
            { response ->
                updateCartData(response.data)
            },
            { errorFlagLiveData.value = true }
        )
    }

    /**
     * Unpacks the product's fields and forwards them together with the product itself. Which of
     * them reach the server depends on the path submitProductToCart takes.
     */
    fun addProductToCart(
        cartProduct: com.jalladex.carrefouruae.api.model.cart.CartProduct,
        showLoading: Boolean,
        context: Context?
    ) {
        val offer = cartProduct.isOffer
        val productCode = cartProduct.productCode
        val quantity = cartProduct.quantity
        val serviceProductCode = cartProduct.serviceProductCode
        val offerId = cartProduct.offerId
        submitProductToCart(
            showLoading,
            cartProduct,
            offer,
            productCode,
            quantity,
            serviceProductCode,
            offerId,
            context
        )
    }

    /**
     * Sends a delete request for one product with its offer. With the toggle on, prevQty is sent
     * only when subTractItem is false. After updateCartData, mutableCartData also gets the cart
     * when subTractItem is true and either the app is not in the cart flow or addItem is false.
     * The Retrofit path sends only productId and offerId.
     */
    fun addProductOffer(
        productId: String,
        offerId: String,
        hideMessage: Boolean,
        entryId: String?,
        addItem: Boolean,
        prevQty: String?,
        sellerId: String?,
        subTractItem: Boolean
    ) {
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            execute(
                hideMessage,
                cartServiceV3.deleteItemWithWarranty(
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.getCurrentLanguage(),
                    true,
                    baseSharedPreferences.getLatitude(),
                    baseSharedPreferences.getLongitude(),
                    (if (!baseSharedPreferences.getCartId().isNullOrBlank() && !baseSharedPreferences.isLoggedIn()) baseSharedPreferences.getCartId() else "")!!,
                    baseSharedPreferences.isCartFlagEnabled(),
                    bundlingEnabled,
                    DeleteCartRequestModel(
                        listOf(
                            DeleteCartProductModel(productId, offerId, entryId, if (subTractItem) null else prevQty, sellerId)
                        )
                    )
                )
            ) { response ->
                switchState(
                    response,
                    {
                        loadingLiveData.setValue(getLoadingStateDataWrapper())
                    },
                    { responseData ->
                        updateCartData(responseData.data.cartData)
                        // Example: in the cart flow with addItem true, this check fails and
                        // cartData is not updated, even when subTractItem is true.
                        if (!baseSharedPreferences.isInCartFlow() || !addItem) {
                            if (subTractItem) {
                                mutableCartData.value = responseData.data.cartData
                            }
                        }
                    },
                    { errorFlagLiveData.value = true }
                )
            }
        } else {
            // The Retrofit delete body carries only these two fields; entryId, prevQty and
            // sellerId are not sent on this path.
            val cartProductRequestModel = CartProductRequestModel(
                productId = productId,
                offerId = offerId
            )
            execute(
                hideMessage,
                cartServiceAPI.deleteCartProducts(
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.getCurrentLanguage(),
                    DeleteCartProductRequestModel(
                        listOf(cartProductRequestModel)
                    ),
                    true,
                    StringUtils2.getAreaCodeOrLocation(
                        getApplication(),
                        baseSharedPreferences.getAreaCode(),
                        baseSharedPreferences.getLatitude(),
                        baseSharedPreferences.getLongitude(),
                        true
                    ),
                    (if (!baseSharedPreferences.getCartId().isNullOrBlank() && !baseSharedPreferences.isLoggedIn()) baseSharedPreferences.getCartId() else "")!!
                )
            ) { response ->
                observeCartResponse(response)
            }
        }
    }

    /**
     * Does nothing without a Context. The literal "ERROR" and the localized ok text are passed as
     * the third and fourth arguments.
     */
    private fun showErrorDialog(context: Context?, errorMessage: String) {
        context?.let {
            SnackbarBuilder.showInLayoutWithAction(
                context,
                errorMessage,
                "ERROR", context.getString(LandeRiaR.string.ok), null, null
            )
        }
    }

    /**
     * Sends one delete request covering every product code in the list, each with an empty offer
     * id. With the toggle on, the returned cart is rewrapped with DataState(1) before going to
     * updateCartState. Because updateCartState skips success while the toggle is on, that path
     * only reports errors.
     */
    fun getCartProductsAsync(productList: List<String>) {
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            execute(
                true,
                cartServiceV3.deleteItemWithWarranty(
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.getCurrentLanguage(),
                    true,
                    baseSharedPreferences.getLatitude(),
                    baseSharedPreferences.getLongitude(),
                    (if (!baseSharedPreferences.getCartId().isNullOrBlank() && !baseSharedPreferences.isLoggedIn()) baseSharedPreferences.getCartId() else "")!!,
                    baseSharedPreferences.isCartFlagEnabled(),
                    bundlingEnabled,
                    DeleteCartRequestModel(
                        productList.map { productCode: String ->
                            DeleteCartProductModel(
                                productCode,
                                "",
                                null
                            )
                        })
                )
            ) { response ->
                switchState(
                    response,
                    { loadingLiveData.setValue(getLoadingStateDataWrapper()) },
                    { success ->
                        updateCartState(DataWrapper<CartData>(DataState(1), success.data?.cartData))
                    },
                    { errorFlagLiveData.value = true }
                )
            }
        } else {
            // The Retrofit result goes straight to updateCartState, so cartRefreshData and
            // errorFlag are the only outcomes.
            execute(
                true,
                cartServiceAPI.deleteCartProducts(
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.getCurrentLanguage(),
                    DeleteCartProductRequestModel(
                        productList.map { productCode ->
                            CartProductRequestModel(productCode, "")
                        }
                    ),
                    true,
                    StringUtils2.getAreaCodeOrLocation(
                        getApplication(),
                        baseSharedPreferences.getAreaCode(),
                        baseSharedPreferences.getLatitude(),
                        baseSharedPreferences.getLongitude(),
                        true
                    ),
                    (if (!baseSharedPreferences.getCartId().isNullOrBlank() && !baseSharedPreferences.isLoggedIn()) baseSharedPreferences.getCartId() else "")!!
                )
            ) { dataWrapper ->
                updateCartState(dataWrapper)
            }
        }
    }

    /**
     * The only way selectedEntry is written from outside the class.
     */
    fun setSelectedEntryValue(cartEntry: CartEntry) {
        this.selectedEntry = cartEntry
    }

    /**
     * Sends one delete request for all given product and offer pairs. An empty list sends nothing
     * and instead sets emptyCartSignal to true. context is accepted but not used here.
     */
    fun addEntriesByIndex(entriesIndex: ArrayList<CartProductRequestModel>, showLoading: Boolean, context: Context?) {

        if (entriesIndex.isEmpty()) {
            emptyCartLiveData.value = true
            return
        }
        // The toggle-on path sends null as the third field of each DeleteCartProductModel and then
        // passes the result through updateCartState in the same way as getCartProductsAsync.
        if(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            execute(
                showLoading,
                cartServiceV3.deleteItemWithWarranty(
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.getCurrentLanguage(),
                    true,
                    baseSharedPreferences.getLatitude(),
                    baseSharedPreferences.getLongitude(),
                    (if (!baseSharedPreferences.getCartId().isNullOrBlank() && !baseSharedPreferences.isLoggedIn()) baseSharedPreferences.getCartId() else "")!!,
                    baseSharedPreferences.isCartFlagEnabled(),
                    bundlingEnabled,
                    DeleteCartRequestModel(
                        entriesIndex.map
                        { cartProductRequestModel ->
                            DeleteCartProductModel(
                                cartProductRequestModel.productId,
                                cartProductRequestModel.offerId,
                                null
                            )
                        }
                    )
                )
            ) { response ->
                switchState(
                    response,
                    { loadingLiveData.setValue(getLoadingStateDataWrapper()) },
                    { success ->
                        updateCartState(DataWrapper<CartData>(DataState(1), success.data?.cartData))
                    },
                    { errorFlagLiveData.value = true }
                )
            }
        } else {
            execute(
                showLoading,
                cartServiceAPI.deleteCartProducts(
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.getCurrentLanguage(),
                    DeleteCartProductRequestModel(
                        entriesIndex.map
                        { cartProductRequestModel ->
                            CartProductRequestModel(
                                cartProductRequestModel.productId,
                                cartProductRequestModel.offerId
                            )
                        }
                    ),
                    true,
                    StringUtils2.getAreaCodeOrLocation(
                        getApplication(),
                        baseSharedPreferences.getAreaCode(),
                        baseSharedPreferences.getLatitude(),
                        baseSharedPreferences.getLongitude(),
                        true
                    ),
                    (if (!baseSharedPreferences.getCartId().isNullOrBlank() && !baseSharedPreferences.isLoggedIn()) baseSharedPreferences.getCartId() else "")!!
                )
            ) { dataWrapper ->
                updateCartState(dataWrapper)
            }
        }
    }

    /**
     * Changes an entry's quantity. With the toggle on it delegates to addEntryNewJourney;
     * otherwise the Retrofit request carries entryId, quantity and offerId. The quantity string,
     * parsed as a Double, travels as the price argument, so "3" gives 3.0 and "" gives null.
     * quantityNumber picks the entry reported to onNumberChange, counted from the end of the
     * shipment's entries.
     */
    fun addEntryWithOffer(
        productId: String?,
        entryId: String,
        offerId: String,
        showLoading: Boolean,
        quantity: String,
        context: Context?,
        onNumberChange: ((entry: CartEntry?) -> Unit)?,
        onUpdateShipments: ((List<CartEntry>, CartPrice?, Double?) -> Unit)?,
        position: Int?,
        quantityNumber: Int?,
        serviceProductCode: String? = null,
        prevQty: String?,
        sellerId: String?,
        onShipmentUpdated: ((shipments: List<Shipment>?) -> Unit)? = null
    ) {
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            addEntryNewJourney(
                productId, entryId, offerId, showLoading, quantity, context,
                onNumberChange, onUpdateShipments, position, quantityNumber, serviceProductCode, prevQty, sellerId,
                onShipmentUpdated
            )
        } else {
            // The result goes through processCartResult, which forwards to updateCartFromData, the
            // same handler the toggle-on path uses.
            execute(
                showLoading,
                cartServiceAPI.updateCartEntry(
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.getCurrentLanguage(),
                    entryId,
                    true,
                    quantity,
                    StringUtils2.getAreaCodeOrLocation(
                        getApplication(),
                        baseSharedPreferences.getAreaCode(),
                        baseSharedPreferences.getLatitude(),
                        baseSharedPreferences.getLongitude(),
                        true
                    ),
                    (if (!baseSharedPreferences.getCartId().isNullOrBlank() && !baseSharedPreferences.isLoggedIn()) baseSharedPreferences.getCartId() else "")!!,
                    offerId
                )
            ) { response ->
                processCartResult(
                    response,
                    context,
                    onUpdateShipments,
                    position,
                    onNumberChange,
                    quantityNumber,
                    quantity.toDoubleOrNull(),
                    onShipmentUpdated
                )
            }
        }
    }

    /**
     * Sends productId, the optional service product code, prevQty and sellerId, which the Retrofit
     * path does not send. A null serviceProductCode is sent as null rather than an empty list. A
     * success hands the cart to updateCartFromData with the same arguments as the Retrofit path.
     */
    private fun addEntryNewJourney(
        productId: String?,
        entryId: String,
        offerId: String,
        showLoading: Boolean,
        quantity: String,
        context: Context?,
        onNumberChange: ((entry: CartEntry?) -> Unit)?,
        onUpdateShipments: ((List<CartEntry>, CartPrice?, Double?) -> Unit)?,
        position: Int?,
        quantityNumber: Int?,
        serviceProductCode: String?,
        prevQty: String?,
        sellerId: String?,
        onShipmentUpdated: ((shipments: List<Shipment>?) -> Unit)?
    ) {
        execute(
            showLoading,
            cartServiceV3.updateItemWithWarranty(
                baseSharedPreferences.tryToGetStoreID(),
                baseSharedPreferences.getCurrentLanguage(),
                true,
                baseSharedPreferences.getLatitude(),
                baseSharedPreferences.getLongitude(),
                (if (!baseSharedPreferences.getCartId().isNullOrBlank() && !baseSharedPreferences.isLoggedIn()) baseSharedPreferences.getCartId() else "")!!,
                baseSharedPreferences.isCartFlagEnabled(),
                bundlingEnabled,
                UpdateCartRequestModel(
                    offerId,
                    entryId,
                    quantity,
                    productId,
                    if(serviceProductCode!=null) listOf(serviceProductCode) else null,
                    prevQty,
                    sellerId
                )
            )
        ) { response ->
            switchState(
                response,
                {
                    loadingLiveData.setValue(getLoadingStateDataWrapper())
                },
                { success ->
                    updateCartFromData(
                        response = success.data.cartData,
                        context = context,
                        onUpdateShipments = onUpdateShipments,
                        position = position,
                        onSuccess = onNumberChange,
                        quantity = quantityNumber,
                        price = quantity.toDoubleOrNull(),
                        onShipmentUpdated = onShipmentUpdated
                    )
                },
                {
                    // The row callback gets null before the message is posted. The message comes
                    // from LocalizedStrings, and with no Context it is null.
                    onNumberChange?.invoke(null)
                    errorMessageLiveData.value = context?.let {
                        LocalizedStrings.getLocalizedString(it, R.string.error_update_to_cart)
                    }
                }
            )
        }
    }
}
