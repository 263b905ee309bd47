/*
 * Adapts the shared add-new-card screen to the scan-and-go flow by supplying its layout, session
 * id, card type, feature toggles, gateway URL and card-save handler, and by injecting four view
 * models through initDagger. initViews takes the cart details from the arguments, runs the base
 * setup, then wires the toolbar, the card-event observer and a fragment-result listener that
 * prefills the form. A saved card shows a toast and goes back, and a cancel notifies
 * FendeMexViewModel. An OK payment result stores the payment reference and id in
 * InstorePaymentViewModel before opening card payment.
 */
package com.jalladex.carrefouruae.fendemex.ui.onboardingaddnewcard.fragment

import instore.payment.addcard.AddNewCardFragment
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.fragment.app.setFragmentResultListener
import app.instore.base.ScreenListener
import databinding.AddNewCardBinding
import payment.cards.viewmodel.CardsViewModel
import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.jalladex.carrefour.instore.style.R as StyleR
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.R
import com.jalladex.carrefouruae.fendemex.ui.home.view.FendeMexActivity
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.CardDetailsData
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.utils.ScngConfig
import databinding.FragmentAddNewCardBinding
import app.fendemex.di.ScngUiInjector as FendeMexComponent
import fendemex.FendeMexViewCallback
import session.SessionIdManager as SessionHelper
import com.cysanex.base.presentation.BaseView
import app.config.env.FlutterConstants
import javax.inject.Inject
import app.ui.util.LocalizedStrings
import fendemex.viewmodel.FendeMexViewModel
import app.payment.viewmodel.CardSelectionViewModel
import app.payment.viewmodel.InstorePaymentViewModel
import app.basket.OnlinePaymentResponse

open class AddNewCardFragmentScng : AddNewCardFragment<FragmentAddNewCardBinding>() {
    /**
     * Re-read from layoutBinding on each access rather than stored; it is nullable, so callers use
     * safe calls.
     */
    override val binding: FragmentAddNewCardBinding? get() = layoutBinding()

    @Inject
    open lateinit var cardsViewModel: CardsViewModel

    @Inject
    lateinit var inStoreNavigationViewModel: InstorePaymentViewModel

    @Inject
    lateinit var defaultCardViewModel: CardSelectionViewModel

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    override fun provideComponent(): BaseView {
        // Throws ClassCastException if the host activity is not a BaseComponentProviderActivity,
        // and IllegalStateException from checkNotNull if that activity has no component.
        return checkNotNull((activity as BaseComponentProviderActivity<*>).getComponent())
    }

    override fun trackEvent(type: String, data: Map<String, String>) {
    }

    public override fun initViews() {
        // Cart details are handed over before super.initViews runs; a missing "cart_detail"
        // argument passes null.
        val arguments = getArguments()
        setCartDetails(arguments?.getParcelable<CartDetails>("cart_detail"))
        super.initViews()
        setupBackButton()
        observeCardState()
        registerCardDataListener()
    }

    private fun registerCardDataListener() {
        // Another screen can send card data under the "SetCardData" key to prefill the form. The
        // card number is always written, while the name is set only when present.
        setFragmentResultListener("SetCardData") { _, bundle ->
            val cardDetailsData = bundle.get("CardDataValue") as CardDetailsData
            val addNewCardBinding = binding!!.cardView.binding
            addNewCardBinding?.cardFields?.let { cardFields ->
                cardFields.cardNumberInput.setText(cardDetailsData.number)
                cardDetailsData.name?.let {
                    cardFields.nameInput.setText(it)
                }
                cardDetailsData.expireDate?.let {
                    // Expiry date is "month/year" with a two-digit year
                    val expiryParts = it.split('/')
                    val month = expiryParts.getOrNull(0)?.toIntOrNull()
                    if (month != null) {
                        val year = expiryParts.getOrNull(1)?.toIntOrNull()
                        if (year != null) {
                            cardFields.expiryInput.validateExpiry(
                                year + 2000,
                                month,
                                1
                            )
                        }
                    }
                }
            }
        }
    }

    private fun observeCardState() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        // Events other than a successful save or an add-card error are ignored. A null error, or
        // one with a null or empty message, shows the generic snackbar; otherwise its own message
        // is shown as a toast.
        cardEventsLiveData.observe(getViewLifecycleOwner()) { event ->
            if (event == AddNewCardFragment.CardEvent.CardSavedSuccessfully) {
                onCardSaved()
            } else if (event is AddNewCardFragment.CardEvent.AddCardErrorEvent) {
                val errorEntity = event.errorEntity
                if (errorEntity == null || errorEntity.message.isNullOrEmpty()) {
                    showSnackbarText(LocalizedStrings.getFragmentString(this, BaseR.string.something_wrong_error_message))
                } else {
                    showToastText(errorEntity.message)
                }
            }
        }
    }

    private fun setupBackButton() {
        binding?.toolbarLayout?.setTitle(LocalizedStrings.getFragmentString(this, StyleR.string.new_payment_method))

        // Goes through the back-pressed dispatcher, so the toolbar button behaves like system
        // back, including any registered back callbacks.
        binding?.toolbarLayout?.backButton?.setOnClickListener {
            navigateBack()
        }
    }

    private fun navigateBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onSaveCancelled() {
        // The base cancel handling runs first, then the navigation view model is told the add-card
        // screen closed.
        super.onSaveCancelled()
        navigationViewModel.onAddCardClosed()
    }

    /**
     * Open so subclasses can change what follows a save. Here it confirms with a toast and leaves
     * through the same back path as the toolbar button.
     */
    open fun onCardSaved() {
        showToastText(LocalizedStrings.getFragmentString(this, StyleR.string.card_saved_msg))
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun isCheckoutDotComSupported(): Boolean {
        // Checkout.com and Amex support are each switched by their own scng feature toggle key.
        return FeatureToggleHelperImp.isFeatureSupported("scng.checkout_dot_com.enabled")
    }

    override fun getCheckoutDotComGatewayUrl(): String {
        return FlutterConstants.getCheckoutDotComGatewayUrl()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_add_new_card_scng
    }

    override fun getSessionId(): String {
        // A null session id is returned as an empty string.
        return SessionHelper.getSessionId().orEmpty()
    }

    override fun getCardSaveHandler(): CardSelectionViewModel {
        return defaultCardViewModel
    }

    override fun initDagger() {
        // Injection runs only under a FendeMexComponent. Under any other component the lateinit
        // fields stay unset, and reading them throws.
        if (getComponent() is FendeMexComponent) {
            (getComponent() as FendeMexComponent).injectAddNewCard(this)
        }
    }

    override fun getSecondaryListener(): ScreenListener {
        // Requires the host to be a FendeMexActivity; any other host makes the cast throw.
        return FendeMexViewCallback(activity as FendeMexActivity)
    }

    fun getCardFormBinding(): AddNewCardBinding? {
        // Null when either the fragment binding or the card view's binding is missing.
        return binding?.cardView?.binding
    }

    override fun getCardType(): String {
        return InStoreHelper.defaultCardType()
    }

    override fun isAmexSupported(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported("scng.amex_support.enabled")
    }

    override fun startCardPayment(paymentRef: String, paymentId: String) {
        // The reference and id are stored in the instore view model first, so they are already set
        // when card payment opens.
        inStoreNavigationViewModel.setOnlinePaymentResponse(OnlinePaymentResponse(paymentRef, paymentId))
        navigationViewModel.openCardPayment()
    }

    override fun onPaymentResult(result: ActivityResult, paymentRef: String, paymentId: String) {
        // Cancelled or failed results start no payment.
        if (result.resultCode == Activity.RESULT_OK) {
            startCardPayment(paymentRef, paymentId)
        }
    }
}
