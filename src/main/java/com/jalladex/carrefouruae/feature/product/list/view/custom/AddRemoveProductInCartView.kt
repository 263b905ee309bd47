/*
 * Shows one product's cart control: either a single add button or a stepper with decrease,
 * quantity text and increase, and sends taps to AddRemoveProductHelper, the cart view models and
 * the picker and order sheets. One of the addFrom methods loads a product and calls
 * updateProductContract, which stores the contract on the helper and draws the first state. Cart
 * results come back through updateCallback, which saves or removes the stored quantity in
 * ProductQuantityViewModel, or restores the view and shows an error. The stored quantities then
 * flow back through the quantity stream into syncQuantityFromEntries. The view borrows its host's
 * lifecycle, so its context, or that context's theme-wrapper base, must be a lifecycle-owning
 * activity.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import abtest.AbTestFlags
import features.postorder.amend.AddItemsToOrderBottomSheet
import features.postorder.amend.AmendOrderCallback as AddItemsToOrderListener
import postorder.amend.AmendOrderCallback
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import databinding.ProgressBarViewBinding
import viewmodel.AddUpdateCoRoutineViewModel
import app.cart.CartViewModel
import cart.CardCallback
import callbacks.MaxLimitCallback
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setGone as gone
import com.jalladex.carrefouruae.app.base.setVisible as visible
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel
import com.jalladex.carrefouruae.landeria.R as landeriaR
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.jalladex.persistence.data.product.dao.ProductQuantityEntity
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.cysanex.base.R as baseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProgressLoaderHelper
import com.cysanex.base.utils.SnackbarBuilder
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import com.teldatec.features.postorder.data.models.editorder.AmendOrderResponse
import common.CommonUtils
import databinding.AddRemoveProductBinding
import app.widget.debounceClick
import app.widget.setBackgroundTintRes
import product.lookup.GroceryProduct
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listutils.insertItem
import app.ui.util.LocalizedStrings
import logging.Logger
import feature.pdp.listeners.ProductDetailsCallbacks
import personalization.PersonalizationRepository
import app.quantitypicker.QuantityPickerFragment
import app.substitution3.PreOrderSubstitutionDialog
import quantityformat.roundOffWeight
import app.checkout.result.ProductsState
import app.checkout.result.SubstitutionViewModel
import tracking.TrackingManager
import java.util.Locale
import cart.CartActionListener
import com.cysanex.base.utils.runOnMainThread
import app.common.image.CashbackFormatter
import app.country.CountryConfigHelper

open class AddRemoveProductInCartView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), QuantityPickerFragment.PickerListener,
    QuantityPickerFragment.AmendOrderListener, AddItemsToOrderListener, LifecycleOwner {
    /**
     * Set only by addFromPdp. It is refreshed after an add finishes and after the preferred intent
     * changes, and it is handed to the helper's background update.
     */
    private var pdpCartActionCallback: ProductDetailsCallbacks? = null
    /**
     * Notified only when updateAddButtonState runs with displayMessage true and the limit has been
     * reached.
     */
    private var maxLimitCallback: MaxLimitCallback? = null
    /**
     * Created by the first showAmendDialog call and reused afterwards through updateProduct, so
     * one picker instance serves every later open.
     */
    private var addToCartSheet: QuantityPickerFragment? = null
    /**
     * Looked up by its tag before a new sheet is built, so a sheet already held by the fragment
     * manager is reused. It is dismissed once the user picks My Cart or an existing order.
     */
    private var addToCartDialog: AddItemsToOrderBottomSheet? = null
    /**
     * Changed only through setPreferredIntent. The callAddToCart parameter of the same name
     * shadows it and is never stored here. It decides which delivery promise quantities are
     * matched and saved under.
     */
    private var preferredIntent: String? = null
    /**
     * Decides whether bundles apply, chooses NOW or STANDARD for the bundle request, and feeds the
     * helper's quantity text supplier.
     */
    private var deliveryType: String? = null
    /**
     * Mirrors the last setLoadingState call, so updateProductContract can keep the loader showing
     * while it redraws during a pending request.
     */
    private var loaderShowing = false
    /**
     * Set true when a picker selection is sent to the cart.
     */
    internal var addInProgress = false
    /**
     * Overwritten only when a product card brings a non-null main offer, so an earlier offer stays
     * when the new contract has none.
     */
    private var mainOffer: MainOfferContract? = null
    /**
     * A new dialog is built for every Success state of the substitution view model.
     */
    private var amendOrderDialog: PreOrderSubstitutionDialog? = null
    /**
     * Holds the collector started by observeQuantityStream. It is cancelled on detach and
     * restarted on attach, but only when it was cancelled.
     */
    private var quantityJob: Job? = null

    @Inject
    lateinit var preOrderSubstitutionViewModel: SubstitutionViewModel

    @Inject
    lateinit var sharedPreference: BaseSharedPreferences

    @Inject
    lateinit var addUpdateCoRoutineViewModel: AddUpdateCoRoutineViewModel

    @Inject
    lateinit var addUpdateViewModel: CartViewModel

    @Inject
    lateinit var productQuantityViewModel: ProductQuantityViewModel

    @Inject
    lateinit var productListingViewModel: PersonalizationRepository

    /**
     * Built in init only outside edit mode. Nearly every method reads productContract from it, so
     * calling them in the layout editor would throw UninitializedPropertyAccessException.
     */
    internal lateinit var addRemoveProductHelper: AddRemoveProductHelper

    /**
     * Recorded by the quantity, increase and decrease taps, and added to every logNullContract
     * message.
     */
    private var lastOperation = ""
    /**
     * Once it is false, onQuantityClick never opens the picker, and nothing in this class sets it
     * back to true.
     */
    private var canAddOnSelect = true // Can be set false globally anytime
    /**
     * Read once when the view is built, so a later toggle change affects only newly created views.
     */
    private val isAddItemSupported =
        FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled")
    val searchTracker: TrackingManager by lazy { AppComponentProvider() }
    val isExpressEnabled: Boolean by lazy {
        DynamicPageStructureSupplier()
    }
    protected val addToCartButtonColors: String = AbTestFlags.getButtonColor()

    /**
     * Inflated on the first loading-state emission and then reused for every later toggle of the
     * loader.
     */
    private val progressBarBinding: ProgressBarViewBinding by lazy {
        ProgressBarViewBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Inflated in init and attached to this view, before injection happens.
     */
    protected val binding: AddRemoveProductBinding
    private lateinit var addRemoveProductAnalytics: ProductAnalyticsTracker
    /**
     * Receives the result of adding the product to an existing order from onAmendOrder and shows a
     * success or error snackbar.
     */
    private val cartCallback: AmendOrderCallback
    /**
     * Passed into every add, update and remove call, so all cart results come back to
     * ProductCartActionListener.
     */
    internal val updateCallback: CartActionListener

    /**
     * Requests a bundle only for a full ProductContract whose mix-and-match bundle applies to the
     * current delivery type and store. The bundle SKUs are sent with this product's id inserted at
     * index 0. For example, SKUs [B, C] and product A are requested as "A,B,C". The answer arrives
     * through the bundleProducts observer set up in observeListingViewModel.
     */
    internal fun getBundledItemsIfApplicable() {
        val contract = addRemoveProductHelper.productContract
        if (contract != null &&
            contract.isBundleApplicableForDeliveryType(deliveryType, sharedPreference.storeId) &&
            contract.isMixNMatchBundle() && contract is ProductContract
        ) {
            val bundlePrinoNix = contract.getBundlePrinoNix(sharedPreference.storeId)
            bundlePrinoNix?.apply {
                // A missing promo description becomes an empty string. With no SKU list, no
                // request is sent.
                val promoText = this.text?.description ?: ""
                this.bundleInfo?.skus?.let { skus ->
                    var listOfSKUs = skus
                    // Without a product id, the bundle SKUs are sent unchanged.
                    contract.productId?.let { productId ->
                        listOfSKUs = listOfSKUs.insertItem(productId, 0)
                    }
                    submitBundleOffers(listOfSKUs, promoText)
                }
            }
        }
    }

    internal fun playQuantityAnimation() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.quantity_animation)
        binding.textQuantity.startAnimation(animation)
    }

    /**
     * Does nothing when the button is already enabled. Otherwise it restores both full opacity and
     * clickability.
     */
    internal fun enableAddButton() {
        if (binding.btnAddToCart.isEnabled.not()) {
            binding.btnAddToCart.alpha = 1f
            binding.btnAddToCart.isEnabled = true
        }
    }

    /**
     * The result is delivered through stateLiveData, which observePreOrderState handles. A null
     * screen name is sent as an empty string.
     */
    private fun submitPreOrderSubstitution(preOrderProducts: List<GroceryProduct>, screenName: String?) {
        preOrderSubstitutionViewModel.loadSubstitutions(preOrderProducts, screenName.orEmpty(), true)
    }

    /**
     * Ids are joined with commas. NOW is chosen only when deliveryType equals NOW's value ignoring
     * case. A null or any other delivery type falls back to STANDARD.
     */
    private fun submitBundleOffers(bundleProductIds: List<String>, promoText: String) {
        productListingViewModel.fetchBundleProducts(
            bundleProductIds.joinToString(","),
            promoText, true,
            if (DeliveryTypeCategory.NOW.value.equals(
                    deliveryType,
                    ignoreCase = true
                )
            ) DeliveryTypeCategory.NOW else DeliveryTypeCategory.STANDARD
        )
    }

    /**
     * Opens the quantity picker, optionally tied to an existing order through amendBody. The
     * fragment manager comes from the context itself or from its theme-wrapper base, and any other
     * context makes the cast throw.
     */
    private fun showAmendDialog(
        contract: CommonProductContract,
        hasOrders: Boolean,
        amendBody: AmendOrderBody?
    ) {
        var fragmentManager: FragmentManager
        if (context is FragmentActivity) {
            fragmentManager = (context as FragmentActivity).supportFragmentManager
        } else {
            fragmentManager =
                ((context as ContextThemeWrapper).baseContext as AppCompatActivity).supportFragmentManager
        }
        when (addToCartSheet) {
            null -> addToCartSheet =
                QuantityPickerFragment.newInstance(contract, addRemoveProductAnalytics.screenName, addRemoveProductHelper.productName, addRemoveProductHelper.cartSource, addRemoveProductHelper.categoryId, addRemoveProductHelper.getOverrideProductId())

            else -> addToCartSheet?.updateProduct(contract, addRemoveProductAnalytics.screenName, addRemoveProductHelper.productName, addRemoveProductHelper.cartSource, addRemoveProductHelper.categoryId, addRemoveProductHelper.getOverrideProductId())
        }
        // Listeners, order data and the starting quantity are applied only while the sheet is not
        // added. A sheet that is already showing gets just the new product from updateProduct
        // above.
        val quantityView = this@AddRemoveProductInCartView.binding.textQuantity
        addToCartSheet?.apply {
            if (!this.isAdded) {
                setPickerListener(this@AddRemoveProductInCartView)
                setAmendOrderListener(this@AddRemoveProductInCartView)
                setHasAmendableOrders(hasOrders)
                setAmendOrderBody(amendBody)
                // An empty quantity text seeds the picker with "0". Otherwise the picker starts
                // from the number currently shown.
                if (quantityView.text.toString().isEmpty()) setQuantity("0") else this.setQuantity(
                    quantityView.text.toString(),
                )
                setUnitLabel(addRemoveProductHelper.productContract?.unitType ?: "")
                // Records the earlier cart state before the picker can change the quantity, as the
                // increase and bundle taps also do.
                this@AddRemoveProductInCartView.productQuantityViewModel.createEarlierCartState()
                show(fragmentManager, QuantityPickerFragment.TAG)
            }
        }
    }

    /**
     * Finds the first stored entry whose product code, offer id and delivery promise match this
     * product. With express enabled and "ANY" selected, the promise is EXPRESS only when
     * preferredIntent is "EXPRESS", and STANDARD otherwise. With express enabled and another
     * selection, an empty preferredIntent gives STANDARD, while a null one keeps the selected
     * promise. With express disabled, the delivery type category value is used. For example, with
     * "ANY", a null intent and an entry saved under EXPRESS, nothing matches and only the add
     * button shows.
     */
    internal fun syncQuantityFromEntries(entries: List<ProductQuantityEntity>) {
        val matched = entries.firstOrNull { entry ->
            addRemoveProductHelper.productContract?.let {
                // Promise the entry must have been saved with for the current delivery selection
                val deliveryPromise = if (isExpressEnabled) {
                    if (sharedPreference.selectedDeliveryPromise.equals("ANY", true)) {
                        if (preferredIntent == "EXPRESS") "EXPRESS" else "STANDARD"
                    } else {
                        if (preferredIntent?.isEmpty() == true) "STANDARD" else sharedPreference.selectedDeliveryPromise
                    }
                } else sharedPreference.deliveryTypeCategory?.value
                entry.productId == it.productCode &&
                        entry.offerId == it.offerId &&
                        entry.deliveryPromise == deliveryPromise
            } ?: false
        }
        if (matched != null) {
            addRemoveProductHelper.quantity = matched.quantity
            // When the matched quantity is null, the helper's quantity is cleared but the label
            // and stepper are left as they were.
            matched.quantity?.toDouble()?.let { quantity ->
                addRemoveProductHelper.syncQuantity(quantity)
                addRemoveProductHelper.productContract?.let { contract ->
                    updateQuantityLabel(quantity, contract)
                }
            }
        } else {
            // No match means this product has no stored cart quantity for the current promise.
            showAddButtonOnly()
        }
    }

    /**
     * Runs on each attach. onDetachedFromWindow removes the same observers, so repeated attaches
     * do not stack them.
     */
    private fun observeListingViewModel() {
        val lifecycleOwner = if (context is LifecycleOwner) {
            context as LifecycleOwner
        } else {
            (context as ContextThemeWrapper).baseContext as LifecycleOwner
        }
        productListingViewModel.bundleProducts().observe(lifecycleOwner) {
            // A bundle with one product holds only this product, so the sheet opens only for two
            // or more.
            if (it.products.size > 1) {
                showBundleOffers(context, it.title, it.products)
            }
        }
        // The loader is toggled on the activity, or on the theme wrapper's base, using the lazily
        // inflated progress bar.
        productListingViewModel.loadingState().observe(lifecycleOwner) {
            ProgressLoaderHelper.toggleLoader(
                context as? FragmentActivity ?: (context as ContextThemeWrapper).baseContext,
                progressBarBinding,
                it
            )
        }
    }

    /**
     * Registered once from init for the life of the host. Success hides the loader and opens a new
     * substitution dialog. Loading shows the loader.
     */
    private fun observePreOrderState() {
        val lifecycleOwner = if (context is LifecycleOwner) {
            context as LifecycleOwner
        } else {
            (context as ContextThemeWrapper).baseContext as LifecycleOwner
        }
        preOrderSubstitutionViewModel.stateLiveData.observe(lifecycleOwner) { state ->
            when (state) {
                is ProductsState.Success -> {
                    setLoadingState(false)
                    amendOrderDialog = PreOrderSubstitutionDialog.newInstance(
                        state.products,
                        addRemoveProductAnalytics.screenName,
                        addUpdateViewModel,
                        true,
                        null
                    )
                    amendOrderDialog?.show(
                        (context as? AppCompatActivity ?: (context as ContextThemeWrapper).baseContext as AppCompatActivity).supportFragmentManager,
                        PreOrderSubstitutionDialog.TAG
                    )
                }

                is ProductsState.Loading -> setLoadingState(true)

                is ProductsState.Idle, is ProductsState.Error -> {
                    // Idle is handled like Error, so any Idle emission that reaches this observer
                    // also shows the error toast.
                    setLoadingState(false)
                    CommonUtils.showToast(
                        context,
                        context.getString(landeriaR.string.error_add_success_to_cart)
                    )
                }
            }
        }
    }

    /**
     * Adds a new ComposeView with the bundle sheet to the activity's content view on every call,
     * passing this view to the sheet. This method never removes it.
     */
    private fun showBundleOffers(
        context: Context,
        promoText: String?,
        products: List<SingleSourceContract>
    ) {
        val contentView = (context as? AppCompatActivity ?: (context as ContextThemeWrapper).baseContext as AppCompatActivity).window.decorView
            .findViewById<ViewGroup>(android.R.id.content)
        if (contentView != null) {
            val composeView = ComposeView(contentView.context)
            composeView.setContent {
                BundleOffersBottomSheet(promoText, products, this@AddRemoveProductInCartView)
            }
            contentView.addView(composeView)
        }
    }

    /**
     * Limits the increase button and picks the decrease icon. canAdd is true when there is no
     * stock data, or when the stock level is positive and below maxToOrder, and only then does the
     * stock level become the limit. For example, maxToOrder 10 and stock 4 give a limit of 4, so a
     * quantity of 4 disables increase. A stock of 0 gives canAdd false, and the limit falls back
     * to 10. Weighted products compare amount, and piece products compare quantity.
     */
    internal open fun updateAddButtonState(
        amount: Double,
        quantity: Int,
        displayMessage: Boolean = false
    ) {
        addRemoveProductHelper.productContract?.let { product ->

            val canAdd = product.stock?.let {
                (product.maxToOrder > it.stockLevel) && it.stockLevel > 0
            } ?: true
            val maxToOrder =
                if (product.stock != null && canAdd) product.stock.stockLevel else product.maxToOrder

            // disable increase button if reach out to maxToOrder/stockLevel
            if (product.soldByWeight && amount >= maxToOrder || !product.soldByWeight && quantity >= maxToOrder) {
                if (displayMessage) maxLimitCallback?.onMaxQuantityReached()

                // Only the tint and the enabled flag differ from the enabled branch, and
                // onIncreaseClick ignores taps while the button is disabled.
                binding.quantityIncreaseBtn.setImageResource(baseR.drawable.ic_plus_icon_white)
                binding.quantityIncreaseBtn.setBackgroundTintRes(baseR.color.color_button_disabled)
                binding.quantityIncreaseBtn.isEnabled = false
            } else {
                binding.quantityIncreaseBtn.setImageResource(baseR.drawable.ic_plus_icon_white)
                binding.quantityIncreaseBtn.setBackgroundTintRes(baseR.color.color_primary_with_opacity)
                binding.quantityIncreaseBtn.isEnabled = true
            }

            // show the delete icon on the decrease button at minimumQuantityForWeight/minimumQuantity
            if ((product.soldByWeight && amount <= product.minimumQuantityForWeight) || (!product.soldByWeight && quantity <= product.minimumQuantity)) {
                // At or below the minimum, the decrease button shows a delete icon, because the
                // next decrease removes the product.
                binding.quantityDecreaseBtn.setImageResource(baseR.drawable.ic_delete_icon_white)
            } else {
                binding.quantityDecreaseBtn.setImageResource(baseR.drawable.ic_minus_icon_white)
            }
            // The circular background is reset on every call, whichever icon was chosen.
            binding.quantityDecreaseBtn.background = ContextCompat.getDrawable(context, baseR.drawable.circle_blue_bg)

        } ?: logNullContract("mProductContract equals null on updateAddButtonState($amount, $quantity)")
    }

    /**
     * Starts a Main-dispatcher coroutine that is not tied to any lifecycle, so only cancelling
     * quantityJob stops it. collectLatest drops an unfinished sync when a newer list arrives. When
     * the stream is null, the job completes without being cancelled, so onAttachedToWindow will
     * not restart it.
     */
    fun observeQuantityStream() {
        quantityJob = CoroutineScope(Dispatchers.Main).launch {
            productQuantityViewModel.stream?.collectLatest { syncQuantityFromEntries(it) }
        }
    }

    /**
     * Syncs once from the stream's first list. This job is neither stored nor cancelled on detach.
     */
    fun recollectQuantityStream() {
        CoroutineScope(Dispatchers.Main).launch {
            productQuantityViewModel.stream?.firstOrNull()?.let { syncQuantityFromEntries(it) }
        }
    }

    /**
     * Used for the decrease tap. It hands removeQuantityFromCart the text setters, the loader
     * toggle, the button-state, finish, enable and animation callbacks, and lambdas that forward
     * update and delete to addUpdateCoRoutineViewModel. The helper chooses which of these run.
     */
    private fun addFromPdpCallbacks() {
        addRemoveProductHelper.removeQuantityFromCart(
            ::setQuantityTextForWeight,
            updateCallback,
            { quantity, productCartUpdateCallback, productCode, offerId, soldByWeight ->
                addUpdateCoRoutineViewModel.updateCartForCart(quantity, productCartUpdateCallback, productCode, offerId, soldByWeight)
            },
            ::setLoadingState,
            ::setQuantityTextForPiece,
            AddButtonStateCallback(this),
            ::finishAddToCart,
            ::enableAddButton,
            ::playQuantityAnimation,
            { productCode, offerId, productCartUpdateCallback ->
                addUpdateCoRoutineViewModel.deleteCartForCart(
                    productCode,
                    offerId,
                    productCartUpdateCallback
                )
            },
        )
    }

    private fun showAddToCartSheet(amendableOrders: ArrayList<ProductAmendableOrder>?) {
        var fragmentManager: FragmentManager
        if (context is FragmentActivity) {
            fragmentManager = (context as FragmentActivity).supportFragmentManager
        } else {
            fragmentManager =
                ((context as ContextThemeWrapper).baseContext as AppCompatActivity).supportFragmentManager
        }
        // A sheet already registered under this tag is reused, so the orders given here apply only
        // when a new sheet is built.
        addToCartDialog = fragmentManager.findFragmentByTag("Add To Cart Dialog")
                as AddItemsToOrderBottomSheet? ?:
                AddItemsToOrderBottomSheet.newInstance(
                    amendableOrders,
                    addRemoveProductHelper.getHasExistingOrdersValue(),
                    addRemoveProductAnalytics.screenName
                )
        addToCartDialog?.apply {
            setAmendOrderCallback(this@AddRemoveProductInCartView)
            // The callback is set again on a reused sheet, but show is skipped while the sheet is
            // already added.
            if (!isAdded)
                show(fragmentManager, "Add To Cart Dialog")
        }
    }

    private fun showAmendableOrders(orders: ArrayList<ProductAmendableOrder>?) {
        showAddToCartSheet(orders)
    }

    /**
     * Returns to the add-only state and stores the normalized quantity text in the button tag.
     * Later add and increase taps read that tag as the current quantity.
     */
    private fun finishAddToCart() {
        showAddButtonOnly()
        binding.btnAddToCart.tag = CommonUtils.normalizeNumber(binding.textQuantity.text.toString())
        pdpCartActionCallback?.onRefresh()
    }

    /**
     * Despite its name, this hides the add button and shows the stepper. It returns early when the
     * add button is already gone, so after applyCompactButtonLayout has hidden the add button,
     * this method shows nothing.
     */
    open fun showAddButton() {
        if (binding.btnAddToCart.visibility == View.GONE) return
        binding.btnAddToCart.gone()
        binding.layoutAddRemoveButtons.visible()
        binding.layoutAddRemoveButtons.visible()
        binding.quantityDecreaseBtn.visible()
        binding.quantityIncreaseBtn.visible()
    }

    /**
     * The loader and the quantity selector swap visibility, so only one of them shows at a time.
     */
    internal fun setLoadingState(show: Boolean) {
        loaderShowing = show
        if (show) {
            Logger.debug("add to cart loader show")
            binding.layoutLoader.visible()
            binding.viewProductQuantitySelector.gone()
        } else {
            Logger.debug("add to cart loader hide")
            binding.layoutLoader.gone()
            binding.viewProductQuantitySelector.visible()
        }
    }

    /**
     * Lets the helper choose between the existing-order path, through onExistingOrderSelected or
     * the amendable-orders sheet, and a direct add. The button tag supplies the quantity text, or
     * an empty string when no tag is set.
     */
    fun callAddToCart(preferredIntent: String? = null) {
        addRemoveProductHelper.onAddToCartClicked(context,
            { order, isFromBottomSheet -> this.onExistingOrderSelected(order, isFromBottomSheet) },
            { amendableOrders -> showAmendableOrders(amendableOrders) },
            binding.btnAddToCart.tag?.toString() ?: "",
            { showAddButton() },
            { text -> binding.textQuantity.text = text },
            { isLoad -> setLoadingState(isLoad) },
            updateCallback,
            { cartProduct, deleteOn, productCartUpdateCallback ->
                addUpdateCoRoutineViewModel.onAddToCartClick(cartProduct, deleteOn, productCartUpdateCallback)
            },
            addRemoveProductHelper.getOverrideProductId()
        )
    }

    /**
     * Removes the product through the cart API and, when cart tracking is enabled, also through
     * the coroutine view model. A null productId falls back to productIdForCartService, and a
     * missing first offer sends an empty offer code. This method turns the loader on, and nothing
     * in it turns the loader off.
     */
    fun deleteCart(productId: String?) {
        addRemoveProductHelper.productContract?.let {
            setLoadingState(true)
            addRemoveProductHelper.getCartApiValue()
                ?.removeProduct(
                    productId ?: it.productIdForCartService.toString(),
                    it.firstOffer?.code ?: "",
                    updateCallback,
                    preferredIntent,
                    it.isCarrfourExpress
                )
            if (addRemoveProductHelper.isCartTrackingEnabled()) {
                addUpdateCoRoutineViewModel.deleteCartForCart(
                    productId ?: it.productIdForCartService.toString(),
                    it.offerId,
                    updateCallback
                )
            }
            // null marks that the product no longer has a cart entry.
            addRemoveProductHelper.setCartSessionId(null)
        } ?: logNullContract("mProductContract equals null on deleteCart")
    }

    /**
     * A pre-order product replaces the add button with the info button labelled pre-order, which
     * also leads to onAddClick. Otherwise the plus button is enabled or disabled by stock.
     */
    protected open fun setAsOutOfStock(isOutOfStock: Boolean) {
        addRemoveProductHelper.productContract?.let {
            if (it.isPreOrder) {
                binding.btnAddToCart.gone()
                binding.btnInfo.visible()
                binding.btnInfo.apply {
                    visible()
                    setBackgroundResource(R.drawable.button_background_blue)
                    text = LocalizedStrings.getLocalizedString(context, R.string.pre_order)
                }
            } else {
                binding.btnInfo.gone()
                if (isOutOfStock) {
                    binding.btnAddToCart.setImageResource(baseR.drawable.ic_white_plus_disabled)
                    binding.btnAddToCart.setBackgroundTintRes(baseR.color.color_button_disabled)
                    binding.btnAddToCart.isEnabled = false
                } else {
                    binding.btnAddToCart.setImageResource(baseR.drawable.ic_plus_icon_white)
                    binding.btnAddToCart.setBackgroundTintRes(baseR.color.color_accent)
                    binding.btnAddToCart.isEnabled = true
                }
            }
        } ?: logNullContract("mProductContract equals null on setAsOutOfStock($isOutOfStock)")
    }

    /**
     * Disable any add on select behavior until un-disabled from caller
     */
    fun disableAddOnSelect() {
        canAddOnSelect = false
    }

    /**
     * These setters only copy values onto the helper for its later cart and tracking calls, and
     * none of them redraws the view.
     */
    fun setHelperFlag(flag: Boolean) {
        addRemoveProductHelper.helperFlag = flag
    }

    fun setPageType(pageType: String?) {
        addRemoveProductHelper.pageType = pageType
    }

    fun setSearchType(searchType: String?) {
        addRemoveProductHelper.searchType = searchType
    }

    fun setSearchQueryId(searchQueryId: String?) {
        addRemoveProductHelper.searchQueryId = searchQueryId
    }

    fun setScreenType(screenType: String) {
        addRemoveProductHelper.screenType = screenType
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

    fun setComponentId(componentId: String?) {
        addRemoveProductHelper.componentId = componentId
    }

    fun setListName(listName: String) {
        addRemoveProductHelper.setListName(listName)
    }

    fun setPosition(position: Int) {
        addRemoveProductHelper.setItemPosition(position)
    }

    fun setSort(sort: String?) {
        addRemoveProductHelper.sort = sort
    }

    fun setWarrantyCode(warrantyCode: String) {
        addRemoveProductHelper.warrantyCode = warrantyCode
    }

    /**
     * Only stored. It takes effect at the next bundle check, bundle request or quantity text
     * lookup.
     */
    fun setDeliveryType(deliveryType: String?) {
        this.deliveryType = deliveryType
    }

    /**
     * The result comes back to cartCallback. When the helper has no cart API, nothing is sent.
     */
    override fun onAmendOrder(body: AmendOrderBody?) {
        addRemoveProductHelper.getCartApiValue()?.amendOrder(body, cartCallback)
    }

    /**
     * Saves a MY_CART choice only when the box is checked, closes the orders sheet, and then runs
     * the normal add flow using the quantity in the button tag.
     */
    override fun onMyCartSelected(isChecked: Boolean) {
        if (isChecked) sharedPreference.saveAmendableOrder(
            ProductAmendableOrder(
                deliveryOption = "MY_CART"
            )
        )
        addToCartDialog?.dismiss()
        addRemoveProductHelper.addProductToCartFlow(
            context,
            binding.btnAddToCart.tag.toString(),
            { showAddButton() },
            { text -> binding.textQuantity.text = text },
            { isLoad -> setLoadingState(isLoad) },
            updateCallback,
            { cartProduct, deleteOn, productCartUpdateCallback ->
                addUpdateCoRoutineViewModel.onAddToCartClick(cartProduct, deleteOn, productCartUpdateCallback)
            },
            addRemoveProductHelper.getOverrideProductId()
        )
    }

    override fun onExistingOrderSelected(amendOrderBody: AmendOrderBody, isFromBottomSheet: Boolean) {
        // The order is saved only when the choice came from the bottom sheet and has an order id.
        if (isFromBottomSheet && amendOrderBody.orderId != null)
            sharedPreference.saveAmendableOrder(
                ProductAmendableOrder(
                    orderId = amendOrderBody.orderId,
                    deliveryOption = amendOrderBody.deliveryOption,
                    storeId = amendOrderBody.storeId
                )
            )
        addToCartDialog?.dismiss()
        // The picker then opens with the amend body, so the chosen quantity goes to that order
        // through onAmendOrder.
        addRemoveProductHelper.productContract?.let {
            showAmendDialog(it, it.amendableOrders?.isNotEmpty() == true, amendOrderBody)
        }
    }

    /**
     * Reads the analytics screen name, which exists only after init has run outside edit mode.
     */
    fun logNullContract(msg: String) {
        Logger.error("$msg [last operation = $lastOperation] screenName = ${addRemoveProductAnalytics.screenName}")
    }

    fun setAddRemoveCallback(addRemoveProductCallback: CardCallback?) {
        addRemoveProductHelper.setCartApi(addRemoveProductCallback)
    }

    /**
     * Does nothing when the intent is unchanged. On a change, it stores the new value on both this
     * view and the helper, then redraws.
     */
    fun setPreferredIntent(preferredIntent: String) {
        if (this.preferredIntent != preferredIntent) {
            this.preferredIntent = preferredIntent
            addRemoveProductHelper.preferredIntent = preferredIntent
            // A null product code means no quantity is saved. The call only makes the helper
            // redraw the product in the background.
            updateCallback.onCartUpdateSuccess(0.0, false, null, null)
            pdpCartActionCallback?.onRefresh()
        }
    }

    /**
     * Update the PDP/Card UI with product contract details
     * @param productContract with details to save and update in UI
     */
    internal fun updateProductContract(productContract: CommonProductContract?) {
        // Everything below reads this stored contract. The add button tag takes the helper's
        // display quantity.
        addRemoveProductHelper.productContract = productContract
        binding.btnAddToCart.tag = addRemoveProductHelper.getQuantityForDisplay(productContract)
        addRemoveProductHelper.productContract?.let {
            var quantity = 0.0
            var pieceQuantity = 0
            // The addFrom methods clear the helper's quantity just before calling this, so a newly
            // loaded product always takes the add-only branch first and gets its quantity later
            // from syncQuantityFromEntries.
            if (addRemoveProductHelper.quantity != null && addRemoveProductHelper.quantity != 0.0) {
                if (it.soldByWeight) {
                    // A weight of exactly 1.0 is shown as is, and any other weight goes through
                    // roundOffWeight. The raw quantity, not the rounded one, is what gets saved.
                    val roundedQuantity = if (addRemoveProductHelper.quantity == 1.0) {
                        addRemoveProductHelper.quantity ?: 1.0
                    } else {
                        roundOffWeight(addRemoveProductHelper.quantity ?: 0.0)
                    }
                    setQuantityTextForWeight(roundedQuantity)
                    addRemoveProductHelper.quantity?.let { savedQuantity ->
                        productQuantityViewModel.insertProductQuantity(
                            it.productId,
                            savedQuantity,
                            sharedPreference.deliveryTypeCategory?.value,
                            it.offerId,
                            ProductQuantityViewModel.getPromiseToSaveForPDPAddToCart(preferredIntent)
                        )
                    }
                    // quantity stays 0.0 for piece products, and pieceQuantity stays 0 for
                    // weighted ones, so updateAddButtonState compares only the value that applies.
                    quantity = roundedQuantity
                } else {
                    // A fractional piece quantity is truncated, so 3.0 shows as "3".
                    pieceQuantity = addRemoveProductHelper.quantity?.toInt() ?: 1
                    setQuantityTextForPiece(pieceQuantity)

                    // Stored under the delivery type category and the promise derived from
                    // preferredIntent, so syncQuantityFromEntries can match it later.
                    productQuantityViewModel.insertProductQuantity(
                        it.productId,
                        pieceQuantity.toDouble(),
                        sharedPreference.deliveryTypeCategory?.value,
                        it.offerId,
                        ProductQuantityViewModel.getPromiseToSaveForPDPAddToCart(preferredIntent)
                    )
                }

                Logger.debug("add to cart animation hide")
                showAddButton()
                // Keeps the loader visible when a request is still pending.
                if (loaderShowing) binding.layoutLoader.visible() else binding.layoutLoader.gone()
            } else {
                val stockState = productContract?.stock?.stockLevelStatus
                showAddButtonOnly()
                // Only these two spellings count as out of stock. A null status or any other
                // status leaves the button enabled.
                if (stockState != null && (stockState == "outofstock" || stockState == "outOfStock")) {
                    setAsOutOfStock(true)
                } else {
                    setAsOutOfStock(false)
                }
                binding.layoutLoader.gone()
            }
            // displayMessage is true, so redrawing at the limit also notifies maxLimitCallback.
            updateAddButtonState(quantity, pieceQuantity, true)
        } ?: logNullContract("mProductContract equals null on updateProductContract")

    }

    /**
     * Injection, click listeners and the helper are set up only outside the layout editor. The two
     * callback vals are assigned outside that check because every constructor path must initialize
     * them.
     */
    init {
        val inflater =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        binding = AddRemoveProductBinding.inflate(inflater, this, true)

        // Injection and listeners are skipped in the layout editor
        if (!isInEditMode) {
            CarrefourApplication.getInstance().appComponent
                .inject(this)

            observePreOrderState()
            binding.quantityIncreaseBtn.setOnClickListener { onIncreaseClick(it) }
            binding.quantityDecreaseBtn.setOnClickListener { onDecreaseClick() }
            binding.btnInfo.setOnClickListener { onAddClick() }
            binding.btnAddToCart.setOnClickListener { onAddClick() }
            binding.btnAddWithBundle.setOnClickListener { onAddWithBundleClick() }
            // The analytics tracker is built before the helper because the helper takes it as an
            // argument.
            addRemoveProductAnalytics = ProductAnalyticsTracker(context)
            addRemoveProductHelper = AddRemoveProductHelper(
                context,
                sharedPreference,
                addRemoveProductAnalytics,
                searchTracker
            )
            // The supplier reads deliveryType on each call, so later setDeliveryType calls are
            // seen.
            addRemoveProductHelper.setQuantityTextSupplier { deliveryType.orEmpty() }
        }

        // Shows the result of adding the product to an existing order
        cartCallback = object : AmendOrderCallback {
            override fun onAmendOrderSuccess(response: AmendOrderResponse) {
                addRemoveProductAnalytics.trackAmendOrderSuccess(addRemoveProductHelper.productName, response?.orderId)
                SnackbarBuilder.showInLayoutWithActionStyle(
                    null,
                    context,
                    LocalizedStrings.getLocalizedString(context, R.string.item_added_to_your_order),
                    "#000000",
                    null,
                    null,
                    0,
                    R.drawable.ic_add_item_to_order_success,
                    baseR.drawable.bg_success_toast
                )
            }

            override fun onAmendOrderError(reqCode: Int, errorCode: String) {
                addRemoveProductAnalytics.trackAmendOrderError(addRemoveProductHelper.productName, errorCode)
                // reqCode is used as a string resource id for the error text.
                SnackbarBuilder.showInLayoutWithActionStyle(
                    null,
                    context,
                    context.getString(reqCode),
                    "#000000",
                    null,
                    null,
                    0,
                    baseR.drawable.error_icon,
                    baseR.drawable.bg_error_toast
                )
            }
        }

        // The listener gets the view's context for its later messages and background updates.
        updateCallback = ProductCartActionListener(context)
    }

    /**
     * Handles a picker selection. It records the chosen quantity on the helper, shows the loader
     * and sends the update with the cart session id. The tracked update prefers the override
     * product id over the cart product's code. Without a contract, the selection is only logged.
     */
    override fun onProductSelected(cartProduct: CartProduct, i: Int) {
        addRemoveProductHelper.productContract?.let { product ->
            addRemoveProductHelper.updateQuantityFromInput(cartProduct.quantity, i)
            setLoadingState(true)
            addInProgress = true
            addRemoveProductHelper.getCartApiValue()?.apply {
                updateCartProduct(cartProduct, addRemoveProductHelper.getCartSessionIdValue(), updateCallback)
            }
            if (addRemoveProductHelper.isCartTrackingEnabled()) {
                addUpdateCoRoutineViewModel.updateCartForCart(
                    cartProduct.quantity,
                    updateCallback,
                    addRemoveProductHelper.getOverrideProductId() ?: cartProduct.productCode,
                    cartProduct.offerId,
                    product.soldByWeight
                )
            }
        } ?: run {
            logNullContract("mProductContract equals null on onAddToCartClick")
        }
    }

    /**
     * The reverse of showAddButton. It returns early when the add button is already visible,
     * leaving the stepper as it is.
     */
    open fun showAddButtonOnly() {
        if (binding.btnAddToCart.visibility == View.VISIBLE) return
        binding.layoutAddRemoveButtons.gone()
        binding.layoutAddRemoveButtons.gone()
        binding.layoutAddRemoveButtons.gone()
        binding.quantityDecreaseBtn.gone()
        binding.quantityIncreaseBtn.gone()
        binding.btnAddToCart.visible()
    }

    /**
     * Switches to the compact card: 40-size buttons, 14sp quantity text, and the text button shown
     * in place of the add button.
     */
    protected fun applyCompactButtonLayout() {
        binding.setSmall(true)

        binding.quantityIncreaseBtn.layoutParams.width = resources.getDimensionPixelSize(baseR.dimen.width_40)
        binding.quantityIncreaseBtn.layoutParams.height = resources.getDimensionPixelSize(baseR.dimen.height40)
        binding.quantityDecreaseBtn.layoutParams.width = resources.getDimensionPixelSize(baseR.dimen.width_40)
        binding.quantityDecreaseBtn.layoutParams.height = resources.getDimensionPixelSize(baseR.dimen.height40)
        binding.textQuantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        binding.cpvPdpAddOrViewCartPlp.visibility = View.VISIBLE
        binding.btnAddToCart.visibility = View.GONE
    }

    /**
     * Precedence is "add" for products with amendable orders when adding items is supported, then
     * pre-order, then add to cart. Without a contract, the label is left unchanged.
     */
    protected fun updateAddButtonText() {
        addRemoveProductHelper.productContract?.let {
            if (!it.amendableOrders.isNullOrEmpty() && isAddItemSupported ) {
                binding.cpvPdpAddOrViewCartPlp.text = LocalizedStrings.getLocalizedString(context, R.string.add)
            } else if (it.isPreOrder) {
                binding.cpvPdpAddOrViewCartPlp.text = LocalizedStrings.getLocalizedString(context, R.string.pre_order)
            } else {
                binding.cpvPdpAddOrViewCartPlp.text =LocalizedStrings.getLocalizedString(context, R.string.add_to_cart)
            }
        }
    }

    /**
     * The text comes from the helper's formatted quantity. The passed value only chooses the
     * decrease icon, and piece quantities are truncated first, so 1.9 counts as 1.
     */
    protected open fun updateQuantityLabel(quantity: Double, product: CommonProductContract) {
        showAddButton()
        binding.textQuantity.text = addRemoveProductHelper.getFormattedQuantity()
        if (product.soldByWeight && quantity <= product.minimumQuantityForWeight ||
            !product.soldByWeight && quantity.toInt() <= product.minimumQuantity
        ) {
            binding.quantityDecreaseBtn.setImageResource(baseR.drawable.ic_delete_icon_white)
        } else {
            binding.quantityDecreaseBtn.setImageResource(baseR.drawable.ic_minus_icon_white)
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun setQuantityTextForPiece(quantity: Int) {
        // Always uses English digits, whatever the device locale.
        binding.textQuantity.text = String.format(Locale.ENGLISH, "%s", String.format(Locale.ENGLISH, "$quantity"))
    }

    @SuppressLint("SetTextI18n")
    internal fun setQuantityTextForWeight(weight: Double) {
        // Formats to two decimals and removes only ".00", then appends the kg string. So 2.0 shows
        // "2", 1.5 shows "1.50" and 1.25 shows "1.25".
        binding.textQuantity.text = String.format(
            Locale.ENGLISH,
            "%s %s",
            String.format(Locale.ENGLISH, "%.2f", weight).replace(".00", ""),
            context.resources.getString(baseR.string.quantity_kg)
        )
    }

    /**
     * Callback for quantity limit reached
     *
     * @param maxLimitCallback
     */
    fun setMaxLimitReachedCallback(maxLimitCallback: MaxLimitCallback?) {
        this@AddRemoveProductInCartView.maxLimitCallback = maxLimitCallback
    }

    /**
     * Triggered when user taps on quantity, should show dialog with key-pad
     */
    private fun onQuantityClick() {
        // Opens the picker only for products with a unit list while add-on-select is allowed. The
        // picker gets no order data. lastOperation is recorded even when nothing opens.
        addRemoveProductHelper.productContract?.let {
            if (!it.unitList.isNullOrEmpty() && canAddOnSelect) showAmendDialog(it, false, null)
            lastOperation = "product_quantity_selector_click"
        } ?: Logger.error(" mProductContract equals null product_quantity_selector")
    }

    private fun onIncreaseClick(view: View) {
        // The button is disabled at the limit by updateAddButtonState, so taps there are ignored
        // apart from recording lastOperation.
        if (view.isEnabled) {
            productQuantityViewModel.createEarlierCartState()
            // The helper computes the next quantity from the tag, updates the text and then adds
            // the resulting cart product, with the loader and cart callbacks wired to this view.
            addRemoveProductHelper.addQuantityToCart(
                addRemoveProductHelper.productContract,
                binding.btnAddToCart.tag?.toString() ?: "",
                ::setQuantityTextForWeight,
                ::setQuantityTextForPiece,
                { cartProduct ->
                    addRemoveProductHelper.addProductToCart(cartProduct, addRemoveProductHelper.productContract, updateCallback, ::setLoadingState, CartUpdateCallback(this))
                },
                AddButtonStateCallback(this)
            )
            playQuantityAnimation()
            // After each increase, a mix-and-match bundle may also be offered.
            getBundledItemsIfApplicable()
        }
        lastOperation = "quantity_increase_btn_click"
    }

    /**
     * Unlike increase, this does not check whether the button is enabled.
     */
    private fun onDecreaseClick() {
        addFromPdpCallbacks()
        lastOperation = "quantity_decrease_btn_click"
    }

    private fun onAddClick() {
        callAddToCart()
    }

    /**
     * Records the earlier cart state, adds the product, and then requests the bundle products.
     */
    private fun onAddWithBundleClick() {
        productQuantityViewModel.createEarlierCartState()
        callAddToCart()
        getBundledItemsIfApplicable()
    }

    /**
     * The view borrows its host's lifecycle, so the context, or the base of a theme wrapper around
     * it, must be a LifecycleOwner.
     */
    override val lifecycle get() = (context as? LifecycleOwner ?: (context as ContextThemeWrapper).baseContext as LifecycleOwner).lifecycle

    /**
     * Screen name and type are set before trackSearchSource, which reads the name. When no pattern
     * matches, the helper's screen type is left as it was. The other values are set before
     * updateProductContract draws, so the first state uses them.
     */
    open fun addFromPdp(
        productContract: ProductContract,
        analyticsScreenName: String,
        source: String,
        position: Int,
        sendCoupon: HashMap<String, String>?,
        pdpCartActionCallback: ProductDetailsCallbacks,
        screenType: String
    ) {
        addRemoveProductAnalytics.setScreenName(analyticsScreenName)
        addRemoveProductAnalytics.setScreenType(screenType)
        addRemoveProductHelper.cartSource = source
        addRemoveProductHelper.setItemPosition(position)
        this.pdpCartActionCallback = pdpCartActionCallback
        addRemoveProductHelper.setExtraParams(sendCoupon)
        addRemoveProductHelper.quantity = null
        trackSearchSource()
        updateProductContract(productContract)
    }

    /**
     * Sets no source or screen type, unlike the other two entry points.
     */
    fun addFromProductCard(
        productContract: CommonProductContract,
        analyticsScreenName: String,
        position: Int,
    ) {
        addRemoveProductAnalytics.setScreenName(analyticsScreenName)
        addRemoveProductHelper.setItemPosition(position)
        if (productContract.mainOffer != null) {
            this.mainOffer = productContract.mainOffer
        }
        addRemoveProductHelper.quantity = null
        trackSearchSource()
        updateProductContract(productContract)
    }

    /**
     * Same order as addFromPdp, but with a list name and no source, callback or coupon extras.
     */
    fun addFromListing(
        productContract: CommonProductContract,
        analyticsScreenName: String,
        position: Int,
        listName: String,
        screenType: String
    ) {
        addRemoveProductAnalytics.setScreenName(analyticsScreenName)
        addRemoveProductAnalytics.setScreenType(screenType)
        addRemoveProductHelper.setItemPosition(position)
        addRemoveProductHelper.setListName(listName)
        addRemoveProductHelper.quantity = null
        trackSearchSource()
        updateProductContract(productContract)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The debounce is bound to the host's lifecycle scope through the lifecycle override
        // above.
        binding.viewProductQuantitySelector.debounceClick(lifecycleScope) { onQuantityClick() }
        observeListingViewModel()
        // Restarts the quantity stream that a previous detach cancelled.
        if (quantityJob?.isCancelled == true) {
            observeQuantityStream()
        }
    }

    override fun onDetachedFromWindow() {
        // The bundle and loading observers that onAttachedToWindow adds go with the detach; the
        // next attach adds them again.
        val listingOwner = context as? LifecycleOwner ?: (context as ContextThemeWrapper).baseContext as LifecycleOwner
        productListingViewModel.bundleProducts().removeObservers(listingOwner)
        productListingViewModel.loadingState().removeObservers(listingOwner)
        super.onDetachedFromWindow()
        // Stops the quantity collector, so a detached view ignores stored quantity changes until
        // it is attached again.
        quantityJob?.cancel()
    }

    // Derives the helper's screen type from the analytics screen name
    private fun trackSearchSource() {
        // The first match wins. "/search/" is checked first, so a name containing both patterns
        // gives productsearch. "similar-reorder" must come before "reorder", because every name
        // that contains it also contains "reorder". A category name with page type e_leaflet, in
        // any case, gives digital_leaflet.
        when {
            addRemoveProductAnalytics.screenName.contains("/search/") ->
                addRemoveProductHelper.screenType = "productsearch"

            addRemoveProductAnalytics.screenName.contains("/category/") -> {
                addRemoveProductHelper.screenType = "category"
                if (addRemoveProductHelper.pageType != null && addRemoveProductHelper.pageType
                        .equals("e_leaflet", true)
                ) {
                    addRemoveProductHelper.screenType = "digital_leaflet"
                }
            }

            addRemoveProductAnalytics.screenName
                .contains("similar-reorder") ->
                addRemoveProductHelper.screenType = "buy_again_view_similar"

            addRemoveProductAnalytics.screenName.contains("reorder") ->
                addRemoveProductHelper.screenType = "buy_again"
        }
    }

    /**
     * An inner class, so the cart results it receives can reach the helper, the quantity view
     * model, preferredIntent and the view's own methods.
     */
    private inner class ProductCartActionListener(private val context: Context) : CartActionListener {
        override fun onCartUpdateSuccess(productPrice: Double, isWeightProduct: Boolean, productCode: String?, offerId: String?) {
            // The helper redraws the product in the background. The first value is then saved as
            // the stored quantity under the current delivery category and promise. With a null
            // product code, nothing is saved.
            addRemoveProductHelper.updateProductInBackground(context, productPrice, isWeightProduct, productCode, BundledLoadingStateCallback(this@AddRemoveProductInCartView), CommonProductSelectionHandler(this@AddRemoveProductInCartView), pdpCartActionCallback)
            productCode?.let {

                productQuantityViewModel.insertProductQuantity(it,
                        productPrice, sharedPreference.getDeliveryTypeCategory()?.value, offerId,
                        ProductQuantityViewModel.getPromiseToSaveForPDPAddToCart(preferredIntent))
            }

        }

        override fun onProductRemoved(productCode: String, offerId: String, isWeightedProduct: Boolean) {
            // Removes the stored quantity under the same product, category, offer and promise key
            // that onCartUpdateSuccess saves with.
            productQuantityViewModel.removeProduct(
                productCode,
                sharedPreference.getDeliveryTypeCategory()?.value,
                offerId,
                ProductQuantityViewModel.getPromiseToSaveForPDPAddToCart(
                    preferredIntent
                )
            )
        }

        override fun onCartUpdateFailed(productContract: ProductContract?, clearProductOnSuccess: Boolean, showIsRestriction: Boolean, productCode: String?, offerId: String?, isCarrtMaxQuantityExceeded: Boolean, isCartMaxKgQuantityExceeded: Boolean, removingProduct: Boolean) {
            runOnMainThread {
                // Resets to the add button and hides the loader, then redraws from the current
                // contract. That redraw shows the stepper again when the helper still holds a
                // non-zero quantity.
                showAddButtonOnly()
                setLoadingState(false)
                val updatedProductContract = addRemoveProductHelper.productContract
                if (updatedProductContract != null) {
                    // Clears the override product id and sets the item position to -1.
                    if (clearProductOnSuccess) {
                        addRemoveProductHelper.setOverrideProductId(null)
                        addRemoveProductHelper.setItemPosition(-1)
                    }

                    // A free-quantity flag is cleared only when the failed call was a removal.
                    if (addRemoveProductHelper.isProductFreeQuantity && removingProduct) {
                        addRemoveProductHelper.setProductFreeQuantity(null)
                    }

                    updateProductContract(updatedProductContract)
                } else {
                    logNullContract("mProductContract equals null on productCartUpdateCallback.onCartUpdateFailed")
                }
                // Only one message shows, in this order: restriction, piece maximum, kg maximum,
                // failed removal, then the generic error.
                if (showIsRestriction) {
                    val message = String.format(context.getString(R.string.quantity_restriction_message), productCode, offerId)
                    SnackbarBuilder.showInLayoutWithAction(context, message, "ERROR", context.getString(R.string.ok), null, null)
                } else if (isCarrtMaxQuantityExceeded) {
                    val message = String.format(context.getString(R.string.quanity_cart_max_exceeded), productCode)
                    SnackbarBuilder.showInLayoutWithAction(context, message, "ERROR", context.getString(R.string.ok), null, null)
                } else if (isCartMaxKgQuantityExceeded) {
                    // The kg variant appends a space and the kg string to the product code in the
                    // message.
                    val message = String.format(context.getString(R.string.quanity_cart_max_exceeded), productCode + " " + context.getString(R.string.quantity_kg))
                    SnackbarBuilder.showInLayoutWithAction(context, message, "ERROR", context.getString(R.string.ok), null, null)
                } else if (removingProduct) {
                    // When pre-order substitution is supported, a failed removal offers
                    // substitutes instead of an error. The state observer then shows the dialog or
                    // a toast.
                    if (CountryConfigHelper.isPreOrderSubstitutionSupported()) {
                        val contract = addRemoveProductHelper.productContract
                        if (contract != null) {
                            val selectedProductLookup = GroceryProduct()
                            selectedProductLookup.code = contract.productCode
                            // The requested quantity is one more than the contract's, so 2 becomes
                            // 3.0.
                            selectedProductLookup.quantity = (contract.quantity + 1).toDouble()
                            selectedProductLookup.setExpress(contract.isCarrfourExpress)
                            // The same name fills both language fields, and an empty string is
                            // used when the name is null.
                            selectedProductLookup.productNameEn = contract.name ?: ""
                            selectedProductLookup.productNameAr = contract.name ?: ""
                            selectedProductLookup.price = GroceryProduct.Price(
                                contract.price.currencyName,
                                contract.price.value
                            )
                            val productImage = listOf(GroceryProduct.ProductImage("plpThumbnail", contract.thumbnailImage))
                            selectedProductLookup.images = productImage
                            val selectedProductLookups = listOf(selectedProductLookup)
                            submitPreOrderSubstitution(
                                selectedProductLookups,
                                addRemoveProductAnalytics.currentUrl
                            )
                        }

                    } else {
                        CashbackFormatter.showMessage(context,
                            context.getString(R.string.error_add_success_to_cart))
                    }

                } else {
                    CashbackFormatter.showMessage(context,
                        context.getString(R.string.generic_error_add_success_to_cart))
                }
            }
        }
    }

    /**
     * A function object that inflates a progress bar for its context through ProgressLoaderHelper.
     */
    private class ContextBoundSupplier(private val context: Context) : () -> ProgressBarViewBinding {
        override fun invoke(): ProgressBarViewBinding {
            return ProgressLoaderHelper.inflateProgressBar(context)
        }
    }
}
