/*
 * Runs the in-store checkout payment flow for the selected payment mode, which is read as a string
 * from paymentModeViewModel. setPaymentParams stores the card fields and calls checkPaymentMode.
 * Cash-desk modes may get a force-scan check and a force-scan dialog. Online modes register a
 * payment intent, and the registration observer then submits a token, card or scan-go payment. A
 * REDIRECT or FORM answer opens the payment web activity. Success is reported either through
 * inStoreNavigationViewModel or through onMftgPaymentSubmit. The state shared between steps is
 * cartDetails, the last registration in payment, cardParams, and the companion scanMode and stage.
 */
package com.jalladex.carrefour.instore.ui.fragment.payment

import app.analytics5.ScanGoAnalytics
import android.app.Activity
import android.graphics.Color
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.basket.BurnSharePointRequest
import app.basket.CancelBurnPointRequest
import app.basket.InStorePaymentIds
import app.basket.OnlinePaymentResponse
import app.basket.PaymentIntent
import app.basket.PaymentRegistrationRequest
import app.basket.PaymentRegistrationResponse
import payment.cards.viewmodel.CardsViewModel
import app.payment.validation.CardNumberValidator
import app.jaltetia.JalteTiaViewModel
import app.jaltetia.IntentRegistrationViewModel
import app.jaltetia.PaymentModeViewModel
import app.jaltetia.ResultViewModel
import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.ui.activity.InStoreV3PaymentWebActivity
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.cysanex.base.R as CommonR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.ResultState
import com.teldatec.features.payment.view.non_hosted_cyberource.InstoreSaveCreditCardWebView
import com.newrelic.agent.android.instrumentation.Instrumented
import app.country.CountryConfigHelper
import app.instore.ui2.CustomAlertDialog
import localization.getFragmentString
import feedback.DialogBuilder
import app.instore.fragment.BaseInStoreFragment
import app.payment.viewmodel.InstorePaymentViewModel
import network.NetworkUtils
import app.payment.viewmodel2.PaymentViewModel
import paymentmodels.PaymentAction
import payment2.CardInfo2
import payment2.CardPaymentBuilder
import payment2.TokenPaymentBuilder
import payment2.TransactionFactory
import dialogs.ForceScanDialogFragment
import app.instore.base.ScreenListener
import session.AppSession
import app.payment.viewmodel3.SplitPaymentViewModel
import analytics.AnalyticsTracker
import checkout.CheckoutDotComCallback
import javax.inject.Inject

/**
 * Subclasses supply the layout id and override the empty open hooks. The class is its own listener
 * for the force-scan alert dialog, so both of that dialog's buttons arrive at onPositiveClick and
 * onNegativeClick.
 */
@Instrumented
abstract class BasePaymentFragment<viewBinding : ViewDataBinding>(private val layout: Int) :
    BaseInStoreFragment<viewBinding>(), CustomAlertDialog.AlertButtonClickListener {

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance. With 100,
         * submitPaymentInfo calls notifySuccess and the screen name is the basket list. With 200
         * it calls notifyLoading. It is also sent as the error code and as the MFTG tab index.
         */
        var scanMode = 100
        /**
         * Shared by every instance. handleForceScanDialog sets it to 2, and onPositiveClick calls
         * notifyTimeout only when it equals 3.
         */
        var stage = 0
    }

    /**
     * View models
     */
    @Inject
    lateinit var inStoreNavigationViewModel: InstorePaymentViewModel

    @Inject
    lateinit var paymentCheckoutViewModel: ResultViewModel

    @Inject
    lateinit var paymentModeViewModel: PaymentModeViewModel

    @Inject
    lateinit var sharePointRedemptionViewModel: JalteTiaViewModel

    @Inject
    lateinit var cardsViewModel: CardsViewModel

    @Inject
    internal lateinit var pointsViewModel: SplitPaymentViewModel

    @Inject
    lateinit var intentRegistrationViewModel: IntentRegistrationViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var paymentViewModel: PaymentViewModel


    var callback: InStorePaymentIds? = null
    /**
     * Read by most steps. When it is null, string fields become "" where orEmpty or ?: is used,
     * and become "null" where toString is called on a null value.
     */
    var cartDetails: CartDetails? = null


    /**
     * Set only by setPaymentParams and read by submitCardPayment. Reading it before the first
     * setPaymentParams call throws UninitializedPropertyAccessException.
     */
    private lateinit var cardParams: Map<String, String>

    private var isForce: Boolean = false
    /**
     * The last registration from the registration observer. Its merchantRefNum and transactionId
     * go to the web activity and to the confirmation. Before any registration these are sent as
     * empty strings.
     */
    private var payment: PaymentRegistrationResponse? = null

    /**
     * Consumed by handleCashback, which stores a non-null value once and then clears it.
     */
    private var pendingCode: String? = null

    /**
     * Holds the view lifecycle owner that the payment observers were attached to. It is compared
     * by identity, so a recreated view gets new observers while the same view never gets
     * duplicates.
     */
    private var paymentObserversOwner: LifecycleOwner? = null


    override fun getLayout(): Int = layout

    override fun initViews() {

    }

    override fun getSecondaryListener(): ScreenListener? {

        // requireActivity throws if the fragment is not attached to an activity.
        return InStoreHelper.ComponentResolver
            .resolveDependencies(requireActivity())
    }

    open fun onCartDetailsChanged(details: CartDetails?) {

    }

    open fun onSharePointEnabledChanged(enabled: Boolean) {

    }

    override fun onNegativeClick() {
        // Both dialog buttons first call startDelegate, which is paired with the resetDelegate
        // calls made before requests.
        startDelegate()
    }

    override fun onPositiveClick() {
        startDelegate()
        // While stage is 3 a positive click only signals a timeout. Otherwise it cancels any
        // selected points burn, passing isBack as true.
        if (stage == 3) {
            inStoreNavigationViewModel.notifyTimeout()
        } else {
            isForce = false
            submitBurnShareIfEnabled(true)
        }
    }


    private var activeColor = Color.parseColor("#0E5AA7")


    /**
     * Defaults to true until setPaymentParams overwrites it. It is passed into CardInfo2 for card
     * payments.
     */
    private var saveCardEnabled = true

    /**
     * Computed on first access and then cached for the lifetime of this fragment instance.
     */
    val sessionId: String by lazy {
        InStoreHelper.getScngCheckoutProvider()
    }

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onDestroyView() {
        // Disposed before super.onDestroyView so that subscriptions tied to the view end with it.
        disposables.dispose()
        super.onDestroyView()
    }


    /**
     * Payment web page result listener
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK continues, and the null mode becomes "CREDITCARD" for MFTG carts.
                // A cancelled or failed web page leaves the flow where it was.
                navigateToPaymentConfirmationScreen(null)
            }
        }

    /**
     * Observe payment registration and payment initiation results
     */
    private fun observePaymentResponses() {
        // A null response or null data shows the generic error. Otherwise the registration is
        // stored first, because the later web launch and the confirmation read it from payment.
        intentRegistrationViewModel.registrationLiveData.observe(viewLifecycleOwner) { response ->
            startDelegate()
            response?.data?.let { registration ->
                payment = registration
                // Only "SavedCards" and "DC_CC" have their own paths. For example, "KNET" or
                // "BENEFITPAY" falls to submitScanGoPayment.
                when (paymentModeViewModel.getSelectedPaymentMode()) {
                    "SavedCards" -> submitTokenPayment(registration)
                    "DC_CC" -> submitCardPayment(registration)
                    else -> submitScanGoPayment(registration)
                }
            } ?: showError()
        }
        // Loading calls resetDelegate, and both Success and Error call startDelegate. A Success
        // with null data stops after startDelegate and shows nothing.
        paymentViewModel.initPaymentResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ResultState.Success -> {
                    startDelegate()
                    result.data?.let { model ->
                        when (model.action) {
                            // REDIRECT and FORM both need the payment web page. NO_OP confirms
                            // directly, and any other action shows the error dialog.
                            PaymentAction.REDIRECT,
                            PaymentAction.FORM,
                                -> {
                                // If the fragment is detached, context is null and no web page
                                // opens.
                                context?.let {
                                    val intent = InStoreV3PaymentWebActivity.createIntent(
                                        it,
                                        payment?.merchantRefNum.orEmpty(),
                                        PaymentViewModel.resolveGuid(payment?.transactionId.orEmpty()),
                                        model,
                                    )
                                    activityLauncher.launch(intent)
                                }
                            }

                            PaymentAction.NO_OP -> navigateToPaymentConfirmationScreen(null)
                            else -> showError()
                        }
                    }
                }

                is ResultState.Loading -> resetDelegate()
                is ResultState.Error -> {
                    startDelegate()
                    showError()
                }
            }
        }
    }

    /**
     * Maps the mode to the intent type and subtype. "SavedCards" and "DC_CC" become CREDITCARD
     * with an empty subtype. Any other mode, such as "KNET", becomes DEBITCARD with subtype
     * "KNET".
     */
    private fun startPaymentMode(method: String) {
        val type = if (method == "SavedCards" || method == "DC_CC") {
            "CREDITCARD"
        } else {
            "DEBITCARD"
        }

        val subType = if (method == "SavedCards" || method == "DC_CC") {
            ""
        } else {
            method
        }

        // Observers are attached once per view, before registerPayment runs, so the registration
        // result always has a listener.
        if (paymentObserversOwner !== viewLifecycleOwner) {
            paymentObserversOwner = viewLifecycleOwner
            observePaymentResponses()
        }
        // Called before the registration request, and the registration observer calls
        // startDelegate when the result arrives.
        resetDelegate()

        val intent = PaymentIntent(type, subType)
        // With no cached country the code is sent as an empty string.
        val code = CountryConfigHelper.getCachedCountry()?.getCode() ?: ""
        val id = cartDetails?.cartId ?: ""
        val firstName = baseSharedPreferences.firstName
        val lastName = baseSharedPreferences.lastName
        val username = baseSharedPreferences.email
        val cardKey = baseSharedPreferences.loyaltyCardNumber
        val currency = CountryConfigHelper.getCurrencyCode()
        val product = cartDetails?.productType ?: ""
        val store = cartDetails?.storeId ?: ""
        val intents = listOf(intent)
        // The signed-in customer's card key, names and e-mail must already be stored. The !!
        // operator throws NullPointerException if any of them is null. A missing country, cart,
        // product type or store id is sent as an empty string instead.
        intentRegistrationViewModel.registerPayment(
            code,
            PaymentRegistrationRequest(id, cardKey!!, currency, firstName!!, intents, lastName!!, product, store, username!!),
        )
    }

    private fun submitScanGoPayment(registration: PaymentRegistrationResponse) {
        // The transaction is built from the registration's transaction id and the device IP. All
        // three submit paths send the "SCANGO" channel.
        val id = registration.transactionId.orEmpty()
        val request = TransactionFactory.createTransaction(
            id,
            NetworkUtils.getIpAddress(context),
        )
        paymentViewModel.initPayment(request, "SCANGO")
    }

    private fun submitTokenPayment(registration: PaymentRegistrationResponse) {
        // With no selected card, a null card id is passed to the builder.
        val card = paymentModeViewModel.selectedCardInfo
        val ref = registration.merchantRefNum.orEmpty()
        val id = registration.transactionId.orEmpty()
        // The raw transaction id and its resolveGuid form are both passed on, in that order.
        val body = PaymentViewModel.resolveGuid(registration.transactionId.orEmpty())
        val host = NetworkUtils.getIpAddress(context)
        val request = TokenPaymentBuilder.buildTokenPayment(card?.id, null, ref, id, body, host)
        paymentViewModel.initPayment(request, "SCANGO")
    }

    private fun submitCardPayment(registration: PaymentRegistrationResponse) {
        val params = cardParams
        // A key missing from cardParams gives the text "null", because toString on a null map
        // value yields "null".
        val holder = params["card_name"].toString()
        val number = params["card_number"].toString()
        val expires = params["expiry_date"].toString()
        val cvv = params["cvv"].toString()
        // The brand is derived from the card number, and an unrecognised number gives an empty
        // brand.
        val brand = CardNumberValidator.getCardBrand(params["card_number"].toString(), true).orEmpty()
        val ref = registration.merchantRefNum.orEmpty()
        val id = registration.transactionId.orEmpty()
        val body = PaymentViewModel.resolveGuid(registration.transactionId.orEmpty())
        val host = NetworkUtils.getIpAddress(context)
        // Arguments are positional. saveCardEnabled is the value last set by setPaymentParams.
        val info = CardInfo2(holder, number, expires, cvv, brand, null, false, saveCardEnabled, ref, id, body, host)
        val request = CardPaymentBuilder.buildCardPayment(info)
        paymentViewModel.initPayment(request, "SCANGO")
    }


    open fun onPaymentModeChanged() {

    }

    /**
     * Check force scan status for the selected payment mode
     */
    fun checkPaymentMode(value: Boolean) {
        // Progress is tracked before any branch, so even unlisted or null modes produce an
        // analytics event.
        trackCheckoutProgress()
        when (paymentModeViewModel.getSelectedPaymentMode()) {
            "selfcheckout", "ValetTrolley", "POS" -> {
                // Cash-desk modes ask the server about force scan only when the toggle is on and a
                // cart exists. Otherwise they go straight to the local isForceScan check.
                if (FeatureToggleHelperImp.isFeatureSupported("scng.pos_force_scan.enabled") && cartDetails != null)
                    paymentModeViewModel.checkForceScanStatus(
                        cartDetails!!,
                        trackingPageName,
                        paymentModeViewModel.getSelectedPaymentMode().orEmpty(),
                    )
                else
                    proceedAfterForceScanCheck()
            }

            "SavedCards", "KNET", "cashback", "DC_CC", "BENEFITPAY" -> {
                // Online modes ask the server only for Scan and Go carts. Other carts proceed at
                // once. Neither check call continues the flow by itself here.
                if (cartDetails?.productType == AppConstants.CheckoutChannel.SCAN_AND_GO.value && cartDetails != null)
                    paymentModeViewModel.checkForceScanStatus(
                        cartDetails!!,
                        trackingPageName,
                        paymentModeViewModel.getSelectedPaymentMode().orEmpty(),
                    )
                else
                    proceedWithPaymentMode(value)
            }
        }
    }

    /**
     * Proceed with the selected payment mode when network is available
     */
    private fun proceedWithPaymentMode(value: Boolean) {
        // When offline, only showLoading runs and no payment starts.
        if (NetworkUtils.isNetworkAvailable(context)) {
            when (paymentModeViewModel.getSelectedPaymentMode()) {
                "selfcheckout", "ValetTrolley", "POS" -> proceedAfterForceScanCheck()
                "SavedCards", "KNET", "DC_CC", "BENEFITPAY" -> if (value) startPaymentMode(
                    paymentModeViewModel.getSelectedPaymentMode().orEmpty(),
                )

                "cashback" -> handleCashback()
            }
        } else {
            showLoading()
        }
    }

    /**
     *Force scan present
     */
    private fun proceedAfterForceScanCheck() {
        // A force-scan cart opens the force-scan dialog; any other cart reports scanMode as the
        // error code.
        if (cartDetails?.isForceScan == true) {
            handleForceScanDialog()
        } else {
            inStoreNavigationViewModel.setErrorCode(scanMode)
            trackCheckoutProgress()
        }
    }

    /**
     *Force scan check open force scan dialog
     */
    private fun handleForceScanDialog() {
        // Repeats the isForceScan check, so a direct call with a non-force-scan cart only clears
        // the active state.
        if (cartDetails != null && cartDetails!!.isForceScan) {
            isForce = true
            // Stage 2 makes a positive click cancel any selected points burn rather than signal a
            // timeout.
            stage = 2
            context?.let {
                val dialog = CustomAlertDialog(
                    it,
                    getFragmentString(R.string.alert),
                    getFragmentString(R.string.scng_pospay_alert_message),
                    getFragmentString(R.string.lbl_cancel),
                    getFragmentString(R.string.delete),
                )
                dialog.setButtonClickListener(this)
                dialog.show()
            }
        } else {
            paymentModeViewModel.updateActiveState(false)
        }
    }

    private fun showError() {
        // requireContext throws if the fragment is detached. The message is the same generic text
        // for every failure.
        val dialog = DialogBuilder.buildDialog(
            requireContext(),
            message = getFragmentString(CommonR.string.something_wrong_error_message),
            positiveText = getFragmentString(com.jalladex.carrefouruae.landeria.R.string.dialog_ok_text),
        )
        dialog.show()
    }

    private fun handleCashback() {
        // The pending code is saved once and then cleared, so a repeated cashback call does not
        // store it again.
        val code = pendingCode
        if (code != null) {
            baseSharedPreferences.setPendingCode(code)
            pendingCode = null
        }
        navigateToPaymentConfirmationScreen("cashback")
    }

    /**
     * Notify in store communication handler
     * Payment request status
     */
    private fun submitPaymentInfo(ref: String, value: String) {
        // The merchant reference and the transaction id are recorded first. A scanMode other than
        // 100 or 200 records the response without notifying.
        inStoreNavigationViewModel.setOnlinePaymentResponse(OnlinePaymentResponse(ref, value))
        when (scanMode) {
            100 -> inStoreNavigationViewModel.notifySuccess()
            200 -> inStoreNavigationViewModel.notifyLoading()
        }
    }

    /**
     * MFTG base checkout communication handled based on checkout mode cart vs mftg
     */
    private fun navigateToPaymentConfirmationScreen(mode: String?) {
        // Example: an MFTG cart confirmed after the web page calls onMftgPaymentSubmit(scanMode,
        // ref, id, "CREDITCARD"), while cashback passes "cashback". Any other cart goes through
        // submitPaymentInfo.
        val isMftg =
            cartDetails?.productType == AppConstants.CheckoutChannel.MFTG.value
        if (isMftg) {
            onMftgPaymentSubmit(
                scanMode,
                payment?.merchantRefNum ?: "",
                payment?.transactionId ?: "",
                mode ?: "CREDITCARD",
            )
        } else {
            submitPaymentInfo(payment?.merchantRefNum.orEmpty(), payment?.transactionId.orEmpty())
        }
    }

    /**
     * The default does nothing, so MFTG confirmations have no effect unless a subclass overrides
     * this.
     */
    open fun onMftgPaymentSubmit(tabIndex: Int, paymentRef: String, paymentId: String, paymentSource: String) {

    }

    /**
     * Save card result observe
     */
    fun observeSaveCardResult(cardView: InstoreSaveCreditCardWebView?) {
        // Each call registers a separate observer. For every JSON emission while online, points
        // sharing is switched off and the page loads with the checkout callback. When offline,
        // startDelegate and showLoading run instead.
        paymentCheckoutViewModel.jsonData.observe(viewLifecycleOwner) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                resetDelegate()
                updateSharePointEnabled(false)
                cardView?.loadPageWithCallback(
                    it,
                    CheckoutDotComCallback(
                        FeatureToggleHelperImp.isFeatureSupported("scng.checkout_dot_com.enabled"),
                        InStoreHelper.getCheckoutWebViewPath(),
                    ),
                )
            } else {
                startDelegate()
                showLoading()
            }
        }
    }

    /**
     *Observe force scan popup display status
     */
    fun observeForceScanStatus(value: Boolean) {
        // value is captured when the observer is registered. A false or null emission clears the
        // cart's force-scan flag and proceeds with that captured value.
        paymentModeViewModel.forceScanLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                showForceScanPopup()
            } else {
                cartDetails?.isForceScan = false
                proceedWithPaymentMode(value)
            }
        }
    }

    /**
     * Observe card related post user actions
     */
    fun observeMerchantCredentials(paymentView: InstoreSaveCreditCardWebView?) {
        // The credentials need at least two entries, because entries 0 and 1 become the merchant
        // credentials.
        paymentCheckoutViewModel.stringArrayData.observe(viewLifecycleOwner) {
            it?.let { credentials ->
                paymentView?.setMerchantCredentials(credentials[0], credentials[1])
            }
        }
    }


    /**
     *Payment progress analytics
     */
    open fun trackCheckoutProgress() {
        // The cast throws if context is null or is not an Activity. The store id becomes "null"
        // when there is no cart.
        val tracker = AnalyticsTracker.getInstance(context as Activity)
        val currency = CountryConfigHelper.getCurrencyCode2()
        val store = (cartDetails?.storeId).toString()
        val language = AppSession.getInstance().baseSharedPreferences.getCurrentLanguage()
        val status = inStoreNavigationViewModel.paymentReference.toString()
        val payment = paymentModeViewModel.getSelectedPaymentMode() ?: ""
        tracker.trackEvent(
            ScanGoAnalytics.checkoutProgress(
                currency,
                store,
                language,
                status,
                payment,
            ),
        )
    }

    /**
     *trackCheckoutPaymentSelected Selected Payment type Analytics
     */
    open fun trackCheckoutPaymentSelected(label: String) {
        // Skipped while detached. A missing store id is sent as an empty string.
        context?.let {
            AnalyticsTracker.getInstance(it).trackEvent(
                ScanGoAnalytics.checkoutPaymentSelected(label, cartDetails?.storeId ?: ""),
            )
        }
    }


    /**
     * Trigger force scan message to user
     */
    fun showForceScanPopup() {
        trackScanGoScreenView()
        // The cart is marked as force scan before the dialog shows. The dialog variant depends on
        // whether the stored title is female.
        cartDetails?.isForceScan = true
        val title = baseSharedPreferences.title
        val gender = InStoreHelper.isFemaleTitle(title)
        val dialog = ForceScanDialogFragment(gender)
        // The cast requires the host to be a FragmentActivity. The dialog is added under the tag
        // "ForceScanPopup".
        dialog.show(
            (context as FragmentActivity).supportFragmentManager,
            "ForceScanPopup",
        )
    }

    /**
     *track force scan display screen action
     */
    private fun trackScanGoScreenView() {
        // A scanMode of 100 reports the basket list screen, and any other value reports the
        // payment selection screen.
        val name = if (scanMode == 100) {
            "scan_and_go_basket_list"
        } else {
            "scan_and_go_select_payment"
        }

        context?.let {
            AnalyticsTracker.getInstance(requireContext()).trackEvent(
                ScanGoAnalytics.forceScanDisplayed(trackingScreenName, name),
            )
        }
    }

    /***
     * Submit SharePoint points redemption
     */
    fun redeemSharePoints(points: String) {
        // The selected method is synced before the request is built. Without a cart the ids are
        // sent as the text "null".
        paymentModeViewModel.syncSelectedPaymentMethod()
        val request = BurnSharePointRequest(
            (cartDetails?.cartId).toString(),
            (cartDetails?.storeId).toString(),
            trackingPageName,
            trackingScreenName,
            points,
        )
        sharePointRedemptionViewModel.submitJalteTia(request)
        trackPointsRedeemed(points)
    }

    /**
     * Share point share status
     */
    private fun updateSharePointEnabled(selected: Boolean) {
        // The view model is updated before the subclass hook, so the hook sees the same value.
        paymentModeViewModel.setSharePointEnabled(selected)
        onSharePointEnabledChanged(selected)
    }

    /**
     *SharePoints Redemption analytics
     */
    private fun trackPointsRedeemed(code: String) {
        val tracker = AnalyticsTracker.getInstance(context as Activity)
        tracker.trackEvent(ScanGoAnalytics.loyaltyPointsSelected(code))
    }

    /**
     * Submit SharePoint burn request when burning points is selected
     */
    fun submitBurnShareIfEnabled(isBack: Boolean) {
        // A cancel request is sent only when points burning is selected. isBack is passed through
        // unchanged, and it is true from a positive dialog click.
        if (sharePointRedemptionViewModel.isSelected) {
            val request = CancelBurnPointRequest(
                (cartDetails?.cartId).toString(),
                (cartDetails?.storeId).toString(),
                trackingPageName,
                trackingScreenName,
            )
            sharePointRedemptionViewModel.submitBurnShare(request, isBack)
        }
    }

    fun setPaymentParams(params: Map<String, String>, saveCard: Boolean, value: Boolean) {
        // The card fields and the save flag must be stored before checkPaymentMode, because a
        // DC_CC registration later reads cardParams.
        cardParams = params
        saveCardEnabled = saveCard
        checkPaymentMode(value)
    }
}
