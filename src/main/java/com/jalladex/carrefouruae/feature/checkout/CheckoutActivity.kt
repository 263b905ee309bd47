package com.jalladex.carrefouruae.feature.checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import app.compose.activityComposeDialogWithFlags
import app.country.CountryConfigHelper
import app.payment.validation.CardHolderNameSplitter
import app.payment.validation.CardNumberValidator
import app.payment.view.PaymentFailureView
import checkout.view.getWalletAmount
import checkout.view.isWalletDetailsValid
import app.service.WalletService
import com.jalladex.persistence.data.cms.wallet.WalletData
import checkout.view.validatePaymentCardDetails
import app.di.providers.PaymentModule
import app.payment.wallet.WalletPaymentViewModel
import com.cysanex.base.helper.core.PaymentWalletController
import com.cysanex.base.helper.core.PaymentWalletViewState
import com.cysanex.base.utils.CountryCodeProvider
import io.reactivex.rxjava3.disposables.Disposable
import com.cysanex.base.utils.DateMillisUtils
import com.jalladex.carrefouruae.api.model.placeorder.submitorder.CardType
import com.jalladex.carrefouruae.api.model.placeorder.submitorder.PaymentInfo
import com.jalladex.carrefouruae.api.model.placeorder.submitorder.PrepareSubmitOrderRequestBody
import com.jalladex.carrefouruae.api.model.placeorder.submitorder.SubmitOrderRequestBody
import com.teldatec.features.payment.data.model.CardPaymentRequestModel
import com.teldatec.features.payment.data.model.PaymentErrorModel
import com.teldatec.features.payment.data.model.createorder.CountrySpecificFieldsMap
import com.teldatec.features.payment.view.non_hosted_cyberource.PaymentWebActivity
import com.teldatec.features.payment.view.hostedcheckout.DebitCardHostedPaymentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import analytics.CheckoutEventListener
import app.analytics3.AreaLocationParamsProvider
import app.checkout.cart.MpgsPaymentViewModel
import app.di.base.PaymentRepositoryImpl
import app.di.base.PaymentService
import app.di.base.PaymentV3Service
import app.payment.viewmodel3.SplitPaymentViewModel
import app.payment.viewmodel3.ValuTenureViewModel
import app.valu.tenure.BnplTenuresRequest
import instalment.bottomsheet.ValuInstalmentBottomSheet
import instalment.bottomsheet.ValuNotEligibleBottomSheetContent
import payment.network.BnplApi
import com.teldatec.features.payment.splitpayment.view.TabbySplitPaymentWebActivity
import orders.data.OrderRepository
import payments.request.TabbyInfo
import payments.request.TabbyRequests
import app.checkout.cart.PaymentModeViewModel
import com.jalladex.carrefouruae.api.mpgs.MPGSApi
import com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.paymentcards.CardModel
import com.jalladex.persistence.data.switchcountry.CountryConfigPaymentOptions
import app.checkout.bottomsheet.SurchargeBottomSheet
import app.checkout.cart.PlaceOrderViewModel
import app.checkout.cart.PromoCodeViewModel
import checkout.paysheet.PromoCodeBottomSheet
import services.CheckoutBasketRequest
import app.checkout.shipment2.ShipmentView
import app.checkout.store.CollectFromStoreAnalytics
import app.deliveryslot.api.DeliverySlotApi
import app.geometry2.Vector3
import app.network.ConsentApi
import app.payment.validation.ApiVersion
import app.payment.validation.PaymentOptionFactory
import cardform.CardDetails
import checkout.view.CheckoutPage
import checkout.view.CheckoutPageParamsWrapper
import com.cysanex.base.model.data.DataState
import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.cms.wallet.WalletBalanceData
import network.NetworkUtils
import payment.PaymentModeApi
import services.CreateOrderService
import services.OrderService
import stockcheck.DeliverySlotViewModel
import wallet.WalletDetailsState
import wallet.WalletFieldState
import analytics.GaEventTracker
import analytics.CheckoutAnalyticsTracker
import app.compose.TradeInBottomSheetFragment
import app.model.CheckoutOrderSummaryLabelsResponseModel
import checkout.summary.CheckoutService
import checkout.summary.CheckoutSummaryRepositoryImpl
import checkout.view.AvailableCouponsState
import com.cysanex.base.utils.BaseSharedPreferences
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.carrefouruae.feature.checkout.order.view.activity.CheckoutOrderActivity
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.AvailablePaymentMode
import com.jalladex.persistence.data.checkout.shipment.Store
import com.jalladex.persistence.data.checkout.voucher.AvailableCouponsRequestModel
import com.teldatec.features.payment.view.non_hosted_cyberource.CyberSourceSaveCardView
import com.teldatec.models.zallafen.ZallaFenModel
import com.teldatec.models.zallafen.ZallaFenResponseModel
import app.factory.ZallaFenRepositoryImpl
import app.network.service.ApiServiceProvider
import zallafen.ZallaFenViewModel
import com.cysanex.base.viewmodel.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paymentmode.PaymentMode
import session.AppSession

/**
 * Checkout host (IntentRouter screen 35): a scaffold with the checkout toolbar whose body loads the
 * cart being checked out, its payment modes and the order summary's labels, and draws the checkout
 * page (CheckoutPage) over them: the cart's shipments (ShipmentView), the payment section, the
 * order summary, the terms and the place-order button. The sheets (promo code, vouchers, tenures,
 * errors) open over it.
 */
class CheckoutActivity : AppCompatActivity() {

    private var checkoutLoaded by mutableStateOf(false)
    @set:JvmName("setProgressVisibleState")
    private var progressVisible by mutableStateOf(false)
    private var loading = false

    private val preferences: BaseSharedPreferences
        get() = AppSession.getInstance().baseSharedPreferences

    /** The checkout's analytics, as the DI module builds them. */
    val checkoutEventListener: CheckoutEventListener by lazy {
        CheckoutAnalyticsTracker(this, preferences)
    }

    /** The express / standard switch that the delivery dialog confirms. */
    val inStoreNavigationViewModel: CheckoutNavigationViewModel by viewModels()

    /** The cart being checked out, once loaded. */
    val cartDataLiveData = MutableLiveData<CartData>()

    /** The payment mode the customer picked (empty until one is picked). */
    var checkoutPaymentMode: AvailablePaymentMode = PaymentMode()
        private set

    /** The cart's id: the loaded cart's, else as the session keeps it. */
    val cartId: String
        get() = cartDataLiveData.value?.cartId ?: preferences.getGuid().orEmpty()

    /** The base component (application, schedulers, the main Retrofit) that the page's view models and services are built on. */
    private val base by lazy { CarrefourApplication.getInstance().getBaseComponent() }

    /** The modes the cart can be paid with (PaymentModeApi) and the order's creation (OrderService). */
    private val paymentModeViewModel by lazy {
        PaymentModeViewModel(base.application(), base.schedulerProvider(), base.retrofitMain().create(PaymentModeApi::class.java))
    }
    private val placeOrderViewModel by lazy {
        val retrofit = base.retrofitMain()
        PlaceOrderViewModel(
            base.application(), base.schedulerProvider(), retrofit.create(CreateOrderService::class.java),
            retrofit.create(OrderService::class.java), preferences, AreaLocationParamsProvider(),
            retrofit.create(SponsorListingService::class.java),
        )
    }

    /**
     * The cart as the checkout reads it (OPTIMIZEDCART) with its shipments by type, the cart state
     * that keeps the placed order and the points the cart earns: the component's, which the order
     * confirmation reads.
     */
    private val optimizedCartViewModel by lazy { CarrefourApplication.getInstance().appComponent.optimizedCartViewModel() }
    private val cartViewModel by lazy { CarrefourApplication.getInstance().appComponent.cartViewModel() }
    private val loyaltyPointsViewModel by lazy { CarrefourApplication.getInstance().appComponent.loyaltyPointsViewModel() }

    /** The store's bin-promotion banners (card offers), shown on the page once the backend answers. */
    private val zallaFenViewModel by lazy {
        val service = ApiServiceProvider().createService(base.retrofitMain())
        ZallaFenViewModel(base.application(), ZallaFenRepositoryImpl(app.zallafen.ZallaFenRepositoryImpl(service, preferences)))
    }
    private var zallaFenResponseModel by mutableStateOf<ZallaFenResponseModel?>(null)

    /** Whether the device is online (as the app's HTTP client module tells it), asked before a slot is booked. */
    private val networkState = object : ConsentApi {
        override val isConnected: Boolean get() = NetworkUtils.isNetworkAvailable(this@CheckoutActivity)
    }

    /** The delivery slots, stores and consent of the shipments. */
    private val deliverySlotViewModel by lazy {
        val retrofit = base.retrofitMain()
        DeliverySlotViewModel(
            base.application(), base.schedulerProvider(), retrofit.create(DeliverySlotApi::class.java),
            retrofit.create(DeliverySlotApi::class.java), networkState, preferences,
        )
    }

    /** The shipments section of the page, with its delivery type, slot and store sheets. */
    private lateinit var shipmentView: ShipmentView

    // The page's state (CheckoutPageParamsWrapper).
    private val cartDataState = mutableStateOf<CartData?>(null)
    private val orderSummaryLabelsState =
        mutableStateOf<CheckoutOrderSummaryLabelsResponseModel?>(CheckoutOrderSummaryLabelsResponseModel())
    private var paymentModes by mutableStateOf<List<PaymentMode>>(emptyList())
    private var selectedMode by mutableStateOf<PaymentMode?>(null)
    private val tncCheckedState = mutableStateOf(false)
    private val consentState = mutableStateOf(false)
    private val enablePlaceOrder = mutableStateOf(true)
    private val selectedDriverTip = mutableStateOf("")
    private val usdCurrencySelectedState = mutableStateOf(false)
    private val loyaltyPointsEarned = mutableStateOf("")
    private val loyaltyPointsAvailable = mutableStateOf(0.0)
    private val walletBalanceData = mutableStateOf(WalletBalanceData(null, null))
    private val walletBalance = mutableStateOf(0.0)
    private val cardDetailsWrapper = mutableStateOf(CardDetails())
    private val walletDetailsWrapper = mutableStateOf(WalletDetailsState())
    private val nicNumberDataWrapper = mutableStateOf(WalletFieldState())
    private val savedCardCvvState = mutableStateOf(WalletFieldState())
    private val showCheckStatusProgress = mutableStateOf(false)
    private val showProgress = mutableStateOf(0)
    private val checkoutPageViewPosition = Vector3()

    /** The coupons and vouchers offered in the promo sheet. */
    val availableCouponsState = mutableStateOf<AvailableCouponsState>(AvailableCouponsState.Initial)

    /** The open promo code / voucher sheet. */
    var bottomSheet: TradeInBottomSheetFragment? = null

    /** The open instalment tenure sheet and its error sheet. */
    var tenureBottomSheet: TradeInBottomSheetFragment? = null
    var errorBottomSheet: TradeInBottomSheetFragment? = null

    /** The open payment failure sheet. */
    var tradeInBottomSheet: TradeInBottomSheetFragment? = null

    private var errorMessage by mutableStateOf<String?>(null)
    private var promoCode: String? = null
    private var tenure: String? = null
    private var clickAndCollect = false
    private var cncStore: Store? = null
    private var saveCardWebView: CyberSourceSaveCardView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Switching to express changes the delivery, so the checkout is loaded again.
        inStoreNavigationViewModel.expressEnabledLiveData.observe(this) { enabled ->
            if (enabled == true) reloadCheckout()
        }
        shipmentView = ShipmentView(
            cartViewModel, preferences, deliverySlotViewModel, paymentModeViewModel,
            optimizedCartViewModel, CollectFromStoreAnalytics(this), checkoutEventListener, this, this, supportFragmentManager,
        )
        shipmentView.setSlotSelection(
            CheckoutShowProgressBarFunction(this), CheckoutHideProgressBarFunction(this), { enablePlaceOrder.value = false },
            CheckoutShowErrorFunction(this), cartDataState, "", false, false, orderSummaryLabelsState,
        )
        zallaFenViewModel.binBanners.observe(this) { state -> if (state is UiState.Success) zallaFenResponseModel = state.data }
        zallaFenViewModel.fetchBinBanners()
        optimizedCartViewModel.getCartLiveData().observe(this) { result ->
            if (result.status == DataState.Success) result.data?.let { onCartLoaded(it) }
        }
        optimizedCartViewModel.getCartErrorLiveData().observe(this) { onLoaded() }
        loyaltyPointsViewModel.getLoyaltyPointsLiveData().observe(this) {
            loyaltyPointsEarned.value = loyaltyPointsViewModel.formatPointsEarned(cartDataState.value?.totalPrice?.currencyName.orEmpty(), this)
        }
        promoCodeViewModel.getCartLiveData().observe(this) { result ->
            if (result?.status == DataState.Success) result.data?.let { onPromoCodeApplied(it) }
        }
        promoCodeViewModel.getCouponsLiveData().observe(this) { result ->
            availableCouponsState.value = when (result.status) {
                DataState.Success -> AvailableCouponsState.SuccessState(result.data)
                DataState.Failure -> AvailableCouponsState.ErrorState
                else -> AvailableCouponsState.LoadingState
            }
        }
        paymentModeViewModel.getPaymentModesState().observe(this) { state ->
            state.data?.let { modes ->
                paymentModes = modes.first.mapNotNull { mode ->
                    PaymentOptionFactory.create(this, mode)?.let { PaymentMode(mode, mode, it.title) }
                }
            }
        }
        // The cart as the backend answers the wallet row's switch (its balance paying for the cart, or no longer).
        paymentModeViewModel.getCartState().observe(this) { result ->
            when (result.status) {
                DataState.Success -> result.data?.let { hideProgressBar(); cartDataLiveData.value = it; cartDataState.value = it }
                DataState.Failure -> showError(null)
                else -> Unit
            }
        }
        // The cart as the backend answers a payment mode change.
        paymentModeViewModel.getCartDataLiveData().observe(this) { result ->
            if (result.status == DataState.Success) result.data?.let { cartDataState.value = it }
        }
        placeOrderViewModel.placeOrderLiveData.observe(this) { result ->
            when {
                result.status == DataState.Success && result.data != null -> onOrderPlaced(result.data!!)
                result.status == DataState.Failure -> showError(null)
            }
        }
        placeOrderViewModel.orderResultLiveData.observe(this) { failure -> showError(failure.getMessage()) }
        // the order's total changed from the one shown: the page loads the cart again
        placeOrderViewModel.totalChangedLiveData.observe(this) { reloadCheckout() }
        setContent {
            Scaffold(topBar = { Toolbar() }) { paddingValues ->
                content(paddingValues)
                if (!isCheckoutLoaded()) {
                    loadCheckout()
                    setProgressVisible(true)
                }
            }
        }
    }

    @Composable
    fun Toolbar() {
        TopAppBar(
            title = { Text(getString(R.string.checkout_title)) },
            navigationIcon = {
                IconButton(onClick = { onBackPressedDispatcher.onBackPressed() }) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
    }

    /** The checkout page over the loaded cart; progress while it loads. */
    @Composable
    fun content(paddingValues: PaddingValues) {
        val lazyListState = rememberLazyListState()
        Box(Modifier.fillMaxSize().padding(paddingValues)) {
            val cartData = cartDataState.value
            if (cartData != null) {
                CheckoutPage(
                    cartData, null, Pair(errorMessage != null, errorMessage), paymentModes, selectedMode,
                    checkoutPageParams(cartData, lazyListState),
                ) { banners, position -> CheckoutPromotionalAnalyticsFunction(this@CheckoutActivity).invoke(banners.orEmpty(), position) }
            } else if (!progressVisible) {
                Text(getString(R.string.checkout_load_failed), Modifier.align(Alignment.Center))
            }
            if (progressVisible) CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }

    /** The page's callbacks (the activity's own, as its function references) and state. */
    @Suppress("UNCHECKED_CAST")
    private fun checkoutPageParams(cartData: CartData, lazyListState: LazyListState): CheckoutPageParamsWrapper {
        val address: Address? = cartData.deliveryAddress
        return CheckoutPageParamsWrapper(
            openPromoCode = CheckoutOpenPromoCodeFunction(this),
            onRedeemToggleSwitch = { _, _ -> },
            onRemovePromoCode = CheckoutRemovePromoCodeFunction(this),
            openAvailableVoucher = CheckoutOpenVouchersFunction(this),
            onPaymentModeSelected = CheckoutPaymentModeSelectedFunction(this),
            onPlaceOrderButtonClick = CheckoutPlaceOrderClickFunction(this),
            onCCDetailsAdded = { },
            loyaltyPointsEarned = loyaltyPointsEarned,
            loyaltyPointsAvailable = loyaltyPointsAvailable,
            savedCardCvvState = savedCardCvvState,
            cardDetailsWrapper = cardDetailsWrapper,
            walletDetailsWrapper = walletDetailsWrapper,
            nicNumberDataWrapper = nicNumberDataWrapper,
            enablePlaceOrder = enablePlaceOrder,
            orderSummaryLabelsState = orderSummaryLabelsState as State<CheckoutOrderSummaryLabelsResponseModel>,
            selectedDriverTip = selectedDriverTip,
            lazyListState = lazyListState,
            checkoutPageViewPosition = checkoutPageViewPosition,
            fragmentManager = supportFragmentManager,
            addressHeader = getString(R.string.checkout_deliver_to),
            address = listOfNotNull(address?.line1, address?.town).filter { it.isNotBlank() }.joinToString(", "),
            isExpressCheckout = false,
            isShipmentCheckout = false,
            zallaFenResponseModel = zallaFenResponseModel,
            shipmentsMap = optimizedCartViewModel.mapShipmentsByType(cartData.shipments),
            loyaltyRedemptionVisibility = paymentModeViewModel.getLoyaltyAvailable(),
            vouchersVisibility = paymentModeViewModel.getVoucherAvailable(),
            showCheckStatusProgress = showCheckStatusProgress,
            showProgress = showProgress,
            onRedeemWalletClick = ::onRedeemWalletClick,
            walletBalanceData = walletBalanceData,
            onChangePackageFreeConsent = { },
            renderShipments = { },
            openSurchargeBottomSheet = { SurchargeBottomSheet().showSheet(supportFragmentManager) },
            onTncCheckedChange = CheckoutTncCheckedChangeFunction(this),
            tncCheckedState = tncCheckedState,
            onDriverTipSelected = CheckoutDriverTipSelectedFunction(this),
            paymentArchitecture = ApiVersion.V3,
            usdCurrencySelectedState = usdCurrencySelectedState,
            onCurrencyLabelClick = CheckoutCurrencyLabelClickFunction(this),
            additionalItems = shipmentView.shipmentContent,
            activity = this,
            consentState = consentState,
            onConsentChanged = { },
            walletBalance = walletBalance,
        )
    }

    fun isCheckoutLoaded(): Boolean = checkoutLoaded

    fun setProgressVisible(visible: Boolean) {
        progressVisible = visible
    }

    private fun checkoutService(): CheckoutService =
        CarrefourApplication.getInstance().appComponent.provideRetrofitD().create(CheckoutService::class.java)

    /** Fetches the cart (OptimizedCartViewModel) and the order summary's labels; a second call while one is running is ignored. */
    fun loadCheckout() {
        if (loading) return
        loading = true
        optimizedCartViewModel.fetchOptimizedCart(true)
        loadWalletBalance()
        val repository = CheckoutSummaryRepositoryImpl(checkoutService(), preferences)
        lifecycleScope.launch {
            val response = runCatching { repository.fetchSummaryItems() }.getOrNull()
            if (response != null && response.isSuccessful) response.body()?.let { orderSummaryLabelsState.value = it }
        }
    }

    /** The store wallet's balance (WalletService), which the page's wallet row shows and pays from. */
    private fun loadWalletBalance() {
        walletBalanceRequest?.dispose()
        walletBalanceRequest = base.retrofitMain().create(WalletService::class.java)
            .getWallet(preferences.tryToGetStoreID(), preferences.getCurrentLanguage(), WalletData.MAF_PAY_BALANCE)
            .subscribeOn(base.schedulerProvider().io()).observeOn(base.schedulerProvider().ui())
            .subscribe({ wallet -> wallet.walletBalance?.let { walletBalanceData.value = it } }, { })
    }

    private var walletBalanceRequest: Disposable? = null

    /** The wallet row's switch: the wallet's balance pays for the cart (the backend takes what the total needs), or stops paying. */
    fun onRedeemWalletClick(balance: String) {
        val applied = getWalletAmount(cartDataState.value) ?: 0.0
        showProgressBar()
        paymentModeViewModel.redeemBalance(
            preferences.tryToGetStoreID(), preferences.getCurrentLanguage(), preferences.areaCode.orEmpty(), "", "", cartId,
            if (applied > 0.0) "0.0" else balance,
        )
    }

    /** Whether the wallet pays the whole order (nothing is left to pay): no payment mode is picked then. */
    private fun paidByWallet(): Boolean =
        (cartDataState.value?.totalPrice?.value ?: 0.0) <= 0.0 && (getWalletAmount(cartDataState.value) ?: 0.0) > 0.0

    /** The cart has arrived: the page shows it and the modes it can be paid with are asked for. */
    private fun onCartLoaded(cartData: CartData) {
        cartDataLiveData.value = cartData
        cartDataState.value = cartData
        cartViewModel.getCartLiveData().value = cartData
        loyaltyPointsViewModel.fetchLoyaltyPoints(cartId, null, null, true)
        paymentModeViewModel.fetchPaymentModes(
            preferences.tryToGetStoreID(), preferences.getCurrentLanguage(), preferences.areaCode.orEmpty(),
            "", "", cartId, true,
        )
        onLoaded()
    }

    private fun onLoaded() {
        checkoutLoaded = true
        loading = false
        setProgressVisible(false)
    }

    /** Loads the summary again after a choice that changes it. */
    private fun reloadCheckout() {
        errorMessage = null
        checkoutLoaded = false
    }

    fun showProgressBar() {
        setProgressVisible(true)
    }

    fun hideProgressBar() {
        setProgressVisible(false)
    }

    /** Shows the message over the checkout (a generic one when there is none) and ends progress. */
    fun showError(message: String?) {
        errorMessage = if (message.isNullOrBlank()) getString(R.string.checkout_generic_error) else message
        hideProgressBar()
    }

    // region promo codes and vouchers

    /** Applies promo codes and vouchers to the cart (and takes a promo code off) and lists the coupons it can take. */
    private val promoCodeViewModel by lazy {
        val requests = base.retrofitMain().create(CheckoutBasketRequest::class.java)
        PromoCodeViewModel(base.application(), base.schedulerProvider(), requests, requests, preferences, AreaLocationParamsProvider())
    }

    /** The promo code sheet (PromoCodeBottomSheet), applying the typed code to the cart. */
    fun openPromoCodeBottomSheet() {
        PromoCodeBottomSheet().apply { setPromoCodeViewModel(promoCodeViewModel) }
            .show(supportFragmentManager, PromoCodeBottomSheet.TAG)
    }

    /** A code applied or removed: the page shows the cart as the backend answers it, with its voucher if any. */
    private fun onPromoCodeApplied(cartData: CartData) {
        promoCode = cartData.appliedVouchers?.firstOrNull()?.code
        preferences.setAppliedVoucherCode(promoCode.orEmpty())
        cartDataLiveData.value = cartData
        cartDataState.value = cartData
        cartViewModel.getCartLiveData().value = cartData
    }

    /** Applies the code as typed. */
    fun onApplyClick(promoCode: String) {
        promoCodeViewModel.applyPromoCode(
            preferences.tryToGetStoreID(), preferences.getCurrentLanguage(), promoCode, preferences.userArea.orEmpty(), cartId,
            preferences.promoCodeFromReferral.orEmpty(), "",
        )
    }

    /** Takes the code (the page's, else the loaded cart's voucher) off the cart at the backend. */
    fun removePromoCode() {
        val code = promoCode ?: cartDataState.value?.appliedVouchers?.firstOrNull()?.code ?: return
        checkoutEventListener.onPromoCodeRemoved(code)
        promoCodeViewModel.removePromoCode(
            preferences.tryToGetStoreID(), preferences.getCurrentLanguage(), code, preferences.userArea.orEmpty(), cartId,
        )
    }

    /** Asks the backend which coupons and vouchers the cart can take. */
    fun getAvailableVouchers() {
        promoCodeViewModel.fetchAvailableCoupons(preferences.tryToGetStoreID(), AvailableCouponsRequestModel())
    }

    /** Opens the promo sheet on the vouchers, loading them the first time. */
    fun openAvailableVoucher() {
        if (availableCouponsState.value !is AvailableCouponsState.SuccessState) {
            getAvailableVouchers()
        }
        openPromoCodeBottomSheet()
    }

    // endregion

    // region payment

    /** The picked mode is set on the cart (PaymentModeApi); the cart's answer updates the page. */
    fun onPaymentModeSelected(paymentMode: AvailablePaymentMode) {
        checkoutPaymentMode = paymentMode
        selectedMode = paymentMode
        errorMessage = null
        checkoutEventListener.onPaymentMethodSelected(paymentMode.paymentMode, cartId)
        // ValU asks for its plan first: the tenures the backend offers for the cart's total
        if (paymentMode.paymentMode == PaymentMode.VALU && tenure == null) {
            valuTenureViewModel.requestValuTenure(BnplTenuresRequest(cartDataState.value?.totalPrice?.value, CountryConfigHelper.getDefaultCurrency()))
        }
        paymentModeViewModel.changePaymentMode(
            paymentMode.paymentMode, preferences.tryToGetStoreID(), preferences.getCurrentLanguage(), preferences.areaCode.orEmpty(),
            "", "", cartDataState.value?.paymentMode, cartId, promoCode, true, false,
        )
    }

    /** Sets the picked payment mode again, as after a failed attempt. */
    fun recallSetPaymentMode() {
        onPaymentModeSelected(checkoutPaymentMode)
    }

    /** ValU's tenures for the cart (BnplApi): the plan sheet, or the not-eligible sheet below its minimum. */
    private val valuTenureViewModel by lazy {
        ValuTenureViewModel(base.application(), base.schedulerProvider(), base.retrofitMain().create(BnplApi::class.java), preferences)
            .also { observeValueTenureResponse(it) }
    }

    private fun observeValueTenureResponse(valu: ValuTenureViewModel) {
        valu.valuTenure.observe(this) { d ->
            val data = d?.data ?: return@observe
            val texts = CountryConfigHelper.getCountryConfig()?.checkoutLocalized?.valu
            tenureBottomSheet = activityComposeDialogWithFlags({
                ValuInstalmentBottomSheet(
                    texts?.tenureTitle ?: "", texts?.tenureSubTitle ?: "", data.amount ?: 0.0, data.currencyCode ?: "",
                    data.tenures ?: ArrayList(), CheckoutTenureDismissAction(this), CheckoutTenureSelectedAction(this),
                    CheckoutTenureDraggableAction(this),
                )
            })
        }
        valu.valuTenureFlag.observe(this) { notEligible ->
            if (notEligible != true) return@observe
            val texts = CountryConfigHelper.getCountryConfig()?.checkoutLocalized?.valu
            errorBottomSheet = activityComposeDialogWithFlags({
                ValuNotEligibleBottomSheetContent(texts?.tenureTitle, texts?.errorDesc1, texts?.errorDesc2, CheckoutTenureErrorDismissAction(this))
            })
        }
    }

    fun onTenureSelected(tenure: String) {
        this.tenure = tenure
        recallSetPaymentMode()
    }

    /** Switches between paying in the cart's currency and in the card's own currency. */
    fun onCurrencyLabelClick() {
        usdCurrencySelectedState.value = !usdCurrencySelectedState.value
    }

    /** Keeps the web view that saves a new card and follows its loading and its answer. */
    fun updateSaveCreditCardWebViewProperty(webView: CyberSourceSaveCardView) {
        saveCardWebView = webView
        webView.loadingStateLiveData.observe(this) { loading ->
            if (loading == true) showProgressBar() else hideProgressBar()
        }
        webView.getWebViewVisibility().observe(this) { visible ->
            setBottomSheetVisible(visible != true)
            setSheetDraggable(visible != true)
        }
        webView.responseMutableLiveData.observe(this) { response ->
            if (response.isSuccessful) recallSetPaymentMode() else showError(response.errorMessage)
        }
    }

    // endregion

    // region delivery

    fun onDriverTipSelected(tip: String) {
        // Picking the selected tip again takes it off.
        selectedDriverTip.value = if (selectedDriverTip.value == tip) "" else tip
    }

    /** Click and collect from the store (null when the cart has no collection shipment). */
    fun applyCncStore(isClickAndCollect: Boolean, store: Store?) {
        clickAndCollect = isClickAndCollect
        cncStore = store
        reloadCheckout()
    }

    /** Home delivery (false) or click and collect (true), without a store. */
    fun updateCheckoutState(isClickAndCollect: Boolean) {
        clickAndCollect = isClickAndCollect
        if (!isClickAndCollect) cncStore = null
        reloadCheckout()
    }

    // endregion

    // region sheets

    fun setBottomSheetVisible(visible: Boolean) {
        bottomSheet?.dialog?.window?.decorView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setSheetDraggable(draggable: Boolean) {
        bottomSheet?.behavior?.isDraggable = draggable
    }

    // endregion

    fun onTncCheckedChange(checked: Boolean) {
        tncCheckedState.value = checked
    }

    /** Places the order once the terms are accepted and a payment mode is picked. */
    fun onPlaceOrderButtonClick() {
        when {
            !tncCheckedState.value -> showError(getString(R.string.checkout_accept_terms))
            checkoutPaymentMode.paymentMode.isEmpty() && !paidByWallet() -> showError(getString(R.string.checkout_select_payment_mode))
            // a card typed on the page is checked first: its form shows the first field at fault
            checkoutPaymentMode.paymentMode == "creditcard" && !cardDetailsWrapper.value.let {
                validatePaymentCardDetails(this, it.cardNumber, it.expiry, it.cvv, it.nameOnCard)
            } -> Unit
            // a mobile wallet's account fields are checked first: the first one at fault shows its error
            PaymentMode.isPaymentWallet(checkoutPaymentMode.paymentMode) && !isWalletDetailsValid(this, walletDetailsWrapper) -> Unit
            else -> {
                errorMessage = null
                checkoutEventListener.onPlaceOrderTrigger()
                val cartData = cartDataLiveData.value
                if (cartData != null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        CheckoutRunOnIoPaymentUpdate(this@CheckoutActivity, cartData).invoke(this)
                    }
                }
                placeOrder()
            }
        }
    }

    private fun placeOrder() {
        showProgressBar()
        // the total the customer saw: an order whose total differs is not taken (totalChangedLiveData)
        placeOrderViewModel.setLastOrderTotal(cartDataState.value?.totalPrice?.value ?: 0.0)
        placeOrderViewModel.placeOrder(
            preferences.getDeviceId().orEmpty(), preferences.getDeviceId().orEmpty(), NetworkUtils.getIpAddress(this).orEmpty(),
            preferences.tryToGetStoreID(), cartId, preferences.areaCode.orEmpty(), preferences.getCurrentLanguage(),
            checkoutPaymentMode, false, promoCode, walletDetailsWrapper.value.emailField.value.value.value.trim(),
            walletDetailsWrapper.value.phoneField.value.value.value.trim(), null, paidByWallet(), tenure, ApiVersion.V3,
        )
    }

    /**
     * The order is placed: its confirmation shows it (the cart state keeps it) in the checkout's place;
     * an order the backend waits to have paid by card goes to the card's payment first.
     */
    private fun onOrderPlaced(order: PlaceOrderData) {
        hideProgressBar()
        if (order.triggerSubmitOrder && checkoutPaymentMode.paymentMode == "creditcard") {
            // the country's card gateway: the Mastercard Gateway (MPGS), else the card gateway's page
            if (CountryConfigHelper.creditCardPaymentType == CountryConfigPaymentOptions.MPGS_SIMPLE_ORDER) payByMpgs(order) else payByCard(order)
            return
        }
        if (PaymentMode.isPaymentWallet(checkoutPaymentMode.paymentMode)) {
            payByMobileWallet(order)
            return
        }
        if (order.triggerSubmitOrder && checkoutPaymentMode.paymentMode == PaymentMode.TABBY) {
            payByTabby(order)
            return
        }
        if (checkoutPaymentMode.paymentMode == PaymentMode.DEBIT_CARD) {
            payByHostedDebitCard(order)
            return
        }
        openConfirmation(order, null)
    }

    private fun openConfirmation(order: PlaceOrderData, submitOrderRequestBody: SubmitOrderRequestBody?, splitPaymentPending: Boolean = false) {
        cartViewModel.setPlaceOrderData(order)
        startActivity(
            Intent(this, CheckoutOrderActivity::class.java)
                .putExtra("codFeeBundle", cartDataState.value?.codFee?.value ?: 0.0)
                .putExtra("BUNDLE_KEY_ORDER_NUMBER", order.orderNumber)
                .putExtra("BUNDLE_KEY_SUBMIT_ORDER_REQUEST_BODY", submitOrderRequestBody)
                .putExtra("BUNDLE_KEY_SPLIT_PAYMENT_PENDING", splitPaymentPending)
        )
        setResult(RESULT_OK)
        finish()
    }

    // region card payment

    /** The order waiting for its card payment. */
    private var cardOrder: PlaceOrderData? = null

    /** The card payment page (PaymentWebActivity, the card gateway) and its answer. */
    private val cardPaymentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCardPaymentResult(it.resultCode, it.data) }

    /** Pays the placed order with the card typed on the page, through the card gateway's page. */
    private fun payByCard(order: PlaceOrderData) {
        cardOrder = order
        val card = cardDetailsWrapper.value
        val number = card.cardNumber.value.value.value.replace(" ", "")
        val holder = card.nameOnCard.value.value.value.trim()
        val (firstName, lastName) = CardHolderNameSplitter.split(holder)
        val address = cartDataState.value?.deliveryAddress
        val request = CardPaymentRequestModel(
            creditCardNumber = number,
            cardHolderName = holder,
            cardExpiryDate = DateMillisUtils.getExpiryDate(this, card.expiry.value.value.value),
            cardCVVNumber = card.cvv.value.value.value,
            cardType = CardNumberValidator.getCardBrand(number, CountryConfigHelper.isAMEXSupported()).orEmpty(),
            orderNumber = order.orderNumber.orEmpty(),
            transactionType = "authorization",
            transactionAmount = order.transactionAmount,
            profileId = CountryConfigHelper.getEnvironmentName(this).orEmpty(),
            emailAddress = preferences.getEmail().orEmpty(),
            firstName = firstName,
            lastName = lastName,
            addressLine1 = address?.line1,
            addressTown = address?.town,
        )
        cardPaymentLauncher.launch(
            Intent(this, PaymentWebActivity::class.java)
                .putExtra("CYBERSOURCE_PAYMENT_MODEL", request)
                .putExtra("fromCheckOut", true)
                .putExtra("isCheckoutDotComSupported", CountryConfigHelper.isCheckoutDotComSupported())
                .putExtra("currencyISO", CountryConfigHelper.getDefaultCurrency())
        )
    }

    /**
     * The gateway accepted the card: the order is submitted with the card it was paid by and its
     * confirmation opens; a declined card shows the payment failure sheet over the checkout.
     */
    private fun onCardPaymentResult(resultCode: Int, data: Intent?) {
        val order = cardOrder ?: return
        cardOrder = null
        if (resultCode != RESULT_OK || data == null) return onCardDeclined(data)
        val card = cardDetailsWrapper.value
        val number = card.cardNumber.value.value.value.replace(" ", "")
        val brand = CardNumberValidator.getCardBrand(number, CountryConfigHelper.isAMEXSupported()).orEmpty()
        val expiry = DateMillisUtils.split(card.expiry.value.value.value)
        val body = submitOrderBody(
            PrepareSubmitOrderRequestBody(
                date = data.getStringExtra("date").orEmpty(),
                cardHolderName = data.getStringExtra("cardHolderName").orEmpty(),
                authTransRefNo = data.getStringExtra("auth_trans_ref_no").orEmpty(),
                requestToken = data.getStringExtra("request_token").orEmpty(),
                expiryMonth = expiry.getOrNull(0).orEmpty(),
                expiryYear = expiry.getOrNull(1).orEmpty(),
                maskedCreditCardNumber = number.take(6) + "*".repeat((number.length - 10).coerceAtLeast(0)) + number.takeLast(4),
                cardTypeCode = brand.lowercase(),
                cardTypeName = brand,
                payerAuthEci = data.getStringExtra("payer_auth_eci"),
            )
        )
        placeOrderViewModel.submitOrder(
            preferences.getDeviceId().orEmpty(), preferences.getDeviceId().orEmpty(), NetworkUtils.getIpAddress(this).orEmpty(),
            preferences.tryToGetStoreID(), preferences.getCurrentLanguage(), order.orderNumber.orEmpty(), cartId,
            preferences.areaCode.orEmpty(), body, "/error",
        )
        openConfirmation(order, body)
    }

    /** The bank's hosted debit card page (DebitCardHostedPaymentActivity) and its answer. */
    private val debitCardPaymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val order = cardOrder ?: return@registerForActivityResult
        cardOrder = null
        if (result.resultCode == RESULT_OK) openConfirmation(order, null) else onCardDeclined(result.data)
    }

    /**
     * Pays the placed order by debit card on the bank's hosted page: the order's hosted answer names the page, the
     * fields posted to it and the response page it returns to, where the backend takes the payment.
     */
    private fun payByHostedDebitCard(order: PlaceOrderData) {
        val hosted = placeOrderViewModel.hostedCheckoutLiveData.value?.data ?: return showError(null)
        cardOrder = order
        debitCardPaymentLauncher.launch(
            DebitCardHostedPaymentActivity.createIntent(
                hosted.fieldsMap ?: CountrySpecificFieldsMap(), hosted.cybersourceRequestUrl, hosted.cybersourceResponseUrl, this,
            )
        )
    }

    /** A card the gateway declined shows the payment failure sheet over the checkout; one the customer left doesn't. */
    private fun onCardDeclined(data: Intent?) {
        if (data?.getBooleanExtra("BACK_BUTTON_PRESSED", false) != true) {
            showPaymentFailureBottomSheet(data?.getParcelableExtra("paymentErrorModel") ?: PaymentErrorModel().apply { isCardPayment = true })
        }
    }

    /** The order's submission: the card it was paid by, as the gateway answered. */
    private fun submitOrderBody(card: PrepareSubmitOrderRequestBody) = SubmitOrderRequestBody().apply {
        paymentInfo = PaymentInfo().apply {
            cardNumber = card.maskedCreditCardNumber
            cardType = CardType(card.cardTypeCode, card.cardTypeName)
            cardHolderName = card.cardHolderName
            expiryMonth = card.expiryMonth
            expiryYear = card.expiryYear
            authTransRefNo = card.authTransRefNo
            requestToken = card.requestToken
            payerAuthEci = card.payerAuthEci
            date = card.date
        }
    }

    /** The card's payment through the Mastercard Gateway (MPGSApi and the gateway's SDK). */
    private val mpgsPaymentViewModel by lazy {
        MpgsPaymentViewModel(base.application(), base.schedulerProvider(), base.retrofitMain().create(MPGSApi::class.java)).also { mpgs ->
            mpgs.submitOrderData.observe(this) { body -> cardOrder?.let { cardOrder = null; openConfirmation(it, body) } }
            mpgs.errorData.observe(this) {
                cardOrder = null
                showPaymentFailureBottomSheet(PaymentErrorModel().apply { isCardPayment = true })
            }
        }
    }

    /**
     * Pays the placed order with the card typed on the page through the Mastercard Gateway: the session, the card
     * put on it by the gateway's SDK, the 3-D Secure check and the transaction, which the backend completes.
     */
    private fun payByMpgs(order: PlaceOrderData) {
        cardOrder = order
        showProgressBar()
        val card = cardDetailsWrapper.value
        val expiry = DateMillisUtils.split(card.expiry.value.value.value)
        val model = CardModel().apply {
            creditcard_number = card.cardNumber.value.value.value.replace(" ", "")
            creditcard_holder_name = card.nameOnCard.value.value.value.trim()
            cvv = card.cvv.value.value.value
            expiryMonth = expiry.getOrNull(0)
            expiryYear = expiry.getOrNull(1)
            twoDigitExpiryYear = expiry.getOrNull(1)?.takeLast(2)
        }
        mpgsPaymentViewModel.startPayment(
            model, order.orderNumber.orEmpty(), order.transactionAmount.toString(), CountryConfigHelper.getDefaultCurrency().orEmpty(),
            preferences.areaCode.orEmpty(), preferences.getLatitude().orEmpty(), preferences.getLongitude().orEmpty(), "authorization",
            preferences.getCurrentLanguage(), preferences.tryToGetStoreID(), preferences.getUserId().orEmpty(),
        )
    }

    /** The order waiting for its mobile wallet's payment, and the wallet's answers (PaymentWalletController). */
    private var walletOrder: PlaceOrderData? = null
    private var walletResults: Disposable? = null

    /** The mobile wallet's payment (M-Pesa, Easypaisa: MobilePaymentApi). */
    private val walletPaymentViewModel: WalletPaymentViewModel by lazy {
        val module = PaymentModule()
        module.providePaymentWalletRepository(
            base.application(), base.schedulerProvider(), module.providePaymentWalletService(base.retrofitMain()), CountryCodeProvider(),
        )
    }

    /**
     * Pays the placed order from the mobile wallet typed on the page: the order's hosted answer names the wallet's
     * request and its fields; M-Pesa's transaction is started and then paid, Easypaisa's paid at once. The wallet's
     * answer opens the confirmation, or the payment failure sheet.
     */
    private fun payByMobileWallet(order: PlaceOrderData) {
        val hosted = placeOrderViewModel.hostedCheckoutLiveData.value?.data ?: return showError(null)
        walletOrder = order
        showProgressBar()
        if (walletResults == null) {
            walletResults = PaymentWalletController.paymentWalletPublishSubject.subscribe { state ->
                if (state is PaymentWalletViewState.paymentSucceeded) onMobileWalletPaid(state.succeeded)
            }
        }
        val fields = HashMap<String, String>()
        hosted.fieldsMap?.entriesMap()?.forEach { (key, value) -> if (key != null) fields[key] = value.orEmpty() }
        if (CountryConfigHelper.getWalletPaymentType() == CountryConfigPaymentOptions.MPESA_PAYMENT_WALLET) {
            walletPaymentViewModel.initiateMpesaTransaction(
                hosted.cybersourceRequestUrl, fields, preferences.tryToGetStoreID(), preferences.getCurrentLanguage(),
            )
        } else {
            walletPaymentViewModel.startPayment(hosted.cybersourceRequestUrl, fields)
        }
    }

    private fun onMobileWalletPaid(succeeded: Boolean) {
        val order = walletOrder ?: return
        walletOrder = null
        if (succeeded) openConfirmation(order, null) else showPaymentFailureBottomSheet(PaymentErrorModel())
    }

    override fun onDestroy() {
        walletResults?.dispose()
        walletBalanceRequest?.dispose()
        super.onDestroy()
    }

    /**
     * The order's split payment (payments V3: SplitPaymentViewModel over PaymentService): started for the order, it
     * goes on at the provider's page (Tabby's, TabbySplitPaymentWebActivity), then its status is checked: paid, the
     * confirmation opens; still pending, the confirmation opens as processing; declined, the failure sheet shows.
     */
    private val splitPaymentViewModel by lazy {
        val retrofit = base.retrofitMain()
        val payments = PaymentRepositoryImpl(retrofit.create(PaymentService::class.java), retrofit.create(PaymentV3Service::class.java), preferences)
        SplitPaymentViewModel(base.application(), OrderRepository(payments)).also { split ->
            split.splitPaymentLiveData.observe(this) { state ->
                val started = (state as? UiState.Success)?.data
                when {
                    started == null -> onSplitPaymentFailed()
                    started.paymentGatewayRequest -> splitPaymentLauncher.launch(TabbySplitPaymentWebActivity.createIntent(this, started.content.orEmpty()))
                    else -> checkSplitPaymentStatus()
                }
            }
            split.getSuccess().observe(this) { cardOrder?.let { cardOrder = null; openConfirmation(it, null) } }
            split.getPending().observe(this) { cardOrder?.let { cardOrder = null; openConfirmation(it, null, true) } }
            split.getStatusCode().observe(this) { onSplitPaymentFailed() }
            split.getErrorLiveData().observe(this) { onSplitPaymentFailed() }
        }
    }

    /** The provider's page and its decision: accepted, the payment's status is checked. */
    private val splitPaymentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { if (it.resultCode == RESULT_OK) checkSplitPaymentStatus() else onSplitPaymentFailed() }

    /** Pays the placed order in Tabby's instalments: the split payment of the order's amount, for the delivery phone. */
    private fun payByTabby(order: PlaceOrderData) {
        cardOrder = order
        showProgressBar()
        val orderNumber = order.orderNumber.orEmpty()
        val phone = cartDataState.value?.deliveryAddress?.phone ?: preferences.getMobileNumber()
        val tabby = TabbyInfo(
            order.transactionAmount.toString(), CountryConfigHelper.getDefaultCurrency(), preferences.getEmail().orEmpty(), phone.orEmpty(),
            NetworkUtils.getIpAddress(this).orEmpty(), preferences.getCurrentLanguage(), preferences.siteId.orEmpty(), cartId, orderNumber,
            SplitPaymentViewModel.resolveTransactionGuid(orderNumber),
        )
        splitPaymentViewModel.initSplitPayment(TabbyRequests.buildTabbyPayment(tabby))
    }

    private fun checkSplitPaymentStatus() {
        val order = cardOrder ?: return
        showCheckStatusProgress.value = true
        splitPaymentViewModel.checkStatus(order.orderNumber.orEmpty())
    }

    private fun onSplitPaymentFailed() {
        val order = cardOrder ?: return
        cardOrder = null
        showCheckStatusProgress.value = false
        showPaymentFailureBottomSheet(PaymentErrorModel(referenceNumber = order.orderNumber, amount = order.transactionAmount.toString()))
    }

    /** The payment failure sheet (the failure's reason, amount and reference) over the checkout. */
    fun showPaymentFailureBottomSheet(model: PaymentErrorModel) {
        hideProgressBar()
        tradeInBottomSheet = activityComposeDialogWithFlags({
            PaymentFailureView(errorModel = model, onCtaClick = CheckoutPaymentFailureDismissAction(this))
        })
    }

    // endregion

    /** Tracks the promotion banner shown at [position]. */
    fun promotionalAnalytics(banners: List<ZallaFenModel>, position: Int) {
        val banner = banners.getOrNull(position) ?: return
        GaEventTracker.trackViewPromotion(this, position, banner.id?.toString(), banner.name, "checkout")
    }
}
