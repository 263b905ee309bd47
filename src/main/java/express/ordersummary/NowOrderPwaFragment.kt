/*
 * Shows a live tracking web page for an express order still in progress and lets the user cancel
 * it. The ExpressOrderState from the arguments drives the screen. Its status decides whether the
 * cancel button shows, its tracking URL feeds the WebView, and its consignment code and delivery
 * proposition feed the cancel bottom sheet and the cancel events sent through
 * ShipmentCancelTracker. The cancel request goes to OrderSummaryViewModel, whose loading and
 * response LiveData are forwarded to the ExpressSummaryCallback or shown as a snackbar. The cancel
 * reasons come from a NewOrderViewModel built in injectDependencies.
 */
package express.ordersummary

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.base.presentation.LayoutBindingFragment
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderState
import app.di4.AppContextModule
import app.di9.NowOrderModule
import app.order.tracking.OrderTrackingAnalytics
import app.order.tracking.OrderTrackingListener
import app.order.ui.ShipmentTypeMapper
import app.postorder.di.PostOrderComponent
import app.rewards.modules.PostOrderModule
import postorder.cancelreasons.showCancelReasonsBottomSheet
import postorder.viewmodel.NewOrderViewModel
import shipment.analytics.ShipmentCancelTracker
import shipment.analytics.ShipmentCancelTrackerImpl
import databinding.NowOrderPwaSummaryBinding
import javax.inject.Inject

class NowOrderPwaFragment :
    LayoutBindingFragment<NowOrderPwaSummaryBinding>() {

    @Inject
    lateinit var nowOrderSummaryViewModel: OrderSummaryViewModel
    lateinit var newOrderViewModel: NewOrderViewModel

    private var orderCode: String? = null
    private var orderState: ExpressOrderState? = null

    // ===============================
    // Navigation & Analytics callbacks
    // ===============================
    private var callback: ExpressSummaryCallback? = null
    /**
     * Created in initiView after the listeners are set, and the listeners read it only at tap
     * time.
     */
    private var analyticsHelper: OrderTrackingListener? = null
    private var trackingHelper: ShipmentCancelTracker? = null

    fun setCallback(callback: ExpressSummaryCallback) {
        this.callback = callback
    }

    // ===============================
    // Layout
    // ===============================
    override fun getLayout(): Int = R.layout.fragment_now_order_pwa_summary

    override fun initiView() {

        // Runs first so both view models exist before the observers and the cancel sheet use them.
        injectDependencies()
        setupClickListeners()
        // Must come before setupWebView and the trackOrderUpdate call, which both read orderState.
        readArguments()
        observeViewModels()
        setupWebView()


        // Initialize helpers
        analyticsHelper = OrderTrackingAnalytics(requireContext())
        trackingHelper = ShipmentCancelTrackerImpl(requireContext())

        // Needs the arguments to carry a state with a status and an order code, because if either
        // is null the !! throws.
        analyticsHelper?.trackOrderUpdate(
            orderState?.orderStatus!!,
            orderCode!!
        )
    }

    // ===============================
    // Dependency Injection
    // ===============================
    private fun injectDependencies() {
        (requireParentFragment() as OrderStatusHostFragment)
            .component
            .buildPresenter(NowOrderModule())
            .inject(this)
        
        // Built from its own PostOrderComponent with the application context, apart from the
        // parent's component, and it supplies the cancel reasons shown in the bottom sheet.
        newOrderViewModel = PostOrderComponent
            .builder()
            .appModule(AppContextModule(activity?.application))
            .build()
            .subcomponentBuilder(PostOrderModule())
            .createOrderDetailsRepository()

    }

    // ===============================
    // ViewModel Observers & Live Data
    // ===============================
    private fun observeViewModels() {

        // Forwards each loading change to the host.
        nowOrderSummaryViewModel.stateLoadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                callback?.onLoadingChanged(true)
            } else {
                callback?.onLoadingChanged(false)
            }
        }

        nowOrderSummaryViewModel.cancelResponseLiveData.observe(viewLifecycleOwner) { response ->
            response?.let {
                // If currentState is 1 and data.status is true, the stored order state goes to
                // onOrderState. If currentState is 1 and data.status is false or null,
                // data.message is shown. Any other currentState shows the response's own message.
                // A null message gives empty snackbar text, and a null response is ignored.
                if (it.status.currentState == 1) {
                    if (it.data?.status == true) {
                        orderState?.let { state ->
                            callback?.onOrderState(state)
                        }
                    } else {
                        SnackbarBuilder.showWithAction(
                            context,
                            it.data?.message ?: "",
                            "ERROR",
                            requireContext().getString(com.jalladex.carrefouruae.landeria.R.string.ok),
                            null
                        )
                    }
                } else {
                    SnackbarBuilder.showWithAction(
                        context,
                        it.message ?: "",
                        "ERROR",
                        requireContext().getString(com.jalladex.carrefouruae.landeria.R.string.ok),
                        null
                    )
                }
            }
        }
    }

    // ===============================
    // WebView Setup
    // ===============================
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Only the five statuses in isActiveStatus show the cancel button, and a null or any other
        // status hides it.
        setCancelButtonVisible(isActiveStatus(orderState?.orderStatus))

        // Without a tracking URL the WebView loads nothing.
        orderState?.localizedTrackingUrl?.let { trackingUrl ->
            binding.webView.loadUrl(trackingUrl)
        }

        StringUtils2.configureWebView(binding.webView)
        // JavaScript and DOM storage are turned on for the tracking page. Caching is off and the
        // cache is cleared below, so each load fetches the page anew.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
        }
        // true also removes the cached files on disk, not only the in-memory cache.
        binding.webView.clearCache(true)
    }

    // ===============================
    // UI Actions / Listeners
    // ===============================
    private fun setupClickListeners() {
        // Track order button
        binding.trackButton.setOnClickListener {
            // Without an order code the tap does nothing. With one, the order status must be
            // non-null or the !! throws, and then the code goes to the callback's onErrorMessage.
            orderCode?.let { code ->
                analyticsHelper?.trackOrderDetailsClicked(
                    orderState?.orderStatus!!,
                    code
                )
                callback?.onErrorMessage(code)
            }
        }

        // Cancel order button
        binding.cancelButton.setOnClickListener {
            // The start event is skipped when there is no state or no delivery proposition, but
            // the dialog still opens below.
            orderState?.let { state ->
                val shipmentType = ShipmentTypeMapper.mapShipmentType(
                    state.deliveryProposition ?: return@let
                )

                trackingHelper?.sendCancelStart(
                    shipmentType = shipmentType,
                    screenName = "now_order_tracking",
                    featureName = "now_order_tracking",
                    shipmentId = state.consignmentCode
                )
            }

            openCancelDialog()
        }
    }

    // ===============================
    // State / Data Binding
    // ===============================
    private fun readArguments() {
        if (requireArguments().containsKey(EXTRA_ORDER)) {
            requireArguments()
                .getParcelable<ExpressOrderState>(EXTRA_ORDER)
                ?.let { state ->
                    orderState = state
                    orderCode = state.orderCode
                }
        }
    }

    // ===============================
    // Cancel Order Bottom Sheet
    // ===============================
    private fun openCancelDialog() {
        // Without a consignment code the sheet is not shown, and the host activity must be an
        // AppCompatActivity for the cast.
        val consignment = orderState?.consignmentCode ?: return
        // includeCod is true only when isCod is true, so null counts as false. The sheet requests
        // reasons through fetchCancelReasonsCallback and reads them from
        // newOrderViewModel.cancelReasons.
        showCancelReasonsBottomSheet(
            activity = activity as AppCompatActivity,
            includeCod = orderState?.isCod == true,
            consignmentId = consignment,
            cancelCall = { shipmentId, reasonCode ->
                orderState?.let { state ->
                    val shipmentType = ShipmentTypeMapper.mapShipmentType(
                        state.deliveryProposition ?: return@let
                    )

                    // Logged before the request, using the consignment code read when the sheet
                    // opened, while cancelOrder gets the id the sheet passes back. The result
                    // returns through cancelResponseLiveData.
                    trackingHelper?.sendCancelComplete(
                        shipmentType = shipmentType,
                        cancelReasonCode = reasonCode,
                        screenName = "now_order_tracking",
                        featureName = "now_order_tracking",
                        shipmentId = consignment
                    )
                }

                nowOrderSummaryViewModel.cancelOrder(shipmentId)
            },
            onGaEventNoCancel = {
                orderState?.let { state ->
                    val shipmentType = ShipmentTypeMapper.mapShipmentType(
                        state.deliveryProposition ?: return@let
                    )

                    // Logged when the sheet closes without a cancel, under the same
                    // delivery-proposition guard.
                    trackingHelper?.sendCancelExit(
                        shipmentType = shipmentType,
                        screenName = "now_order_tracking",
                        featureName = "now_order_tracking",
                        shipmentId = consignment
                    )
                }
            },
            fetchCancelReasonsCallback = {
                newOrderViewModel.fetchCancelReasons()
            },
            cancelReasonsMutableState = newOrderViewModel.cancelReasons
        )
    }

    // ===============================
    // Utility / Helpers
    // ===============================
    private fun setCancelButtonVisible(visible: Boolean) {
        binding.cancelButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Matches exactly and is case-sensitive, so "READY" counts as active but "ready" or
     * "DELIVERED" does not.
     */
    private fun isActiveStatus(status: String?) =
        status in setOf(
            "READY",
            "PICKING_STARTED",
            "EXPORTED",
            "WAITING",
            "AWAITING_UPDATES"
        )

    // ===============================
    // Companion / Factory Method
    // ===============================
    companion object {
        private const val EXTRA_ORDER = "order"

        // Uses the same key as readArguments, and without it initiView reaches the !! in
        // trackOrderUpdate with null values.
        fun newInstance(order: ExpressOrderState): NowOrderPwaFragment {
            return NowOrderPwaFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_ORDER, order)
                }
            }
        }
    }
}
