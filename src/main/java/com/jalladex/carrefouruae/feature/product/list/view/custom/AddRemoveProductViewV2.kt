/*
 * Renders a product card's add/remove quantity control in Compose and routes every cart action
 * through injected view models and AddRemoveProductHelper. Content hands the helper, one cart
 * listener and lambdas over the coroutine view model to ProductCardQuantityController; cart
 * results return through productCartUpdateCallback, which updates stored quantities and the
 * helper's UI state or, on failure, shows a message or requests pre-order substitutions. Attaching
 * observes bundle, loading and substitution LiveData against the host activity, and
 * observeQuantitySync streams stored cart quantities back into the helper; detaching removes those
 * observers and cancels the stream. Amending an order runs through an add-to-order sheet and a
 * quantity picker.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import features.postorder.amend.AddItemsToOrderBottomSheet
import features.postorder.amend.AmendOrderCallback as OrderSelectionListener
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import widgets.bottomsheet.addBottomSheet
import bottomsheet.BottomSheet
import cart.CardCallback
import callbacks.MaxLimitCallback
import cart.CartActionListener
import viewmodel.AddUpdateCoRoutineViewModel
import app.cart.CartViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.jalladex.persistence.data.product.dao.ProductQuantityEntity
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProgressLoaderHelper
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.runOnMainThread
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import com.teldatec.features.postorder.data.models.editorder.AmendOrderResponse
import app.country.CountryConfigHelper
import databinding.ProgressBarViewBinding
import postorder.amend.AmendOrderCallback
import extensions.orFalse
import product.lookup.GroceryProduct
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.util.LocalizedStrings
import logging.Logger as ErrorLogger
import app.checkout.result.ProductsState
import app.checkout.result.SubstitutionViewModel
import feature.pdp.listeners.ProductDetailsCallbacks
import personalization.PersonalizationRepository
import app.quantitypicker.QuantityPickerFragment
import session.AppSession
import app.substitution3.PreOrderSubstitutionDialog
import feedback.ToastHelper
import feedback.ToastType

/**
 * Implements the picker, amend-order and order-selection listener interfaces, so the sheets and
 * pickers it opens call back into this same view.
 */
class AddRemoveProductViewV2 :
    AbstractComposeView,
    QuantityPickerFragment.PickerListener,
    QuantityPickerFragment.AmendOrderListener,
    OrderSelectionListener,
    ViewTypeRegistry {
    /**
     * Must be assigned before almost any other member is used: the setters, callbacks, logError
     * and Content all dereference it, and reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addRemoveProductHelper: AddRemoveProductHelper
    /**
     * Holds the add-to-order sheet last found by tag or created, so the order-selection callbacks
     * can dismiss it.
     */
    private var addToCartDialog: AddItemsToOrderBottomSheet? = null
    private var bundleSheet: PreOrderSubstitutionDialog? = null
    /**
     * The quantity-sync coroutine. Detaching cancels it, and attaching restarts it only when it
     * exists and was cancelled.
     */
    private var observeJob: Job? = null
    /**
     * Kept across calls so showQuantityPicker updates the held picker instead of building a new
     * one each time.
     */
    private var quantityPickerDialog: QuantityPickerFragment? = null

    /**
     * The injected view models are filled in by the constructor's inject call, except in edit
     * mode, where they stay unassigned.
     */
    @Inject
    lateinit var productQuantityViewModel: ProductQuantityViewModel

    @Inject
    lateinit var preOrderSubstitutionViewModel: SubstitutionViewModel

    @Inject
    lateinit var productListingViewModel: PersonalizationRepository

    @Inject
    lateinit var addUpdateViewModel: CartViewModel

    @Inject
    lateinit var addUpdateCoRoutineViewModel: AddUpdateCoRoutineViewModel
    /**
     * Compose state read by Content, so assigning it recomposes the card; null renders only
     * placeholder text. QuantitySyncCollector also uses it to choose how a synced quantity is
     * applied.
     */
    var viewType: MutableState<AddRemoveViewType?> = mutableStateOf(null)

    /**
     * Appended to every logError message.
     */
    private var lastOperation: String = ""
    /**
     * Disposed when the view is detached from the window.
     */
    private var compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Passed through to updateProductInBackground on each successful cart update.
     */
    private var cartActionState: ProductDetailsCallbacks? = null

    /**
     * Inflated lazily, at the first loading-state emission that toggles the loader.
     */
    private val progressBarBinding: ProgressBarViewBinding by lazy(::provideProgressBarBinding)
    /**
     * Session preferences. They supply the delivery type category and delivery mode, and they
     * receive the amendable order the user picks.
     */
    private val sharedPreference: BaseSharedPreferences by lazy(::provideSharedPreference)
    /**
     * The toggle is read once, on first use, and cached for the life of this view.
     */
    private val dynamicPageStructureSupported: Boolean by lazy(::isDynamicPageSupported)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Layout previews set isInEditMode, so injection is skipped there and the injected fields
        // stay unset.
        if (!isInEditMode) {
            CarrefourApplication.getInstance().getAppComponent().inject(this)
        }
    }

    private fun provideProgressBarBinding(): ProgressBarViewBinding = ProgressLoaderHelper.inflateProgressBar(context)

    private fun provideSharedPreference(): BaseSharedPreferences = AppSession.getInstance().baseSharedPreferences

    private fun isDynamicPageSupported(): Boolean = FeatureToggleHelperImp.dynamicPageStructure.isSupported()

    /**
     * Lets callers check the helper before calling members that would throw without it.
     */
    fun isAddRemoveProductHelperInitialized(): Boolean {
        return (::addRemoveProductHelper.isInitialized)
    }

    fun isDynamicPageStructureSupported(): Boolean {
        return dynamicPageStructureSupported
    }

    /**
     * Builds the message from lastOperation and the tracker's screen name, so it also needs the
     * helper set.
     */
    fun logError(msg: String) {
        ErrorLogger.log(
            msg + " [last operation = " + lastOperation + "] screenName = " +
                addRemoveProductHelper.getAnalyticsTracker().screenName,
        )
    }

    /**
     * Passed to the cart API in onAmendOrder; it receives the result of amending an existing
     * order.
     */
    private val amendOrderCallback =
        object : AmendOrderCallback {
            override fun onAmendOrderSuccess(response: AmendOrderResponse) {
                // On success, the tracker records the override product id with the order id, and
                // the helper is told the quantity the response reports as added.
                addRemoveProductHelper.getAnalyticsTracker().trackAmendOrderSuccess(
                    addRemoveProductHelper.getOverrideProductId(),
                    response?.orderId,
                )
                addRemoveProductHelper.onItemAddedToOrder(
                    response?.quantity,
                )

                // Shows the localized item-added message in a snackbar with the success icon and
                // background.
                SnackbarBuilder.showInLayoutWithActionStyle(
                    null,
                    context,
                    LocalizedStrings.getString(context, R.string.item_added_to_your_order),
                    "#000000",
                    null,
                    null,
                    0,
                    R.drawable.ic_add_item_to_order_success,
                    com.cysanex.base.R.drawable.bg_success_toast,
                )
            }

            override fun onAmendOrderError(
                errorCode: Int,
                message: String,
            ) {
                addRemoveProductHelper.getAnalyticsTracker().trackAmendOrderError(
                    addRemoveProductHelper.getOverrideProductId(),
                    message,
                )
                // errorCode is used as a string resource id, so a code that is not a valid
                // resource id makes getString throw Resources.NotFoundException.
                SnackbarBuilder.showInLayoutWithActionStyle(
                    null,
                    context,
                    context.getString(errorCode),
                    "#000000",
                    null,
                    null,
                    0,
                    com.cysanex.base.R.drawable.error_icon,
                    com.cysanex.base.R.drawable.bg_error_toast,
                )
            }
        }

    /**
     * One listener shared by every cart path: the cart API, the coroutine view model's add, update
     * and delete calls, and the Compose controller. UI follow-up work inside it goes through
     * runOnMainThread.
     */
    private val productCartUpdateCallback =
        object : CartActionListener {
            override fun onCartUpdateFailed(
                productContract: ProductContract?,
                errorCodeReached: Boolean,
                messageReached: Boolean,
                messageCode: String?,
                errorMessage: String?,
                rolledBack: Boolean,
                commerceAddedInCart: Boolean,
                isMaxQuantityReached: Boolean,
            ) {
                // The helper reset happens at once; the message chosen from the flags is shown
                // later, on the main thread.
                addRemoveProductHelper.handleCartUpdateFailure()

                runOnMainThread(
                    CartUpdateFailureHandler(
                        this@AddRemoveProductViewV2,
                        messageReached,
                        context,
                        messageCode,
                        errorMessage,
                        rolledBack,
                        commerceAddedInCart,
                        isMaxQuantityReached,
                        errorCodeReached,
                    ),
                )
            }

            override fun onCartUpdateSuccess(
                quantity: Double,
                maxQuantity: Boolean,
                productCode: String?,
                offerId: String?,
            ) {
                // The helper stores the new quantity in the background. InsertQuantityCallback
                // then writes it to local quantity storage once it receives the product contract.
                addRemoveProductHelper.updateProductInBackground(
                    context,
                    quantity,
                    maxQuantity,
                    productCode,
                    {},
                    (InsertQuantityCallback(quantity, productCode, this@AddRemoveProductViewV2, offerId)),
                    cartActionState,
                )

                // After that, the helper's UI state is refreshed on the main thread.
                runOnMainThread(RefreshHelperOnMainThread(this@AddRemoveProductViewV2))
            }

            override fun onProductRemoved(
                productCode: String,
                offerId: String,
                soldByWeight: Boolean,
            ) {
                // The removal is keyed by product code, offer id and the current delivery type
                // category, plus a promise derived from the product's express flag and the stored
                // delivery mode (empty when unset).
                val deliveryMode = sharedPreference.getDeliveryTypeCategory()?.value
                productQuantityViewModel.removeProduct(
                    productCode,
                    deliveryMode,
                    offerId,
                    ProductQuantityViewModel.getPromiseToSave(
                        addRemoveProductHelper.getProductContractValue()?.isCarrfourExpress.orFalse(),
                        sharedPreference.getDeliveryMode().orEmpty(),
                    ),
                )
            }
        }

    /**
     * The LifecycleOwner is either the context itself or, when the context is a
     * ContextThemeWrapper, its base context. Any other context fails with a ClassCastException.
     */
    private fun observeProductListing() {
        val lifeCycleOwner =
            if (context is LifecycleOwner) {
                context as LifecycleOwner
            } else {
                (context as ContextThemeWrapper).baseContext as LifecycleOwner
            }
        // A bundle opens the sheet only when it has more than one product. A one-product response
        // shows nothing; two products open a sheet titled with response.title.
        productListingViewModel.bundleProducts().observe(
            lifeCycleOwner,
            LiveDataObserverAdapter { response ->
                if (response.products.size > 1) {
                    openBottomSheetForBundledItems(context, response.title, response.products)
                }
            },
        )
        // Each loading value shows or hides the shared progress bar, and the first emission
        // inflates the lazy binding.
        productListingViewModel.loadingState().observe(
            lifeCycleOwner,
            LiveDataObserverAdapter { isLoading -> ProgressLoaderHelper.toggleLoader(context, progressBarBinding, isLoading) },
        )
    }

    private fun observePreOrderSubstitution() {
        // Observed only when pre-order substitution is enabled for the country and the state has
        // no observer yet.
        if (CountryConfigHelper.isPreOrderSubstitutionSupported() && !preOrderSubstitutionViewModel.stateLiveData.hasObservers()) {
            // Resolves the owner the same way as observeProductListing, but with a safe cast for
            // the first step.
            val lifeCycleOwner = context as? LifecycleOwner ?: (context as ContextThemeWrapper).baseContext as LifecycleOwner

            // Loading does nothing. Success opens a substitution dialog for the returned products.
            // Error and Idle both show the add-to-cart error toast.
            preOrderSubstitutionViewModel.stateLiveData.observe(
                lifeCycleOwner,
                { substitution ->
                    when (substitution) {
                        is ProductsState.Loading -> Unit
                        is ProductsState.Success -> {
                            // The dialog is kept in bundleSheet and shown on the host activity's
                            // fragment manager under its TAG.
                            PreOrderSubstitutionDialog.newInstance(
                                substitution.products,
                                addRemoveProductHelper.getAnalyticsTracker().screenName,
                                addUpdateViewModel,
                                true,
                                null,
                            ).also {
                                bundleSheet = it
                            }?.show(
                                (context as? AppCompatActivity ?: (context as ContextThemeWrapper).baseContext as AppCompatActivity).supportFragmentManager,
                                PreOrderSubstitutionDialog.TAG,
                            )
                        }

                        is ProductsState.Error, is ProductsState.Idle -> {
                            ToastHelper.show(ToastType.Error, context, context.getString(LandeRiaR.string.error_add_success_to_cart))
                        }
                    }
                },
            )
        }
    }

    /**
     * Sets the tracker's screen name and type, the item position and the list name, and resets the
     * pending quantity to 0. It then derives the helper's screenType from the screen name.
     */
    fun updateProductTracking(
        productContract: CommonProductContract,
        analyticsScreenName: String,
        position: Int,
        listName: String,
        screenType: String,
    ) {
        addRemoveProductHelper.getAnalyticsTracker().setScreenName(analyticsScreenName)
        addRemoveProductHelper.getAnalyticsTracker().setScreenType(screenType)
        addRemoveProductHelper.setItemPosition(position)
        addRemoveProductHelper.setListName(listName)
        addRemoveProductHelper.setPendingQuantity(0.0)

        updateScreenNameFromUrl()
    }

    /**
     * The checks run in order and the first match wins. "similar-reorder" is tested before
     * "reorder" because every name containing the former also contains the latter: a name with
     * "/similar-reorder" gives buy_again_view_similar. A name that matches nothing leaves
     * screenType as it was.
     */
    private fun updateScreenNameFromUrl() {
        if (addRemoveProductHelper.getAnalyticsTracker().screenName.contains("/search/")) {
            addRemoveProductHelper.screenType = "productsearch"
        } else if (addRemoveProductHelper.getAnalyticsTracker().screenName.contains("/category/")) {
            addRemoveProductHelper.screenType = "category"
            // A category page whose pageType is "E_LEAFLET" in any letter case becomes
            // digital_leaflet.
            addRemoveProductHelper.pageType?.takeIf { it.equals("e_leaflet", ignoreCase = true) }?.run {
                addRemoveProductHelper.screenType = "digital_leaflet"
            }
        } else if (addRemoveProductHelper.getAnalyticsTracker().screenName.contains("similar-reorder")) {
            addRemoveProductHelper.screenType = "buy_again_view_similar"
        } else if (addRemoveProductHelper.getAnalyticsTracker().screenName.contains("reorder")) {
            addRemoveProductHelper.screenType = "buy_again"
        }
    }

    /**
     * The picker reports the orders that can still be amended, and the add-to-order sheet opens
     * with them.
     */
    override fun onAmendableOrdersReady(amendableOrders: ArrayList<ProductAmendableOrder>?) {
        showAddToCartList(amendableOrders)
    }

    /**
     * Does nothing when no cart API is set. The outcome arrives in amendOrderCallback.
     */
    override fun onAmendOrder(amendOrderBody: AmendOrderBody?) {
        addRemoveProductHelper.getCartApiValue()?.amendOrder(amendOrderBody, amendOrderCallback)
    }

    /**
     * Runs only while a product contract is set; otherwise it logs an error. With a contract, it
     * applies the chosen quantity to the helper and sends the cart product to the cart API. When
     * cart tracking is enabled, it also sends the same update through the coroutine view model
     * with the same listener.
     */
    override fun onProductSelected(
        cartProduct: CartProduct,
        checked: Int,
    ) {
        addRemoveProductHelper.getProductContractValue()?.let {
            addRemoveProductHelper.updateQuantityFromInput(cartProduct.quantity, checked)
            addRemoveProductHelper.getCartApiValue()?.updateCartProduct(
                cartProduct,
                addRemoveProductHelper.getCartSessionIdValue(),
                productCartUpdateCallback,
            )

            if (addRemoveProductHelper.isCartTrackingEnabled()) {
                addUpdateCoRoutineViewModel.updateCartForCart(
                    cartProduct.quantity,
                    productCartUpdateCallback,
                    cartProduct.productCode,
                    cartProduct.offerId,
                    it.soldByWeight,
                )
            }
        } ?: kotlin.run {
            logError("mProductContract equals null on onAddToCartClick")
        }
    }

    /**
     * Choosing "my cart" stores a placeholder amendable order whose delivery mode is MY_CART,
     * closes the sheet, and then runs the ordinary add-to-cart flow with the quantity currently
     * displayed.
     */
    override fun onMyCartSelected(selected: Boolean) {
        if (selected) {
            sharedPreference.setAmendableOrder(ProductAmendableOrder(deliveryMode = "MY_CART"))
        }
        addToCartDialog?.dismiss()

        // The three empty lambdas give the flow no extra step. The add itself goes through the
        // coroutine view model's onAddToCartClick.
        addRemoveProductHelper.addProductToCartFlow(
            context,
            addRemoveProductHelper.getQuantityForDisplay(addRemoveProductHelper.getProductContractValue()),
            {},
            {},
            {},
            productCartUpdateCallback,
            { cartProduct, soldByWeight, productCartUpdateCallback ->
                addUpdateCoRoutineViewModel.onAddToCartClick(cartProduct, soldByWeight, productCartUpdateCallback)
            },
        )

        // Runs after the add flow has been started.
        addRemoveProductHelper.onAddedToMyCart()
    }

    /**
     * The chosen order is saved only when modifyOnlySelected is true and the body has an order id.
     * Either way, the sheet closes and the quantity picker opens for the current product, if one
     * is set.
     */
    override fun onExistingOrderSelected(
        amendOrderBody: AmendOrderBody,
        modifyOnlySelected: Boolean,
    ) {
        if (modifyOnlySelected && amendOrderBody.orderId != null) {
            val order =
                ProductAmendableOrder(
                    orderId = amendOrderBody.orderId,
                    deliveryMode = amendOrderBody.deliveryOption,
                    storeId = amendOrderBody.storeId,
                )
            sharedPreference.setAmendableOrder(order)
        }

        addToCartDialog?.dismiss()
        addRemoveProductHelper.getProductContractValue()?.let {
            // The picker is told amendable orders exist when the contract's amendableOrders list
            // is non-empty.
            showQuantityPicker(it, !it.amendableOrders.isNullOrEmpty(), amendOrderBody)
        }
    }

    /**
     * Recomposes whenever viewType changes. Without a view type, it renders only the placeholder
     * text instead of the controller.
     */
    @Composable
    override fun Content() {
        // The lambdas route adding, updating and deleting through the coroutine view model, all
        // with the listener the controller passes back. The last lambda snapshots the cart state
        // before a bundle is edited.
        viewType.value?.let { viewStateModel ->
            ProductCardQuantityController(
                addRemoveProductHelper,
                productCartUpdateCallback,
                { cartProduct, soldByWeight, productCartUpdateCallback ->
                    addUpdateCoRoutineViewModel.onAddToCartClick(cartProduct, soldByWeight, productCartUpdateCallback)
                },
                { quantity, productCartUpdateCallback, productCode, offerId, soldByWeight ->
                    addUpdateCoRoutineViewModel.updateCartForCart(quantity, productCartUpdateCallback, productCode, offerId, soldByWeight)
                },
                Handler(Looper.getMainLooper()),
                { productCode, offerId, productCartUpdateCallback ->
                    addUpdateCoRoutineViewModel.deleteCartForCart(productCode, offerId, productCartUpdateCallback)
                },
                viewStateModel,
                this,
                this,
                { skus, bottomSheetTitle ->
                    productListingViewModel.fetchBundleProducts(skus.joinToString(","), bottomSheetTitle, true, sharedPreference.getDeliveryTypeCategory())
                },
                { productQuantityViewModel.createEarlierCartState() },
            )
        } ?: run {
            Text("[PLEASE SET VIEW TYPE for ProductCardQuantityController]")
        }
    }

    /**
     * Shows a bundle sheet by adding a new ComposeView to the host activity's content root on each
     * call. gobId is shown as the sheet title.
     */
    private fun openBottomSheetForBundledItems(
        context: Context,
        gobId: String,
        itemsList: List<SingleSourceContract>,
    ) {
        (context as? AppCompatActivity ?: (context as ContextThemeWrapper).baseContext as AppCompatActivity).window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let {
            val composeView =
                ComposeView(it.context).apply {
                    setContent {
                        addBottomSheet(
                            content = { action ->
                                BottomSheet(
                                    {
                                        BundledItemsList(
                                            itemsList,
                                            addRemoveProductHelper.getCartApiValue(),
                                            addRemoveProductHelper.getAnalyticsTracker().screenName,
                                            addRemoveProductHelper.getAnalyticsTracker().screenType,
                                        )
                                    },
                                    gobId,
                                    action,
                                )
                            },
                            onDismiss = {
                                val quantityOfItemsFromLatestCartState =
                                    productQuantityViewModel.getQuantityOfItemsFromLatestCartState(itemsList)
                                addRemoveProductHelper.handleBundleCreation(
                                    productQuantityViewModel.countTotalQuantitiesFromItemQuantityPairs(
                                        productQuantityViewModel.getQuantityOfItemsFromEarlierCartState(itemsList),
                                    ),
                                    productQuantityViewModel.countTotalQuantitiesFromItemQuantityPairs(
                                        quantityOfItemsFromLatestCartState,
                                    ),
                                    quantityOfItemsFromLatestCartState,
                                    true,
                                )
                            },
                            show = true,
                        )
                    }
                }
            it.addView(composeView)
        }
    }

    /**
     * Asks for substitutions for the given products; the result arrives through stateLiveData,
     * which observePreOrderSubstitution observes.
     */
    private fun requestPreOrderSubstitution(
        items: List<GroceryProduct>,
        errorMessage: String,
    ) {
        preOrderSubstitutionViewModel.loadSubstitutions(
            items,
            errorMessage,
            true,
        )
    }

    private fun showAddToCartList(amendableOrders: ArrayList<ProductAmendableOrder>?) {
        showAddToCartDialog(amendableOrders)
    }

    /**
     * The fragment manager comes from a FragmentActivity context, or else from the base context of
     * a ContextThemeWrapper cast to AppCompatActivity.
     */
    private fun showAddToCartDialog(amendableOrders: ArrayList<ProductAmendableOrder>?) {
        val supportFragmentManager =
            if (context is FragmentActivity) {
                (context as FragmentActivity).supportFragmentManager
            } else {
                ((context as ContextThemeWrapper).baseContext as AppCompatActivity).supportFragmentManager
            }

        // A sheet already registered under the tag is reused, so repeated calls do not stack
        // duplicates. A reused sheet keeps the order list it was created with.
        addToCartDialog =
            supportFragmentManager.findFragmentByTag(
                "Add To Cart Dialog",
            ) as AddItemsToOrderBottomSheet?
                ?: AddItemsToOrderBottomSheet.newInstance(
                    amendableOrders,
                    addRemoveProductHelper.getHasExistingOrdersValue(),
                    addRemoveProductHelper.getAnalyticsTracker().screenName,
                )

        addToCartDialog?.let {
            // The callback is set again on every call, including on a reused sheet, and the sheet
            // is shown only if it is not already added.
            it.setAmendOrderCallback(this@AddRemoveProductViewV2)
            if (!it.isAdded) {
                it.show(
                    supportFragmentManager,
                    "Add To Cart Dialog",
                )
            }
        }
    }

    /**
     * The held picker gets the current product and tracking data; when none is held, a new picker
     * is created with the same arguments.
     */
    private fun showQuantityPicker(
        productContract: CommonProductContract,
        hasAmendableOrders: Boolean,
        orderBody: AmendOrderBody?,
    ) {
        val supportFragmentManager =
            if (context is FragmentActivity) {
                (context as FragmentActivity).supportFragmentManager
            } else {
                ((context as ContextThemeWrapper).baseContext as AppCompatActivity).supportFragmentManager
            }

        quantityPickerDialog?.updateProduct(
            productContract,
            addRemoveProductHelper.getAnalyticsTracker().screenName,
            addRemoveProductHelper.productName,
            addRemoveProductHelper.cartSource,
            addRemoveProductHelper.categoryId,
            addRemoveProductHelper.getOverrideProductId(),
        ) ?: run {
            quantityPickerDialog =
                QuantityPickerFragment.newInstance(
                    productContract,
                    addRemoveProductHelper.getAnalyticsTracker().screenName,
                    addRemoveProductHelper.productName,
                    addRemoveProductHelper.cartSource,
                    addRemoveProductHelper.categoryId,
                    addRemoveProductHelper.getOverrideProductId(),
                )
        }
        // Listeners, flags and quantity are applied only while the picker is not added, so a
        // picker that is already showing receives just the product update.
        quantityPickerDialog?.takeIf { !it.isAdded }?.run {
            setPickerListener(this@AddRemoveProductViewV2)
            setAmendOrderListener(this@AddRemoveProductViewV2)
            setHasAmendableOrders(hasAmendableOrders)
            setAmendOrderBody(orderBody)
            // An empty UI-state quantity starts the picker at "0". Otherwise the helper's quantity
            // is shown in double form, so 3 becomes "3.0". A null helper quantity is logged and no
            // quantity is set.
            if (addRemoveProductHelper.uiState.value
                    .quantity
                    .isEmpty()
            ) {
                setQuantity("0")
            } else {
                addRemoveProductHelper.quantity?.let {
                    setQuantity(it.toDouble().toString())
                } ?: run {
                    ErrorLogger.log("quantity added variable is not set for quantity picker fragment")
                }
            }
            // The unit label falls back to empty text when the product has no unit type.
            setUnitLabel(addRemoveProductHelper.productContract?.unitType.orEmpty())

            quantityPickerDialog?.show(
                supportFragmentManager,
                QuantityPickerFragment.TAG,
            )
        }
    }

    /**
     * This setter and those below only forward values to the helper, so each one needs
     * addRemoveProductHelper set first.
     */
    fun setPageType(pageType: String?) {
        addRemoveProductHelper.pageType = pageType
    }

    fun setCategoryId(categoryId: String?) {
        addRemoveProductHelper.categoryId = categoryId
    }

    fun setCategoryName(categoryName: String?) {
        addRemoveProductHelper.setCategoryName(categoryName)
    }

    fun setClpCategoryId(clpCategoryId: String?) {
        addRemoveProductHelper.clpCategoryId = clpCategoryId
    }

    fun setSearchQueryId(searchQueryId: String?) {
        addRemoveProductHelper.searchQueryId = searchQueryId
    }

    fun setSearchType(searchType: String?) {
        addRemoveProductHelper.searchType = searchType
    }

    fun setAnalyticsScreenName(analyticsScreenName: String) {
        addRemoveProductHelper.getAnalyticsTracker().setScreenName(analyticsScreenName)
    }

    fun setWarrantyCode(warrantyCode: String) {
        addRemoveProductHelper.warrantyCode = warrantyCode
    }

    fun setSortBy(sortBy: String?) {
        addRemoveProductHelper.sort = sortBy
    }

    fun setListName(listName: String) {
        addRemoveProductHelper.setListName(listName)
    }

    fun setProductPosition(position: Int) {
        addRemoveProductHelper.setItemPosition(position)
    }

    /**
     * The max-limit callback becomes the helper's cart state listener.
     */
    fun setMaxLimitReachedCallback(maxLimitReachedCallback: MaxLimitCallback?) {
        addRemoveProductHelper.setCartStateListener(maxLimitReachedCallback)
    }

    fun setProductContract(productContract: SingleSourceContract?) {
        addRemoveProductHelper.setProductContract(productContract)
    }

    /**
     * The card callback becomes the helper's cart API, used by onAmendOrder and onProductSelected.
     */
    fun setAddRemoveCallback(addRemoveCallback: CardCallback?) {
        addRemoveProductHelper.setCartApi(addRemoveCallback)
    }

    /**
     * Same effect as setProductPosition.
     */
    fun setPosition(position: Int) {
        addRemoveProductHelper.setItemPosition(position)
    }

    fun setComponentId(componentId: String?) {
        addRemoveProductHelper.componentId = componentId
    }

    /**
     * Substitution observers are removed only where they could have been added. removeObservers
     * drops every observer registered with that owner on the LiveData, not only this view's
     * observers.
     */
    override fun onDetachedFromWindow() {
        if (CountryConfigHelper.isPreOrderSubstitutionSupported()) {
            val lifeCycleOwner =
                if (context is LifecycleOwner) {
                    context as LifecycleOwner
                } else {
                    (context as ContextThemeWrapper).baseContext as LifecycleOwner
                }

            preOrderSubstitutionViewModel.stateLiveData.removeObservers(lifeCycleOwner)
        }
        // The bundle and loading observers that onAttachedToWindow adds go the same way; the next
        // attach adds them again.
        val listingOwner = context as? LifecycleOwner ?: (context as ContextThemeWrapper).baseContext as LifecycleOwner
        productListingViewModel.bundleProducts().removeObservers(listingOwner)
        productListingViewModel.loadingState().removeObservers(listingOwner)
        super.onDetachedFromWindow()
        compositeDisposable.dispose()
        observeJob?.cancel()
    }

    /**
     * Re-adds the LiveData observers on every attach. The substitution observer is skipped if the
     * state already has one. A sync job that was never started stays off until observeQuantitySync
     * is called.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observePreOrderSubstitution()
        observeProductListing()
        // Restarts the quantity sync that was cancelled on a previous detach.
        if (observeJob?.isCancelled == true) {
            observeQuantitySync()
        }
    }

    /**
     * Launches the collection on the main dispatcher in a new scope and keeps its Job for
     * cancellation. collectLatest cancels the handling of a list when a newer one arrives, and a
     * null stream ends the coroutine at once.
     */
    fun observeQuantitySync() {
        observeJob =
            CoroutineScope(Dispatchers.Main).launch {
                productQuantityViewModel.stream?.collectLatest(
                    QuantitySyncCollector(this@AddRemoveProductViewV2)::emit,
                )
            }
    }

    /**
     * Lets a plain lambda act as a LiveData Observer.
     */
    private class LiveDataObserverAdapter<T>(
        private val function: (T) -> Unit,
    ) : Observer<T> {
        override fun onChanged(t: T) = function(t)
    }

    /**
     * Called with the product contract after a background update. It writes nothing when the
     * quantity is 0.0 or the product code is null.
     */
    internal inner class InsertQuantityCallback(
        private val quantity: Double,
        private val productCode: String?,
        private val composeView: AddRemoveProductViewV2,
        private val offerId: String?,
    ) : (CommonProductContract) -> Unit {
        override fun invoke(it: CommonProductContract) {
            if (quantity != 0.0 && productCode != null) {
                composeView.productQuantityViewModel.insertProductQuantity(
                    productCode,
                    quantity,
                    sharedPreference.getDeliveryTypeCategory()?.value,
                    offerId,
                    ProductQuantityViewModel.getPromiseToSave(
                        it.isCarrfourExpress,
                        sharedPreference.getDeliveryMode().orEmpty(),
                    ),
                )
            }
        }
    }

    internal inner class QuantitySyncCollector(
        private val addRemoveProductCallbacks: AddRemoveProductViewV2,
    ) {
        /**
         * Saves each emitted list as the latest cart state first, so the bundle sheet can compare
         * against it. It then picks the first entry matching the product code, the first offer's
         * code and the delivery promise.
         */
        suspend fun emit(value: List<ProductQuantityEntity>) {
            addRemoveProductCallbacks.productQuantityViewModel.saveLatestCartState(value)

            val cartProductQuantity =
                value
                    .firstOrNull { entity ->
                        val productContract =
                            addRemoveProductCallbacks.addRemoveProductHelper.getProductContractValue()
                                ?: return@firstOrNull false

                        // The delivery promise the cart entry has to match for this product.
                        val currentDeliveryMode =
                            if (addRemoveProductCallbacks.isDynamicPageStructureSupported()) {
                                // With dynamic page structure on, a stored mode of "ANY" (in any
                                // letter case) resolves to EXPRESS or STANDARD from the product's
                                // express flag. Any other stored mode is used as it is.
                                val sharedModeValue = addRemoveProductCallbacks.sharedPreference.getDeliveryMode()
                                if (sharedModeValue.equals("ANY", ignoreCase = true)) {
                                    if (productContract.isCarrfourExpress()) "EXPRESS" else "STANDARD"
                                } else {
                                    addRemoveProductCallbacks.sharedPreference.getDeliveryMode()
                                }
                            } else {
                                // With the toggle off, the delivery type category value is used
                                // instead.
                                addRemoveProductCallbacks.sharedPreference.getDeliveryTypeCategory()?.value
                            }
                        entity.productId == productContract.productCode &&
                            entity.offerId == productContract.firstOffer?.code &&
                            entity.deliveryPromise == currentDeliveryMode
                    }
            // With no matching entry, including when no contract is set, the helper is synced to 0
            // and not added. A match with a null quantity changes nothing.
            if (cartProductQuantity != null) {
                cartProductQuantity.quantity?.toDouble()?.let {
                    // An AddToCart card with a stored 2 calls syncQuantity(2.0, true). A
                    // QuantitySelector card sets and updates the value. Other view types are left
                    // alone.
                    if (addRemoveProductCallbacks.viewType.value is AddRemoveViewType.AddToCart) {
                        addRemoveProductCallbacks.addRemoveProductHelper.syncQuantity(it, it > 0)
                    } else if (addRemoveProductCallbacks.viewType.value is AddRemoveViewType.QuantitySelector) {
                        addRemoveProductCallbacks.addRemoveProductHelper.setQuantityValue(it)
                        addRemoveProductCallbacks.addRemoveProductHelper.updateQuantity(it)
                    }
                }
            } else {
                addRemoveProductCallbacks.addRemoveProductHelper.syncQuantity(0.0, false)
            }
        }
    }

    /**
     * Has the (CoroutineScope) -> Unit shape that runOnMainThread accepts; the scope itself is not
     * used.
     */
    internal inner class RefreshHelperOnMainThread(
        private val composeView: AddRemoveProductViewV2,
    ) : (CoroutineScope) -> Unit {
        override fun invoke(
            @Suppress("UNUSED_PARAMETER") it: CoroutineScope,
        ) {
            composeView.addRemoveProductHelper.syncUiState()
        }
    }

    /**
     * First adjusts the helper: an error code clears the override product id and sets the position
     * to -1, and with cart tracking a max-quantity failure resets the pending quantity to 0. Then
     * the first true flag, in when order, picks the single message, so rolledBack together with
     * isMaxQuantityReached shows only the rolled-back snackbar.
     */
    internal inner class CartUpdateFailureHandler(
        private val composeView: AddRemoveProductViewV2,
        private val messageReached: Boolean,
        private val context: Context,
        private val messageCode: String?,
        private val errorMessage: String?,
        private val rolledBack: Boolean,
        private val commerceAddedInCart: Boolean,
        private val isMaxQuantityReached: Boolean,
        private val errorCodeReached: Boolean,
    ) : (CoroutineScope) -> Unit {
        override operator fun invoke(
            @Suppress("UNUSED_PARAMETER") it: CoroutineScope,
        ) {
            composeView.addRemoveProductHelper.getProductContractValue()?.run {
                if (errorCodeReached) {
                    composeView.addRemoveProductHelper.setOverrideProductId(null)
                    composeView.addRemoveProductHelper.setItemPosition(-1)
                }
                if (composeView.addRemoveProductHelper.isCartTrackingEnabled() && isMaxQuantityReached) {
                    composeView.addRemoveProductHelper.setPendingQuantity(0.0)
                }
            } ?: run {
                composeView.logError("mProductContract equals null on productCartUpdateCallback.onCartUpdateFailed")
            }

            when {
                // The restriction text is filled with the message code and the error message.
                messageReached -> SnackbarBuilder.showInLayoutWithAction(
                    this.context,
                    String.format(
                        this.context.getString(LandeRiaR.string.quantity_restriction_message),
                        this.messageCode,
                        this@CartUpdateFailureHandler.errorMessage,
                    ),
                    "ERROR",
                    this.context.getString(LandeRiaR.string.ok),
                    null,
                    null,
                )

                rolledBack ->
                    SnackbarBuilder.showInLayoutWithAction(
                        this.context,
                        String.format(
                            this.context.getString(LandeRiaR.string.quanity_cart_max_exceeded),
                            this.messageCode,
                        ),
                        "ERROR",
                        this.context.getString(LandeRiaR.string.ok),
                        null,
                        null,
                    )

                // The message code is followed by the kilogram unit string, so a code "5" is shown
                // as "5" plus a space and the unit.
                commerceAddedInCart ->
                    SnackbarBuilder.showInLayoutWithAction(
                        this.context,
                        String.format(
                            this.context.getString(LandeRiaR.string.quanity_cart_max_exceeded),
                            this.messageCode + " " + this.context.getString(LandeRiaR.string.quantity_kg),
                        ),
                        "ERROR",
                        this.context.getString(LandeRiaR.string.ok),
                        null,
                        null,
                    )

                // When pre-order substitution is supported, it requests substitutes for one
                // product at one more than its current quantity, so a quantity of 3 asks for 4.0.
                // Without a product contract, nothing is shown.
                isMaxQuantityReached ->
                    if (CountryConfigHelper.isPreOrderSubstitutionSupported()) {
                        composeView.addRemoveProductHelper.getProductContractValue()?.let { productContract ->
                            GroceryProduct().apply {
                                code = productContract.productCode
                                quantity = productContract.quantity + 1.0
                                setExpress(productContract.isCarrfourExpress)
                                // Both language name fields get the same name, or empty text when
                                // the product has none.
                                productNameEn = productContract.name.orEmpty()
                                productNameAr = productContract.name.orEmpty()
                                price =
                                    GroceryProduct.Price(
                                        productContract.price.currencyName,
                                        productContract.price.value,
                                    )
                                images =
                                    listOf(
                                        GroceryProduct.ProductImage(
                                            "plpThumbnail",
                                            productContract.thumbnailImage,
                                        ),
                                    )
                            }.let { groceryProduct ->
                                composeView.requestPreOrderSubstitution(
                                    listOf(groceryProduct),
                                    composeView.addRemoveProductHelper.getAnalyticsTracker().screenName,
                                )
                            }
                        }
                    } else {
                        // Without substitution support, only the add-to-cart error toast is shown.
                        ToastHelper.show(
                            ToastType.Error,
                            this.context,
                            this.context.getString(LandeRiaR.string.error_add_success_to_cart),
                        )
                    }

                else ->
                    ToastHelper.show(
                        ToastType.Error,
                        this.context,
                        this.context.getString(LandeRiaR.string.generic_error_add_success_to_cart),
                    )
            }
        }
    }
}
