/*
 * Builds the Scan & Go start screen as one Compose column of buttons, and starts two loads as the
 * view is set up. The nearby store list is fetched from the latitude and longitude saved in the
 * session preferences, and each result is handed to the same store view model. If the add-card
 * offer has not been shown yet, the saved cards are fetched. An empty successful result then emits
 * the cart-updated event that other screens react to. Every button navigates through a navigation
 * action from this destination, except the discover button, which goes through FendeMexViewModel.
 */
package com.jalladex.carrefouruae.fendemex.ui.onboarding.view.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import app.fendemex.di.ScngUiInjector
import app.instore.base.DaggerComposeFragment
import app.jaltetia.PaymentModeViewModel
import app.payment.viewmodel.InstorePaymentViewModel
import app.theme.TextStyles
import com.cysanex.base.viewmodel.PermissionViewModel
import com.cysanex.base.viewmodel.UiState
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.R
import dashboard.DashboardViewModel
import fendemex.viewmodel.FendeMexViewModel
import payment.cards.viewmodel.CardsViewModel
import scngconfig.ScngConfigHelper
import session.AppSession
import store.viewmodel.StoreListViewModel
import viewmodel.BasketViewModel
import javax.inject.Inject

/**
 * Scan & Go's landing screen: it leads to the store choice, the scanner and the side screens
 * (history, saved cards, settings, more).
 */
class FendeMexOnBoardingFragment : DaggerComposeFragment() {

    /**
     * initDagger fills these lateinit fields. Reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var permissionViewModel: PermissionViewModel

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    @Inject
    lateinit var inStoreNavigationViewModel: InstorePaymentViewModel

    @Inject
    lateinit var basketViewModel: BasketViewModel

    @Inject
    lateinit var storeViewModel: StoreListViewModel

    @Inject
    lateinit var cardsViewModel: CardsViewModel

    @Inject
    lateinit var scngConfigHelper: ScngConfigHelper

    @Inject
    lateinit var paymentModeViewModel: PaymentModeViewModel

    @Inject
    lateinit var dashboardViewModel: DashboardViewModel

    override fun initDagger() {
        // When component is null nothing is injected. A component that is not a ScngUiInjector
        // throws ClassCastException at the cast.
        component?.let { (it as ScngUiInjector).injectOnBoarding(this) }
    }

    override fun setupViews() {
        // This is the screen name sent with the analytics screen view.
        sendScreenViewEvent("scan_and_go_onboard")
        // The Scan & Go stores around the customer's saved location, which the store choice
        // (AvailableStoresFragment, sharing this view model) lists.
        storeViewModel.storesResult.observe(viewLifecycleOwner) { storeViewModel.setStores(it.data?.data?.allStores?.stores) }
        // A missing saved latitude or longitude is passed on as an empty string, not as null.
        val preferences = AppSession.getInstance().baseSharedPreferences
        storeViewModel.loadStoresByLocation(preferences.latitude.orEmpty(), preferences.longitude.orEmpty())
        // A customer with no saved card is offered to add one, once ("add_payment_shown_at_onboarding"): the
        // activity opens the add-card option sheet on cartUpdated and marks it shown.
        if (!preferences.isAddCardOptionShown) {
            // Observing with viewLifecycleOwner ends with the view. Only a Success holding a null
            // or empty list emits the event, while loading states, errors and non-empty lists do
            // nothing.
            cardsViewModel.savedCardsLiveData.observe(viewLifecycleOwner) { cards ->
                if (cards is UiState.Success && cards.data.isNullOrEmpty()) navigationViewModel.emitCartUpdated()
            }
            cardsViewModel.fetchSavedCards(InStoreHelper.getScngCheckoutProvider())
        }
    }

    @Composable
    override fun composeContent() {
        // The buttons appear top to bottom in the order of the calls below, over the theme's
        // screen background.
        Column(
            Modifier
                .background(TextStyles.current.colors().screenBackground())
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(text = getString(R.string.scan_and_go))
            // Each action id must be an action from this destination in the navigation graph, or
            // navigate throws IllegalArgumentException.
            OnBoardingAction(getString(R.string.select_store), R.id.action_onBoardingFragment_to_allStoreFragment)
            // the dashboard's default option (discover unless configured), which More leaves out
            dashboardViewModel.getDefaultItem(requireContext())?.takeIf { it.cmsId == "discover" }?.let { item ->
                Button(onClick = { navigationViewModel.openDiscover() }, modifier = Modifier.fillMaxWidth()) { Text(text = item.title) }
            }
            OnBoardingAction(getString(R.string.start_scanning), R.id.action_onBoardingFragment_to_productScanningFragment)
            OnBoardingAction(getString(R.string.order_history), R.id.action_onBoardingFragment_to_sngHistoryFragment)
            OnBoardingAction(getString(R.string.saved_cards), R.id.action_onBoardingFragment_to_scngSavedCardListFragment)
            OnBoardingAction(getString(R.string.settings), R.id.action_onBoardingFragment_to_scngSettings)
            OnBoardingAction(getString(R.string.more), R.id.action_onBoardingFragment_to_sngMoreFragment)
            // The support address comes from the Scan & Go configuration and is shown as plain
            // text, not as a link.
            Text(text = scngConfigHelper.supportEmail())
        }
    }

    @Composable
    private fun OnBoardingAction(label: String, actionId: Int) {
        // findNavController is resolved on each click, not when the button is composed.
        Button(onClick = { findNavController().navigate(actionId) }, modifier = Modifier.fillMaxWidth()) {
            Text(text = label)
        }
    }
}
