/*
 * Shows the summary for a delivered express order. The order code and delivery time come from the
 * ExpressOrderState in the arguments, and the address arrives later from OrderSummaryViewModel.
 * initiView keeps a fixed order: it injects the view model first, reads the arguments so orderCode
 * is set before the fetch, and observes before fetching so the result reaches the address view.
 * The copy button hands the order code to the ExpressSummaryCallback set by the host.
 */
package express.ordersummary

import android.os.Bundle
import com.jalladex.carrefouruae.landeria.progressbar.ShipmentStatus2
import com.cysanex.base.presentation.LayoutBindingFragment
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orders.OrderDetailsResponseV2
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderState
import app.country.CountryConfigHelper
import app.di9.NowOrderModule
import databinding.NowOrderDeliveredSummaryBinding
import javax.inject.Inject

class NowOrderDeliveredFragment :
    LayoutBindingFragment<NowOrderDeliveredSummaryBinding>() {

    @Inject
    lateinit var nowOrderSummaryViewModel: OrderSummaryViewModel

    private var orderCode: String? = null
    private var orderState: ExpressOrderState? = null

    // ===============================
    // Navigation callback
    // ===============================
    private var callback: ExpressSummaryCallback? = null

    /**
     * Listeners call the callback with ?., so until this is called a tap on the copy button does
     * nothing.
     */
    fun setCallback(callback: ExpressSummaryCallback) {
        this.callback = callback
    }

    // ===============================
    // Layout
    // ===============================
    override fun getLayout(): Int = R.layout.fragment_now_order_delivered_summary

    override fun initiView() {
        // Must run first, because the view model used by the observer and the fetch is lateinit
        // and is set only here.
        injectDependencies()
        binding.composeView.setContent(
            DeliveredSummarySingletons.deliveredSummaryContent
        )

        setupCopyClick()
        readArguments()
        observeOrderDetails()
        loadOrderDetails()

    }

    // ===============================
    // Dependency Injection
    // ===============================
    private fun injectDependencies() {
        (requireParentFragment() as OrderStatusHostFragment)
            .component
            .buildPresenter(NowOrderModule())
            .inject(this)
    }

    // ===============================
    // Order State Binding
    // ===============================
    private fun readArguments() {
        // When the key is missing or the parcel is null, orderCode stays null, the code, time and
        // progress bar stay unbound, and the fetch still runs with a null code.
        if (requireArguments().containsKey(EXTRA_ORDER)) {
            requireArguments().getParcelable<ExpressOrderState>(EXTRA_ORDER)?.let { state ->
                orderState = state
                orderCode = state.orderCode

                bindOrderState(state)
                setupProgress()
            }
        }
    }

    private fun bindOrderState(state: ExpressOrderState) {
        binding.orderCodeText.text = state.orderCode
        // Passes the raw delivery date, its input pattern, a 12-hour output pattern and the
        // country time zone. A null result becomes empty text, and the result is lowercased, so
        // the am/pm marker shows in lower case.
        binding.actualDateText.text =
            DateMillisUtils.formatDate(
                state.actualDeliveryDate,
                "yyyy-MM-dd'T'HH:mm",
                "hh:mm a",
                CountryConfigHelper.getTimeZone()
            ).orEmpty().lowercase()
    }

    private fun setupProgress() {
        // Fixed values, so the bar looks the same for every order shown here, whatever the state
        // holds.
        binding.progressBar.updateProgress(
            4,
            4,
            ShipmentStatus2.Delivered.value
        )
    }

    // ===============================
    // ViewModel Observers
    // ===============================
    private fun observeOrderDetails() {
        // Only a Success with non-null data updates the address, and loading or error states leave
        // the view unchanged. The observer is bound to the view lifecycle, so no updates arrive
        // after the view is destroyed.
        nowOrderSummaryViewModel.orderDetailsLiveData.observe(viewLifecycleOwner) { uiState ->
            if (uiState is UiState.Success) {
                uiState.data?.let { showAddress(it) }
            }
        }
    }


    private fun loadOrderDetails() {
        // The code must be set before fetching, because the fetch takes no argument.
        nowOrderSummaryViewModel.setOrderCode(orderCode)
        nowOrderSummaryViewModel.fetchOrderDetails()
    }

    private fun showAddress(details: OrderDetailsResponseV2) {
        binding.addressText.text = details.formattedDeliveryAddress2
    }

    // ===============================
    // UI Actions
    // ===============================
    private fun setupCopyClick() {
        binding.copyButton.setOnClickListener {
            // Does nothing when no order code was read or no callback was set.
            orderCode?.let { callback?.onErrorMessage(it) }
        }
    }

    // ===============================
    // Companion / Factory Method
    // ===============================
    companion object {
        private const val EXTRA_ORDER = "order"

        /**
         * Stores the state under EXTRA_ORDER, the key readArguments looks for, so a fragment built
         * any other way shows no order.
         */
        fun newInstance(order: ExpressOrderState): NowOrderDeliveredFragment {
            return NowOrderDeliveredFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_ORDER, order)
                }
            }
        }
    }
}
