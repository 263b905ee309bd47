/*
 * Extends the in-store payment-option screen with this app's cart, navigation and analytics. Two
 * activity-scoped objects are resolved lazily. The first is a shared view model cast to
 * FtgSharedViewModel, which stores cart details, supplies analytics items and order preferences,
 * and is passed to the FtgHelpers navigation calls. The second is a ScreenListener that is told to
 * hide once views are set up. Each overridden hook adds one step, such as storing card details
 * before opening the add-card screen or building the order preference before order confirmation.
 */
package com.jalladex.carrefouruae.zalnetix.feature.paymentoptions.ui

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import com.jalladex.carrefour.instore.ui.fragment.payment.SelectPaymentOptionFragment
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgAdditionalInfo
import app.country.CountryConfigHelper
import app.ftg.product.FtgHelpers
import app.instore.base.ScreenListener
import app.ftg.cart.FtgSharedViewModel

class FtgPaymentOptionFragment : SelectPaymentOptionFragment() {
    /**
     * Lazy because requireActivity needs an attached fragment. The cast throws ClassCastException
     * if the resolver returns another type.
     */
    private val cartControllerDelegate by lazy {
        InStoreHelper.ComponentResolver.resolveSharedViewModel(
            requireActivity()
        ) as FtgSharedViewModel
    }
    private val paymentHelperDelegate by lazy {
        InStoreHelper.ComponentResolver.resolveDependencies(
            requireActivity()
        )
    }

    private fun resolvePaymentHelper(): ScreenListener = paymentHelperDelegate

    private fun resolveCartController(): FtgSharedViewModel = cartControllerDelegate


    override fun initViews() {
        super.initViews()
        // Runs after super.initViews, so the base views exist before the listener is told to hide.
        resolvePaymentHelper().onHide()
    }

    override fun navigateToAddNewCard(cartDetails: CartDetails) {
        super.navigateToAddNewCard(cartDetails)
        with(resolveCartController()) {
            // Cart details go into the activity-scoped shared model before navigating; the bundle
            // carries only the isFromPaymentFlow flag.
            setCartDetails(cartDetails)
            findNavController().navigate(
                R.id.action_fragment_payment_to_fragment_add_new_card,
                bundleOf("isFromPaymentFlow" to true)
            )
        }
    }

    override fun trackCheckoutProgress() {
        // trackPurchaseEvent is an activity extension declared on InStoreHelper's companion
        with(InStoreHelper) {
            requireActivity().trackPurchaseEvent(
                itemLabel = "",
                itemCategory = "payments",
                merchant = "mftg",
                itemLocationCode = "",
                event = "begin_checkout"
            ) {
                // Adds analytics items for the selected country's code, or for an empty code when
                // no country is selected. When params is null nothing is added, and the same event
                // is returned unchanged.
                it.params?.put(
                    "data",
                    resolveCartController().getAnalyticsItems(
                        CountryConfigHelper.getSelectedCountry(requireContext())?.code
                            ?: ""
                    )
                )
                it
            }
        }
    }

    /**
     * The selected option's label becomes the item label, with a fixed location code.
     */
    override fun trackCheckoutPaymentSelected(label: String) {
        with(InStoreHelper) {
            requireActivity().trackPurchaseEvent(
                itemLabel = label,
                itemCategory = "payments",
                merchant = "mftg",
                itemLocationCode = "checkout_payment_selected",
                event = "set_checkout_option"
            )
        }
    }

    /**
     * Only sets the screen name; no purchase event is sent here.
     */
    override fun trackFendeMexSelectPayment() {
        setScreenName("select_payment")
    }

    override fun onMftgPaymentSubmit(
        tabIndex: Int,
        paymentRef: String,
        paymentId: String,
        paymentSource: String,
    ) {
        // Loading is hidden first. The order preference is then built from the activity and passed
        // with the three payment values to the confirmation screen.
        hideLoading()
        with(resolveCartController()) {
            val orderPreference = buildOrderPreference(requireActivity())
            FtgHelpers.navigateToOrderConfirmation(
                this,
                FtgAdditionalInfo(
                    paymentRef,
                    paymentId,
                    paymentSource,
                    orderPreference = orderPreference
                )
            )
        }
    }

    override fun selectCardForPayment(paymentMethodState: PaymentMethodState?) {
        // Does nothing when the state or its card model is null; otherwise opens card editing
        // through the shared model.
        paymentMethodState?.let {
            it.cardModel?.let { cardModel ->
                FtgHelpers.navigateToEditCard(resolveCartController(), cardModel)
            }
        }
    }
}
