/*
 * Shows the summary for an express order whose delivery failed, with the order code from the
 * ExpressOrderState in the arguments and the support number from CountryConfigHelper. Dependencies
 * are injected through the parent OrderStatusHostFragment before anything else. The tap handlers
 * forward the order code to the ExpressSummaryCallback set by the host, or dial support.
 */
package express.ordersummary

import android.os.Bundle
import com.cysanex.base.presentation.LayoutBindingFragment
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderState
import app.country.CountryConfigHelper
import app.di9.NowOrderModule
import databinding.NowOrderDeliveryFailedSummaryBinding
import javax.inject.Inject

class NowOrderDeliveryFailedFragment :
    LayoutBindingFragment<NowOrderDeliveryFailedSummaryBinding>() {

    @Inject
    lateinit var viewModel: OrderSummaryViewModel

    private var orderCode: String? = null
    private var orderState: ExpressOrderState? = null

    // ===============================
    // Navigation callback
    // ===============================
    private var callback: ExpressSummaryCallback? = null

    fun setCallback(callback: ExpressSummaryCallback) {
        this.callback = callback
    }

    // ===============================
    // Layout
    // ===============================
    override fun getLayout(): Int = R.layout.fragment_now_order_delivery_failed_summary

    override fun initiView() {
        // Requires the parent to be an OrderStatusHostFragment, since any other parent makes the
        // cast in injectDependencies throw.
        injectDependencies()
        binding.composeView.setContent(
            DeliveryFailedSummarySingletons.deliveryFailedSummaryContent
        )

        // The listeners set next read orderCode only when tapped, so they pass the code stored
        // here.
        loadOrderState()

        setupClickListeners()
        bindSupportText()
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
    // State / Data Binding
    // ===============================
    private fun loadOrderState() {
        // Either early return leaves orderCode null, and the copy and second action buttons then
        // do nothing.
        if (!requireArguments().containsKey(EXTRA_ORDER)) return

        val state = requireArguments().getParcelable<ExpressOrderState>(EXTRA_ORDER) ?: return
        orderState = state
        orderCode = state.orderCode

        bindOrderCode(state)
    }

    private fun bindOrderCode(state: ExpressOrderState) {
        binding.orderCodeText.text = state.orderCode
    }

    // ===============================
    // UI Actions / Listeners
    // ===============================
    private fun setupClickListeners() {
        binding.copyOrderButton.setOnClickListener {
            // Passes the order code to the callback's onErrorMessage, and nothing happens without
            // a code or a callback.
            orderCode?.let { callback?.onErrorMessage(it) }
        }

        binding.secondActionButton.setOnClickListener {
            // Uses the same guard as the copy button but hands the code to onOrderCodeChanged.
            orderCode?.let { callback?.onOrderCodeChanged(it) }
        }

        // Call support
        binding.supportText.setOnClickListener {
            // Reads the number again at tap time instead of taking the shown text, so both come
            // from the same helper call.
            StringUtils2.callNumber(requireActivity(), CountryConfigHelper.getContactUsSupport())
        }
    }

    // ===============================
    // Text Binding
    // ===============================
    private fun bindSupportText() {
        // Shows the same number that a tap on this text dials.
        binding.supportText.text = CountryConfigHelper.getContactUsSupport()
    }

    // ===============================
    // Companion / Factory Method
    // ===============================
    companion object {
        private const val EXTRA_ORDER = "order"

        /**
         * Stores the state under EXTRA_ORDER, the key loadOrderState reads, so a fragment built
         * without it shows no order code.
         */
        fun newInstance(order: ExpressOrderState): NowOrderDeliveryFailedFragment {
            return NowOrderDeliveryFailedFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_ORDER, order)
                }
            }
        }
    }
}
