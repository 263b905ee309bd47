/*
 * Shows the summary screen for an express order. newInstance packs the ExpressOrderState into the
 * arguments. initiView then injects the view model from the parent fragment's component, sets the
 * cancelled-summary animation and shows the order code. It then fetches the order details, and a
 * successful result fills in the delivery address. The back button closes the whole activity.
 */
package express.ordersummary

import android.os.Bundle
import android.view.View
import app.di9.NowOrderModule
import com.cysanex.base.presentation.LayoutBindingFragment
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orders.OrderDetailsResponseV2
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderState
import javax.inject.Inject
import postorder.ui.binding.NowOrderSummaryBinding

class ExpressSummaryFragment : LayoutBindingFragment<NowOrderSummaryBinding>() {

    @Inject
    lateinit var nowOrderSummaryViewModel: OrderSummaryViewModel

    /**
     * Set only from the arguments, so it stays null when the bundle has no order.
     */
    private var orderState : ExpressOrderState ?= null
    private var orderCode : String ?=null
    private var callback : ExpressSummaryCallback? = null


    companion object ExpressSummaryFactory {
        private const val ARGUMENT_ORDER = "order"
        fun newInstance(order: ExpressOrderState): ExpressSummaryFragment {
            return ExpressSummaryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGUMENT_ORDER, order)
                }
            }
        }

    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) {
        // Finishes the host activity instead of returning to a previous fragment.
        requireActivity().finish()
    }

    private fun showDeliveryAddress(orderDetails: OrderDetailsResponseV2) {
       binding.deliveryAddressText.text = orderDetails.formattedDeliveryAddress

    }

    private fun observeOrderDetails() {
        nowOrderSummaryViewModel.orderDetailsLiveData.observe(viewLifecycleOwner) { state ->
            if (state is UiState.Success) {
                // Error states and a null payload are ignored, so the address text keeps its
                // previous value.
                state.data?.let { showDeliveryAddress(it) }
            }
        }
    }

    private fun loadOrderDetails() {
        // orderCode is still null here if no order argument was given, and it is passed on
        // unchanged.
        nowOrderSummaryViewModel.setOrderCode(orderCode)
        nowOrderSummaryViewModel.fetchOrderDetails()
    }

    private fun readOrderArguments() {
        if (requireArguments().containsKey(ARGUMENT_ORDER)) {
            requireArguments().getParcelable<ExpressOrderState>(ARGUMENT_ORDER)
                ?.let {
                    orderState = it
                    orderCode = it.orderCode
                    showOrderCode(it)
                }
        }
    }

    private fun injectDependencies() {
        // Throws ClassCastException unless the parent is OrderStatusHostFragment.
        val parentFragment = requireParentFragment() as OrderStatusHostFragment
        parentFragment.component.buildPresenter(NowOrderModule())
            .inject(this)

    }

      override fun getLayout(): Int {
         return R.layout.fragment_now_order_cancelled_summary
    }

    override fun initiView() {
        // Must run first, because the lateinit view model is read by the steps that follow.
        injectDependencies()
        binding.animationComposeView.setContent(CancelledSummarySingletons.cancelledSummaryContent)
        // Must come before loadOrderDetails so that orderCode is already set when it is passed on.
        readOrderArguments()
        observeOrderDetails()
        loadOrderDetails()
        setupBackButton()

    }
    private fun showOrderCode(order: ExpressOrderState) {
        binding.orderCodeText.setText(order.orderCode)
    }

    fun setCallback(callback: ExpressSummaryCallback) {
        this.callback = callback
    }


}
