/*
 * Shows the details or confirmation of an order, for an operation passed in through navigation
 * arguments. initView first subscribes to socket messages. It then sets up the toolbar and watches
 * order events so it can log purchases, draws the Compose summary screen, and finally calls
 * updateOperation to start loading. Socket messages are parsed into FtgOrderInfo and sent to the
 * view model through updateStatusOnUI. The last known order is kept in orderInfo, which the
 * reorder action uses. When the view is destroyed, the stored active order id is cleared.
 */
package com.jalladex.carrefouruae.zalnetix.feature.orderdetails.ui

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgOrderInfo
import com.jalladex.carrefouruae.zalnetix.model.data.local.Operation
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR
import com.cysanex.base.model.error.ErrorEntity
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent
import fragmentutil.NavTypeHelper
import ftg.ui.FtgTrackingFragment
import databinding.FtgFragmentMoreBinding
import app.ui.util.LocalizedStrings
import logging.Logger as AppLogger
import zalnetix.orderdetails.OrderDetailsViewModel
import order.InstoreOrder
import orderdetails.ui.FtgOrderSummaryScreen
import ordersummary.OrderDetailsArgs
import orderdetails.ui.OrderProvider
import org.json.JSONObject
import session.AppSession
import socket.client.SocketClientViewModel
import theme.FtgColors
import app.store.BackButton
import app.store.ToolbarConfig
import javax.inject.Inject

@Instrumented
class FtgOrderDetailsFragment : FtgTrackingFragment<FtgFragmentMoreBinding>(),OrderProvider {

    companion object {
        /**
         * This is used by the OK button of the 422 error dialog: it closes the dialog, then goes
         * to the landing destination; the button index is not used.
         */
        private fun dismissAndNavigateToLanding(fragment: FtgOrderDetailsFragment, di: DialogInterface, i: Int) {
            di.dismiss()
            fragment.findNavController().navigate(R.id.global_action_landing_fragment)
        }
    }

    @Inject
    lateinit var socketViewModel: SocketClientViewModel
    private val args by navArgs<OrderDetailsArgs>()
    /**
     * The operation is read lazily from the navigation arguments the first time it is needed,
     * which happens at the start of initView.
     */
    private val operation by lazy { args.operationData.operation }
    /**
     * This stays null until updateOperation or a socket update sets it; while it is null,
     * ReorderAction does nothing.
     */
    private var orderInfo: FtgOrderInfo? = null

    private val orderViewModel: OrderDetailsViewModel by viewModels { viewModelFactory }
    override fun getScreenName() = "order_confirmation"

    override fun inject(component: AppComponent) = component.inject(this)
    override fun getLayout() = R.layout.ftg_fragment_more

    override fun initView() {
        // The socket is observed before the screen is built, and the observer stays tied to the
        // view lifecycle.
        subscribeToSocket()
        // No nav type hides the navigation icon, type 0 shows a close icon
        val navTypeBackButton =  when (NavTypeHelper.getNavType(requireActivity())){
                null -> BackButton.NONE
                0-> BackButton.CROSS
                else -> BackButton.BACK
         }
        setupToolbar(ToolbarConfig(navTypeBackButton,
            R.string.ftg_order_details, 0, false, BaseR.dimen.dimen_0, true, rightClick = null))

        // Purchases are logged for each order event only on a confirmation; order detail views log
        // nothing.
        orderViewModel._orderItemEvent.observe(viewLifecycleOwner) { orderInfo ->
            if (operation is Operation.OrderConfirmation) {
                trackPurchase(orderInfo)
            }
        }

        binding.composeView.setContent {
            FtgOrderSummaryScreen(
                orderViewModel,
                uiComponent,
                operation,
                ctaText = LocalizedStrings.getFragmentString(
                    this, R.string.ftg_place_another_order
                ),
                getVatLabel(),
                modifier = Modifier.background(FtgColors.screenBackground),
                onCtaClick = NavigateToLandingAction(this),
                onError = ErrorHandler(this),
                onSecondAction = ReorderAction(this)
            )
        }
        // Called with no argument, this loads the current operation after the screen content is
        // set.
        updateOperation()
    }

    override fun getCurrentOperation(): Operation? {
        return operation
    }

    override fun checkStatusAdvance(newStatus: String): Pair<String?, Boolean> {
        return orderViewModel.checkStatusAdvance(newStatus)
    }

    /**
     * Loading is hidden and the latest order is stored before the view model updates the status,
     * so a later reorder uses this order.
     */
    override fun updateStatusOnUI(orderInfo: FtgOrderInfo) {
        AppLogger.logDebug("updateStatusOnUI() called with: orderNotificationInfo = $orderInfo")
        hideLoading()
        this.orderInfo = orderInfo
        orderViewModel.updateOrderStatus(requireContext(),orderInfo)
    }


    /**
     * If a new operation is given, it reorders with the selected store. Otherwise it takes
     * orderInfo from the current operation and reloads it. Any operation that is not an
     * OrderConfirmation is cast to OrderDetail. Both paths are skipped while there is no context.
     */
    internal fun updateOperation(newOperation: Operation? = null) {
        if(newOperation != null){
           context?.let{
               orderViewModel.reorder(it, newOperation, uiComponent.selectedStore)
           }
        }else{
            if(operation is Operation.OrderConfirmation){
                orderInfo = (operation as Operation.OrderConfirmation).orderInfo
            }else{
                orderInfo = (operation as Operation.OrderDetail).orderInfo
            }
            context?.let {
                orderViewModel.handleOrderOperation(it,operation,uiComponent.getInstruction(),
                    if (uiComponent.isAnywhere) "anywhere" else "instore")
            }
        }
    }

    private fun subscribeToSocket() {
        socketViewModel.getMessages().observe(viewLifecycleOwner) { message -> onSocketMessage(message) }
    }

    // The socket delivers an argument array whose first element carries the order under "data"
    private fun onSocketMessage(message: Any?) {
        try {
            // A message that is not an array, or an empty array, is only logged.
            if (message is Array<*> && message.isNotEmpty()) {
                AppLogger.debug("Socket msg inside try")
                // A failed cast or JSON parse is caught below and only logged, so a bad message
                // never reaches the UI.
                val json = message[0] as JSONObject
                val info = Gson().fromJson(json.get("data").toString(), FtgOrderInfo::class.java)
                // A null order status is replaced with an empty string before the order goes to
                // the UI.
                val status = info.orderStatus ?: ""
                updateStatusOnUI(info.copy(orderStatus = status))
            } else {
                AppLogger.debug("Socket msg blank")
            }
        } catch (e: Exception) {
            AppLogger.error(e.message + " Socket msg failed with an exception")
        }
    }


    private fun trackPurchase(orderInfo: InstoreOrder) {
        InStoreHelper.logPurchaseEvent(
            requireActivity(),
            orderInfo.store.code + "_" + orderInfo.summary.basketId,
            getScreenName(),
            "mftg",
            "purchase",
            "purchase",
            "enhanced_ecommerce",
            if (uiComponent.isAnywhere) "anywhere" else "instore",
            if (uiComponent.isPickupSelected) "pick_up" else "dine_in",
            orderInfo.summary.orderType ?: "",
            orderInfo.store.code,
            uiComponent.getAnalyticsItems(
                CountryConfigHelper.getSelectedCountry(
                    requireContext()
                )?.code ?: ""
            )
        )
    }

    class NavigateToLandingAction(private val fragment: FtgOrderDetailsFragment) : () -> Unit {
        override fun invoke() {
            fragment.findNavController().navigate(R.id.global_action_landing_fragment)
        }
    }

    class ErrorHandler(private val fragment: FtgOrderDetailsFragment) : (ErrorEntity) -> Unit {
        override fun invoke(error: ErrorEntity) {
            // A 422 error shows a dialog that cannot be cancelled, and its OK button returns to
            // landing; nothing is shown if the fragment has no context.
            if (error.code == 422) {
                fragment.context?.let {
                    val builder = AlertDialog.Builder(it)
                    builder
                        .setMessage(error.message)
                        .setCancelable(false)
                        .setPositiveButton(LocalizedStrings.getLocalizedString(
                            it,LandeRiaR.string.dialog_button_text_ok
                        )) { di, i ->
                            dismissAndNavigateToLanding(
                                fragment,
                                di,
                                i
                            )
                        }
                    val alertDialog = builder.create()
                    alertDialog.show()
                }
            } else {
                // Other errors go to the toolbar helper. The flag passed is true only for a 405
                // error on an order detail, and retrying runs updateOperation again with no
                // argument.
                fragment.toolbarHelper.handleError(
                    error,
                    error.code == 405
                            && fragment.operation is Operation.OrderDetail,
                    RetryOrderAction(fragment)
                )
            }

        }

        class RetryOrderAction(private val fragment: FtgOrderDetailsFragment) : () -> Unit {
            override fun invoke() {
                fragment.updateOperation()
            }
        }
    }

    class ReorderAction(private val fragment: FtgOrderDetailsFragment) : () -> Unit {
        override fun invoke() {
            // A reorder starts only when an order is known, wrapping it in an OrderDetail with the
            // flags false, true, false; with no order, a tap does nothing.
            when (val operation = fragment.orderInfo) {
                is FtgOrderInfo -> {
                    fragment.updateOperation(
                        Operation.OrderDetail(
                            operation,
                            false,
                            true,
                            false
                        )
                    )
                }

            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The stored active order id is cleared each time this fragment's view is destroyed.
        AppSession.getInstance().baseSharedPreferences.setActiveOrderId("")
    }

}
