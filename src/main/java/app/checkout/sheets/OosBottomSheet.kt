/*
 * Shows the out-of-stock cart sheet, with a change-address button, a proceed button and the cart's
 * modified items. Each button sends an analytics event and then calls the injected CartViewModel2.
 * Proceeding also dismisses the sheet through the view model and runs the onProceedClicked lambda
 * the caller passed in. The sheet closes itself whenever the view model's OOS sheet state flow
 * emits true.
 */
package app.checkout.sheets

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalladex.carrefouruae.R
import analytics.CheckoutEventListener
import com.jalladex.carrefouruae.app.CarrefourApplication
import app.analytics3.AnalyticsTracker
import app.cart2.CartViewModel2
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class OosBottomSheet(
    private val onProceedClicked: () -> Unit
) : BaseCartBottomSheet(R.string.change_address_button_text, R.string.proceed) {

    @Inject
    lateinit var cartViewModel: CartViewModel2

    @Inject
    lateinit var cartOOSAnalytics: CheckoutEventListener

    /**
     * Passed to initScreenName and used as the screen name for the analytics screen view.
     */
    private val screenPath = "/cart/out_of_stock"

    override fun setupContent() {
        context?.let {
            AnalyticsTracker.sendScreenView(it, screenName)
        }
    }

    override fun onPrimaryClick(view: View) {
        cartOOSAnalytics.addressSelected()
        cartViewModel.showAddressBottomSheet()
    }

    override fun onSecondaryClick(view: View) {
        cartOOSAnalytics.onPlaceOrderTrigger()
        cartViewModel.dismissOOSBottomSheet()
        onProceedClicked()
    }

    override fun initiView() {
        // Must run before super.initiView, because that call reaches setupContent, which reads the
        // lateinit screenName.
        initScreenName(screenPath)
        super.initiView()
        binding.headerText.text = getString(R.string.oos_bottom_sheet_header)

        // Non-food carts get their own notice and no address change option.
        val isNonFood = cartViewModel.getCartLiveData()
            .value
            ?.let { cartViewModel.formatCartSummary(it) } == "NON_FOOD"
        // If the cart value is null or the summary is anything else, the default notification and
        // the primary button are kept.
        if (isNonFood) {
            binding.notificationText.text = getString(R.string.oos_notification_text_non_food)
            binding.primaryButton.visibility = View.GONE
        }

        showProducts(cartViewModel.getModifiedCartItems())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onViewCreated and its view-model collection run.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCartViewModelData()
    }

    private fun observeCartViewModelData() {
        // Collection is tied to the view lifecycle, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            cartViewModel.getOosSheetState().collect(cartDismissCollector())
        }
    }

    private inner class cartDismissCollector : FlowCollector<Boolean> {
        /**
         * A false emission is ignored, so the sheet stays open.
         */
        override suspend fun emit(value: Boolean) {
            if (value) {
                dismiss()
            }
        }
    }
}
