/*
 * Adapts the shared add-card screen to this app's activity, injecting its view models through the
 * activity's component and reading cart details from a shared view model. Card events coming back
 * from the base screen either close the screen with a toast or show an error snackbar. When a
 * payment result arrives with RESULT_OK, the payment reference and id are wrapped with an order
 * preference and passed on to order confirmation. Cancelling a save moves to the add-card
 * destination, and tearing down the view clears the card cache.
 */
package com.jalladex.carrefouruae.zalnetix.feature.cards.addnew.ui

import instore.payment.addcard.AddNewCardFragment
import android.app.Activity
import androidx.activity.result.ActivityResult
import payment.cards.viewmodel.CardsViewModel
import app.payment.viewmodel.CardSelectionViewModel
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgAdditionalInfo
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseView
import app.config.env.FlutterConstants
import databinding.FragmentAddNewCardBinding
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent
import app.readwrite.booleanOrFalse
import app.ftg.product.FtgHelpers
import javax.inject.Inject
import app.instore.base.ScreenListener
import localization.getFragmentString as getStringValue
import navigation.FtgNavigation
import app.ftg.cart.FtgSharedViewModel
import app.store.BackButton
import app.store.ToolbarConfig

open class FtgAddNewCardFragment : AddNewCardFragment<FragmentAddNewCardBinding>() {

    @Inject
    lateinit var defaultCardViewModel: CardSelectionViewModel

    @Inject
    lateinit var cardsViewModel: CardsViewModel

    /**
     * Resolved on first use, so the fragment must be attached by then. The cast throws
     * ClassCastException if the activity supplies a different shared view model type.
     */
    private val activityViewModel: FtgSharedViewModel by lazy {
        InStoreHelper.ComponentResolver.resolveSharedViewModel(requireActivity()) as FtgSharedViewModel
    }

    override fun provideComponent(): BaseView =
        InStoreHelper.ComponentResolver.resolveComponent(requireActivity())

    override fun trackEvent(type: String, data: Map<String, String>) {
        // No tracking on this screen
    }

    override fun initViews() {
        // A missing arguments bundle or a missing key both give false.
        val isFromPaymentFlow = arguments?.getBoolean("isFromPaymentFlow", false).booleanOrFalse()
        // This is set before super.initViews(), so the base setup runs with the flow already
        // chosen.
        setCheckoutFlow(isFromPaymentFlow)
        super.initViews()
        setCartDetails(activityViewModel.getCartDetails())
        setupToolbar(
            ToolbarConfig(
                BackButton.BACK,
                R.string.new_payment_method,
                0,
                false,
                BaseR.dimen.dimen_0,
                true,
                rightClick = null
            )
        )
        // The observer is bound to viewLifecycleOwner, so it is dropped when the view is destroyed
        // and added again each time initViews runs.
        observeCardSaveResult()
    }

    private fun observeCardSaveResult() {
        cardEventsLiveData.observe(viewLifecycleOwner) {
            when (it) {
                CardEvent.CardSavedSuccessfully -> {
                    showToastText(getStringValue(this, R.string.card_saved_msg))
                    // After a successful save, the screen leaves by going back through the
                    // activity's back dispatcher.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }

                CardEvent.SavedCardEvent -> {}

                is CardEvent.AddCardErrorEvent -> {
                    // The server message is used only when it is non-null and non-empty. Otherwise
                    // the generic error string is shown.
                    it.errorEntity?.message?.takeIf { msg -> msg.isNotEmpty() }?.let { message ->
                        showSnackbarText(message)
                    } ?: showSnackbarText(getStringValue(this, BaseR.string.something_wrong_error_message))
                }

                else -> {}
            }
        }
    }

    override fun onSaveCancelled() {
        super.onSaveCancelled()
        // The base cancel handling runs first, and then navigation goes through the shared view
        // model.
        val directions = FtgNavigation.addCardDirections()
        activityViewModel.navigate(directions)
    }

    override fun isCheckoutDotComSupported(): Boolean {
        return FeatureToggleHelperImp.isFeatureSupported(
            "mftg.checkout_dot_com.enabled"
        )
    }

    override fun getCheckoutDotComGatewayUrl(): String {
        return FlutterConstants.getCheckoutDotComGatewayUrl()
    }

    override fun getSessionId(): String {
        return FtgHelpers.resolveTitle(requireContext())
    }

    override fun getCardSaveHandler(): CardSelectionViewModel = defaultCardViewModel

    override fun initDagger() {
        // Injection happens only for this component type. With any other component, the lateinit
        // view models stay unset, and reading them throws UninitializedPropertyAccessException.
        if (component is AppComponent) {
            (component as AppComponent).inject(this)
        }
    }

    override fun getSecondaryListener(): ScreenListener =
        InStoreHelper.ComponentResolver.resolveDependencies(requireActivity())

    override val binding: FragmentAddNewCardBinding? get() = layoutBinding()

    override fun onDestroyView() {
        // The cache is cleared while the context is still available, before the base view
        // teardown.
        InStoreHelper.clearCardCache(requireContext())
        super.onDestroyView()
    }

    override fun getCardType(): String = InStoreHelper.defaultCardType()

    override fun isAmexSupported(): Boolean = true

    override fun startCardPayment(
        paymentRef: String,
        paymentId: String
    ) {
        // requireActivity() throws if the fragment is detached when the payment starts.
        val preference = activityViewModel.buildOrderPreference(requireActivity())
        // The payment reference and id are passed on as they came; the source is a credit card.
        val additionalInfo = FtgAdditionalInfo(
            paymentRef = paymentRef,
            paymentId = paymentId,
            paymentSource = "CREDITCARD",
            orderPreference = preference
        )
        FtgHelpers.navigateToOrderConfirmation(activityViewModel, additionalInfo)
    }

    override fun onPaymentResult(
        result: ActivityResult,
        paymentRef: String,
        paymentId: String
    ) {
        // Any other result code, such as a cancel, is ignored and nothing is shown.
        if (result.resultCode == Activity.RESULT_OK) {
            startCardPayment(paymentRef, paymentId)
        }
    }

}
