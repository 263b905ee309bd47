/*
 * Runs a barcode-scanning screen that looks up each scanned code through product search and shows
 * the first match as a card the user can add to the cart. initiView builds a
 * BarcodeScannerController around the scan layout, wires the observers and starts scanning. Each
 * scanned code enters searchByBarCode, which calls SearchViewModel. That view model's in-flight
 * stream toggles the loader card, and its debounced result stream binds a product, shows the
 * not-found view, or restarts scanning. Cart and order actions from the product card come back
 * through CardCallback and go to the injected view models. The screen is placed with show(), and
 * dismiss() pops the stored host FragmentManager.
 */
package app.scanning.ui

import android.Manifest
import android.content.Intent
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import analytics.AnalyticsTracker
import app.analytics5.AnalyticsEvents
import app.cart.CartViewModel
import app.common.image.CashbackFormatter
import app.country.CountryConfigHelper
import app.databinding.LayoutProductScannedViewBinding
import app.search.SearchProductState
import app.search.SearchViewModel
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.loadImage
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.presentation.BindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.PermissionViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import editorder.viewmodel.EditOrderViewModel
import logging.Logger
import postorder.amend.AmendOrderCallback
import cart.CardCallback
import cart.CartActionListener
import databinding.ScanProductBinding
import app.analytics3.AnalyticsTracker as JourneyParamsBuilder
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements CardCallback so that the add, update, remove and amend actions of the embedded
 * product view are routed back here once bindProduct registers this fragment.
 */
class SearchBarCodeBottomSheet : BindingFragment<ScanProductBinding>(), CardCallback {

    /**
     * Inflated and added to productContainer inside initiView. Every product and not-found view is
     * reached through it, so any method that touches it must not run before initiView.
     */
    private lateinit var layoutProductScanned: LayoutProductScannedViewBinding

    /**
     * Runs before dismiss on the toolbar back button and on the permission dialog's cancel. It
     * stays null, and is skipped, unless setOnBackPressedListener or show() sets it.
     */
    private var onBackPressed: (() -> Unit)? = null

    /**
     * Stored by show(). dismiss() pops this manager's back stack and does nothing while it is
     * null.
     */
    private var hostFragmentManager: FragmentManager? = null

    @Inject
    lateinit var amendOrderViewModel: EditOrderViewModel

    @Inject
    lateinit var searchViewModel: SearchViewModel

    @Inject
    lateinit var baseSharedPref: BaseSharedPreferences

    @Inject
    lateinit var schedulersProvider: SchedulerProvider

    @Inject
    lateinit var addUpdateViewModel: CartViewModel

    /**
     * Holds the two search-stream subscriptions made in observeScanStatus and observeBarcodeScans.
     */
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Set to true only by the controller's permission callbacks, and reset to false at each
     * onResume before permission is checked again.
     */
    var isScanEnabled = false
    /**
     * Lazy, because requireContext needs an attached fragment. The colour is first read in
     * bindProduct.
     */
    private val errorColor by lazy {
        ContextCompat.getColor(
            requireContext(), com.jalladex.carrefouruae.landeria.R.color.ColorEF2C2E
        )
    }
    private val waitScanningString: String by lazy {
        requireContext().getString(com.jalladex.carrefouruae.fendemex.R.string.pls_wait_prd_scanning)
    }
    private val hintScanningString: String by lazy {
        requireContext().getString(R.string.barcode_search_loader_message)
    }
    /**
     * Each value set here is handed by observeBarcodeInput to the controller's setScanStatus,
     * together with the two lazy messages.
     */
    private val barcodeInput = SingleLiveEvent<String>()
    private lateinit var scanProductHelper: BarcodeScannerController
    private lateinit var permissionViewModel: PermissionViewModel
    private lateinit var scanProductViewModel: ScanProductViewModel

    override fun getLayout(): Int = com.jalladex.carrefouruae.fendemex.R.layout.fragment_scan_product

    /**
     * The order matters here: initViewModels must run before the controller is built, because the
     * controller takes both view models. The controller must exist before the observers and
     * startScanning call into it.
     */
    override fun initiView() {
        initViewModels()
        scanProductHelper = BarcodeScannerController(
            requireContext(), permissionViewModel, scanProductViewModel,
            binding, this, this,
            ::showNoConnectionMessage,
        )
        setupScanMessages()
        bindClickListeners()
        observeScanStatus()
        observeBarcodeScans()
        observeBarcodeInput()
        observeScanEvents()
        // The cancel callback runs the back listener, pauses the scanner and then dismisses, in that
        // order.
        scanProductHelper.initialize(
            onPermissionGranted = { isScanEnabled = true },
            onDialogueCancelClicked = {
                onBackPressed?.invoke()
                stopScanning()
                dismiss()
            },
            setComingFromPermissionScreens = { isScanEnabled = true },
            onBarCodeScanned = ::searchByBarCode
        )
        // Inflated with attachToParent false and then added explicitly with addView.
        layoutProductScanned =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.layout_product_scanned_view,
                binding.scanLayout.productContainer,
                false
            )
        binding.scanLayout.productContainer.addView(layoutProductScanned.root)
        // Tints the product loader's indeterminate drawable red.
        DrawableCompat.setTint(
            layoutProductScanned.progressBar.indeterminateDrawable,
            ContextCompat.getColor(requireContext(), com.cysanex.base.R.color.red)
        )
        binding.setLifecycleOwner(this)
        binding.executePendingBindings()
        // Runs last, because startScanning hides and shows views inside layoutProductScanned,
        // which exists only from this point on.
        startScanning()
    }

    private fun initViewModels() {
        // Both view models are pulled from the application component, not injected through fields,
        // because initViewModels runs before inject(this).
        permissionViewModel = CarrefourApplication.getInstance().getAppComponent().permissionViewModel()
        scanProductViewModel = CarrefourApplication.getInstance().getAppComponent().scanItemViewModel()
    }

    override fun onResume() {
        // Resets the flag before super.onResume and the permission check, so scanning only counts
        // as enabled again once the controller reports a grant.
        isScanEnabled = false
        super.onResume()
        scanProductHelper.checkCameraPermissionAndStart()
    }

    override fun onDestroyView() {
        // clear(), unlike dispose(), leaves the composite reusable, so a re-created view can add
        // new subscriptions to it.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun hideNoItemFound() {
        layoutProductScanned.noItemFoundLayout.hide()
    }

    private fun hideProductCard() {
        binding?.scanLayout?.scannerCard?.hide()
    }

    private fun hideSearchCard() {
        binding?.searchLoaderCard?.hide()
    }

    private fun hideProductDetails() {
        layoutProductScanned.barcodeSearchProductDetailsContainer.hide()
    }

    private fun showProductCard() {
        binding?.scanLayout?.scannerCard?.show()
    }

    private fun showSearchCard() {
        binding?.searchLoaderCard?.show()
    }

    private fun showProductDetails() {
        // Hides the loader first, so the loader and the details never show at the same time.
        hideSearchCard()
        showProductCard()
        layoutProductScanned.barcodeSearchProductDetailsContainer.show()
    }

    private fun showNoConnectionMessage() {
        // Does nothing when the fragment has no context.
        context?.let {
            CashbackFormatter.showMessage(
                it, it.getString(R.string.no_connection_message_text)
            )
        }
    }

    private fun bindClickListeners() {
        binding.toolbar.backButton.setOnClickListener {
            onBackPressed?.invoke()
            dismiss()
        }
        binding.scanLayout.scanAgainLayout.scanAgainButton.setOnClickListener {
            startScanning()
        }
    }

    private fun setupScanMessages() {
        // Fills every @Inject field. The later observers depend on this call.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        binding.toolbar.setTitle(getString(R.string.barcode_search_title))
        binding.scanLayout.scanMessage.run {
            messageTitle.text = getString(R.string.barcode_search_scan_message_title)
            messageBody.text = getString(R.string.barcode_search_scan_message_body)
        }
    }

    private fun observeScanEvents() {
        // primaryAdded and secondaryAdded each trigger a different controller feedback: item added
        // or item updated.
        addUpdateViewModel.primaryAdded.observe(this@SearchBarCodeBottomSheet) {
            scanProductHelper.showItemAdded()
        }
        addUpdateViewModel.secondaryAdded.observe(this@SearchBarCodeBottomSheet) {
            scanProductHelper.showItemUpdated()
        }
    }

    private fun observeBarcodeInput() {
        barcodeInput.observe(this) {
            scanProductHelper.setScanStatus(it, waitScanningString, hintScanningString)
        }
    }

    /**
     * Hides the product details and the not-found view and restarts the scanner.
     */
    private fun startScanning() {
        hideProductDetails()
        hideNoItemFound()
        showProductCard()
        // Passes the fixed status "4" with both messages, the same call path that
        // observeBarcodeInput uses.
        scanProductHelper.setScanStatus(
            "4", waitScanningString, hintScanningString
        )
        scanProductHelper.startScanningAnimation()
    }

    /**
     * Pops only when the host back stack has at least one entry. With zero entries, the fragment
     * stays on screen.
     */
    fun dismiss() {
        hostFragmentManager?.let {
            if (it.backStackEntryCount > 0) {
                it.popBackStack()
            }
        }
    }

    fun setFragmentManager(mFragmentManager: FragmentManager) {
        hostFragmentManager = mFragmentManager
    }

    fun setOnBackPressedListener(onBackPressed: () -> Unit) {
        this.onBackPressed = onBackPressed
    }

    /**
     * Pausing goes through the controller, while resumeScanning clears the paused flag directly on
     * scanProductViewModel.
     */
    fun stopScanning() {
        scanProductHelper.pauseScanning()
    }

    fun resumeScanning() {
        scanProductViewModel.setScanningPaused(false)
    }

    /**
     * Shows the loader and hides the product card and the not-found view before tracking and
     * searching. pageSize 1 and currentPage 0 request only the first match. Price bounds,
     * refinements and sort are sent empty.
     */
    private fun searchByBarCode(barcode: String) {
        showSearchCard()
        hideProductCard()
        hideNoItemFound()
        trackBarcodeSearch(barcode)
        searchViewModel.searchProducts(
            /* storeId = */baseSharedPref.tryToGetStoreID(),
            /* text = */barcode,
            /* lang = */baseSharedPref.currentLanguage,
            /* maxPrice = */"",
            /* minPrice = */"",
            /* pageSize = */1,
            /* currentPage = */0,
            /* area = */baseSharedPref.userArea,
            /* isLoadMore = */false,
            /* callback = */null,
            /* startIndex = */0,
            /* refinements = */"",
            /* sortOption = */"",
            fromHistory = true
        )
    }

    private fun showProductNotFound(barcode: String) {
        hideSearchCard()
        showProductCard()
        layoutProductScanned.noItemFoundLayout.show()
        // The event carries the trimmed barcode and the current currency, or an empty string for
        // either.
        val event = AnalyticsEvents.searchEvent(
            StringUtils.trimOrEmpty(barcode),
            "barcode_search",
            "",
            "non_interaction",
            CountryConfigHelper.getCurrencyOrEmpty()
        )
        // Journey params are merged in only when the event has a params map.
        event.params?.putAll(JourneyParamsBuilder.buildJourneyParams(baseSharedPref))
        AnalyticsTracker.getInstance(requireContext()).trackEvent(event)
    }

    fun observeScanStatus() {
        // The in-flight flag is observed on the main thread: true shows the loader card and false
        // hides it. An error goes to ErrorLogger, and under RxJava it also ends this subscription.
        compositeDisposable.add(
            searchViewModel.searchInFlightLiveData()
                .observeOn(schedulersProvider.mainThread())
                .subscribe({
                    if (it) {
                        showSearchCard()
                    } else {
                        hideSearchCard()
                    }
                }, ErrorLogger)
        )
    }

    fun observeBarcodeScans() {
        // debounce keeps only the last result of any burst. A result followed within 200 ms by
        // another is dropped. If the stream errors, the second handler restarts scanning and logs
        // the error. The subscription then ends, so later results are not observed.
        compositeDisposable.add(
            searchViewModel.getProductResultSubject()
                .debounce(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
                .subscribe({
                    when (it) {
                        is SearchProductState.Success -> {
                            // Three outcomes follow. With products present and totalResults
                            // greater than 0, the first product is bound. With products present
                            // but totalResults 0 or less, scanning restarts. With a null or empty
                            // list, the not-found view is shown for linkId.
                            if (!it.products.isNullOrEmpty()) {
                                if (it.totalResults > 0) {
                                    val product = it.products.first()
                                    barcodeInput.setValue("1")
                                    hideNoItemFound()
                                    bindProduct(product)
                                    val barCode = product.barCode
                                    if (barCode != null) {
                                        // totalResults is sent as the event's position. For
                                        // example, 3 results report position 3.
                                        trackBarcodeScan(barCode, it.totalResults)
                                    } else {
                                        Logger.warn("Bar code not found for product ${product.productId}")
                                    }
                                } else {
                                    startScanning()
                                }
                            } else {
                                hideProductDetails()
                                showProductNotFound(it.linkId)
                                barcodeInput.setValue("1")
                            }
                        }

                        is SearchProductState.NoResults -> {
                            barcodeInput.setValue("1")
                            hideProductDetails()
                            showProductNotFound(it.linkId)
                        }

                        is SearchProductState.Error -> {
                            barcodeInput.setValue("1")
                            hideProductDetails()
                            showProductNotFound(it.linkId)
                        }
                    }
                }, {
                    startScanning()
                    Logger.error(it)
                })
        )
    }

    /**
     * Falls back to the placeholder image when there is no thumbnail. When the price has an old
     * value, the current price is drawn in errorColor and the old one is struck through. Otherwise
     * the old price is hidden and the current price is black. The product view is filled last, and
     * the details are shown at the end.
     */
    fun bindProduct(product: SingleSourceContract) {
        product.thumbnailImage?.also {
            layoutProductScanned.imgProduct.loadImage(it)
        } ?: run {
            layoutProductScanned.imgProduct.setImageResource(R.drawable.emptystate_placeholder)
        }
        layoutProductScanned.textviewProductName.text = product.name
        if (product.price?.hasOldValue == true) {
            layoutProductScanned.textviewProductPrice.text = Product.formatPriceCurrency(
                context, product.price?.value, product.price?.currencyName
            )
            layoutProductScanned.textviewProductPrice.setTextColor(errorColor)
            layoutProductScanned.textviewProductOldPrice.text = Product.formatPriceCurrency(
                context, product.price?.oldValue, product.price?.currencyName
            )
            // OR-ing in the strike-through flag keeps the flags already set on the paint.
            layoutProductScanned.textviewProductOldPrice.paintFlags =
                layoutProductScanned.textviewProductOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            layoutProductScanned.textviewProductOldPrice.show()
        } else {
            layoutProductScanned.textviewProductOldPrice.hide()
            layoutProductScanned.textviewProductPrice.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.cysanex.base.R.color.black
                )
            )
            layoutProductScanned.textviewProductPrice.text = Product.formatPriceCurrency(
                context, product.price?.value, product.price?.currencyName
            )
        }
        layoutProductScanned.productView.addFromListing(
            product,
            "/bar_code_search",
            0,
            "search",
            "productsearch"
        )
        // Registers this fragment as the CardCallback, so cart actions from the card come back to
        // the overrides below.
        layoutProductScanned.productView.setAddRemoveCallback(this)
        layoutProductScanned.productView.recollectQuantityStream()
        showProductDetails()
    }

    fun trackBarcodeSearch(barCode: String) {
        // Tracks only while the fragment is attached to an activity.
        activity?.also {
            val event = AnalyticsEvents.barcodeSearchEvent(
                barCode,
                "barcode_search",
                CountryConfigHelper.getCurrencyOrEmpty()
            )
            event.params?.putAll(JourneyParamsBuilder.buildJourneyParams(baseSharedPref))
            AnalyticsTracker.getInstance(it).trackEvent(event)
        }
    }

    fun trackBarcodeScan(barcode: String, position: Int) {
        context?.also {
            // If there is no activity, the nullable title's toString() yields the text "null".
            val substring = activity?.title.toString()
            // The store id falls back to an empty string when no country is selected.
            val storeId = CountryConfigHelper.getSelectedCountry(it)?.storeId
            val event = AnalyticsEvents.barcodeScanEvent(
                barcode,
                substring,
                storeId ?: "",
                position,
                "barcode_search",
                "non_interaction",
                CountryConfigHelper.getCurrencyOrEmpty()
            )
            event.params?.putAll(JourneyParamsBuilder.buildJourneyParams(baseSharedPref))
            AnalyticsTracker.getInstance(it).trackEvent(event)
        }
    }

    override fun updateCartProduct(
        cartProduct: CartProduct,
        entryNumber: String?,
        productCartUpdateCallback: CartActionListener,
    ) {
        // A null entryNumber is sent as an empty string.
        addUpdateViewModel.addProductWithEntry(
            cartProduct, entryNumber ?: "", false, productCartUpdateCallback
        )
    }

    override fun addProductToCart(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener) {
        // The false argument is passed unchanged for every add made from this screen.
        addUpdateViewModel.addToCart(
            cartProduct, false, productCartUpdateCallback
        )
    }

    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        cartSource: String?,
        isExpress: Boolean
    ) {
        addUpdateViewModel.removeFromCart(entryNumber, offerId, false, productCartUpdateCallback, isExpress = false)
    }

    override fun amendOrder(body: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        amendOrderViewModel.amendOrder(body!!, editOrdersCallback)
    }

    companion object{
        /**
         * Creates the fragment, stores the manager and the back listener, then replaces
         * containerId under the fixed tag. commit() schedules the transaction, so initiView runs
         * only later, after that transaction executes.
         */
        fun show(fragmentManager: FragmentManager, containerId: Int, onBackPressed: () -> Unit): SearchBarCodeBottomSheet {
            return SearchBarCodeBottomSheet().apply {
                setFragmentManager(fragmentManager)
                setOnBackPressedListener(onBackPressed)
                fragmentManager.beginTransaction().replace(containerId, this, Companion.getTag()).commit()
            }
        }

        private const val TAG = "SearchBarCodeBottomSheet"
        fun getTag(): String = TAG
    }

    fun releaseResources() {}

    /**
     * Only request code 3 is handled: it requests the camera permission again through
     * permissionViewModel. Any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            3 ->
                permissionViewModel.requestPermissions(
                    arrayOf(Manifest.permission.CAMERA), this
                )
        }
    }

}
