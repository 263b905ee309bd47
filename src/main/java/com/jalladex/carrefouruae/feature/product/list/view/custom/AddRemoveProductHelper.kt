/*
 * Drives the add-to-cart and quantity control of one product item. The view hands in a product
 * contract, listeners and many lambdas through setters, then calls the click handlers. Those
 * handlers build CartProduct objects and send them through the cart callback, and also through
 * view-model lambdas when async cart tracking is on. The state the view reads is kept in one
 * MutableStateFlow of ProductUiState, while the quantity field keeps weighed products in grams and
 * is turned into kilograms with two decimals whenever a cart request is built. A tap first backs
 * up the current quantity through a show…State method, and syncUiState or commitPendingQuantity
 * later discards or restores that backup.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import cart.CardCallback
import cart.CartActionListener
import callbacks.MaxLimitCallback as CartStateListener
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.lottiefiles.helper.LottieFilesHelperImp
import com.cysanex.base.helper.core.UpSellCarouselController
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.or_na
import com.cysanex.base.utils.runOnMainThread
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import confetti.ConfettiAnimation
import app.country.CountryConfigHelper
import app.analytics3.AnalyticsTracker as DeliveryTypeHelper
import app.checkout.sheets.TobaccoValidationBottomSheet
import app.analytics5.AnalyticsEvents
import app.readwrite.booleanOrFalse
import app.readwrite.booleanOrTrue
import app.readwrite.doubleOrZero
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import feature.pdp.listeners.ProductDetailsCallbacks
import app.ui.util.LocalizedStrings
import logging.Logger
import network.NetworkUtils
import productsource.ProductSource
import app.cart3.ProductAttributeUtils
import app.analytics4.CartSkuHelper
import app.common.image.ArabicDigitConverter
import feedback.ToastHelper
import feedback.ToastType
import tracking.TrackingManager

/**
 * Holds the add-to-cart and quantity editing logic of a product item
 * and exposes its state to the view.
 */
class AddRemoveProductHelper(
    private val context: Context,
    private val sharedPreference: BaseSharedPreferences,
    private val tracker: ProductAnalyticsTracker,
    private val trackingManager: TrackingManager?
) {

    /**
     * Only this class writes the flow, and uiState exposes it read-only. Each change goes through
     * update with copy, so fields not named in a call keep their last value.
     */
    private val _uiState = MutableStateFlow(ProductUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Set to 0 after an add request is sent and to -1 after a delete request.
     */
    private var cartAddedState = 0
    private var initialState = true
    /**
     * For weighed products this is in grams: updateQuantity multiplies by 1000 and
     * addProductToCart converts through kgToGrams, so removal and addition divide it by 1000
     * again. For pieces it is the plain count. Null means no quantity is known, and readers fall
     * back to 0 or 1.
     */
    var quantity: Double? = null

    /**
     * Saved by backupQuantity before a state change. commitPendingQuantity writes it back into
     * quantity, while syncUiState discards it.
     */
    private var mPreviousQuantity: Double? = null

    private var quantityTextSupplier: (() -> String)? = null
    /**
     * The JvmName keeps the generated setter from clashing on the JVM with the setProductContract
     * function below, which has the same signature.
     */
    @set:JvmName("assignProductContract")
    var productContract: CommonProductContract? = null
    /**
     * Used as the previous quantity for the bundle check in updateProductInBackground, so it must
     * be set before that method runs. It defaults to 0.0.
     */
    private var pendingQuantity = 0.0
    private var quantityChangeListener: QuantityChangeListener? = null
    private var cartStateListener: CartStateListener? = null

    private var mListingId: String? = null
    private var mListName: String? = null
    private var mPageSource: String? = null
    private var mPromoCode: String? = null
    private var mCartItemsCount: Int = 0
    private var cartApi: CardCallback? = null
    private var cartSourceId: String = ""
    /**
     * Stays -1 until the host sets a position, and is passed as it is to the analytics calls.
     */
    private var itemPosition: Int = -1
    /**
     * Same JvmName reason as productContract: setCartSource below would otherwise clash with the
     * generated setter.
     */
    @set:JvmName("assignCartSource")
    var cartSource: String? = null
    /**
     * Set by filterAmendableOrders when a saved amended-order id matches. It is read and cleared
     * in updateProductInBackground, which then tells the cart callback that an existing order was
     * updated.
     */
    private var hasExistingOrders = false
    private var lastQuantityInput: String? = ""
    private var cartSessionId: String? = null
    /**
     * Set by onAddToCartClicked from its productCode argument. When non-null it replaces the
     * contract's cart-service id in later add, remove and view-model calls.
     */
    private var overrideProductId: String? = null
    private var storeId: String = ""
    private var categoryName: String? = null
    private var sellerId: String? = null
    private var deliveryType: String? = null
    private var serviceProductCode: String? = null
    private var extraParams: HashMap<String, String>? = null
    private var productCategory: String? = ""

    // Setters
    fun setExtraParams(params: HashMap<String, String>?) { extraParams = params }
    fun setServiceProductCodeValue(code: String?) { serviceProductCode = code }
    fun setPromoCode(promo: String?) { mPromoCode = promo }
    fun setCartAddedState(state: Int) { cartAddedState = state }
    fun setPageSource(source: String?) { mPageSource = source }
    fun setCartItemsCount(count: Int) { mCartItemsCount = count }
    fun setItemPosition(position: Int) { itemPosition = position }
    fun setProductContract(contract: CommonProductContract?) { productContract = contract }
    fun setProductCategory(category: String?) { productCategory = category }
    fun setListingId(id: String?) { mListingId = id }
    fun setCartApi(api: CardCallback?) { cartApi = api }
    fun setCartStateListener(listener: CartStateListener?) { cartStateListener = listener }
    fun setHasExistingOrders(has: Boolean) { hasExistingOrders = has }
    fun setCartSessionId(id: String?) { cartSessionId = id }
    fun setCategoryName(name: String?) { categoryName = name }
    fun setLastQuantityInput(input: String?) { lastQuantityInput = input }
    fun setInitialState(initial: Boolean) { initialState = initial }
    fun setQuantityChangeListener(listener: QuantityChangeListener?) { quantityChangeListener = listener }
    fun setQuantityTextSupplier(supplier: (() -> String)?) { quantityTextSupplier = supplier }
    fun setCartSourceId(value: String) { cartSourceId = value }
    fun setCartSource(value: String?) { cartSource = value }
    fun setListName(name: String?) { mListName = name }
    fun setQuantityValue(value: Double?) { quantity = value }
    fun setStoreId(value: String) { storeId = value }
    fun setSellerId(value: String?) { sellerId = value }
    fun setDeliveryType(value: String?) { deliveryType = value }
    fun setPendingQuantity(value: Double) { pendingQuantity = value }

    // Getters
    fun getCartSourceIdValue(): String = cartSourceId
    fun getQuantityValue(): Double? = quantity
    fun getListingIdValue(): String? = mListingId
    fun getListNameValue(): String? = mListName
    fun getCartApiValue(): CardCallback? = cartApi
    fun getSharedPreference(): BaseSharedPreferences = sharedPreference
    fun getCartSessionIdValue(): String? = cartSessionId
    fun getServiceProductCodeValue(): String? = serviceProductCode
    fun getProductContractValue(): CommonProductContract? = productContract
    fun getProductCategoryValue(): String? = productCategory
    fun getAnalyticsTracker(): ProductAnalyticsTracker = tracker
    fun getQuantityChangeListenerValue(): QuantityChangeListener? = quantityChangeListener
    fun getCategoryNameValue(): String? = categoryName
    fun getHasExistingOrdersValue(): Boolean = hasExistingOrders
    fun getQuantityTextSupplierValue(): (() -> String)? = quantityTextSupplier

    /**
     * The add-to-order look of the button turns on only when isAddToExistingOrderAllowed passes;
     * resetState turns it off.
     */
    fun refreshAddToCartState() {
        _uiState.update { it.copy(isAddToCartBtnState = isAddToExistingOrderAllowed()) }
    }

    fun setStateLoading() {
        _uiState.update { it.copy(isLoading = true) }
    }

    fun resetState() {
        _uiState.update { it.copy(isAddToCartBtnState = false) }
    }

    /**
     * With no contract it reports false. Weighed products compare the value from
     * getQuantityAsDouble with minimumQuantityForWeight. Pieces compare the truncated count, so a
     * null quantity counts as 1.
     */
    fun isAtMinQuantity(): Boolean {
        val contract = productContract ?: return false
        return if (contract.soldByWeight)
            getQuantityAsDouble() <= contract.minimumQuantityForWeight
        else
            getQuantityAsInt() <= contract.minimumQuantity
    }

    /**
     * Unlike syncQuantity, this also re-enables the control. The listener hears only the reached
     * case, never a cleared one.
     */
    fun refreshMaxState() {
        val isMax = isMaxQuantityReached()
        _uiState.update { it.copy(isMaxReached = isMax, isEnabled = true) }
        if (isMax) {
            cartStateListener?.onMaxQuantityReached()
        }
    }

    /**
     * Entry point for the add button. Each path shows the tobacco sheet, adds through
     * addProductToCartFlow, or hands an amend body or order list to the caller's lambdas; a null
     * contract only logs.
     */
    fun onAddToCartClicked(
        context: Context,
        addItemToExistingOrder: (AmendOrderBody, Boolean) -> Unit,
        startEditOrderFlow: (ArrayList<ProductAmendableOrder>?) -> Unit,
        tag: String,
        hideAddToCart: () -> Unit,
        setQuantityText: (String) -> Unit,
        setLoadingState: (Boolean) -> Unit,
        productCartUpdateCallback: CartActionListener,
        onAddToCartClickViewModelCall: (CartProduct, Boolean, CartActionListener) -> Unit,
        productCode: String? = null
    ) {
        val contract = productContract
        if (contract != null) {
            // Stored before any branch, so the later add, remove and view-model calls for this
            // item use the same product code.
            overrideProductId = productCode

            // Nicotine / tobacco disclaimer
            if (FeatureToggleHelperImp.isFeatureSupported(CountryConfigHelper.getNicotinePdp() ?: "")
                && ProductAttributeUtils.isNicotineProduct(contract)
                && !sharedPreference.isGuestSession
                && !sharedPreference.isTobaccoDisclaimerAccepted
            ) {
                // After the user confirms, the whole method runs again with the same arguments, so
                // every check, the disclaimer one included, is evaluated afresh.
                showTobaccoDisclaimer(context) {
                    setStateLoading()
                    onAddToCartClicked(
                        context, addItemToExistingOrder, startEditOrderFlow,
                        tag, hideAddToCart, setQuantityText,
                        setLoadingState, productCartUpdateCallback, onAddToCartClickViewModelCall, productCode
                    )
                }
                // Nothing else runs while the sheet is open; the add happens only through the
                // confirm callback.
                return
            }

            val lastOrder = sharedPreference.getLastAmendableOrder()
            // Runs before the plain-add check, so its side effects happen even when the product
            // then goes straight to the cart. Those effects are clearing isSelected on each order
            // and updating hasExistingOrders.
            val orders = filterAmendableOrders(contract.amendableOrders, contract.productIdForCartService)

            // Plain cart add when the product has no amendable orders, the add-item toggle is off,
            // or the saved delivery category is NOW. The amend paths below run only when all three
            // fail.
            if (contract.amendableOrders.isNullOrEmpty() ||
                !FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled") ||
                sharedPreference.deliveryTypeCategory == DeliveryTypeCategory.NOW
            ) {
                setStateLoading()
                addProductToCartFlow(
                    context, tag, hideAddToCart, setQuantityText,
                    setLoadingState, productCartUpdateCallback, onAddToCartClickViewModelCall, productCode
                )
                return
            }

            when {
                // With no saved last order, or with one whose filtered list is empty, the caller's
                // edit-order flow gets the filtered list, which may be null or empty.
                lastOrder != null -> when {
                    // A last choice of MY_CART sends the product to the cart even though amendable
                    // orders exist.
                    lastOrder.deliveryType == "MY_CART" -> {
                        setStateLoading()
                        addProductToCartFlow(
                            context, tag, hideAddToCart, setQuantityText,
                            setLoadingState, productCartUpdateCallback, onAddToCartClickViewModelCall, productCode
                        )
                    }
                    !orders.isNullOrEmpty() -> {
                        // For ORDER_PAGE the body is built from the kept order whose id equals the
                        // saved one. If none matches, all its fields stay null.
                        if (lastOrder.deliveryType == "ORDER_PAGE") {
                            val amendBody = buildAmendOrderBody(orders, lastOrder.orderID)
                            addItemToExistingOrder(amendBody, false)
                        } else {
                            // Any other saved delivery type is passed on as it stands, together
                            // with the order and store ids of the saved order.
                            addItemToExistingOrder(
                                AmendOrderBody(
                                    lastOrder.deliveryType, null, null,
                                    lastOrder.orderID, lastOrder.storeID
                                ), false
                            )
                        }
                    }
                    else -> startEditOrderFlow(orders)
                }
                else -> startEditOrderFlow(orders)
            }
        } else {
            Logger.error(" mProductContract equals null ")
        }
    }

    fun updateQuantity(quantity: Double?) {
        quantity?.let {
            // Weighed quantities are scaled to grams for both the stored and the displayed value,
            // so 1.5 is stored as 1500 and shown from 1500.
            val qtyToDisplay = if (productContract?.soldByWeight == true) it * 1000 else it
            // The scaled value is stored, so later reads treat weighed quantities as grams.
            this.quantity = qtyToDisplay
            // Stops the loader and disables the control. Later calls such as refreshMaxState,
            // syncUiState in EDITING, or syncQuantity with true turn it back on.
            _uiState.update { state ->
                state.copy(
                    isQuantityBoxVisible = true,
                    quantity = formatQuantity(qtyToDisplay),
                    isLoading = false,
                    isEnabled = false
                )
            }
        }
    }

    fun handleBundleCreation(
        mPreviousQuantity: Double,
        quantity: Double,
        currentCartItemsPairs: List<Pair<String, Double?>>,
        hasWeightedProducts: Boolean
    ) {
        // Compares with false, so a null contract skips the check just as a weighed product does.
        if (productContract?.soldByWeight == false) {
            // A bundle quantity that can't be parsed as an integer is logged and treated as no
            // bundle.
            val bundleSize = try {
                productContract?.getBundlePrinoNix(null)?.bundleInfo?.quantity?.toInt()
            } catch (ex: NumberFormatException) {
                Logger.debug("Error while parsing bundle quantity: ${ex.message}")
                null
            }

            // Both quantities are truncated to whole pieces before the threshold check.
            if (bundleSize != null && isBundleThresholdReached(bundleSize, mPreviousQuantity.toInt(), quantity.toInt())) {
                trackBundleAddition(currentCartItemsPairs, hasWeightedProducts)
                ToastHelper.show(
                    ToastType.Error,
                    context,
                    LocalizedStrings.getLocalizedString(context, R.string.bundle_success_toast_message),
                    gravity = 48
                )

                // The context must be an AppCompatActivity here, or the cast throws. The overlay
                // goes into the activity's content root.
                val activity = context as AppCompatActivity
                val rootView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                if (rootView != null) {
                    // The ComposeView is added with default params and sized in post, once the
                    // root has been laid out and its width is known.
                    val composeView = ComposeView(rootView.context)
                    rootView.addView(composeView)

                    composeView.post {
                        sizeComposeView(rootView, composeView)
                    }

                    composeView.setContent {
                        ConfettiAnimation(
                            Modifier.fillMaxWidth().fillMaxHeight(),
                            LottieFilesHelperImp.getBundleToastConfettiData()?.bundleConfettiAnimUrl,
                            1
                        ) {
                            // The animation's end callback removes the view, so each bundle event
                            // leaves no overlay behind.
                            rootView.removeView(composeView)
                        }
                    }
                }
            }
        }
    }

    private fun trackBundleAddition(
        mCartItemsPair: List<Pair<String, Double?>>,
        hasWeightedProducts: Boolean
    ) {
        // Builds the SKU part of the event. Pairs with a null quantity are skipped and the rest
        // are joined with |, with quantities truncated: [("A", 2.0), ("B", 1.5)] gives A_2|B_1.
        val skuBuilder = StringBuilder("")
        mCartItemsPair.forEachIndexed { index, pair ->
            if (pair.second != null) {
                skuBuilder.append(pair.first + "_" + pair.second!!.toInt())
                if (index < mCartItemsPair.lastIndex) {
                    skuBuilder.append("|")
                }
            }
        }
        // Continuing that example with hasWeightedProducts false, the property string is
        // bundle_id|single_sku|A_2|B_1.
        val eventProps = "bundle_id|${if (hasWeightedProducts) "multiple_sku" else "single_sku"}|$skuBuilder"
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.bundleEvent(
                tracker.getCurrentUrl(),
                cartSourceId,
                eventProps,
                productContract?.isBundledProductItem.booleanOrFalse(),
                DeliveryTypeHelper.getItemsLabel(sharedPreference.deliveryTypeCategory)
            )
        )
    }

    private fun sizeComposeView(rootView: ViewGroup, composeView: ComposeView) {
        // Height follows the root's width: a 1000 px wide root gives a full-width overlay 1300 px
        // tall.
        val desiredHeightPx = (rootView.width * 1.3).toInt()

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            desiredHeightPx
        )

        composeView.layoutParams = params
    }

    /**
     * Reports whether quantity reached the end of the bundle after the one previousQty was in.
     * With a limit of 3 and a previous 4, currentBundle is 4 / 3 + 1 = 2 and the target is 6, so 6
     * returns true and 5 false. From a previous 3 the target is also 6. The limit must be
     * non-zero, as it is a divisor.
     */
    private fun isBundleThresholdReached(bundleLimit: Int, previousQty: Int, quantity: Int): Boolean {
        val currentBundle = previousQty / bundleLimit + 1

        val currentQty = quantity
        val bundlePairQty = currentBundle * bundleLimit

        return currentQty >= bundlePairQty
    }

    /**
     * Every show… method saves the quantity first, so a later commitPendingQuantity can put it
     * back. Only the state enum changes here; syncUiState applies the matching display.
     */
    fun showQuantityEditing() {
        backupQuantity()
        _uiState.update { it.copy(state = QuantityState.EDITING) }
    }

    /** Opens the quantity selector of a product already in the cart, showing its quantity. */
    fun expand() {
        showQuantityEditing()
        syncUiState()
    }

    /** A failed cart update: the loader stops and the control goes back to its add button. */
    fun handleCartUpdateFailure() {
        showAddToCartState()
        _uiState.update { it.copy(isLoading = false) }
    }

    fun showAddToCartState() {
        backupQuantity()
        _uiState.update { it.copy(state = QuantityState.ADD_TO_CART) }
    }

    fun showIdleState() {
        backupQuantity()
        _uiState.update { it.copy(state = QuantityState.IDLE_STATE) }
    }

    fun showQuantityError() {
        backupQuantity()
        _uiState.update { it.copy(state = QuantityState.ERROR) }
    }

    /**
     * Overwrites any earlier backup, so only the quantity from the most recent state change can be
     * restored.
     */
    private fun backupQuantity() {
        mPreviousQuantity = quantity
    }

    /**
     * Finishes a cart update: stops loaders, refreshes the badge on adds, stores the new quantity,
     * shows add-to-order feedback, notifies both quantity callbacks and checks for a bundle.
     */
    fun updateProductInBackground(
        context: Context,
        quantity: Double,
        isAddToCart: Boolean,
        productCode: String?,
        setLoadingState: (Boolean) -> Unit,
        updateProductContract: (CommonProductContract) -> Unit,
        quantityChangeCallback: ProductDetailsCallbacks?
    ) {
        // Everything runs inside runOnMainThread because it touches views and the activity.
        runOnMainThread {
            setLoadingState(false)
            if (context is BaseActivity) {
                context.hideProgress()
            }
            if (isAddToCart) {
                if (context is BaseActivity) {
                    context.refreshCartBadge()
                }
            }

            // Only on an add, a non-recommended product with an id publishes that id to the
            // up-sell carousel.
            productContract?.let { contract ->
                if (!contract.isRecommendedProduct && !contract.productId.isNullOrEmpty() && isAddToCart) {
                    UpSellCarouselController.addToCartData.setValue(contract.productId)
                }

                // Stores the quantity as given, without the gram scaling that updateQuantity
                // applies.
                setQuantityValue(quantity)
                updateProductContract(contract)

                if (isAddToCart) {
                    tracker.showMainOffer(contract, initialState)
                    if (contract.amendableOrders != null &&
                        contract.amendableOrders!!.isNotEmpty() &&
                        FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled")
                    ) {
                        // The existing-order notice fires once, because the flag is cleared right
                        // after the callback.
                        if (hasExistingOrders) {
                            (cartApi)?.onExistingOrderUpdated()
                            hasExistingOrders = false
                        }

                        SnackbarBuilder.showInLayoutWithActionStyle(
                            null, context,
                            LocalizedStrings.getLocalizedString(context, R.string.item_added_to_your_cart),
                            "#000000", null, null, 0, R.drawable.ic_add_item_to_order_success, com.cysanex.base.R.drawable.bg_success_toast
                        )
                    }
                }
            }

            // The product-details callback hears every change, zero included, with an empty code
            // when none was given; the listener below skips zero.
            quantityChangeCallback?.onQuantityChanged(quantity, isAddToCart, productCode ?: "")

            if (quantity != 0.0) {
                quantityChangeListener?.onQuantityChanged(productCode, quantity)
            }

            // Runs only when the product reports a bundle for the delivery type and is not a
            // mix-and-match bundle. A null mix-and-match flag counts as true, so it also blocks
            // the check.
            if (productContract?.isBundleApplicableForDeliveryType(quantityTextSupplier?.invoke(), sharedPreference.currentLanguage).booleanOrFalse() && productContract?.isMixNMatchBundle.booleanOrTrue().not()) {
                val mCartItemsPair = arrayListOf<Pair<String, Double?>>()
                productCode?.let {
                    mCartItemsPair.apply { add(Pair(it, quantity)) }
                }
                // pendingQuantity serves as the previous quantity here. With no product code the
                // pair list is empty, so the tracked SKU part is empty.
                handleBundleCreation(pendingQuantity, quantity, mCartItemsPair, false)
            }
        }
    }

    /**
     * Puts back the quantity saved by the last show… call and drops the backup. With no backup the
     * quantity stays, and either way the box and loader are hidden.
     */
    fun commitPendingQuantity() {
        mPreviousQuantity?.let {
            quantity = it
            mPreviousQuantity = null
        }
        _uiState.update { it.copy(isQuantityBoxVisible = false, isLoading = false) }
    }

    fun updateQuantityFromInput(input: String?, position: Int, extraTrackingFlag: Boolean = false) {
        itemPosition = position
        productContract?.let {
            if (!it.soldByWeight) {
                // For pieces the offset is input minus current. Input 5 over 3 tracks an add of
                // 2.0, while input 2 over 3 tracks a selection with offset 1.0.
                val offset = (input?.let { value -> value.toDouble() - quantity.doubleOrZero() }).doubleOrZero()
                if (offset > 0) {
                    tracker.trackCartProduct(it, itemPosition, mListingId, mListName, offset.toString(), sharedPreference.currentLanguage, extraTrackingFlag)
                } else {
                    tracker.trackProductSelection(it, itemPosition, mListingId, abs(offset), quantity.doubleOrZero(), input?.toDouble().doubleOrZero(), sharedPreference.currentLanguage, extraTrackingFlag)
                }
            } else {
                // The input is in kg and quantity in grams, so the offset is counted in
                // increments. Input 2 over 1500 with an increment of 0.25 gives (2000 - 1500) /
                // 250 = 2 steps added.
                val offset = (input?.let { value -> value.toDouble() * 1000 - quantity.doubleOrZero() }).doubleOrZero() / (it.quantityIncrementValue * 1000)
                if (offset > 0) {
                    tracker.trackCartProduct(it, itemPosition, mListingId, mListName, offset.toString(), sharedPreference.currentLanguage, extraTrackingFlag)
                } else {
                    tracker.trackProductSelection(it, itemPosition, mListingId, abs(offset), quantity.doubleOrZero(), input?.toDouble().doubleOrZero(), sharedPreference.currentLanguage, extraTrackingFlag)
                }
            }
        }
    }

    /**
     * Applies the current quantity state (editing, add-to-cart, idle or error)
     * to the ui state.
     */
    fun syncUiState() {
        // Starts from the values already shown, so a state not listed below keeps them.
        var quantityDisplay = uiState.value.quantity
        var enabled = uiState.value.isEnabled

        // Every listed state reformats from quantity. Only EDITING forces the control on and only
        // IDLE_STATE forces it off; ERROR and ADD_TO_CART keep the current flag.
        when (uiState.value.state) {
            is QuantityState.EDITING -> {
                quantityDisplay = getFormattedQuantity()
                enabled = true
            }
            is QuantityState.ERROR -> {
                quantityDisplay = getFormattedQuantity()
            }
            is QuantityState.ADD_TO_CART -> {
                quantityDisplay = getFormattedQuantity()
            }
            is QuantityState.IDLE_STATE -> {
                quantityDisplay = getFormattedQuantity()
                enabled = false
            }
            else -> Unit
        }

        val hasQuantity = quantityDisplay.isNotEmpty()
        // An empty display, as for quantity 0.0, never counts as max, even when
        // isMaxQuantityReached says so.
        val isMax = isMaxQuantityReached() && hasQuantity

        _uiState.update {
            it.copy(
                isQuantityBoxVisible = true,
                quantity = quantityDisplay,
                isLoading = false,
                isIncreaseValueState = !isMax,
                isMaxReached = isMax,
                isAtMinQuantity = isAtMinQuantity(),
                isEnabled = enabled
            )
        }

        // Unlike refreshMaxState and syncQuantity, this also tells the listener when the max is
        // cleared.
        if (isMax) {
            cartStateListener?.onMaxQuantityReached()
        } else {
            cartStateListener?.onMaxQuantityCleared()
        }

        // Clear the backed-up quantity
        mPreviousQuantity = null
    }

    /**
     * Minus tap: lowers the quantity by one increment and deletes the item when it falls below
     * minimumToOrder, otherwise sends an update. It then tracks the removal and reports the new
     * values.
     */
    fun removeQuantityFromCart(
        setQuantityTextForWeight: (Double) -> Unit,
        productCartUpdateCallback: CartActionListener,
        updateCartForCartVM: (String, CartActionListener, String, String, Boolean) -> Unit,
        setLoadingState: (Boolean) -> Unit,
        setQuantityTextForPiece: (Int) -> Unit,
        updateAddButtonState: (Double, Int) -> Unit,
        showAddToCartButton: () -> Unit,
        enableAddtoCartButton: () -> Unit,
        animateQuantityBox: () -> Unit,
        deleteCartForCartViewModelCall: (String, String, CartActionListener) -> Unit
    ) {
        productContract?.let { contract ->
            var finalWeightQuantity = 0.0
            var quantityPieceVariable = 0
            var oldQty = 0.0

            val defaultProductId = contract.productIdForCartService

            // With a null quantity nothing is sent, and the tracking below reports 0 for both the
            // old and new quantities.
            quantity?.let { oldQuantity ->
                oldQty = oldQuantity
                if (contract.soldByWeight) {
                    // Grams go back to kilograms with two decimals, so 1500 becomes 1.5; with an
                    // increment of 0.5 the new weight is 1.0.
                    oldQty = String.format(Locale.ENGLISH, "%.2f", oldQty / 1000).toDouble()
                    finalWeightQuantity = oldQty - contract.quantityIncrementValue
                    setQuantityTextForWeight(finalWeightQuantity)
                    // A new weight of 1.0 against a minimumToOrder of 1.5 deletes the item and
                    // brings back the add button. Otherwise the new weight is sent as a string.
                    if (finalWeightQuantity < contract.minimumToOrder) {
                        deleteCartItem(
                            productCartUpdateCallback, setLoadingState, deleteCartForCartViewModelCall,
                            overrideProductId ?: defaultProductId, contract.offerId, contract.isCarrfourExpress
                        )
                        showAddToCartButton()
                    } else {
                        enableAddtoCartButton()
                        val finalProductCode = overrideProductId ?: defaultProductId

                        val cartProduct = CartProduct(finalProductCode, finalWeightQuantity.toString(),
                            contract.firstOffer?.code.orEmpty(), contract.getName(),
                            contract.thumbnailImage, cartSource,
                            contract.isCarrfourExpress)

                        cartProduct.shopId = contract.shopId
                        cartProduct.shopName = contract.shopName
                        cartProduct.shippingPurchaseIndicator = contract.shippingPurchaseIndicator()
                        cartProduct.setSoldByWeight(contract.soldByWeight)
                        addProductToCart(cartProduct, productContract, productCartUpdateCallback, { setLoadingState(it) }, updateCartForCartVM)
                        animateQuantityBox()
                    }
                } else {
                    // Pieces: 3 with an increment of 1 gives 2, rounded to the nearest whole
                    // number.
                    quantityPieceVariable = (oldQty - contract.quantityIncrementValue).roundToInt()
                    setQuantityTextForPiece(quantityPieceVariable)
                    // Below minimumToOrder, as with 0 pieces against a minimum of 1, the item is
                    // deleted instead of updated.
                    if (quantityPieceVariable < contract.minimumToOrder) {
                        deleteCartItem(
                            productCartUpdateCallback, setLoadingState, deleteCartForCartViewModelCall,
                            overrideProductId ?: defaultProductId, contract.firstOffer?.code, contract.isCarrfourExpress
                        )
                        showAddToCartButton()
                    } else {
                        enableAddtoCartButton()
                        val quantityString = quantityPieceVariable.toString()
                        val finalProductCode = overrideProductId ?: defaultProductId

                        val cartProduct = CartProduct(finalProductCode, quantityString,
                            contract.firstOffer?.code.orEmpty(), contract.getName(),
                            contract.thumbnailImage, cartSource,
                            contract.isCarrfourExpress)

                        cartProduct.shopId = contract.shopId
                        cartProduct.shopName = contract.shopName
                        cartProduct.shippingPurchaseIndicator = contract.shippingPurchaseIndicator()
                        cartProduct.setSoldByWeight(contract.soldByWeight)
                        addProductToCart(cartProduct, productContract, productCartUpdateCallback, { setLoadingState(it) }, updateCartForCartVM)
                        animateQuantityBox()
                    }
                }
            }
            // The tracked new quantity is the computed value, or 0.0 once it fell below
            // minimumToOrder, in which case the whole old quantity is tracked as removed. Going
            // from 1.5 kg to 1.0 tracks 0.5 removed.
            val quantity = (if (contract.soldByWeight) finalWeightQuantity else quantityPieceVariable.toDouble())
                    .takeIf { qty -> !(qty < contract.minimumToOrder) } ?: 0.0

            val brandTags = ProductAttributeUtils.getBrandTags(contract)
            tracker.trackRemoveFromCart(contract, quantity, sharedPreference.currentLanguage, brandTags, mCartItemsCount, mListingId, oldQty, oldQty - quantity)

            // Both values go to the caller, and the one for the other unit stays 0, so the caller
            // picks by product type.
            updateAddButtonState(finalWeightQuantity, quantityPieceVariable)
        } ?: run {
            Logger.error("mProductContract equals null on removeQuantityCart")
        }
    }

    /**
     * Sends an update for an existing cart line; a null contract sends nothing. The stored
     * quantity is set from the product's string before the request, and weighed values go through
     * kgToGrams so the field stays in grams.
     */
    fun addProductToCart(
        cartProduct: CartProduct,
        contract: CommonProductContract?,
        productCartUpdateCallback: CartActionListener,
        setLoadingState: (Boolean) -> Unit,
        updateCartForCartVM: (String, CartActionListener, String, String, Boolean) -> Unit
    ) {
        if (contract != null) {
            quantity = if (contract.soldByWeight) {
                CartSkuHelper.kgToGrams(cartProduct.quantity.toDouble())
            } else {
                cartProduct.quantity.toDouble()
            }
            // The loader turns on before the request; updateProductInBackground turns it off with
            // setLoadingState(false).
            setLoadingState(true)
            cartApi?.updateCartProduct(cartProduct, cartSessionId, productCartUpdateCallback)
            if (isCartTrackingEnabled()) {
                // The view-model call throws if both overrideProductId and the product code are
                // null.
                updateCartForCartVM(
                    cartProduct.quantity,
                    productCartUpdateCallback,
                    (overrideProductId ?: cartProduct.productCode)!!,
                    cartProduct.offerId,
                    contract.soldByWeight
                )
            }
        }
    }

    /**
     * Removes the cart line through the cart callback and, when tracking is on, through the
     * view-model lambda. A null productId falls back to the contract's cart-service id.
     */
    private fun deleteCartItem(
        productCartUpdateCallback: CartActionListener,
        setLoadingState: (Boolean) -> Unit,
        deleteCartForCartViewModelCall: (String, String, CartActionListener) -> Unit,
        productId: String?,
        offerId: String?,
        isCarrfourExpress: Boolean
    ) {
        productContract?.let { contract ->
            setLoadingState(true)
            cartApi?.removeProduct(
                productId ?: contract.productIdForCartService.toString(),
                contract.firstOffer?.code.orEmpty(),
                productCartUpdateCallback,
                cartSource,
                isCarrfourExpress
            )

            if (!isCartTrackingEnabled().not()) {
                deleteCartForCartViewModelCall(
                    productId ?: contract.productIdForCartService.toString(),
                    offerId.orEmpty(),
                    productCartUpdateCallback
                )
            }
            // Marks the item as removed; addProductToCartFlow sets it back to 0.
            cartAddedState = -1
        } ?: run {
            Logger.error("mProductContract equals null on deleteCart")
        }
    }

    /**
     * Stores quantity as given, without gram scaling, and refreshes the display and max flag. A
     * null enabled keeps the current isEnabled, and the listener is told only when the max is
     * reached.
     */
    fun syncQuantity(quantity: Double, enabled: Boolean? = null) {
        this.quantity = quantity
        val isMaxReached = isMaxQuantityReached()
        val formattedQuantity = formatQuantity(quantity)
        Logger.debug("Quantity to sync is: $formattedQuantity , $quantity,for product: ${productContract?.name}")
        _uiState.update { current ->
            current.copy(
                isQuantityBoxVisible = true,
                quantity = formattedQuantity,
                isMaxReached = isMaxReached,
                isEnabled = enabled ?: current.isEnabled
            )
        }
        if(isMaxReached) {
            cartStateListener?.onMaxQuantityReached()
        }
    }

    fun getFormattedQuantity(): String {
        return formatQuantity(quantity)
    }

    private fun getQuantityAsDouble(): Double {
        // Exactly 1.0 is kept as it is. Every other value, with null treated as 0, goes through
        // gramsToKg.
        return if (quantity == 1.0) {
            quantity ?: 1.0
        } else {
            CartSkuHelper.gramsToKg(quantity.doubleOrZero())
        }
    }

    private fun getQuantityAsInt(): Int {
        // A null quantity counts as 1 and fractions are truncated, so 2.9 becomes 2.
        return quantity?.toInt() ?: 1
    }

    /**
     * Plus tap for a product already in the cart: adds one increment, updates the text and sends
     * the product through updateCartApiCall if it stays within maxToOrder. The add is tracked
     * whether or not it was sent, and nothing happens when quantity is null.
     */
    fun addQuantityToCart(
        contract: CommonProductContract?,
        tag: String,
        setQuantityTextForWeight: (Double) -> Unit,
        setQuantityTextForPiece: (Int) -> Unit,
        updateCartApiCall: (CartProduct) -> Unit,
        updateAddButtonState: (Double, Int) -> Unit,
    ) {
        contract?.let { trackingProduct ->
            val productCode = overrideProductId ?: trackingProduct.productIdForCartService
            quantity?.let {
                var oldQuantity = it
                var finalWeightQuantity = 0.0
                var quantityToPicksVariable = 0
                val cartProduct: CartProduct?

                if (trackingProduct.soldByWeight) {
                    // Weighed: 1500 becomes 1.5 kg, and with an increment of 0.25 the new weight
                    // is 1.75.
                    oldQuantity = String.format(Locale.ENGLISH, "%.2f", oldQuantity / 1000).toDouble()
                    finalWeightQuantity = trackingProduct.quantityIncrementValue + oldQuantity
                    Logger.debug("Quantity increment value final weight in view : $finalWeightQuantity")
                    setQuantityTextForWeight(finalWeightQuantity)

                    // Above maxToOrder no CartProduct is made and no update is sent. The text has
                    // already been set to the new value, though, and the tracking below still
                    // runs.
                    cartProduct = if (finalWeightQuantity > trackingProduct.maxToOrder) {
                        null
                    } else {
                        CartProduct(
                            productCode,
                            finalWeightQuantity.toString(),
                            trackingProduct.firstOffer?.code.orEmpty(),
                            trackingProduct.getName(),
                            trackingProduct.thumbnailImage,
                            cartSource,
                            trackingProduct.isCarrfourExpress
                        )
                    }
                } else {
                    // Pieces: 2 with an increment of 1 gives 3, truncated here rather than rounded
                    // as in removal.
                    quantityToPicksVariable = (trackingProduct.quantityIncrementValue + oldQuantity).toInt()
                    setQuantityTextForPiece(quantityToPicksVariable)
                    cartProduct = if (quantityToPicksVariable > trackingProduct.maxToOrder) {
                        null
                    } else {
                        CartProduct(
                            productCode,
                            quantityToPicksVariable.toString(),
                            trackingProduct.firstOffer?.code.orEmpty(),
                            trackingProduct.getName(),
                            trackingProduct.thumbnailImage,
                            cartSource,
                            trackingProduct.isCarrfourExpress
                        )
                    }
                }
                cartProduct?.apply {
                    shopId = trackingProduct.shopId
                    shopName = trackingProduct.shopName
                    shippingPurchaseIndicator = trackingProduct.shippingPurchaseIndicator()
                    setSoldByWeight(trackingProduct.soldByWeight)
                    updateCartApiCall(this)
                }

                // The old quantity is in kg for weighed products and the raw count for pieces. The
                // new value is the one computed above, even when it was over the limit.
                tracker.trackCartProductAdd(
                    trackingProduct, itemPosition, mListingId, mListName,
                    tag, sharedPreference.currentLanguage, mPageSource, cartSourceId, mPromoCode,
                    sharedPreference.getSourceFlag(), extraParams, storeId,
                    categoryName, trackingManager, sellerId, deliveryType, oldQuantity, if (trackingProduct.soldByWeight) finalWeightQuantity else quantityToPicksVariable.toDouble(), trackingProduct.quantityIncrementValue)

                updateAddButtonState(finalWeightQuantity, quantityToPicksVariable)
            }
        }
    }

    /**
     * First add of a product: sends minimumToOrder as the quantity, swaps the add button for the
     * quantity text, tracks the add and starts the loader. Without a network connection it only
     * shows a toast.
     */
    fun addProductToCartFlow(
        context: Context,
        tag: String,
        hideAddToCart: () -> Unit,
        setQuantityText: (String) -> Unit,
        setLoadingState: (Boolean) -> Unit,
        productCartUpdateCallback: CartActionListener,
        onAddToCartClickViewModelCall: (CartProduct, Boolean, CartActionListener) -> Unit,
        productCode: String? = null
    ) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            productContract?.let { contract ->
                val defaultProductId = productCode ?: contract.productIdForCartService
                // The productCode argument takes priority here, and overrideProductId is not read
                // in this method.
                val cartProduct = CartProduct(
                    defaultProductId,
                    contract.minimumToOrder.toString(),
                    contract.firstOffer?.code.orEmpty(),
                    contract.getName(),
                    contract.thumbnailImage,
                    cartSource,
                    contract.isCarrfourExpress
                ).apply {
                    shopId = contract.shopId
                    shopName = contract.shopName
                    shippingPurchaseIndicator = contract.shippingPurchaseIndicator()
                    setSoldByWeight(contract.soldByWeight)
                    setOffer(contract.isOffer)

                    // Only NONFOOD products carry the stored service product code; the type goes
                    // through or_na before the comparison.
                    if (contract.productType.or_na() == "NONFOOD") {
                        setServiceProductCode(this@AddRemoveProductHelper.serviceProductCode)
                    }

                    if (tracker.getCurrentUrl().contains("/search/")) {
                        addToCartParams = contract.addToCartParams
                    }
                }

                hideAddToCart()

                // The text comes from formatQuantity, which reads the contract's units, so a piece
                // minimum of 1.0 shows as 1.
                formatQuantity(contract.minimumToOrder).let {
                    setQuantityText(it)
                }

                // The quantity field is passed as the old value and may still be null on a first
                // add.
                tracker.trackCartProductAdd(
                    contract, itemPosition, mListingId, mListName,
                    tag, sharedPreference.currentLanguage, mPageSource, cartSourceId, mPromoCode,
                    sharedPreference.getSourceFlag(), extraParams, storeId, categoryName,
                    trackingManager, sellerId, deliveryType, quantity, contract.minimumToOrder, contract.quantityIncrementValue)

                setLoadingState(true)
                cartApi?.addProductToCart(cartProduct, productCartUpdateCallback)

                // Equal to a direct isCartTrackingEnabled check: the view-model call follows the
                // cart callback only when async add is supported and the category is not excluded.
                if (!isCartTrackingEnabled().not()) {
                    onAddToCartClickViewModelCall(cartProduct, contract.soldByWeight, productCartUpdateCallback)
                }

                // Resets the marker that deleteCartItem sets to -1.
                cartAddedState = 0
            } ?: run { Logger.error(" mProductContract equals null ") }
        } else {
            Toast.makeText(context, LocalizedStrings.getLocalizedString(context, R.string.carrefour_pay_network_error_message), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The flag must be explicitly false: a null contract fails the last check, because null is not
     * equal to false.
     */
    private fun isAddToExistingOrderAllowed(): Boolean =
        productContract?.amendableOrders.isNullOrEmpty().not() &&
                FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled")
                && productContract?.isCarrfourExpress == false

    /**
     * Excluded product categories never take the view-model path, even when the country supports
     * async adds.
     */
    fun isCartTrackingEnabled(): Boolean =
        CountryConfigHelper.isAsyncAddToCartSupported() && productCategory != ProductSource.Type.EXCLUDED.value

    private fun buildAmendOrderBody(orders: List<ProductAmendableOrder>?, orderId: String?): AmendOrderBody {
        // Starts with every field null. If no order matches orderId it is returned that way, and
        // with several matches the last one wins.
        val body = AmendOrderBody(null, null, null, null, null)
        orders?.forEach { order ->
            if (orderId == order.orderID) {
                body.orderId = order.orderID
                body.deliveryOption = order.deliveryType
                body.storeId = order.storeID
            }
        }
        return body
    }

    fun filterAmendableOrders(
        amendableOrders: List<ProductAmendableOrder>?,
        productId: String?
    ): ArrayList<ProductAmendableOrder>? {
        // The saved ids mix plain order ids with order ids joined to a product id.
        val lastSelectedOrderIds = sharedPreference.amendedOrderIds ?: arrayListOf()
        // A null list returns null and leaves hasExistingOrders and every order untouched.
        return amendableOrders?.let sharedPreference@{
            val orders = ArrayList<ProductAmendableOrder>()
            // Each order's selection is cleared, including orders left out of the result.
            it.forEach { pao ->
                pao.isSelected = false
                // Keeps an order only if neither its id nor its id followed by productId is saved.
                // Saved [O1, O2P9] with orders O1, O2, O3 and product P9 keeps only O3.
                val containsOrderIdOrProductId =
                    !lastSelectedOrderIds.contains(pao.orderID) &&
                    !lastSelectedOrderIds.contains(pao.orderID + productId)
                // In that example O1 sets the flag.
                if (lastSelectedOrderIds.contains(pao.orderID)) {
                    hasExistingOrders = true
                }
                if (containsOrderIdOrProductId) {
                    orders.add(pao)
                }
            }
            // The flag survives only if it was set and nothing was kept, so the example ends with
            // false because O3 remains. A true left from an earlier call can also survive this
            // way.
            hasExistingOrders = hasExistingOrders.not().not() && orders.isNullOrEmpty()
            return@sharedPreference orders
        }
    }

    private fun showTobaccoDisclaimer(
        context: Context,
        onConfirmed: () -> Unit
    ) {
        // The context must be a FragmentActivity, or the cast throws.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        // An open sheet with this tag is reused instead of showing a second one.
        var tobaccoValidationBottomSheet = fragmentManager.findFragmentByTag("Tobacco Disclaimer Dialog") as TobaccoValidationBottomSheet?
        if (tobaccoValidationBottomSheet == null) {
            tobaccoValidationBottomSheet = TobaccoValidationBottomSheet()
            tobaccoValidationBottomSheet.show(fragmentManager, "Tobacco Disclaimer Dialog")
        }

        // The callback is set either way and replaces any earlier one, so the latest click decides
        // what confirm does.
        tobaccoValidationBottomSheet.setCallback(object : TobaccoValidationBottomSheet.TobaccoValidationCallback {
            override fun onConfirm(dialog: Dialog?) {
                if (dialog?.isShowing == true) {
                    dialog.dismiss()
                }
                onConfirmed()
            }

            // Cancel only dismisses: the add is dropped, and a later click shows the sheet again
            // while the disclaimer preference is unaccepted.
            override fun onCancel(dialog: Dialog?) {
                if (dialog?.isShowing == true) {
                    dialog.dismiss()
                }
            }
        })
    }

    /**
     * Turns a stored quantity into display text. With no contract, or for a weighed product with a
     * null quantity, it returns an empty string.
     */
    private fun formatQuantity(quantity: Double?): String {
        var quantityToPicks: String? = null
        productContract?.let { contract ->
            quantityToPicks = when {
                // Zero shows as empty text for both units, which syncUiState reads as no quantity.
                quantity == 0.0 -> ""
                contract.soldByWeight -> {
                    // Weight is kept in grams; from 1000 g on it is shown in kg
                    when {
                        // Exactly 1.0 is shown unconverted with the kg suffix, matching
                        // getQuantityAsDouble, which also leaves 1.0 as it is.
                        quantity == 1.0 -> formatPriceText(quantity, false)
                        quantity != null -> {
                            // Below 1000 the gram value is shown with the gram suffix, so 750
                            // stays 750. From 1000 on it goes through gramsToKg and gets the kg
                            // suffix.
                            val isLessThan1000 = quantity < 1000
                            val qty2Decimal = if (isLessThan1000) {
                                quantity
                            } else {
                                CartSkuHelper.gramsToKg(quantity)
                            }
                            formatPriceText(qty2Decimal, isLessThan1000)
                        }
                        else -> null
                    }
                }
                else -> {
                    // Pieces: the quantity is truncated, so 2.9 shows as 2, and null shows as 1.
                    String.format(
                        Locale.ENGLISH,
                        "%s",
                        String.format(Locale.ENGLISH, (quantity?.toInt() ?: 1).toString())
                    )
                }
            }
        }
        return quantityToPicks ?: ""
    }

    /**
     * The number goes through the localized float format and then any .00 is dropped, so a result
     * such as 2.00 becomes 2 before the unit suffix is added.
     */
    private fun formatPriceText(qty: Double, isLessThan1000: Boolean): String {
        var finalStringToSet = String.format(
            Locale.ENGLISH,
            LocalizedStrings.getLocalizedString(context, R.string.generic_product_price_float),
            qty
        )

        finalStringToSet = String.format(
            Locale.ENGLISH,
            "%s%s",
            finalStringToSet.replace(".00", ""),
            if (isLessThan1000) {
                LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.minified_gram)
            } else {
                LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.quantity_picker_kg)
            }
        )

        return finalStringToSet
    }

    /**
     * Gives the quantity as a plain decimal string: a stored non-zero quantity if there is one,
     * otherwise the contract's minimum. Arabic digits are converted first so the text parses.
     */
    fun getQuantityForDisplay(contract: CommonProductContract?): String {
        if (contract != null) {
            val currentQuantity = quantity
            if (currentQuantity != null && currentQuantity != 0.0) {
                // For Piece the text of the Double itself is the format string, so 3.0 gives 3.0.
                // Other units get two decimals, so 1500.0 gives 1500.00.
                if (contract.unitType == "Piece") {
                    return String.format(
                        Locale.ENGLISH,
                        ArabicDigitConverter.convertArabicCharactersToEnglish(quantity.toString())
                    )
                }
                return String.format(
                    Locale.ENGLISH,
                    "%.2f",
                    ArabicDigitConverter.convertArabicCharactersToEnglish(quantity.toString()).toDouble()
                )
            }
            // With no quantity, Piece products show minimumQuantity, and others show
            // minimumQuantityForWeight with two decimals.
            if (!TextUtils.isEmpty(contract.unitType) && contract.unitType.equals("Piece", true)) {
                return String.format(
                    Locale.ENGLISH,
                    ArabicDigitConverter.convertArabicCharactersToEnglish(contract.minimumQuantity.toString())
                )
            }
            return String.format(
                Locale.ENGLISH,
                "%.2f",
                ArabicDigitConverter.convertArabicCharactersToEnglish(contract.minimumQuantityForWeight.toString()).toDouble()
            )
        }
        return ""
    }

    fun getOverrideProductId(): String? {
        return overrideProductId
    }

    /**
     * Checks whether the current quantity has reached the maximum allowed quantity.
     */
    fun isMaxQuantityReached(): Boolean {
        // No contract means not at max.
        productContract?.let { contract ->
            var maxQuantity = contract.maxToOrder

            // Stock caps the limit only when it is positive and lower. maxToOrder 10 with
            // stockLevel 4 gives 4, while stockLevel 0 keeps 10.
            if (contract.stock != null && contract.maxToOrder > contract.stock.stockLevel && contract.stock.stockLevel > 0) {
                maxQuantity = contract.stock.stockLevel
            }

            // Weighed products compare the converted value from getQuantityAsDouble. Pieces
            // compare the truncated count, so a null quantity counts as 1 piece.
            return if (contract.soldByWeight) {
                getQuantityAsDouble() >= maxQuantity
            } else {
                getQuantityAsInt() >= maxQuantity
            }
        }

        return false
    }

    /**
     * Only disables the control; every other field keeps its value.
     */
    fun resetUiState() {
        _uiState.update { currentState ->
            currentState.copy(isEnabled = false)
        }
    }

    /**
     * Clears what the previous product showed and recomputes the add-to-order button from the
     * current contract, so the contract must be set first.
     */
    fun resetForProduct() {
        Logger.debug("Reset for product: ${productContract?.name}")
        _uiState.update { currentState ->
            currentState.copy(
                isQuantityBoxVisible = false,
                quantity = "",
                isLoading = false,
                isMaxReached = false,
                isEnabled = false,
                isAddToCartBtnState = isAddToExistingOrderAllowed()
            )
        }
    }

    fun isInitialState(): Boolean = initialState

    val productName: String?
        get() = productContract?.name

    fun setOverrideProductId(productId: String?) { overrideProductId = productId }

    /**
     * Free quantity granted for the product; cleared when the product is removed from the cart.
     */
    private var productFreeQuantity: Double? = null
    /**
     * Any non-null value counts, 0.0 included.
     */
    val isProductFreeQuantity: Boolean
        get() = productFreeQuantity != null
    fun setProductFreeQuantity(value: Double?) { productFreeQuantity = value }

    /** Products added from a search's results: the tracked page is that search, so the results' add-to-cart params go with them. */
    fun setSearchTerm(term: String?) { tracker.setCurrentUrl("/search/" + term.orEmpty()) }

    // Listing context of the product item, set by the view that hosts it.
    var categoryId: String? = null
    var clpCategoryId: String? = null
    var componentId: String? = null
    var pageType: String? = null
    var screenType: String? = null
    var searchType: String? = null
    var searchQueryId: String? = null
    var sort: String? = null
    /** The extended warranty chosen on the product page: the service product that goes into the cart with the product. */
    var warrantyCode: String?
        get() = serviceProductCode
        set(value) { serviceProductCode = value }
    var preferredIntent: String? = null
    var helperFlag: Boolean = false

    // Taps of the Compose control (ProductCardQuantityController), before its cart update runs.
    /** Plus: the quantity is being edited; the current one is kept for commitPendingQuantity. */
    fun onIncreaseClick() = showQuantityEditing()

    /** Minus above the minimum quantity: the quantity is being edited, as for plus. */
    fun onDecreaseClick() = showQuantityEditing()

    /** Minus at the minimum quantity removes the product, so the control returns to its add button. */
    fun onStyledDecreaseClick() = showAddToCartState()

    /** The product went to the cart from the add-to-order sheet: the amendable look is dropped. */
    fun onAddedToMyCart() = resetState()

    /** The product was added to an existing order: the quantity the order took shows, the loader stops. */
    fun onItemAddedToOrder(quantity: Double?) {
        // A null quantity leaves the stored value and the display as they were; only the loader
        // stops.
        updateQuantity(quantity)
        _uiState.update { it.copy(isLoading = false) }
    }
}
