/*
 * Runs an add-card screen. A debounced Save click validates the card form, emits SavedCardEvent
 * and then branches on isCheckoutFlow. In the checkout flow, a CREDITCARD payment intent is
 * registered, the response is kept in paymentInitData and turned into a card payment for
 * initPayment, whose action either launches InStoreV3PaymentWebActivity (its result goes to
 * onPaymentResult) or calls startCardPayment. Otherwise PaymentWebActivity is launched, and a
 * returned payment_token fills savedCardInfo and is added through inStoreCardsViewModel, whose
 * success may select the card as default. Outcomes reach the host as CardEvent values on
 * cardEventsLiveData.
 */
package instore.payment.addcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.basket.PaymentIntent
import app.basket.PaymentRegistrationRequest
import app.basket.PaymentRegistrationResponse
import app.jaltetia.IntentRegistrationViewModel
import app.country.CountryConfigHelper
import app.instore.fragment.BaseInStoreFragment
import app.payment.viewmodel.CardPaymentViewModel
import app.payment.viewmodel.CardSelectionViewModel
import app.payment.viewmodel2.PaymentViewModel
import localization.getFragmentString as localizedFragmentString
import scanner.ScanCardListener
import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.ui.activity.InStoreV3PaymentWebActivity
import com.jalladex.carrefour.instore.util.AnalyticsTracker
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.cysanex.base.model.data.CardDetailsData
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.ResultState
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.payment.cards.data.model.CardInfo
import com.teldatec.features.payment.cards.view.CardScanningFragment
import com.teldatec.features.payment.data.model.CardPaymentRequestModel
import com.teldatec.features.payment.view.non_hosted_cyberource.PaymentWebActivity
import databinding.AddNewCardBinding
import databinding.FragmentAddNewCardBinding
import feedback.DialogBuilder
import javax.inject.Inject
import payment2.CardPaymentBuilder
import paymentmodels.PaymentAction
import savedcard.SavedCardInfo

/**
 * isCheckoutFlow is read twice: by initViews for the save-card text and again when Save is
 * clicked. Setting it through setCheckoutFlow before initViews keeps the text and the flow that
 * runs in step.
 */
abstract class AddNewCardFragment<B : ViewDataBinding> : BaseInStoreFragment<B>(), ScanCardListener, AnalyticsTracker {
    /**
     * Receives the saved card through saveDefaultCardInfo, and only when the saved card is marked
     * default.
     */
    abstract fun getCardSaveHandler(): CardSelectionViewModel
    abstract val binding: FragmentAddNewCardBinding?
    abstract fun getCardType(): String
    abstract fun getSessionId(): String
    abstract fun isAmexSupported(): Boolean
    abstract fun isCheckoutDotComSupported(): Boolean
    abstract fun getCheckoutDotComGatewayUrl(): String
    /**
     * Called with the activity result from InStoreV3PaymentWebActivity, plus the merchant
     * reference and transaction id from paymentInitData, or empty strings if no registration
     * response was stored.
     */
    abstract fun onPaymentResult(result: ActivityResult, merchantRefNum: String, transactionId: String)
    /**
     * Called instead of opening a web page when initPayment answers with the NO_OP action.
     */
    abstract fun startCardPayment(merchantRefNum: String, transactionId: String)

    @Inject
    lateinit var paymentViewModel: PaymentViewModel

    @Inject
    lateinit var inStoreCardsViewModel: CardPaymentViewModel

    @Inject
    lateinit var intentRegistrationViewModel: IntentRegistrationViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    /**
     * Written by the registration observer and read later by both the initPayment result and the
     * web activity result, so those two steps reuse the ids of the latest registration.
     */
    private var paymentInitData: PaymentRegistrationResponse? = null

    /**
     * Holds the view lifecycle owner the init-payment observers were last attached to; a recreated
     * view has a new owner, so the observers are attached again for it.
     */
    private var paymentObserversOwner: LifecycleOwner? = null

    private lateinit var activityResultLauncherForPaymentWebActivity: ActivityResultLauncher<Intent>

    /**
     * Cart details. Pass value using [setCartDetails]
     */
    private var cartDetails: CartDetails? = null

    /**
     * Indicates if the flow is from checkout.
     * Pass value through [setCheckoutFlow]
     */
    private var isCheckoutFlow: Boolean = false

    private var amount: Double = 1.0

    protected val savedCardInfo = SavedCardInfo()

    /**
     * The events are set from the card flows here and exposed read-only through
     * cardEventsLiveData.
     */
    private val cardEvents = SingleLiveEvent<CardEvent>()

    val cardEventsLiveData: LiveData<CardEvent>
        get() = cardEvents

    /**
     * CardSavedSuccessfully follows a successful add. AddCardErrorEvent carries a message, or null
     * when the add is blocked by no connection. SavedCardEvent is emitted on every valid Save
     * click, before either flow starts.
     */
    sealed class CardEvent {
        data object CardSavedSuccessfully : CardEvent()
        data class AddCardErrorEvent(val errorEntity: ErrorEntity?) : CardEvent()
        data object SavedCardEvent : CardEvent()
    }

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. Its results come only from the checkout flow's
     * InStoreV3PaymentWebActivity.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleActivityResult(result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Register PaymentWeb launcher
        registerPaymentWebLauncher()
    }

    /**
     * Register PaymentWeb Launcher
     *
     */
    private fun registerPaymentWebLauncher() {
        // Called from onCreate, which also comes before the fragment starts. Only
        // openPaymentWebActivity launches it.
        activityResultLauncherForPaymentWebActivity =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result -> handlePaymentWebResult(result) }
    }

    private fun registerCardDataListener() {
        // The card scanner opened by onScanCard posts its result under this key. The number is
        // always copied into the form, while the name and expiry are copied only when present.
        setFragmentResultListener("SetCardData") { _, bundle ->
            val data = bundle.get("CardDataValue") as CardDetailsData
            (binding?.cardView?.binding as AddNewCardBinding?)?.cardFields?.run {
                cardNumberInput.setText(data.number)
                data.name?.let { nameInput.setText(it) }
                data.expireDate?.let {
                    // For an expiry of "08/27", the month is 8 and the year is 27, so
                    // validateExpiry gets 2027 and 8. If either part is missing or not numeric,
                    // the expiry is left untouched.
                    val expiry = it.split('/')
                    val month = expiry.getOrNull(0)?.toIntOrNull() ?: return@let
                    val year = expiry.getOrNull(1)?.toIntOrNull() ?: return@let
                    expiryInput.validateExpiry(2000 + year, month, 1)
                }
            }
        }
    }

    private fun submitCardRegistration() {
        // The observers are attached once per view, before registerPayment is called, so that the
        // registration response is not emitted before anyone observes it.
        if (paymentObserversOwner !== viewLifecycleOwner) {
            paymentObserversOwner = viewLifecycleOwner
            observeInitPayment()
        }
        // Shows the loading state. The registration observer calls startDelegate once the response
        // arrives.
        resetDelegate()
        val paymentIntent = PaymentIntent("CREDITCARD", "")
        val country = CountryConfigHelper.getCachedCountry()
        // A missing cart or missing country falls back to empty strings in the request instead of
        // aborting the call.
        val cartId = cartDetails?.cartId.orEmpty()

        // Register payment for scango to initPayment flow.
        intentRegistrationViewModel.registerPayment(
            country?.code.orEmpty(),
            PaymentRegistrationRequest(
                cartId,
                baseSharedPreferences.loyaltyCardNumber,
                CountryConfigHelper.getCurrencyCode(),
                baseSharedPreferences.firstName,
                listOf(
                    paymentIntent
                ),
                baseSharedPreferences.lastName,
                cartDetails?.productType.orEmpty(),
                cartDetails?.storeId.orEmpty(),
                baseSharedPreferences.email
            )
        )
    }

    private fun setupCardScanner() {
        // Passing this fragment as the ScanCardListener routes the form's scan icon to onScanCard.
        binding?.cardView?.setupCardDetailsScanner(this)
    }

    private fun handleActivityResult(result: ActivityResult) {
        val merchantRefNum =
            paymentInitData?.merchantRefNum.orEmpty()
        val transactionId = paymentInitData?.transactionId.orEmpty()
        onPaymentResult(result, merchantRefNum, transactionId)
    }

    private fun saveCardToken(token: String) {
        // The lambda ends in Unit so the let always yields a non-null value. The error event is
        // therefore set only when no card view exists or buildCardToken returns null.
        binding?.cardView?.buildCardToken(token)?.let { request ->
            savedCardInfo.token = token
            savedCardInfo.accountHolderName = request.accountHolderName
            savedCardInfo.bin = request.bin
            savedCardInfo.lastFourDigits = request.lastFourDigits
            savedCardInfo.isDefault = request.isDefault
            // savedCardInfo is kept on the fragment so that saveDefaultCardInfo can rebuild the
            // card after the add succeeds.
            savedCardInfo.isMerchantAuthorized = true

            // The card is saved as default when the user chose so in the card view or when the
            // subclass flag isDefaultCardFlag asks for it.
            val cardInfo = CardInfo(
                holderName = request.accountHolderName,
                number = request.bin,
                nickName = request.cardNickName,
                expiryMonth = request.expiryMonth,
                expiryYear = request.expiryYear,
                last4Digit = request.lastFourDigits,
                cardType = getCardType(),
                token = token,
                id = null,
                isDefault = request.isDefault || isDefaultCardFlag
            )
            inStoreCardsViewModel.addCard(cardInfo)
            Unit
        } ?: cardEvents.setValue(
            CardEvent.AddCardErrorEvent(
                ErrorEntity(
                    localizedFragmentString(com.cysanex.base.R.string.something_wrong_error_message)
                )
            )
        )
    }

    private fun setupSaveButtonClick() {
        // hide card keyboard upon clicking the save, validate the card details
        binding?.saveButton?.let { saveButton ->
            with(InStoreHelper) {
                // The keyboard is hidden before validation so that any errors show on an uncovered
                // form. An invalid card leaves the click with no further effect.
                saveButton.setDebouncedClickListener {
                    hideKeyboard()
                    if (binding?.cardView?.validateCardDetails() == true) {
                        submitCardSave()
                    }
                }
            }
        }
    }

    protected open fun submitCardSave() {
        // Emitted before branching, so observers learn of the save attempt in both flows.
        cardEvents.setValue(CardEvent.SavedCardEvent)
        if (isCheckoutFlow) {
            submitCardRegistration()
        } else {
            openPaymentWebActivity()
        }
    }

    private fun openPaymentWebActivity() {
        // Read now and sent to the web activity as saveAsDefault; it stays null if there is no
        // card view.
        val saveChecked: Boolean? = binding?.cardView?.isSaveCardChecked()

        // launch PaymentWebActivity
        val i = Intent(activity, PaymentWebActivity::class.java)

        // The request is built from the form with this screen's session id and the stored email.
        // It is null when there is no card view.
        val model: CardPaymentRequestModel? = binding?.cardView?.let { cardView ->
            cardView.getCyberSourceRequest(getSessionId(), baseSharedPreferences.email)
        }

        i.putExtra("CYBERSOURCE_PAYMENT_MODEL", model)
        i.putExtra("isCheckoutDotComSupported", isCheckoutDotComSupported())
        i.putExtra("isSaved", true)
        i.putExtra("saveAsDefault", saveChecked)
        i.putExtra("fromCheckOut", true)
        i.putExtra(
            "currencyISO",
            CountryConfigHelper.getDefaultCurrency()
        )

        i.putExtra(
            "CHECKOUTDOTCOM_GATEWAY_URL",
            getCheckoutDotComGatewayUrl()
        )

        activityResultLauncherForPaymentWebActivity.launch(i)
    }

    private fun handlePaymentWebResult(result: ActivityResult) {
        // The error message is read up front but used only when an OK result lacks a token.
        val errorMessage = result.data?.getStringExtra("errorMessage")

        // A non-OK result, an OK result with no data, and a token extra that is present but null
        // all end here without emitting any event.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.run {
                if (hasExtra("payment_token")) {
                    getStringExtra("payment_token")?.let { saveCardToken(it) }
                } else {
                    cardEvents.setValue(
                        CardEvent.AddCardErrorEvent(
                            ErrorEntity(
                                errorMessage
                                    ?: localizedFragmentString(com.cysanex.base.R.string.something_wrong_error_message)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Displays a generic error dialog using a localized message.
     */
    private fun showError() {
        // Used for every failure in the checkout flow, so the dialog never shows the server's
        // message.
        val message = localizedFragmentString(com.cysanex.base.R.string.something_wrong_error_message)
        val positiveText = localizedFragmentString(com.jalladex.carrefouruae.landeria.R.string.dialog_ok_text)

        DialogBuilder.buildDialog(
            requireContext(),
            message = message,
            positiveText = positiveText
        ).show()
    }

    private fun observeCardSaveState() {
        // Attached in initViews for each view. Loading shows the progress state; Success and Error
        // end it before emitting.
        inStoreCardsViewModel.resultState.observe(
            viewLifecycleOwner
        ) { state ->

            when (state) {
                is UiState.Loading -> resetDelegate()
                is UiState.Success -> {
                    startDelegate()
                    // The card is selected through getCardSaveHandler() before CardSavedSuccessfully is
                    // emitted, so observers of that event see the selection already made.
                    if (savedCardInfo.isDefault) saveDefaultCardInfo()
                    cardEvents.setValue(CardEvent.CardSavedSuccessfully)
                }
                is UiState.Error -> {
                    startDelegate()
                    // Uses postValue, unlike the success branch, so this event is delivered on a
                    // later main-thread pass.
                    cardEvents.postValue(
                        CardEvent.AddCardErrorEvent(
                            ErrorEntity(
                                state.message
                                    ?: localizedFragmentString(com.cysanex.base.R.string.something_wrong_error_message)
                            )
                        )
                    )
                }
            }
        }
    }

    private fun observeCardSaved() {
        // Any no-connection signal becomes an error event with a null entity, which leaves the
        // choice of message to the observer.
        inStoreCardsViewModel.noInternetEvent.observe(viewLifecycleOwner) {
            cardEvents.postValue(CardEvent.AddCardErrorEvent(null))
        }
    }

    private fun processScannedCard(paymentData: PaymentRegistrationResponse) {
        // If the card view cannot build card info from the response, initPayment is not called and
        // the loading state stays as startDelegate left it.
        binding?.cardView?.buildCardInfo(paymentData)?.let { cardInfo ->
            paymentViewModel.initPayment(
                CardPaymentBuilder.buildCardPayment(cardInfo),
                "SCANGO"
            )
        }
    }

    private fun observeInitPayment() {
        // A response without data shows the generic error and leaves the earlier paymentInitData
        // in place.
        intentRegistrationViewModel.registrationLiveData.observe(viewLifecycleOwner) {
            startDelegate()
            val data = it?.data
            if (data != null) {
                paymentInitData = data
                processScannedCard(data)
            } else {
                showError()
            }
        }
        // Loading shows progress, Success branches on the returned action, and Error shows the
        // generic dialog. Any other state is ignored.
        paymentViewModel.initPaymentResult.observe(viewLifecycleOwner) {
            when (it) {
                is ResultState.Loading -> resetDelegate()
                is ResultState.Success -> {
                    startDelegate()
                    it.data?.let { responseModel ->
                        val merchantRefNum =
                            paymentInitData?.merchantRefNum.orEmpty()
                        val transactionId = paymentInitData?.transactionId.orEmpty()

                        // REDIRECT and FORM both open the in-store web activity. NO_OP hands over
                        // to the subclass, and any other action counts as a failure.
                        when (responseModel.action) {
                            PaymentAction.REDIRECT,
                            PaymentAction.FORM -> {
                                // With no attached context, the redirect is silently skipped.
                                context?.let {
                                    val intent =
                                        InStoreV3PaymentWebActivity.createIntent(
                                            it,
                                            merchantRefNum,
                                            PaymentViewModel.resolveGuid(transactionId),
                                            responseModel
                                        )
                                    activityResultLauncher.launch(intent)
                                }
                            }

                            PaymentAction.NO_OP -> {
                                startCardPayment(merchantRefNum, transactionId)
                            }

                            else -> {
                                showError()
                            }
                        }
                    }
                }

                is ResultState.Error -> {
                    startDelegate()
                    showError()
                }

                else -> {}
            }
        }
    }

    /**
     * Open so that subclasses can force every saved card to be default. It is read only in
     * saveCardToken.
     */
    open val isDefaultCardFlag = false

    protected fun setCheckoutFlow(isCheckout: Boolean) {
        isCheckoutFlow = isCheckout
    }

    /**
     * Supplies the cart id, product type and store id for the checkout registration request. With
     * null, those fields become empty strings.
     */
    protected fun setCartDetails(details: CartDetails?) {
        cartDetails = details
    }


    /**
     * Both observers are attached to viewLifecycleOwner here, so initViews must run only once a
     * view exists.
     */
    override fun initViews() {
        setupSaveButtonClick()
        observeCardSaveState()
        observeCardSaved()
        setupCardScanner()
        binding?.cardView?.apply {
            setAmexSupported(isAmexSupported())
            showNickNameInput()
            resetTitle()
            setAnalyticsEventListener(this@AddNewCardFragment)
            setSaveCardText(isCheckoutFlow)
        }

        binding?.saveButton?.text = with(InStoreHelper) {
            toTitleCase(localizedFragmentString(R.string.save_label))
        }
        // Registered last, after the form is configured, so that scanned data lands in an
        // initialized card view.
        registerCardDataListener()
    }

    /**
     * Builds the card only from the fields that saveCardToken stored. Nickname, expiry and card
     * type are not passed to the selection.
     */
    protected open fun saveDefaultCardInfo() {
        val cardInfo =
            CardInfo(
                holderName = savedCardInfo.accountHolderName,
                number = savedCardInfo.bin,
                isDefault = savedCardInfo.isDefault,
                last4Digit = savedCardInfo.lastFourDigits,
                token = savedCardInfo.token
            )
        getCardSaveHandler().cardSelected(cardInfo)
    }

    override fun getLayout(): Int = R.layout.fragment_addnewcard

    /**
     * Cancelling a save has no effect on this screen.
     */
    override fun onSaveCancelled() {}

    /**
     * The form's scan icon opens the card scanner over this screen, in the same fragment manager,
     * so the scanned card comes back through the "SetCardData" result registered in initViews.
     */
    override fun onScanCard() {
        // Without an attached view, or when its parent is not a View, the scanner is not opened.
        val containerId = (view?.parent as? View)?.id ?: return
        // add keeps this fragment in place under the scanner, and addToBackStack lets Back close
        // the scanner and return to the form.
        parentFragmentManager.beginTransaction()
            .add(containerId, CardScanningFragment())
            .addToBackStack(null)
            .commit()
    }
}
