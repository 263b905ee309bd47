/*
 * Hosts one child fragment in orderStatusFragmentHolder that shows the polled state of a single
 * express consignment. initiView injects the view model, reads the consignment code from the
 * arguments, shows a loader and starts observing the order list. Each emission reveals the content
 * and routes the matching order to a delivered, delivery-failed, tracking or server-error child.
 * Polling starts in onResume and is cancelled in onPause and onDestroy. Child fragments report
 * back through ExpressSummaryCallback, which can restart polling, toggle the loader or open the
 * orders activity.
 */
package express.ordersummary

import android.os.Bundle
import android.view.View
import app.di7.DependencyGraph
import app.di.DependencyGraphComponent
import session.AppSession
import com.cysanex.base.presentation.LayoutBindingFragment
import com.cysanex.base.utils.ImageUtils
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderState
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import javax.inject.Inject
import orders.viewmodel.DralaRixViewModel
import postorder.ui.binding.FragmentNowOrderSummaryHostV2Binding

class OrderStatusHostFragment : LayoutBindingFragment<FragmentNowOrderSummaryHostV2Binding>(),
    ExpressSummaryCallback {

    @Inject
    lateinit var expressOrderViewModel: DralaRixViewModel

    lateinit var component: DependencyGraph
    private var consignmentCode: String? = null

    override fun getLayout(): Int {
        return R.layout.fragment_now_order_summary_host_v2
    }

    /**
     * This has to run before expressOrderViewModel is used, because that field is lateinit and is
     * only set by inject(this).
     */
    private fun injectDependencies() {
        component = DependencyGraphComponent.builder()
            .appSession(AppSession.getInstance().baseSharedPreferences)
            .build()
        component.buildRepository().inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Polling runs only while the fragment is resumed; onPause stops it and the next onResume
        // starts it again.
        expressOrderViewModel.startPolling()
    }

    override fun onPause() {
        super.onPause()
        expressOrderViewModel.cancelParentJob()
    }

    override fun onDestroy() {
        super.onDestroy()
        expressOrderViewModel.cancelParentJob()
    }

    /**
     * The order matters: the view model must be injected before observeOrders, and the code must
     * be read before the first emission is routed.
     */
    override fun initiView() {
        injectDependencies()
        readConsignmentCode()
        showLoader()
        observeOrders()
    }

    private fun showContent() {
        binding.loader.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
    }

    private fun showLoader() {
        ImageUtils.loadMafLoader(requireContext(), binding.loader)
        binding.loader.visibility = View.VISIBLE
    }

    private fun showPendingOrderStatus(orderState: ExpressOrderState) {
        val fragment = ExpressSummaryFragment.newInstance(orderState).apply {
            setCallback(this@OrderStatusHostFragment)
        }
        // Using replace swaps out whichever status child is present, so the holder never shows
        // more than one status view at a time.
        childFragmentManager.beginTransaction()
            .replace(R.id.orderStatusFragmentHolder, fragment)
            .commit()
    }

    private fun showDeliveredStatus(orderState: ExpressOrderState) {
        val fragment = NowOrderDeliveredFragment.newInstance(orderState).apply {
            setCallback(this@OrderStatusHostFragment)
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.orderStatusFragmentHolder, fragment)
            .commit()
    }

    private fun showDeliveryFailedStatus(orderState: ExpressOrderState) {
        val fragment = NowOrderDeliveryFailedFragment.newInstance(orderState).apply {
            setCallback(this@OrderStatusHostFragment)
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.orderStatusFragmentHolder, fragment)
            .commit()
    }

    private fun showTrackingStatus(orderState: ExpressOrderState) {
        val fragment = NowOrderPwaFragment.newInstance(orderState).apply {
            setCallback(this@OrderStatusHostFragment)
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.orderStatusFragmentHolder, fragment)
            .commit()
    }

    private fun routeOrderState(orders: List<ExpressOrderState>) {
        // The match ignores case, so a state code of "AB12" matches an argument of "ab12". If no
        // order matches, the server-error child is shown.
        val selectedOrder = orders.find { state ->
            state.consignmentCode.equals(consignmentCode, ignoreCase = true)
        }

        if (selectedOrder == null) {
            showDefaultStatus()
            return
        }

        // Statuses are compared exactly and with case, unlike the consignment code. Any status not
        // listed here falls to the server-error child.
        when (selectedOrder.orderStatus) {
            "DELIVERY_FAILED" -> showDeliveryFailedStatus(selectedOrder)

            "DELIVRED" -> showDeliveredStatus(selectedOrder)

            // These statuses show carrier tracking only when a tracking URL is present
            "PENDING_DELIVERY",
            "DISPATCHED_ON_THE_WAY",
            "PACKING_COMPLETE",
            "READY_TO_DISPATCH",
            "EXPORTED",
            "CANCELLED",
            "DISPATCHED",
            "DISPATCHED_ARRIVING_SOON",
            "READY",
            "CANCELLATION_IN_PROGRESS",
            "AWAITING_UPDATES",
            "WAITING",
            "PICKING_STARTED" -> {
                // For example, a DISPATCHED order whose carrierTrackingUrl is null or "" gets the
                // server-error child instead of tracking.
                if (selectedOrder.carrierTrackingUrl.isNullOrEmpty().not()) {
                    showTrackingStatus(selectedOrder)
                } else {
                    showDefaultStatus()
                }
            }

            else -> {
                showDefaultStatus()
            }
        }
    }

    private fun showDefaultStatus() {
        val fragment = NowOrderServerErrorFragment.newInstance().apply {
            setCallback(this@OrderStatusHostFragment)
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.orderStatusFragmentHolder, fragment)
            .commit()
    }

    private fun observeOrders() {
        // Because it is tied to viewLifecycleOwner, updates stop once the view is destroyed. Every
        // emission hides the loader, including ones that end in the default status.
        expressOrderViewModel.getOrders().observe(viewLifecycleOwner) { orders ->
            showContent()
            // A null or empty list cannot contain the consignment, so the server-error child is
            // shown.
            if (orders == null || orders.isEmpty()) {
                showDefaultStatus()
                return@observe
            }
            routeOrderState(orders)
        }
    }

    private fun readConsignmentCode() {
        // Without this key consignmentCode stays null, and routeOrderState then matches only an
        // order whose code is also null.
        if (requireArguments().containsKey("EXTRA_CONSIGNMENT_CODE")) {
            consignmentCode = requireArguments().getString("EXTRA_CONSIGNMENT_CODE")
        }
    }

    override fun onOrderState(orderState: ExpressOrderState) {
        // Cancelling before starting restarts polling from scratch rather than running a second
        // poll alongside the first.
        expressOrderViewModel.cancelParentJob()
        expressOrderViewModel.startPolling()
        showPendingOrderStatus(orderState)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoader()
        } else {
            showContent()
        }
    }

    override fun onErrorMessage(orderId: String) {
        requireContext().let {
            // This opens the orders activity for the given orderId; onOrderCodeChanged below uses
            // its buy-again entry point instead.
            MyOrdersActivityV3.start(
                context = it,
                orderId = orderId,
            )
        }
    }

    override fun onOrderCodeChanged(orderId: String) {
        requireContext().let {
            MyOrdersActivityV3.startBuyAgain(
                context = it,
                orderId = orderId,
            )
        }
    }

    companion object Factory {
        /**
         * The code is stored under the same key that readConsignmentCode checks. A null code is
         * still stored, so containsKey is true and the fragment ends up with a null code.
         */
        fun newInstance(consignmentCode: String?) =
            OrderStatusHostFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_CONSIGNMENT_CODE", consignmentCode)
                }
            }
    }
}
