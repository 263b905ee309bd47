/*
 * Shows the scan-and-go basket. Basket contents are loaded through BasketViewModel, each response
 * rebuilds the checkout CartDetails, and items are sorted through BasketItemsViewModel and shown
 * in a swipeable list, with a separate starch-bag section and a payment-mode strip. Each basket
 * response goes through observeBasketResponse, which updates the shared cart details, then burn
 * state, then sort order, then payment state. Sorted lists come back through observeSortedItems to
 * the adapter. Every quantity change (row buttons, unit picker, swipe, bag picker) ends in
 * updateCartQuantity or addStarchBagToCart, and the next basket response redraws the screen. The
 * fragment is itself the callback for swipes, item rows, dialogs, terms, payment buttons and the
 * sort dialog.
 */
package com.jalladex.carrefouruae.fendemex.ui.basket.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import app.analytics5.ScanGoAnalytics
import app.payment.validation.ApiVersion
import app.payment.validation.ApiVersionParser
import app.checkout.bagless.BagLessCheckoutBottomSheet as DradeRexDialog
import fendemex.base.FendeMexBaseActivity
import com.cysanex.base.presentation.BaseView
import basket.ui.BasketItemsAdapter
import fendemex.DiscoverUtils
import fendemex.SwipeLeftCallback
import ui.basket.viewholder.BasketItemViewHolder
import app.basket.viewmodel.BasketItemsViewModel
import viewmodel.BasketViewModel
import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.jalladex.carrefour.instore.model.payment.Product
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.ui.fragment.payment.BasePaymentFragment
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.R as ScngR
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import com.jalladex.carrefouruae.fendemex.ui.home.view.FendeMexActivity
import com.jalladex.persistence.data.switchcountry.ScngStarchBag
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.viewmodel.UiState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.teldatec.features.payment.cards.data.model.CardInfo
import productscan.view.quantityPicker
import app.country.CountryConfigHelper
import databinding.FragmentBasketBinding
import databinding.LayoutStarchBagBinding
import app.fendemex.di.ScngUiInjector as FendeMexComponent
import app.instore.ui2.CustomAlertDialog
import dialogs.ForceScanDialogFragment
import dialogs.SortDialog
import extensions.isTrue
import extensions.orFalse
import extensions.orZero
import localization.getFragmentString as safeString
import localization.getLocalizedString as localizedString
import java.util.Locale
import javax.inject.Inject
import logging.Logger
import fendemex.viewmodel.FendeMexViewModel
import network.NetworkUtils
import paymentlisteners.ButtonClickListener
import listeners.PaymentButtonStatusListener
import quantity.QuantityChangeCallback
import picker.UnitPickerDialog
import app.basket.request.AddItemToBasketRequest
import app.basket.request.UpdateItemInBasketRequest
import session.AppSession
import callbacks.StringCallback
import store.viewmodel.StoreListViewModel
import analytics.AnalyticsUtils
import app.basket.InStorePaymentIds
import analytics.AnalyticsTracker
import app.widget.hide as gone

/**
 * Implements several listener interfaces so that the adapter, swipe helper, dialogs and terms view
 * can all call back into this one fragment. The shared payment and navigation view models it uses
 * come from BasePaymentFragment.
 */
class BasketItemsListFragment :
    BasePaymentFragment<FragmentBasketBinding>(ScngR.layout.fragment_cartlist),
    PaymentButtonStatusListener,
    SwipeLeftCallback.OnSwipeLeftListener,
    BasketItemViewHolder.BasketItemCallback,
    ButtonClickListener,
    StringCallback {

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    @Inject
    lateinit var basketSortingViewModel: BasketItemsViewModel

    @Inject
    lateinit var storeViewModel: StoreListViewModel

    @Inject
    lateinit var basketViewModel: BasketViewModel

    /**
     * Basket items in the order the last basket response returned them. Lookups by barcode and
     * analytics bundles read this list, not the sorted one.
     */
    private var basketItems: List<BasketItems>? = null
    /**
     * The list as last shown by the adapter. Swipe positions index into this list, so it must
     * always match what the adapter displays.
     */
    private var sortedBasketItems: List<BasketItems>? = null
    private var itemsAdapter: BasketItemsAdapter? = null
    /**
     * Remembered so that each new basket response is sorted the same way. It starts as ascending
     * price until the sort dialog reports another choice through onResult.
     */
    private var sortType: String = "sortByPriceMinFirst"
    private var totalAmount: String? = null
    /**
     * Set just before a quantity update request and cleared by the next basket response. While
     * set, that response rebuilds CartDetails even if the total has not changed.
     */
    private var itemUpdating = false
    /**
     * Cached by loadPaymentMethods. It is passed into every CartDetails built here and into
     * refreshPaymentModes, so it must be filled before the first basket response arrives.
     */
    private var paymentMethods: List<String>? = null

    /**
     * Starch-bag feature config, read from the feature-toggle store on first access and reused
     * afterwards. Every starch-bag check reads it through getStarchBag.
     */
    private val starchBagConfig: ScngStarchBag? by lazy {
        FeatureToggleHelperImp.getFeatureConfigDataModel(
            ScngStarchBag::class.java,
            "scng.starch_bag.config"
        )
    }

    /**
     * Logs a breadcrumb when the fragment has no host activity, then takes the injection component
     * from the host. The host is required to be a FendeMexBaseActivity.
     */
    override fun provideComponent(): BaseView {
        if (activity == null) {
            logDebug("provideDaggerComponent - context null")
        }
        return checkNotNull((activity as FendeMexBaseActivity).component)
    }

    /**
     * Wraps the payment type and transaction type into InStorePaymentIds. It keeps that object as
     * the fragment's callback and hands the same object to the navigation view model.
     */
    private fun setupToolbar() {
        val name = DiscoverUtils.getPaymentType(requireContext())
        val code = DiscoverUtils.getTransactionType(requireContext())
        callback = InStorePaymentIds(name, code)
        inStoreNavigationViewModel.setPaymentInfo(callback)
    }

    /**
     * Uses the full quantity passed in, negated. For example, quantity 3 sends -3 to
     * updateCartQuantity. The removal is tracked first, from the item that findBasketItemByBarcode
     * returns.
     */
    private fun decreaseItemQuantity(quantity: Int, itemBarCode: String) {
        val item = findBasketItemByBarcode(itemBarCode)
        item?.let { trackItemRemoved(it) }
        updateCartQuantity(-quantity, itemBarCode)
    }

    /**
     * Restores the selected payment method onto the host activity before caching the method list.
     * It does this only when the host is a FendeMexActivity.
     */
    private fun loadPaymentMethods() {
        (activity as? FendeMexActivity)?.setPaymentMethodState(paymentModeViewModel.getSelectedPaymentMethod())
        paymentMethods = getAvailablePaymentMethods()
    }

    private fun refreshBasketData() {
        basketViewModel.fetchBasketInfo()
    }

    /**
     * With saved cards enabled, a previously stored payment state is re-applied straight away.
     * Without one, the card fetch result later reaches updatePaymentMethod through
     * observePaymentCards. Without saved cards, payment modes are refreshed at once with no card
     * list.
     */
    private fun updatePaymentMode() {
        val availablePayments = getAvailablePaymentMethods()
        if (availablePayments?.contains("SavedCards").isTrue()) {
            if (activity is FendeMexActivity) {
                val previousState = (activity as FendeMexActivity).getPaymentMethodState()
                // Fall back to loading the saved cards when no payment mode could be restored
                previousState?.let { state ->
                    binding?.dimScreen?.setPaymentMode(state)
                    paymentModeViewModel.selectedPaymentMethod = state.type
                }
                    ?: cardsViewModel.fetchSavedCards(sessionId)
            }
        } else {
            updatePaymentMethod(null)
        }
    }

    /**
     * Never returns null. When no item matches the barcode, or basketItems is still null, it
     * returns a new blank BasketItems.
     */
    private fun findBasketItemByBarcode(barcode: String?): BasketItems? {
        return basketItems?.find { it.itemBarCode == barcode } ?: BasketItems()
    }

    /**
     * An active session takes payment modes from the navigation view model. Otherwise the store's
     * own payment options are used.
     */
    private fun getAvailablePaymentMethods(): List<String>? {
        return if (navigationViewModel.isSessionActive()) {
            navigationViewModel.getPaymentModes()
        } else {
            storeViewModel.paymentOptions
        }
    }

    /**
     * Builds one analytics Bundle per basket item. Empty prices become 0.0 and a missing quantity
     * becomes "0". For example, an item priced "12.50" with quantity 2 gives price "12.5" and
     * quantity "2".
     */
    private fun buildAnalyticsItems(): List<Bundle> {
        val analyticsItems = ArrayList<Bundle>()
        basketItems?.forEach { item ->
            val bundle = Bundle()
            val amount = if (!TextUtils.isEmpty(item.amountWithTax)) {
                item.amountWithTax.toString().toDouble()
            } else {
                0.0
            }
            bundle.apply {
                putString("item_name", AnalyticsUtils.convertSnackCase(item.itemNameEnglish))
                putString("item_id", item.itemBarCode.orEmpty())
                putString("price", amount.toString())
                putString("quantity", (item.unitQty ?: 0).toString())
            }
            analyticsItems.add(bundle)
        }
        return analyticsItems
    }

    private fun getStarchBag(): ScngStarchBag? = starchBagConfig

    /**
     * The adapter is kept in a field so that observeSortedItems and onSwipeLeft can push updates
     * into it later. Swipe handling is attached right after the adapter is bound.
     */
    private fun setupItemsAdapter() {
        val adapter = BasketItemsAdapter(this)
        itemsAdapter = adapter
        binding?.setAdapter(adapter)
        setupRecyclerView()
    }

    /**
     * Handles each basket response in order: it updates the payment reference, decides whether to
     * rebuild or reuse CartDetails, publishes it, stores the totals and items, derives burn state,
     * re-sorts, and finally recomputes payment state.
     */
    private fun observeBasketResponse() {
        basketViewModel.getBasketInfoLiveData().observe(viewLifecycleOwner) { response ->
            hideLoading()
            response?.let {
                inStoreNavigationViewModel.setPaymentReference(DiscoverUtils.buildItemsString(it.items))

                // Rebuilds the cart when there is no cached cart yet, when a quantity update is
                // pending, or when the server total differs from the cached total. Otherwise the
                // cached cart is reused.
                if (inStoreNavigationViewModel.cartDetails == null || itemUpdating || it.totalAmout != inStoreNavigationViewModel.cartDetails?.total) {
                    itemUpdating = false
                    // Each line item becomes a Product of item code, price with tax and the
                    // quantity as text.
                    val productList = ArrayList<Product>()
                    it.items?.forEach { item ->
                        productList.add(
                            Product(
                                item.itemCode.orEmpty(),
                                item.amountWithTax.orEmpty(),
                                item.unitQty.toString()
                            )
                        )
                    }
                    // The force-scan flag is taken from the payment view model's current value and
                    // counts only when it is exactly true. The available payment methods come from
                    // the cached list.
                    cartDetails = CartDetails(
                        it.basketId,
                        it.totalQty ?: 0,
                        it.storeKey.toString(),
                        it.totalAmout.toString(),
                        it.grandTotal.toString(),
                        it.amountBurned.toString(),
                        basketViewModel.isUpdateAllowed().toString(),
                        paymentModeViewModel.forceScanLiveData.value == true,
                        paymentMethods,
                        it.orderId.toString(),
                        AppConstants.CheckoutChannel.SCAN_AND_GO.value,
                        productList
                    )
                } else {
                    // Reuses the shared cached cart and only re-tags its product type with the
                    // scan-and-go channel.
                    cartDetails = inStoreNavigationViewModel.cartDetails
                    cartDetails?.productType = AppConstants.CheckoutChannel.SCAN_AND_GO.value
                }
                // Must run before the burn amount is read below, because that read goes through
                // inStoreNavigationViewModel.cartDetails, which this call replaces.
                updateCartDetails(cartDetails)
                totalAmount = it.totalAmout
                basketItems = it.items

                // A burn amount that parses to anything other than 0.0 marks points as burned. In
                // that case a purchase event carrying that amount is tracked, but only while a
                // context is available.
                val jalteTia = sharePointRedemptionViewModel.parseAmount(inStoreNavigationViewModel.cartDetails?.burnAmount)
                val isBurnSelected = jalteTia != 0.0
                sharePointRedemptionViewModel.setBurnSelected(isBurnSelected)
                if (isBurnSelected) {
                    context?.let { ctx ->
                        AnalyticsTracker.getInstance(ctx)
                            .trackEvent(ScanGoAnalytics.purchase(jalteTia.toString()))
                    }
                }
                // Sorting also reaches the adapter, through observeSortedItems. When the basket is
                // empty, this call instead signals that scanning is allowed.
                refreshSortOrder()
                updatePaymentState()
            }
        }
    }

    /**
     * Every card result hides the loading indicator. Success refreshes payment modes with the
     * returned cards. A 401 error ends the flow as token expired, and any other error refreshes
     * payment modes with no cards.
     */
    private fun observePaymentCards() {
        cardsViewModel.savedCardsLiveData.observe(viewLifecycleOwner) { cards ->
            when (cards) {
                is UiState.Loading -> hideLoading()
                is UiState.Success -> {
                    hideLoading()
                    updatePaymentMethod(cards.data)
                }
                is UiState.Error -> {
                    hideLoading()
                    if (cards.errorEntity?.code == 401) {
                        finishWithTokenExpired()
                    } else {
                        updatePaymentMethod(null)
                    }
                }
            }
        }
    }

    /**
     * On a basket error, shows a generic snackbar. When the bag popup is supported, it also
     * switches the bag section back from the quantity picker to the add button, undoing the
     * optimistic switch made in onStarchBagAddClick.
     */
    private fun observeStarchBagError() {
        basketViewModel.getErrorState().observe(viewLifecycleOwner) {
            hideLoading()
            showSnackbarText(safeString(R.string.in_store_something_went_wrong_please_try_again))
            if (getStarchBag()?.isStarchBagPopupSupported.isTrue()) {
                binding?.starchBag?.run {
                    InStoreHelper.show(btnAddBag)
                    InStoreHelper.hideView(viewAddRemoveButton)
                }
            }
        }
    }

    /**
     * Payment-view-model errors only show a snackbar. Basket errors get a dialog here as well as
     * the handling in observeStarchBagError, because both observe the same error LiveData.
     */
    private fun observeAddItemErrors() {
        paymentModeViewModel.errorLiveData.observe(viewLifecycleOwner) {
            showSnackbarText(safeString(BaseR.string.something_wrong_error_message))
        }
        basketViewModel.getErrorState().observe(viewLifecycleOwner) { error ->
            // "453" signals that the transaction limit was reached
            val limitReachedError = error?.message == "453"
            // Chooses the transaction-limit dialog text for that code and the generic "item not
            // added" text for any other error. Either dialog uses an empty first button label and
            // an OK second button.
            val alertDialog: CustomAlertDialog? = if (limitReachedError) {
                context?.let { ctx ->
                    CustomAlertDialog(
                        ctx,
                        localizedString(ScngR.string.scanned_item_not_added_transaction_limit_title),
                        localizedString(ScngR.string.scanned_item_not_added_transaction_limit_desc),
                        localizedString(R.string.lbl_Empty),
                        localizedString(ScngR.string.lbl_ok)
                    )
                }
            } else {
                context?.let { ctx ->
                    CustomAlertDialog(
                        ctx,
                        localizedString(ScngR.string.scanned_item_not_added),
                        localizedString(ScngR.string.try_again_or_contact_assistant),
                        localizedString(R.string.lbl_Empty),
                        localizedString(ScngR.string.lbl_ok)
                    )
                }
            }
            // This fragment receives the dialog's button clicks through ButtonClickListener.
            alertDialog?.setButtonClickListener(this)
            alertDialog?.show()

            // Always restores the add button on the bag section. This needs the binding, so it
            // requires the view to exist while the error is delivered.
            with(binding!!.starchBag) {
                InStoreHelper.show(btnAddBag)
                InStoreHelper.hideView(viewAddRemoveButton)
            }
        }
    }

    /**
     * Payment and basket loading flags both drive the same indicator, so whichever flag reported
     * last decides whether it shows.
     */
    private fun observeLoadingState() {
        paymentModeViewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) showLoading() else hideLoading()
        }
        basketViewModel.getLoadingData().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) showLoading() else hideLoading()
        }
    }

    private fun observeLoadingPopup() {
        paymentModeViewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) showLoading() else hideLoading()
        }
    }

    /**
     * The payment methods layout's loading flag drives the separate loadingContainer, not the
     * fragment-wide loading indicator.
     */
    private fun observeLoadingVisibility() {
        binding?.paymentMethodsLayout?.loadingStateLiveData?.observe(viewLifecycleOwner) { isEnabled ->
            if (isEnabled)
                binding?.loadingContainer?.showLoading()
            else
                binding?.loadingContainer?.hideLoading()
        }
    }

    /**
     * Receives the list produced by sortBy. A non-empty list first has the starch bag removed,
     * then becomes sortedBasketItems and is shown. An empty or null list only shows a "cannot
     * sort" message.
     */
    private fun observeSortedItems() {
        basketSortingViewModel.getItems().observe(viewLifecycleOwner) { items ->
            if (items.isNullOrEmpty().not()) {
                setupStarchBag(items)
                sortedBasketItems = items
                itemsAdapter?.updateItems(items as MutableList<BasketItems>)
            } else {
                showSnackbarText(localizedString(ScngR.string.no_sort_error_msg))
            }
        }
    }

    /**
     * When the payment web view reports true, the fragment loading indicator is hidden and the
     * loadingContainer is made visible in its place.
     */
    private fun observeLoadingProgress() {
        binding?.paymentMethodsLayout?.getWebViewVisibility()?.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                hideLoading()
                binding?.loadingContainer?.let { InStoreHelper.show(it) }
            }
        }
    }

    /**
     * Does nothing while scanning is disabled. In force-scan mode, when adding after force scan is
     * not supported, it sets the shared stage to 3 and asks for confirmation through a yes/no
     * dialog. Otherwise it tracks the navigation and signals that scanning is allowed.
     */
    private fun onScanClick(view: View) {
        if (navigationViewModel.isScanEnabled()) {
            if (cartDetails?.isForceScan.isTrue() &&
                FeatureToggleHelperImp.isFeatureNotSupported("scng.add_to_cart_after_force_scan.enabled")
            ) {
                BasePaymentFragment.stage = 3
                val alertDialog = context?.let { ctx ->
                    CustomAlertDialog(
                        ctx,
                        localizedString(R.string.are_you_sure),
                        localizedString(R.string.are_you_sure_confirm_msg),
                        localizedString(BaseR.string.no),
                        localizedString(BaseR.string.yes)
                    )
                }
                alertDialog?.setButtonClickListener(this)
                alertDialog?.show()
            } else {
                hideKeyboard()
                hideLoading()
                trackBackNavigation("scan_and_go_basket_list", "scan_and_go_basket_list")
                navigationViewModel.emitScanAllowed()
            }
        }
    }

    /**
     * Opens the sort dialog preset to the current sort type. The chosen type comes back through
     * onResult.
     */
    private fun onSortClick(view: View) {
        hideKeyboard()
        trackSortClick()
        val sortDialog = SortDialog(1)
        sortDialog.setSortType(this, sortType)
        sortDialog.show((context as FragmentActivity).supportFragmentManager, "")
    }

    private fun setupCheckoutButton() {
        binding?.forceScanMessage?.text = safeString(ScngR.string.checkout_confirm_msg)
        binding?.forceScanBtn?.setOnClickListener { onForceScanClick(it) }
    }

    /**
     * The force-scan dialog variant depends on whether the stored title counts as a female title.
     */
    private fun onForceScanClick(view: View) {
        trackCheckoutClick()
        val isFemale = InStoreHelper.isFemaleTitle(baseSharedPreferences.title)
        val forceScanDialogFragment = ForceScanDialogFragment(isFemale)
        forceScanDialogFragment.show((context as FragmentActivity).supportFragmentManager, "ForceScanPopup")
    }

    /**
     * Sends a remove-from-cart event with the item's current quantity. The price falls back to 0.0
     * when empty, and the store id is read from the current CartDetails.
     */
    private fun trackItemRemoved(item: BasketItems) {
        AnalyticsTracker.getInstance(context as Activity).trackEvent(
            ScanGoAnalytics.removeFromCart(
                AnalyticsUtils.convertSnackCase(item.itemNameEnglish),
                item.itemBarCode.orEmpty(),
                if (!TextUtils.isEmpty(item.amountWithTax)) item.amountWithTax.toString().toDouble() else 0.0,
                "",
                CountryConfigHelper.getCurrencyOrEmpty(),
                item.unitQty ?: 0,
                "scan_and_go_scan_product",
                cartDetails?.storeId.toString()
            )
        )
    }

    private fun setupClickListeners() {
        binding?.basketSortLayout?.basketScan?.setOnClickListener { onScanClick(it) }
        binding?.basketSortLayout?.textviewToolbarOptionMenu?.setOnClickListener { onSortClick(it) }
    }

    /**
     * Tracks begin-checkout only once a context exists and basket items have loaded. The cast to
     * ArrayList holds because buildAnalyticsItems builds an ArrayList.
     */
    private fun trackBasketView() {
        if (context != null && basketItems != null) {
            AnalyticsTracker.getInstance(context as Activity).trackEvent(
                ScanGoAnalytics.beginCheckout(
                    CountryConfigHelper.getCurrencyOrEmpty(),
                    cartDetails?.storeId.toString(),
                    AppSession.getInstance().baseSharedPreferences.currentLanguage,
                    buildAnalyticsItems() as ArrayList<Bundle>
                )
            )
        }
    }

    private fun trackSortClick() {
        AnalyticsTracker.getInstance(requireContext()).trackEvent(ScanGoAnalytics.basketSortTapped())
    }

    /**
     * Tracks the basket view, then records this fragment's tag on the navigation view model.
     */
    private fun proceedToCheckout() {
        trackBasketView()
        navigationViewModel.setFragmentTag("BasketItemListFragment")
    }

    /**
     * The channel is the selected country's code, or an empty string when there is no context or
     * no country.
     */
    private fun trackItemAdded(item: BasketItems) {
        val channel = context?.let { CountryConfigHelper.getSelectedCountry(it)?.code.orEmpty() }.orEmpty()
        AnalyticsTracker.getInstance(context as Activity).trackEvent(
            ScanGoAnalytics.addToCart(
                AnalyticsUtils.convertSnackCase(item.itemNameEnglish),
                item.itemBarCode.orEmpty(),
                if (!TextUtils.isEmpty(item.amountWithTax)) item.amountWithTax.toString().toDouble() else 0.0,
                channel,
                CountryConfigHelper.getCurrencyOrEmpty(),
                item.unitQty ?: 0,
                "scan_and_go_scan_product",
                cartDetails?.storeId.toString()
            )
        )
    }

    /**
     * When the bag component is enabled, the bag's line is removed from the passed list before
     * that list reaches the adapter. The bag section is then drawn from a new item made from the
     * config's barcode and price and the removed line's quantity (0 if absent). With the component
     * disabled, the bag section is hidden.
     */
    private fun setupStarchBag(items: List<BasketItems>?) {
        if (getStarchBag()?.isStarchBagComponentSupported.isTrue()) {
            // The starch bag is shown in its own section instead of the item list
            val starchBagItem = items?.firstOrNull {
                it.itemBarCode == getStarchBag()?.starchBagBarcode.orEmpty()
            }
            if (items != null) {
                (items as MutableCollection<BasketItems?>).remove(starchBagItem)
            }
            setupDradeRexUI(
                BasketItems(
                    null,
                    null,
                    getStarchBag()?.starchBagBarcode.orEmpty(),
                    safeString(ScngR.string.scng_draderex_need_a_bag),
                    getStarchBag()?.starchBagPrice.orEmpty(),
                    starchBagItem?.unitQty ?: 0,
                    true
                )
            )
        } else {
            binding?.starchBag?.root?.let { InStoreHelper.hideView(it) }
        }
    }

    /**
     * Publishes the cart to the shared view model first, so that later reads of
     * inStoreNavigationViewModel.cartDetails see it. It then pushes the grand total and item count
     * into the redemption model and the pay button strip.
     */
    private fun updateCartDetails(details: CartDetails?) {
        inStoreNavigationViewModel.setCartDetails(details)
        sharePointRedemptionViewModel.setAmountEdited(details?.grandTotal)
        binding?.dimScreen?.setButtonText(localizedString(ScngR.string.pay_and_go))
        binding?.dimScreen?.setAmounts(details?.grandTotal, details?.total)
        binding?.dimScreen?.setGrandTotalMode(details?.quantity ?: 0, true)
    }

    /**
     * An empty basket signals that scanning is allowed instead of sorting. Any exception raised
     * while sorting is logged rather than propagated.
     */
    private fun refreshSortOrder() {
        try {
            if (basketItems.isNullOrEmpty()) {
                navigationViewModel.emitScanAllowed()
            } else {
                sortBy(sortType)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun setupScanMessage() {
        binding?.setShowScanMessage(FeatureToggleHelperImp.isFeatureSupported("scng.show_cart_scan_message.enabled"))
    }

    /**
     * Sets the terms URL from remote config and registers this fragment as the listener for both
     * the terms checkboxes and the pay button.
     */
    private fun setupTermsAndButtons() {
        binding?.termsView?.setPaymentButtonListener(this)
        binding!!.termsView.setUrl(FeatureToggleHelperImp.getStringValueFromConfig("scng.terms_conditions_url.config"))
        binding?.dimScreen?.setButtonClickListener(this)
        binding?.dimScreen?.setAutomationIdentifier(localizedString(ScngR.string.checkoutButton))
    }

    /**
     * Burn counts as accepted only when total and burn are both positive and equal, and as applied
     * when burn is positive but different. For example, total 50 and burn 50 give accepted=true
     * and applied=false; burn 20 gives accepted=false and applied=true; burn 0 gives false and
     * false. Values that fail to parse count as 0.
     */
    private fun updatePaymentMethod(cardList: List<CardInfo>?) {
        val totalRedeemValue = cartDetails?.total?.toDoubleOrNull() ?: 0.0
        val totalBurnValue = cartDetails?.burnAmount?.toDoubleOrNull() ?: 0.0

        val isBurnAccepted: Boolean = totalRedeemValue > 0 && totalBurnValue > 0 && (totalRedeemValue == totalBurnValue)
        val isBurnApplied: Boolean = !isBurnAccepted && totalBurnValue > 0
        // Skipped entirely when payment methods were never loaded. In that case the selection
        // below reads whatever the view model already holds.
        paymentMethods?.let {
            paymentModeViewModel.refreshPaymentModes(
                requireActivity(),
                it,
                cardList,
                isBurnAccepted,
                isBurnApplied
            )
        }
        val selectedPaymentMode = paymentModeViewModel.getSelectedPaymentMethod()
        selectedPaymentMode?.let {
            binding?.dimScreen?.setPaymentMode(it)
            paymentModeViewModel.selectedPaymentMethod = it.type
        } ?: run {
            showSnackbarText(safeString(BaseR.string.something_wrong_error_message))
        }
    }

    /**
     * Rebuilds the payment list from scratch and re-selects a method. Burn state is cleared when
     * the cart's burn amount parses to 0.0.
     */
    private fun refreshPaymentState() {
        paymentModeViewModel.reset()
        paymentModeViewModel.buildPaymentModeList(false, requireActivity())
        val paymentMode = paymentModeViewModel.getSelectedPaymentMethod()
        paymentMode?.also {
            paymentModeViewModel.selectedPaymentMethod = it.type
            binding?.dimScreen?.setPaymentMode(it)
        }
        if (sharePointRedemptionViewModel.parseAmount(cartDetails?.burnAmount) == 0.0) {
            sharePointRedemptionViewModel.resetBurnState()
        }
    }

    private fun setupStarchBagButtons() {
        binding?.starchBag?.let { starchBagBinding ->
            starchBagBinding.btnAddBag.setOnClickListener { onStarchBagAddClick(starchBagBinding) }
            starchBagBinding.btnBagInfo.setOnClickListener { onStarchBagInfoClick(it) }
        }
    }

    /**
     * Requests one bag and switches to the quantity picker before the server answers. The error
     * observers switch the view back if the add request fails.
     */
    private fun onStarchBagAddClick(thisApply: LayoutStarchBagBinding) {
        addStarchBagToCart("1", this.getStarchBag()?.starchBagBarcode.orEmpty())
        with(thisApply) {
            InStoreHelper.hideView(btnAddBag)
            InStoreHelper.show(viewAddRemoveButton)
        }
    }

    private fun onStarchBagInfoClick(it: View) {
        showDradeRexPopup()
    }

    /**
     * The first terms checkbox and the pay button style both follow paymentModeActive. The second
     * checkbox is shown only when baggage packing terms are enabled.
     */
    private fun updateTermsView() {
        binding?.dimScreen?.setButtonStyle(paymentModeViewModel.paymentModeActive)
        binding?.termsView?.let { termsView ->
            if (FeatureToggleHelperImp.isFeatureSupported("scng.show_baggage_packing_terms.enabled")) {
                termsView.binding?.secondCheckbox?.let { InStoreHelper.show(it) }
            } else {
                termsView.binding?.secondCheckbox?.gone()
            }
            termsView.binding?.firstCheckbox?.isChecked = paymentModeViewModel.paymentModeActive
            termsView.setCheckboxDrawable(termsView.binding?.firstCheckbox)
        }
    }

    private fun setupToolbarOptions() {
        binding?.basketSortLayout?.let {
            it.setTitle(InStoreHelper.toTitleCase(navigationViewModel.getCartCode()))
            it.setOptionText(safeString(ScngR.string.sort_by))
            InStoreHelper.show(it.textviewToolbarOptionMenu)
        }
    }

    /**
     * A user with isMftgUser true whose grand total parses to 0.0 gets the alternative payment
     * list, and its first entry is auto-selected. Everyone else goes through the regular payment
     * refresh.
     */
    private fun updatePaymentState() {
        if (sharePointRedemptionViewModel.isMftgUser() && sharePointRedemptionViewModel.parseAmount(cartDetails?.grandTotal) == 0.0) {
            paymentModeViewModel.buildPaymentModeList(true, requireActivity())
                ?.also {
                    if (it.isNotEmpty()) {
                        paymentModeViewModel.selectedPaymentMethod = it[0].type
                        binding?.dimScreen?.setPaymentMode(it[0])
                    }
                }
        } else {
            refreshPaymentState()
        }
    }

    /**
     * Draws the bag section. The compose quantity picker forwards picker, decrement (-1) and
     * increment (+1) actions to the same row callbacks used by the item list.
     */
    private fun setupDradeRexUI(item: BasketItems) {
        binding?.starchBag?.let { bindings ->
            bindings.viewAddRemoveButton.setContent {
                quantityPicker(
                    Modifier.layoutId(item.itemBarCode.orEmpty()),
                    item.unitQty.orZero(),
                    item.isQuantityUpdateAllowed.orFalse(),
                    pickQuantity = { onUpdateQuantity(item.unitQty.orZero(), item) },
                    decrementClick = { onRemove(-1, item) },
                    incrementClick = { onIncrement(1, item) }
                )
            }
            bindings.setName(item.itemNameEnglish)
            // An empty configured price is treated as 0.0. The displayed price is unit price times
            // quantity, and a null quantity counts as 1. For example, price "0.25" with quantity 4
            // shows 1.0 in the currency format.
            val price = if (getStarchBag()?.starchBagPrice.isNullOrEmpty()) {
                0.0f
            } else {
                getStarchBag()?.starchBagPrice?.toFloat()
            }
            bindings.setPrice(
                String.format(
                    Locale.getDefault(),
                    InStoreHelper.currencyPriceFormat(),
                    price?.times(item.unitQty ?: 1)
                )
            )
            bindings.setCurrency(CountryConfigHelper.getCurrencyCode2())
            // With at least one bag in the cart the picker is shown. Otherwise the add button
            // returns and the price resets to a single bag's unit price.
            if ((item.unitQty ?: 0) > 0) {
                with(bindings) {
                    InStoreHelper.hideView(btnAddBag)
                    InStoreHelper.show(viewAddRemoveButton)
                }
            } else {
                with(bindings) {
                    InStoreHelper.show(btnAddBag)
                    InStoreHelper.hideView(viewAddRemoveButton)
                }
                val resetPrice = if (getStarchBag()?.starchBagPrice.isNullOrEmpty()) {
                    0.0f
                } else {
                    getStarchBag()?.starchBagPrice?.toFloat()
                }
                bindings.setPrice(
                    String.format(
                        Locale.getDefault(),
                        InStoreHelper.currencyPriceFormat(),
                        resetPrice
                    )
                )
            }
        }
        // Listeners are re-bound on every redraw so that they capture the current binding.
        setupStarchBagButtons()
    }

    /**
     * The popup opens only when the config enables it. Its completion callback does nothing.
     */
    private fun showDradeRexPopup() {
        if (this.getStarchBag()?.isStarchBagPopupSupported.isTrue()) {
            val dradeRexDialog = DradeRexDialog()
            dradeRexDialog.configure(
                true, false, false,
                R.string.instore_draderex_popup_button_msg
            ) { }
            dradeRexDialog.show(childFragmentManager, DradeRexDialog.TAG)
        }
    }

    private fun logDebug(msg: String) =
        FirebaseCrashlytics.getInstance().log("BasketItemsListFragment - $msg")

    /**
     * The quantity is a signed change, not a new total; for example, -1 removes one unit. A cart
     * in force-scan mode shows the force-scan popup instead when adding after force scan is
     * unsupported. Without a network connection, a no-internet dialog is shown instead.
     */
    private fun updateCartQuantity(quantity: Int, itemBarCode: String) {
        if (cartDetails?.isForceScan.isTrue() &&
            FeatureToggleHelperImp.isFeatureNotSupported("scng.add_to_cart_after_force_scan.enabled")
        ) {
            showForceScanPopup()
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            // Marks the request as pending so that the following basket response rebuilds
            // CartDetails.
            itemUpdating = true
            basketViewModel.updateQuantity(
                UpdateItemInBasketRequest(
                    cartDetails?.cartId.toString(),
                    navigationViewModel.getCartCode(),
                    cartDetails?.storeId.toString(),
                    trackingPageName,
                    itemBarCode,
                    quantity.toString()
                ),
                false
            )
        } else {
            InStoreHelper.showNoInternetDialog(context)
        }
    }

    /**
     * Shows loading until the basket response or an error observer hides it. The quantity is sent
     * as text.
     */
    private fun addStarchBagToCart(quantity: String, barcode: String) {
        showLoading()
        basketViewModel.addItem(
            AddItemToBasketRequest(
                navigationViewModel.getCartId(),
                navigationViewModel.getCartCode(),
                navigationViewModel.getCartId(),
                trackingPageName,
                barcode,
                quantity
            ),
            false
        )
    }

    /**
     * Dragging is disabled (no drag directions). Swiping is toward the layout's start edge: right
     * in RTL layouts and left otherwise.
     */
    private fun setupRecyclerView() {
        val dragDirs = 0
        val swipeDirs = if (context?.let { InStoreHelper.isLayoutRtl(it) } == true) {
            ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.LEFT
        }
        val swipeLeftCallback = SwipeLeftCallback(dragDirs, swipeDirs, this)
        val itemTouchHelper = ItemTouchHelper(swipeLeftCallback)
        itemTouchHelper.attachToRecyclerView(binding?.recyclerView)
    }

    private fun trackCheckoutClick() {
        AnalyticsTracker.getInstance(context as Activity).trackEvent(ScanGoAnalytics.checkoutDisclaimerTapped())
    }

    override fun initDagger() {
        (component as FendeMexComponent).injectBasketItems(this)
    }

    /**
     * Order matters here. Payment methods are cached before the basket is fetched and observed, so
     * every CartDetails built from a response includes them. The adapter exists before sorted
     * items can arrive. Payment mode is resolved last, after the terms and pay button listeners
     * are set.
     */
    override fun initViews() {
        BasePaymentFragment.scanMode = 100
        setScreenName("scan_and_go_basket_list")
        setupToolbar()
        loadPaymentMethods()
        observePaymentCards()
        setupToolbarOptions()
        setupItemsAdapter()
        setupClickListeners()
        observeLoadingState()
        refreshBasketData()
        observeBasketResponse()
        observeForceScanStatus(arguments?.getBoolean("isPaymentV3").orFalse())
        observeAddItemErrors()
        observeLoadingPopup()
        updateTermsView()
        observeStarchBagError()
        observeSortedItems()
        setupScanMessage()
        setupCheckoutButton()
        observeLoadingProgress()
        observeLoadingVisibility()
        observeSaveCardResult(binding?.paymentMethodsLayout)
        observeMerchantCredentials(binding?.paymentMethodsLayout)
        setupTermsAndButtons()
        updatePaymentMode()
        basketViewModel.onDelayedIdle()
    }

    override fun onAttach(context: Context) {
        logDebug("onAttach")
        super.onAttach(context)
    }

    override fun onDestroyView() {
        cardsViewModel.savedCardsLiveData.removeObservers(this)
        super.onDestroyView()
    }

    override fun onResume() {
        logDebug("onResume")
        super.onResume()
    }

    /**
     * Results from the sort dialog carry the chosen sort type string, which re-sorts the current
     * basket.
     */
    override fun onResult(result: String) = sortBy(result)

    /**
     * Sorts a mutable copy of basketItems through the sorting view model, which delivers the
     * result to observeSortedItems. The toolbar label shows only the field name, not the
     * direction. An unknown type is stored but starts no sort.
     */
    fun sortBy(sortType: String) {
        this.sortType = sortType
        val sortedBasketItems = basketItems?.toMutableList()
        when (sortType) {
            "sortByNameAsc" -> {
                binding?.basketSortLayout?.setOptionText(
                    localizedString(ScngR.string.sort_by) + localizedString(ScngR.string.sort_name)
                )
                basketSortingViewModel.sortByNameAscending(sortedBasketItems)
            }
            "sortByPriceMaxFirst" -> {
                binding?.basketSortLayout?.setOptionText(
                    localizedString(ScngR.string.sort_by) + localizedString(ScngR.string.sort_price)
                )
                basketSortingViewModel.sortByTotalPriceDescending(sortedBasketItems)
            }
            "sortByNameDesc" -> {
                binding?.basketSortLayout?.setOptionText(
                    localizedString(ScngR.string.sort_by) + localizedString(ScngR.string.sort_name)
                )
                basketSortingViewModel.sortByNameDescending(sortedBasketItems)
            }
            "sortByPriceMinFirst" -> {
                binding?.basketSortLayout?.setOptionText(
                    localizedString(ScngR.string.sort_by) + localizedString(ScngR.string.sort_price)
                )
                basketSortingViewModel.sortByTotalPriceAscending(sortedBasketItems)
            }
        }
    }

    /**
     * Called with -1 from the bag picker's decrement. Each call tracks a removal and sends the
     * change as a signed delta.
     */
    override fun onRemove(i: Int, item: BasketItems) {
        trackItemRemoved(item)
        updateCartQuantity(i, item.itemBarCode.orEmpty())
    }

    override fun onIncrement(index: Int, item: BasketItems) {
        trackItemAdded(item)
        updateCartQuantity(index, item.itemBarCode.orEmpty())
    }

    /**
     * Without a network connection only the no-internet dialog appears. "finish_shopping" checks
     * the payment mode, flagging the V3 API when the activity's launcher key parses to V3. Any
     * other action goes to proceedToCheckout.
     */
    override fun onCartItemClickListener(action: String) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (action == "finish_shopping") {
                context?.let {
                    if (it is FendeMexActivity) {
                        checkPaymentMode(
                            ApiVersionParser.fromValue(it.getLauncherKey()) == ApiVersion.V3
                        )
                    }
                }
            } else {
                proceedToCheckout()
            }
        } else {
            InStoreHelper.showNoInternetDialog(context)
        }
    }

    /**
     * A null status is ignored. Otherwise it sets both the payment-active flag and the pay button
     * style.
     */
    override fun onStatusChanged(enabled: Boolean?) {
        enabled?.let {
            paymentModeViewModel.paymentModeActive = it
            binding?.dimScreen?.setButtonStyle(it)
        }
    }

    /**
     * Hands the item and its quantity to the view models, which the item details flow reads.
     */
    override fun onViewDetails(item: BasketItems) {
        item.unitQty?.let { basketViewModel.setUnitQty(it) }
        navigationViewModel.setRemovedItem(item)
    }

    /**
     * The dialog reports old and new values, and their difference becomes the signed change. For
     * example, 2 to 5 sends +3 and is tracked as an add, while 5 to 2 sends -3 and is tracked as a
     * removal.
     */
    override fun onUpdateQuantity(quantity: Int, item: BasketItems) {
        UnitPickerDialog.create(
            InStoreHelper.getQuantityOptionsList(),
            quantity.toString(),
            object : QuantityChangeCallback {
                override fun onQuantityChanged(newQuantity: Any, oldQuantity: Any) {
                    val quantity = (newQuantity as Int - oldQuantity as Int)
                    if (newQuantity > oldQuantity) {
                        trackItemAdded(item)
                    } else {
                        trackItemRemoved(item)
                    }
                    updateCartQuantity(quantity, item.itemBarCode.orEmpty())
                }
            }
        ).show(childFragmentManager, UnitPickerDialog.dialogTag())
    }

    /**
     * Swiping removes the item's whole quantity, found by position in sortedBasketItems. When
     * offline, the adapter is refreshed so the swiped row returns before the no-internet dialog is
     * shown.
     */
    override fun onSwipeLeft(position: Int) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!sortedBasketItems.isNullOrEmpty()) {
                sortedBasketItems?.get(position)?.unitQty?.toInt()?.let { _quantity ->
                    val _updatedItem = sortedBasketItems?.get(position)
                    _updatedItem?.itemBarCode?.let {
                        decreaseItemQuantity(_quantity, it)
                    }
                }
            }
        } else {
            itemsAdapter?.notifyDataSetChanged()
            InStoreHelper.showNoInternetDialog(context)
        }
    }

    companion object
}
