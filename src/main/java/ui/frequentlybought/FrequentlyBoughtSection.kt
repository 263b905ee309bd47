/*
 * Shows products recommended alongside the product on a product page, lets the user pick some, and
 * adds the picked ones to the cart one request at a time. Dependencies are injected in initData,
 * and setupLayout then starts the holder's lifecycle, binds the view, wires the add button and
 * subscribes to the personalization placements. When placements arrive, observeProducts fills
 * selectedProducts, builds the adapter and sets the button label from a price total. Pressing the
 * button copies the adapter's selection into suggestedProducts, may first show a tobacco
 * disclaimer, then fills pendingQueue, and CartAddListener polls the next product after each cart
 * reply. The holder also forwards the adapter's cart operations to the cart and order view models.
 */
package ui.frequentlybought

import android.content.Context
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ViewComponentFactory
import app.di3.ViewHolderLifecycle
import listing.CategoryProductListViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.carrefour.instore.style.R as InstoreR
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductAnalyticsTracker
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CartTrackingUtils
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.runOnMainThread
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import tracking.TrackingKeys
import tracking.TrackingManager
import app.ui.util.LocalizedStrings
import app.cart.CartViewModel
import app.cart.quantity.FrequentlyBoughtAdapter
import recommendations.FrequentlyBoughtListener
import app.cart.quantity.ProductQuantityViewHolder
import app.cart3.ProductAttributeUtils
import app.cart3.ProductCartClearable
import app.cart3.ProductImpressionTracker
import app.checkout.sheets.TobaccoValidationBottomSheet
import app.common.image.CashbackFormatter
import databinding.LayoutPdpFrequentlyBoughtSectionBinding
import app.country.CountryConfigHelper
import app.readwrite.booleanOrFalse
import app.readwrite.doubleOrZero
import app.ui.base.BaseViewHolder
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import app.analytics5.AnalyticsEvents
import analytics5.trackAddToCart
import analytics5.CriteoTracker
import cart.util.CheckoutUtils
import editorder.viewmodel.EditOrderViewModel
import personalization2.PersonalizationViewModel
import pdp.analytics.ProductTracking
import postorder.amend.AmendOrderCallback
import logging.Logger
import analytics.AnalyticsTracker
import cart.CardCallback
import cart.CartActionListener
import java.util.LinkedList
import java.util.Locale
import javax.inject.Inject

/**
 * A recycler row holder for the recommendation section; the two screen strings are kept for the
 * adapter, impression and add-to-cart tracking, and it serves as the CardCallback that the adapter
 * uses for cart changes.
 */
class FrequentlyBoughtSection(parent: ViewGroup, analyticsScreenName: String, screenType: String) :
    BaseViewHolder<Any?, Any?>(
        R.layout.layout_pdp_frequently_bought_section, parent
    ), ProductCartClearable, CardCallback {
    /**
     * Stays null until setupLayout binds the root view; every use goes through safe calls, so view
     * updates made before binding do nothing.
     */
    var binding: LayoutPdpFrequentlyBoughtSectionBinding? = null
        private set

    /**
     * All injected fields are filled by the inject call in initData, so initData has to run before
     * setupLayout, which reads lifecycleRegistry and the view model straight away.
     */
    @Inject
    lateinit var personalizationViewModelSingleSource: PersonalizationViewModel

    @Inject
    lateinit var searchViewModel: CategoryProductListViewModel

    @Inject
    lateinit var addUpdateViewModel: CartViewModel

    @Inject
    lateinit var amendOrderViewModel: EditOrderViewModel

    /**
     * Backs the lifecycle property below; LiveData observed with this holder as owner only
     * delivers values once startLifecycle has moved it to STARTED.
     */
    @Inject
    lateinit var lifecycleRegistry: LifecycleRegistry

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var impressionHelper: ProductImpressionTracker

    @Inject
    lateinit var searchTracker: TrackingManager

    /**
     * Used after a successful add or a removal to store the product's quantity against the
     * delivery type, offer and promise.
     */
    @Inject
    lateinit var productQuantityViewModel: ProductQuantityViewModel

    /**
     * Built only in setupRecyclerView, so the add button and the cart callbacks depend on a
     * placement having arrived first.
     */
    private lateinit var frequentlyBoughtAdapter: FrequentlyBoughtAdapter
    /**
     * Set by addProductAndTrack just before each cart request so that the success callback can
     * read the express flag of the product it is answering for.
     */
    private lateinit var latestProductToAdd: SingleSourceContract
    /**
     * Taken from the bound root view in setupLayout; most UI and tracking calls are skipped when
     * it is null.
     */
    private var context: Context? = null
    private var productId: String? = null
    /**
     * Passed to the placement request in loadSponsoredProducts.
     */
    private var sourceId: String? = ""

    private var analyticsScreenName = ""
    private val screenType: String
    /**
     * Becomes "fbt|" plus the placement's strategy message and is used as the list name for the
     * adapter, impressions and add-to-cart events.
     */
    private var strategy = ""

    /**
     * A snapshot of the adapter's selection taken when the button is pressed; it feeds
     * pendingQueue and is searched in onProductRemoved.
     */
    private var suggestedProducts: MutableList<SingleSourceContract>? = ArrayList()
    /**
     * The products listed when a placement arrives; updateTotal sums them for the first button
     * label.
     */
    private var selectedProducts: MutableList<SingleSourceContract>? = ArrayList()
    /**
     * Receives 0 once a list has been set up and 8 when no recommendation placement has products.
     */
    private var countListener: ((Int) -> Unit)? = null

    /**
     * Reported with add-to-cart tracking only for the product whose code equals productId.
     */
    private var sourceOffer: String? = null
    private var sectionView: View? = null

    /**
     * Chooses the wording of the add button in updateButtonText.
     */
    private var productCount = 0
    /**
     * The toggle is read once when the holder is built and passed as the express override on adds
     * and updates.
     */
    private val basketV4Enabled = FeatureToggleHelperImp.isFeatureSupported("basket_v4_fbt")
    /**
     * The single listener shared by every queued add, so every cart reply goes through the same
     * queue logic.
     */
    private val addCallback = CartAddListener()

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        this.analyticsScreenName = analyticsScreenName
        this.screenType = screenType
    }

    // Products waiting to be added; each cart callback adds the next one
    private val pendingQueue = LinkedList<SingleSourceContract>()
    /**
     * True from the first queued add until a cart reply finds pendingQueue empty; while true,
     * addNextFromQueue does nothing.
     */
    private var addInProgress = false
    /**
     * The lifecycle is started before observing so that placements are delivered, and binding
     * comes before initContext because the context and the views written by the observer both come
     * from the binding.
     */
    override fun setupLayout(parent: ViewGroup, view: View) {
        startLifecycle()
        // Attach the data binding to the root view
        binding = androidx.databinding.DataBindingUtil.bind(
            itemView.rootView
        )
        context = binding?.root?.context
        // The add button starts the selection-to-cart flow.
        binding?.addButton?.setOnClickListener(View.OnClickListener { v: View? -> addSelectedToCart() })
        initContext(context)
    }

    override fun setupListeners() {}
    override fun bindViews(view: View) {
        this.sectionView = view
    }

    /**
     * Builds a view component with this holder wrapped as its lifecycle and injects the fields
     * marked for injection.
     */
    override fun initData() {
        ViewComponentFactory.builder().appComponent(
            CarrefourApplication.getInstance().getAppComponent()
        ).viewHolderLifecycle(ViewHolderLifecycle(this)).build().inject(this)
    }

    fun initContext(context: Context?) {
        // Throws if the context is null.
        observeProducts(context!!)
    }

    /**
     * Runs on each placements emission and keeps appending to selectedProducts. Example for the
     * non-sponsored path: a seed placement plus a recommendation placement with three products
     * gives the seed followed by the first two, so three products and the general button wording.
     */
    private fun observeProducts(context: Context) {
        personalizationViewModelSingleSource.placements.observe(
            this
        ) { placements ->

            var b = placements.firstOrNull { it.placement == "item_page.echo_seed" && !it.singleSourceProducts.isNullOrEmpty() }
            if (b != null)
                b.singleSourceProducts?.get(0)?.let { selectedProducts?.add(it) }

            // The recommendation placement is the first one named for frequently bought items or
            // starting with the sponsored prefix, and it must have products.
            b = placements.firstOrNull {
                (it.placement == "item_page.frequently_bought_together_app" || it.placement?.startsWith(
                    "item_page.sponsored_products"
                ) == true) && !it.singleSourceProducts.isNullOrEmpty()
            }
            if (b != null) {
                binding?.headerContainer?.visibility = View.VISIBLE
                binding?.titleText?.visibility = View.VISIBLE
                binding?.addButton?.visibility = View.VISIBLE
                strategy = "fbt|${b.strategyMessage}"
                // The branch is chosen by the strategy message, not by the placement name.
                when {
                    b.strategyMessage?.startsWith("sponsored_products") == true -> {
                        binding?.titleText?.text =
                            LocalizedStrings.getLocalizedString(context, R.string.recommended)
                        binding?.badgeView?.visibility = View.VISIBLE
                        b.singleSourceProducts?.let {
                            setupRecyclerView(it, context)
                            // In the sponsored branch the list shows only the sponsored products,
                            // so any seed product is dropped from selectedProducts before the
                            // button total is computed.
                            selectedProducts?.clear()
                            selectedProducts?.addAll(it)
                        }
                    }

                    else -> {
                        binding?.titleText?.text =
                            LocalizedStrings.getLocalizedString(context, R.string.update_you_may_like)
                        b.singleSourceProducts?.let {
                            // At most two recommended products are taken, after any seed product
                            // already added.
                            if (it.size >= 2) {
                                b.singleSourceProducts?.let {
                                    val list = it.take(2)
                                    selectedProducts?.addAll(list)
                                }
                            } else {
                                selectedProducts?.addAll(it)
                            }
                        }
                        // Unlike the sponsored branch, the list shown here is selectedProducts
                        // itself, so any seed product appears in it.
                        setupRecyclerView(selectedProducts, context)
                    }
                }
                frequentlyBoughtAdapter.setListName(strategy)
                // Both branches add at least one product before this call, so updateTotal gets a
                // non-empty list.
                updateTotal(selectedProducts)
            } else {
                // Nothing found
                countListener?.invoke(8)
            }
        }
    }

    private fun onItemClick(src: SingleSourceContract?, position: Int) {
        // Only the tap is tracked; the position is not used.
        trackProductTap(src)
    }

    private fun startLifecycle() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /**
     * Sends the add to two separate tracker objects.
     */
    private fun logAddEvent(source: SingleSourceContract) {
        CriteoTracker.trackAddToCart(source)
        CartTrackingUtils.trackAddToCart(source)
    }

    private fun trackProductTap(selectedProduct: SingleSourceContract?) {
        selectedProduct?.let {
            searchTracker.track(
                TrackingKeys.getProductClickEvent(),
                TrackingKeys.getProductClickSource(),
                it.productCode
            )
        }
    }

    /**
     * Each call replaces the adapter and listener, and any exception is logged and swallowed,
     * which leaves the list without a new adapter.
     */
    private fun setupRecyclerView(data: List<SingleSourceContract>?, context: Context) {
        try {
            // Setting up RecyclerView with linear layout manager and adapter
            val layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
            frequentlyBoughtAdapter = FrequentlyBoughtAdapter(context, data, analyticsScreenName, screenType, this,
                { src, position -> onItemClick(src, position) },
                sharedPreferences
            )
            frequentlyBoughtAdapter.setListener(object : FrequentlyBoughtListener {
                override fun onSelectionChanged() {
                    // A zero selection shows the grey add label; any other count, or a null result
                    // treated as count 0, sets productCount and shows the selected price.
                    val totalSelectedItem = frequentlyBoughtAdapter.getSelectedItems()?.totalSelectedItem
                    if (totalSelectedItem == null || totalSelectedItem != 0) {
                        setProductCount(frequentlyBoughtAdapter.getSelectedItems()?.totalSelectedItem ?: 0)
                        updateButtonText(frequentlyBoughtAdapter.getSelectedItems()?.totalPrice)
                    } else {
                        showAddToCartLabel()
                    }
                }
            })
            countListener?.invoke(0)
            frequentlyBoughtAdapter.setProducts(data)
            // The adapter allows selection only when the shared preference flag is on.
            frequentlyBoughtAdapter.setSelectionEnabled(sharedPreferences.isFlagEnabled())

            binding?.recyclerView?.layoutManager = layoutManager
            binding?.recyclerView?.adapter = frequentlyBoughtAdapter
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    /**
     * Sums calculatePrice over the products, formats the total and appends the first product's
     * currency name. Example: items of 10.5 and 4.5 give 15.0, formatted, then a space and the
     * currency; productCount becomes 2, so the "both" wording is used.
     */
    private fun updateTotal(selectedProducts: MutableList<SingleSourceContract>?) {
        selectedProducts?.let {
            var total = 0.0
            for (i in 0..<it.size) {
                val p = it[i]
                val pt = ProductQuantityViewHolder.calculatePrice(p)
                total += pt
            }
            val price = context?.let { it1 -> CheckoutUtils.formatPrice(it1, total) }
            productCount = it.size
            updateButtonText(price + " " + it[0].price?.currencyName)
        }
    }

    /**
     * Shows the grey add-to-cart label with no price, used when nothing is selected.
     */
    fun showAddToCartLabel() {
        binding?.addButton?.visibility = View.VISIBLE
        binding?.addButton?.text = context?.let { LocalizedStrings.getLocalizedString(it, R.string.add_to_cart) }
        binding?.addButton?.background =
            context?.let { ContextCompat.getDrawable(it, InstoreR.drawable.grey_button) }
    }

    /**
     * Gives the impression helper the same list name, screen and language values used in add
     * tracking and then tracks the items visible in the list; strategy is only set once a
     * placement has arrived.
     */
    fun setupImpressionTracking() {
        impressionHelper.setListNameOverride(strategy)
        impressionHelper.updateJourneySelection()
        impressionHelper.setScreenName(analyticsScreenName)
        impressionHelper.setScreenType(screenType)
        impressionHelper.setFlag(sharedPreferences.isFlagEnabled())
        impressionHelper.setLanguage(sharedPreferences.getCurrentLanguage())
        impressionHelper.setFbtEnabled(true)
        binding?.recyclerView?.let { impressionHelper.trackVisibleItems(it, true ) }
    }

    /**
     * Copies the adapter selection, checks the tobacco rule, tracks the add for all selected
     * products and then starts the queue.
     */
    private fun addSelectedToCart() {
        val selectedProducts = frequentlyBoughtAdapter.getSelectedItems()?.productList
        suggestedProducts = selectedProducts as MutableList<SingleSourceContract>?

        context?.let { context ->
            // Handle click – add all selected products to cart
            if (hasNicotineProduct(suggestedProducts) && !sharedPreferences.isTobaccoDisclaimerAccepted()) {
                if (FeatureToggleHelperImp.isFeatureSupported(CountryConfigHelper.getCountryConfig()?.nicotinePdp ?: "")) {
                    showTobaccoDisclaimer(context)
                    return
                }
            }

            context?.let {
                ProductAnalyticsTracker(it).trackAddToCart(
                    suggestedProducts.orEmpty(),
                    sharedPreferences.getDeliveryTypeCategory(),
                    analyticsScreenName,
                    screenType,
                    strategy,
                    sharedPreferences.getCurrentLanguage()
                )
            }

            addNextFromQueue()
        } ?: addNextFromQueue()
    }

    fun hideButton() {
        binding?.addButton?.visibility = View.GONE
    }

    /**
     * Returns true if any product is a nicotine product while the country's toggle is on; a null
     * or empty list gives false.
     */
    private fun hasNicotineProduct(products: MutableList<SingleSourceContract>?): Boolean {
        var isNicotineProduct = false
        products?.forEach {
            if (FeatureToggleHelperImp.isFeatureSupported(CountryConfigHelper.getCountryConfig()?.nicotinePdp ?: "") &&
                ProductAttributeUtils.isNicotineProduct(it)
            ) {
                isNicotineProduct = true
            }
        }
        return isNicotineProduct
    }

    /**
     * Reuses a sheet already shown under the same tag or shows a new one, then sets the callback
     * on it in either case. The context has to be a FragmentActivity for the cast.
     */
    private fun showTobaccoDisclaimer(context: Context?) {
        context?.let {
            val parentFragmentManager = (context as FragmentActivity).supportFragmentManager
            val tag = "Tobacco Disclaimer Dialog"
            val tobaccoDialog =
                parentFragmentManager.findFragmentByTag(tag) as TobaccoValidationBottomSheet?
                    ?: TobaccoValidationBottomSheet().apply {
                        show(parentFragmentManager, tag)
                    }
            tobaccoDialog.setCallback(object : TobaccoValidationBottomSheet.TobaccoValidationCallback {
                // Confirming runs the same tracking and queue start that addSelectedToCart
                // skipped.
                override fun onConfirm(dialog: Dialog?) {
                    if (dialog != null && dialog.isShowing) dialog.dismiss()
                    ProductAnalyticsTracker(it).trackAddToCart(
                        suggestedProducts.orEmpty(),
                        sharedPreferences.getDeliveryTypeCategory(),
                        analyticsScreenName,
                        screenType,
                        strategy,
                        sharedPreferences.getCurrentLanguage()
                    )
                    addNextFromQueue()
                }

                // Cancelling only dismisses, so nothing is added and the queue is left as it is.
                override fun onCancel(dialog: Dialog?) {
                    if (dialog != null && dialog.isShowing) dialog.dismiss()
                }
            })
        }
    }

    /**
     * productId is used for the product page path and for the sourceOffer check; sourceId is used
     * for sponsored placement requests.
     */
    fun setProductId(productId: String, sourceId: String?) {
        this.productId = productId
        this.sourceId = sourceId
    }

    /**
     * Shows the blue button and formats the price into the string chosen by productCount: 1 uses
     * the "this" text, 2 uses the "both" text, and 0 or 3 and above use the general text.
     */
    fun updateButtonText(formattedPrice: String?) {
        binding?.addButton?.visibility = View.VISIBLE
        binding?.addButton?.background =
            context?.let { ContextCompat.getDrawable(it, R.drawable.button_background_blue) }
        val resourceId = when (productCount) {
            1 -> R.string.fbt_add_this_cart_qty
            2 -> R.string.fbt_add_both_to_cart_qty
            else -> R.string.fbt_add_to_cart_qty
        }

        binding?.addButton?.text =
            context?.let { LocalizedStrings.getLocalizedString(it, resourceId)?.let { it1 ->
                String.format(
                    Locale.getDefault(), it1, formattedPrice
                )
            } }
    }

    fun setSourceOffer(sourceOffer: String?) {
        this.sourceOffer = sourceOffer
    }

    /**
     * Has to be set before placements arrive in order to get the values passed from
     * observeProducts and setupRecyclerView.
     */
    fun setCountListener(listener: ((Int) -> Unit)?) {
        countListener = listener
    }

    fun setProductCount(count: Int) {
        productCount = count
    }

    /**
     * The CardCallback operations below forward to the cart and order view models with the
     * callback supplied by the caller.
     */
    override fun addProductToCart(
        cartProduct: CartProduct, productCartUpdateCallback: CartActionListener
    ) {
        addUpdateViewModel.addToCartWithOverride(cartProduct, false, productCartUpdateCallback, isExpressOverride = basketV4Enabled)
    }

    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        currentPromise: String?,
        editPromise: Boolean
    ) {
        // The editPromise argument is passed on as the express flag of the removal.
        addUpdateViewModel.removeFromCart(
            entryNumber,
            offerId,
            false,
            productCartUpdateCallback,
            true,
            isExpress = editPromise
        )
    }

    override fun updateCartProduct(
        cartProduct: CartProduct,
        entryNumber: String?,
        productCartUpdateCallback: CartActionListener
    ) {
        // A null entry number is sent as an empty string.
        addUpdateViewModel.addProductWithEntryAndPrice(
            cartProduct,
            entryNumber.orEmpty(),
            false,
            productCartUpdateCallback,
            true,
            basketV4Enabled
        )
    }

    override fun amendOrder(orderForUpdate: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        amendOrderViewModel.amendOrder(orderForUpdate, editOrdersCallback)
    }

    /**
     * Builds the cart entry with the product's minimum order quantity and its first offer code, or
     * an empty string if there is none. The add-to-cart event is tracked right after the request
     * is sent, before any reply.
     */
    fun addProductAndTrack(source: SingleSourceContract, productCartUpdateCallback: CartActionListener) {
        latestProductToAdd = source
        val cartProduct = CartProduct(
            source.getProductCode(),
            source.getMinimumToOrder().toString(),
            source.getFirstOffer()?.getCode() ?: "",
            source.getName(),
            source.getThumbnailImage(),
            null,
            source.isCarrfourExpress()
        )

        cartProduct.setOffer(source.isOffer())
        cartProduct.setShopId(source.getShopId())
        cartProduct.setShopName(source.getShopName())
        cartProduct.setShippingPurchaseIndicator(source.shippingPurchaseIndicator())
        cartProduct.setSoldByWeight(source.getSoldByWeight())

        addUpdateViewModel.addToCartWithOverride(cartProduct, false, productCartUpdateCallback, true, basketV4Enabled)
        addToCartWithTracking(source, strategy)
    }

    fun loadSponsoredProducts(placement: String, contractId: String?) {
        contractId?.let {
            personalizationViewModelSingleSource.getSingleSourceProduct(placement, it, sourceId, FeatureToggleHelperImp.isFeatureSupported("pdp_sponsored_basket_shopper"))
        }
    }

    /**
     * Derives the offer name: for an offer product with an offer tag, "offer_" is removed, so a
     * tag of "offer_weekly" becomes "weekly"; otherwise the tag is used unchanged, even when null.
     */
    private fun addToCartWithTracking(source: SingleSourceContract, listName: String) {
        val productPageUrl = "/product/$productId"
        val productListName: String? = ProductAttributeUtils.getOfferTag(source)

        val offerName = if (source.isOffer() && !productListName.isNullOrEmpty()) {
            if (productListName.startsWith("offer_")) {
                productListName.replace("offer_", "")
            } else {
                productListName
            }
        } else {
            productListName
        }

        // The first two entries of the delivery area result are sent as area and city.
        val skuSource = PdpUtils.getDeliveryAreaAndCity()
        context?.let { context ->
            ProductTracking.prepareTracking()
            val searchAnalyticsTracker = AnalyticsTracker.getInstance(context)
            searchAnalyticsTracker.trackEvent(
                AnalyticsEvents.addToCartEvent(
                    source.name,
                    offerName,
                    source.price?.value.doubleOrZero(),
                    source.brandName ?: "",
                    source.productType ?: "",
                    productListName,
                    source.price?.currency ?: "",
                    CountryConfigHelper.getSelectedCountry(context)?.storeId ?: "",
                    analyticsScreenName,
                    0,
                    StringUtils.trimOrEmpty(productPageUrl),
                    Product.offerTypeString(source, FeatureToggleHelperImp.isFeatureSupported("maf_retail_now_sticker")),
                    "",
                    "",
                    "",
                    listName,
                    sharedPreferences.isFlagEnabled().toString(),
                    skuSource[0],
                    skuSource[1],
                    ProductImpressionTracker.formatDiscount(
                        context,
                        source.price.discountPercentage,
                        source.price.absoluteDiscount,
                        source.price.currency
                    ),
                    source.productType,
                    source.stock.stockLevelStatus,
                    source.countryOrigin,
                    source.warrantyMessage,
                    source.nature,
                    source.offerId,
                    source.supplier,
                    source.productCategoriesHierarchy,
                    source.productVariants,
                    source.price.isMarketPlaceValue.toString(),
                    source.size,
                    source.isSponsored,
                    source.adId(),
                    "",
                    listName,
                    source.isCarrfourExpress(),
                    null
                )
            )
        }

        logAddEvent(source)
        // The page's source offer is only attached when the added product is the page product
        // itself.
        val sourceOffer = if (source.productCode == productId) sourceOffer else null
        searchTracker.track(
            TrackingKeys.getAddToCartEvent(),
            TrackingKeys.getAddToCartSource(), source.productCode, sourceOffer
        )
    }

    /**
     * Clearing the holder resets the impression helper.
     */
    override fun clear() {
        impressionHelper.reset()
    }

    fun onRecycle() {

    }

    /**
     * Drives the queue: a success or a failure sends the next queued product with this same
     * listener, so products are added strictly one after another in selection order.
     */
    inner class CartAddListener : CartActionListener {
        /**
         * Passed as the duration argument to every snackbar in onCartUpdateFailed.
         */
        val maxQuantity = 8000
        override fun onCartUpdateSuccess(quantity: Double, newProduct: Boolean, productCode: String?, offerId: String?) {
            // The express flag is read before addProductAndTrack can overwrite latestProductToAdd
            // with the next product.
            val isExpress = latestProductToAdd.isCarrfourExpress()
            if(pendingQueue.isNotEmpty())
                addProductAndTrack(pendingQueue.poll(), this )
            else addInProgress = false
            // Badge, animation, list and stored quantity updates run on the main thread; a null
            // product code skips everything after the badge and animation.
            runOnMainThread {
                (context as? BaseActivity)?.refreshCartBadge()
                if (newProduct)
                    (context as? BaseActivity)?.animateCartIcon()
                if (productCode != null) {
                    hideButton()
                    CashbackFormatter.showMessage(context, context?.let { LocalizedStrings.getLocalizedString(it, LandeRiaR.string.cart_suggested_product_added) })
                    CashbackFormatter.refreshCart(context)
                    frequentlyBoughtAdapter.updateQuantity(productCode, null, quantity)
                    frequentlyBoughtAdapter.clearSelections()
                    productQuantityViewModel.insertProductQuantity(
                        productCode,
                        quantity,
                        sharedPreferences.getDeliveryTypeCategory()?.value,
                        offerId,
                        ProductQuantityViewModel.getPromiseToSave(isExpress, sharedPreferences.getSelectedPromise().orEmpty()))
                }
            }
        }

        /**
         * Looks up the express flag in the last selection; a product not found there counts as
         * non-express.
         */
        override fun onProductRemoved(productCode: String, offerId: String, isExpress: Boolean) {
            val isExpressPromise = productCode.let { code ->
                suggestedProducts?.find { it.productCode == code }?.isCarrfourExpress()
            }.booleanOrFalse()
            productQuantityViewModel.removeProduct(productCode, sharedPreferences.getDeliveryTypeCategory()
                ?.value, offerId, ProductQuantityViewModel.getPromiseToSave(isExpressPromise, sharedPreferences.getSelectedPromise().orEmpty()))
        }

        /**
         * Failures also move the queue on. The message is chosen by the first true flag in this
         * order: cart limit, maximum exceeded, restricted, try again, and then a general error.
         */
        override fun onCartUpdateFailed(
            contractProduct: ProductContract?,
            isDeleted: Boolean,
            isCartLimitExceed: Boolean,
            productName: String?,
            maxLimit: String?,
            isMaxExceed: Boolean,
            restrictedMessage: Boolean,
            isTryAgainError: Boolean
        ) {
            if(pendingQueue.isNotEmpty())
                addProductAndTrack(pendingQueue.poll(), this )
            else addInProgress = false
            runOnMainThread {
                hideButton()
                binding?.snackbarContainer?.visibility = View.VISIBLE
                contractProduct?.productCode?.let { frequentlyBoughtAdapter.highlightProduct(it) }
                frequentlyBoughtAdapter.clearSelections()
                if (isCartLimitExceed) {
                    SnackbarBuilder.showInLayoutWithActionAndDuration(
                        context,
                        context?.let {LocalizedStrings.getLocalizedString(it, com.jalladex.carrefouruae.landeria.R.string.quantity_restriction_message) }
                            ?.let { String.format(Locale.getDefault(), it, productName, maxLimit)},
                        "ERROR",
                        context?.let { LocalizedStrings.getLocalizedString(it, com.jalladex.carrefouruae.landeria.R.string.ok) },
                        binding?.snackbarContainer,
                        null,
                        maxQuantity
                    )
                } else if (isMaxExceed) {
                    SnackbarBuilder.showInLayoutWithActionAndDuration(
                        context,
                        context?.let { LocalizedStrings.getLocalizedString(it, com.jalladex.carrefouruae.landeria.R.string.quanity_cart_max_exceeded) }
                            ?.let { String.format(Locale.getDefault(), it, productName) },
                        "ERROR",
                        context?.let { LocalizedStrings.getLocalizedString(it, com.jalladex.carrefouruae.landeria.R.string.ok) },
                        binding?.snackbarContainer,
                        null,
                        maxQuantity
                    )
                } else if (restrictedMessage) {
                    SnackbarBuilder.showInLayoutWithActionAndDuration(
                        context,
                        context?.let { LocalizedStrings.getLocalizedString(it,
                            com.jalladex.carrefouruae.landeria.R.string.quanity_cart_max_exceeded)
                        }?.let {
                            // For restricted products, the maximum-exceeded text is filled with
                            // the product name followed by the weight unit word.
                            String.format(it,
                                productName + " " + (context?.let {LocalizedStrings.getLocalizedString(it,
                                    com.jalladex.carrefouruae.landeria.R.string.quantity_kg) }))
                        },
                        "ERROR",
                        context?.let { LocalizedStrings.getLocalizedString(it, com.jalladex.carrefouruae.landeria.R.string.ok) },
                        binding?.snackbarContainer,
                        null,
                        maxQuantity
                    )
                } else if (isTryAgainError) {
                    SnackbarBuilder.showInLayoutWithActionAndDuration(
                        context,
                        context?.let { LocalizedStrings.getLocalizedString(it,
                            com.jalladex.carrefouruae.landeria.R.string.error_add_success_to_cart)
                        }?.let {
                            String.format(it)
                        },
                        "ERROR",
                        context?.let { LocalizedStrings.getLocalizedString(it, com.jalladex.carrefouruae.landeria.R.string.ok) },
                        binding?.snackbarContainer,
                        null,
                        maxQuantity
                    )
                } else {
                    SnackbarBuilder.showInLayoutWithActionAndDuration(
                        context,
                        context?.let { LocalizedStrings.getLocalizedString(it,
                            com.jalladex.carrefouruae.landeria.R.string.error_add_success_to_cart)
                        }?.let {
                            String.format(it)
                        },
                        "ERROR",
                        context?.let { LocalizedStrings.getLocalizedString(it, com.jalladex.carrefouruae.landeria.R.string.ok) },
                        binding?.snackbarContainer,
                        null,
                        maxQuantity
                    )
                }
            }
        }
    }

    /**
     * Does nothing while an add is in progress. Otherwise it appends the selection to pendingQueue
     * and sends the first product. Example: three selected products are queued, one is sent and
     * two stay queued; each reply sends the next, and the third reply finds the queue empty and
     * clears addInProgress.
     */
    fun addNextFromQueue() {
        if (addInProgress) return
        suggestedProducts?.let { pendingQueue.addAll(it) }
        if (pendingQueue.isNotEmpty()) {
            addInProgress = true
            pendingQueue.poll()?.let { addProductAndTrack(it, addCallback) }
        }
    }
}
