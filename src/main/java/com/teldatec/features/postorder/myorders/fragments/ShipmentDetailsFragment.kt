/*
 * Shows the details of one shipment of an order, read from the "consignment" and "order" fragment
 * arguments, and wires its tracking, cancel, buy-again, order-details, packing-info and return
 * buttons. Cancelling opens a reasons sheet and then calls ordersViewModel.cancelConsignment; the
 * outcome comes back through the cancelResponse and cancelStatus observers, which show a toast and
 * the progress bar. Returns follow one of two paths fixed once in initiView by isMultiReturn. On
 * the multi-item path, returnability is fetched and a click opens the Flutter multi-returns
 * activity or a limit sheet. On the other path, returnCreationVM decides whether the button shows,
 * and a click checks for serial-returner items before notifying navigationViewModel.
 */
package com.teldatec.features.postorder.myorders.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.postorder.buyagain.BuyAgainTitles
import shipment.analytics.ShipmentCancelTracker
import shipment.analytics.ShipmentCancelTrackerImpl
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.Status
import com.cysanex.base.presentation.BaseBindingFragment
import com.cysanex.base.utils.DateMillisUtils as DateUtils
import com.cysanex.base.viewmodel.UiState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.multiReturns.CheckReturnabilityResponse
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.orders.OrderCancelResponse
import com.teldatec.features.postorder.data.models.returnorder.request.ReturnableItemsBody
import com.teldatec.features.postorder.myorders.MultiReturnsFlutterActivity
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import composesheet.ComposeBottomSheetFragment
import composesheet.showComposeBottomSheet
import dialogs.InfoDialogs
import feedback.ToastHelper
import feedback.ToastType
import app.postorder.display.formatItemsCount
import obmeria.view.FulfilledDeliveredPostOrder
import language.LanguageProvider as LocaleProvider
import app.ui.util.LocalizedStrings
import logging.Logger
import app.order.ui.ShipmentTypeMapper
import app.navigation.ActivityDestination
import app.navigation.LoginNavigator
import app.readwrite.booleanOrFalse
import orderheader.OrderHeader
import postorder.analytics.ReturnAnalytics
import postorder.analytics.ScreenAnalytics
import postorder.analytics.ShipmentBottomSheetAnalytics
import postorder.ui.binding.FragmentOrderShipmentDetailsBinding
import app.postorder.di.PostOrderComponent2
import postorder.cancelreasons.showCancelReasonsBottomSheet
import postordersheets.CancelReasonsSheetHost
import postordersheets.ReturnLimitSheet
import postorder.viewmodel.NewOrderViewModel
import postorder.viewmodel.PostOrderViewModel
import app.postorder.state.ReturnCreationViewModel
import app.postorder.state.ReturnRequestState
import app.widget.hide
import app.widget.show
import javax.inject.Inject

/**
 * The injected lateinit fields throw if read before initDagger has filled them, so every method
 * that uses them depends on injection having run first.
 */
class ShipmentDetailsFragment : BaseBindingFragment<FragmentOrderShipmentDetailsBinding>() {

    @Inject
    lateinit var createReturnAnalytics: ReturnAnalytics

    @Inject
    lateinit var ordersViewModel: NewOrderViewModel

    @Inject
    lateinit var navigationViewModel: PostOrderViewModel

    @Inject
    lateinit var analytics: ScreenAnalytics

    @Inject
    lateinit var dataHolder: ReturnRequestState

    @Inject
    lateinit var returnCreationVM: ReturnCreationViewModel

    @Inject
    lateinit var serialReturnerAnalytics: ShipmentBottomSheetAnalytics

    /**
     * Set only when a returnability request succeeds with non-null data; onReturnButtonClicked
     * checks isInitialized before reading it.
     */
    lateinit var returnabilityResponse: CheckReturnabilityResponse

    private var consignment: Consignment? = null
    private var order: Order? = null
    private var analyticsTracker: ShipmentCancelTracker? = null
    /**
     * Passed to the screen-open event, every cancel analytics event and the buy-again
     * notification.
     */
    private val screenName = "shipment_details"
    private val journeyName = "post_order_journey"
    /**
     * Decided once in initiView; onResume and handleReturnability both branch on it.
     */
    private var isMultiReturn = false

    override fun getLayout(): Int {
        return R.layout.fragment_order_shipment_details
    }

    /**
     * A null component skips injection entirely, and a component of another type fails the cast.
     */
    override fun initDagger() {
        (component as PostOrderComponent2?)?.inject(this)
        // Created here rather than injected, so the cancel analytics calls use safe calls and do
        // nothing if this has not run.
        analyticsTracker = ShipmentCancelTrackerImpl(requireContext())
    }

    override fun initiView() {
        activity?.title = LocalizedStrings.getFragmentString(this, R.string.shipment_details)

        (activity as MyOrdersActivityV3).toolbar.setNavigationOnClickListener { navigateBackFromToolbar(it) }

        analytics.openScreen(requireContext(), screenName)

        // Observers are registered before the arguments are read, so their callbacks read
        // consignment at delivery time, not at registration.
        observeViewModels()

        // With no arguments, consignment and order stay null, the bindings below are never set,
        // and isMultiReturn later evaluates to false.
        arguments?.let { bundle ->
            consignment = bundle.getParcelable("consignment")
            order = bundle.getParcelable("order")
            // The shared dataHolder is what handleReturnability reads; if its consignment is null,
            // a return click does nothing after its analytics event.
            dataHolder.consignment = consignment
            dataHolder.order = order
            binding.consignment = consignment
            binding.order = order
            binding.cancelNote = consignment?.status?.statusMessage?.getString(navigationViewModel.getLanguage())
            binding.returnNote = consignment?.refundMessage?.getString(navigationViewModel.getLanguage())
            binding.showCloseButton = FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled")
            // A missing amend or isEligible value counts as false, hiding the cancel note.
            binding.showCancelNote = consignment?.status?.amend?.isEligible ?: false
            // Starts hidden; only the haveAnIssueLive observer or a successful returnability check
            // can show it.
            binding.shipmentInfo.setShowReturnButton(false)
            // The refund time is empty when there is no lastUpdateTime, when the order status is
            // "CANCELLED", or when formatting from "yyyy-MM-dd'T'HH:mm" to "dd MMM yyyy" returns
            // null.
            consignment?.status?.amend?.lastUpdateTime?.let {
                binding.shipmentRefundTimeAsHtml = if (order?.status == "CANCELLED") "" else DateUtils.formatDate(
                    it, "yyyy-MM-dd'T'HH:mm", "dd MMM yyyy", LocaleProvider.getLocale()
                ) ?: ""
            } ?: run {
                binding.shipmentRefundTimeAsHtml = ""
            }
            binding.cancelledAmountView.setRefundNote(consignment?.refundMessage?.getString(navigationViewModel.getLanguage()))
            binding.orderSummaryView.bindConsignment(navigationViewModel, order, consignment)
            binding.shipmentInfo.setDeliveryAddress(order?.getConsignmentDeliveryAddress(consignment))
            // A consignment with no items list is counted as zero items.
            binding.shipmentInfo.tvItemCount.text = formatItemsCount(
                requireContext(), requireContext().resources, consignment?.items?.size ?: 0
            )

            binding.shipmentInfo.btnTrackShipment.setOnClickListener { onTrackingClicked(it) }
            binding.shipmentInfo.btnCancelShipment.setOnClickListener { onCancelShipmentClicked(it) }
            binding.shipmentInfo.setBuyAgainTitle(BuyAgainTitles.getBuyAgainTitle(requireContext()))
            binding.shipmentInfo.setCanShowBuyAgain(consignment?.canShowBuyAgain())
            binding.shipmentInfo.btnBuyAgain.setOnClickListener { onBuyAgainClicked(it) }
            binding.shipmentInfo.btnOrderDetails.setOnClickListener { onOrderDetailsClicked(it) }
            consignment?.let {
                // Seller and fulfilment info is composed only for consignments that are not
                // click-and-collect; its info callback needs the compose view's context to be an
                // AppCompatActivity.
                if (!it.isClickAndCollect()) {
                    binding.shipmentInfo.composeSellerInfo.apply {
                        setContent {
                            FulfilledDeliveredPostOrder(consignment?.sellerName(), consignment?.fulfilmentMode) { title, message ->
                                InfoDialogs.show(context as AppCompatActivity, title, message)
                            }
                        }
                    }
                }
            }
            // Any emission of shipmentExpired, whatever its value, hides the cancel button and
            // shows the status message. The observer is added before observeCancelledShipment
            // starts watching, and neither runs without a consignment code.
            consignment?.code?.let { code ->
                ordersViewModel.shipmentExpired.observe(this) { shipmentExpired ->
                    hide(binding.shipmentInfo.btnCancelShipment)
                    show(binding.shipmentInfo.viewCancelStatusMessage)
                }
                ordersViewModel.observeCancelledShipment(code)
            }
        }

        binding.shipmentFooter.btnBack.setOnClickListener { navigateBackFromButton(it) }

        val multiFlag = FeatureToggleHelperImp.isFeatureSupported(
            "postorder.multi_item_returns.enabled"
        )

        // Multi-item returns only apply to delivered food shipments
        isMultiReturn =
            multiFlag && consignment?.status?.isDelivered().booleanOrFalse() && consignment?.isFoodConsignment().booleanOrFalse()

        // Only one source decides the return button: the returnability check on the multi-item
        // path, or returnCreationVM's have-an-issue check otherwise.
        if (isMultiReturn) {
            requestReturnability()
        } else {
            returnCreationVM.canShowHaveAnIssueButton(
                consignment,
                FeatureToggleHelperImp.isFeatureSupported("show_return_policy_in_orders")
            )
        }

        binding.shipmentFooter.btnPackingInfo.setOnClickListener { onPackingInfoClicked(it) }

        // The header renders nothing unless the order has both a code and a date.
        binding.shipmentInfo.composeOrderHeader.apply {
            setContent {
                order?.code?.let {
                    order?.date?.let { date ->
                        OrderHeader(it, date)
                    }
                }
            }
        }

        binding.shipmentInfo.btnReturn.setOnClickListener { onReturnButtonClicked(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Reuses the root of an existing binding so the view is not inflated again; the base class
        // inflates only when there is no binding.
        return binding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun navigateBackFromToolbar(it: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Connects the cancel flow and both return-button sources to the view; each observer is bound
     * to this fragment's lifecycle.
     */
    private fun observeViewModels() {
        ordersViewModel.apply {
            cancelResponse.observe(this@ShipmentDetailsFragment) { orderCancelResponse ->
                showCancelResult(orderCancelResponse)
            }

            cancelStatus.observe(this@ShipmentDetailsFragment) { responseStatus ->
                handleLoadingStatus(responseStatus)
            }
        }

        // A non-food consignment relabels the button for item details; a food consignment, or a
        // null one, keeps the button's current text.
        returnCreationVM.haveAnIssueLive.observe(this) { canRaiseIssue ->
            if (canRaiseIssue!!) {
                binding.shipmentInfo.setShowReturnButton(true)
                if (consignment?.isFoodConsignment() == false) {
                    binding.shipmentInfo.btnReturn.text =
                        LocalizedStrings.getFragmentString(this, R.string.returns_item_details_button)
                }
            } else {
                binding.shipmentInfo.setShowReturnButton(false)
            }
        }

        // Loading and Error only toggle the progress bar; other states are ignored.
        returnCreationVM.checkReturnabilityLive.observe(this) { uiState ->
            when (uiState) {
                is UiState.Loading -> setLoadingVisible(true)
                is UiState.Success -> {
                    setLoadingVisible(false)
                    // A success with null data hides the loader but leaves the return button
                    // hidden and returnabilityResponse unset.
                    uiState.data?.let {
                        returnabilityResponse = it
                        showReturnForFoodButton()
                    }
                }

                is UiState.Error -> setLoadingVisible(false)
                else -> {}
            }
        }
    }

    /**
     * Only a status of exactly true counts as success; false or null shows the message as an error
     * toast.
     */
    private fun showCancelResult(response: OrderCancelResponse) {
        if (response.status == true) {
            context?.let {
                ToastHelper.show(
                    ToastType.Success,
                    it,
                    response.message,
                    gravity = 48
                )
                // The button swap happens inside the context check, so a detached fragment shows
                // neither the toast nor the swap.
                hide(binding.shipmentInfo.btnCancelShipment)
                show(binding.shipmentInfo.viewCancelStatusMessage)
            }
        } else {
            context?.let {
                ToastHelper.show(
                    ToastType.Error,
                    it,
                    response.message,
                    gravity = 48
                )
            }
        }
    }

    /**
     * A null status hides the progress bar the same way ERROR and SUCCESS do; other statuses leave
     * it unchanged.
     */
    private fun handleLoadingStatus(responseStatus: Status?) {
        when (responseStatus) {
            Status.LOADING -> binding.progressBar.let { showProgressBar(it, it) }
            Status.ERROR, Status.SUCCESS -> binding.progressBar.let { hideProgressBar(it) }
            null -> {
                binding.progressBar.let { hideProgressBar(it) }
            }
            else -> {}
        }
    }

    private fun requestReturnability() {
        // A null or empty consignment code sends no request, so the return button stays hidden on
        // the multi-item path.
        if (!consignment?.code.isNullOrEmpty()) {
            val body = ReturnableItemsBody(consignment?.code.orEmpty())
            returnCreationVM.checkReturnEligibility(body, false)
        }
    }

    private fun setLoadingVisible(loading: Boolean) {
        loading.let {
            if (it) {
                binding.progressBar.let { showProgressBar(it, it) }
            } else {
                binding.progressBar.let { hideProgressBar(it) }
            }
        }
    }

    /**
     * Shown only after a successful returnability response, and always with the food return label.
     */
    private fun showReturnForFoodButton() {
        binding.shipmentInfo.setShowReturnButton(true)
        binding.shipmentInfo.btnReturn.text =
            LocalizedStrings.getFragmentString(this, R.string.return_button_for_food)
    }

    private fun onReturnButtonClicked(it: View) {
        // Before any successful check the response is passed as null, which navigateToMultiReturns
        // treats as not eligible.
        if (this::returnabilityResponse.isInitialized) {
            handleReturnability(returnabilityResponse)
        } else {
            handleReturnability(null)
        }
    }

    private fun handleReturnability(response: CheckReturnabilityResponse?) {
        // Tracked before the consignment check, so the click is counted even when nothing else
        // happens.
        createReturnAnalytics.onReturnButtonClicked()

        val currentConsignment = dataHolder.consignment ?: return

        if (isMultiReturn) {
            navigateToMultiReturns(response)
        } else {
            handleSerialReturnerCheck(currentConsignment)
        }
    }

    private fun navigateToMultiReturns(response: CheckReturnabilityResponse?) {
        // A null response or a null returnEligible is treated as false and shows the return-limit
        // sheet.
        if (response?.returnEligible.booleanOrFalse()) {
            val intent = Intent(
                activity,
                MultiReturnsFlutterActivity::class.java
            )

            // The shipment id comes from this fragment's consignment and the order code from
            // dataHolder; both were set from the same arguments in initiView.
            intent.putExtra("shipmentId", consignment?.code)
            intent.putExtra("orderCode", dataHolder.order?.code)

            startActivity(intent)
        } else {
            showReturnLimitPopup()
        }
    }

    private fun handleSerialReturnerCheck(consignment: Consignment) {
        // A consignment with no items list is not a serial returner; one flagged item is enough to
        // show the sheet.
        val isSerialReturner =
            consignment.items?.any { it.isSerialReturner.booleanOrFalse() } ?: false

        if (isSerialReturner) {
            showSerialReturnerBottomSheet()
        } else {
            navigationViewModel.notifyReturnRequest(dataHolder.order, consignment)
        }
    }

    private fun showReturnLimitPopup() {
        // Declared before assignment so the onDismiss lambda can capture it; the lambda reads it
        // only when invoked, after showComposeBottomSheet has returned.
        var dialogRef: ComposeBottomSheetFragment? = null

        dialogRef = showComposeBottomSheet(
            {
                ReturnLimitSheet(
                    onDismiss = { dialogRef?.dismiss() },
                    onTermsClick = {
                        openTermsAndConditions()
                    }
                )
            }
        )
    }

    private fun openTermsAndConditions() {
        val ctx = context ?: return
        // An implicit intent limited to this app's own package; if no activity resolves or the
        // start fails, the exception is logged and nothing opens.
        val intent = Intent("TermsAndConditionsActivity")
        intent.setPackage(ctx.packageName)
        intent.putExtra("title", LocalizedStrings.getFragmentString(this, R.string.return_privacy_policy))
        intent.putExtra("ReturnPolicies", true)

        try {
            ctx.startActivity(intent)
        } catch (ex: Exception) {
            Logger.d(ex)
        }
    }

    private fun showSerialReturnerBottomSheet() {
        serialReturnerAnalytics.trackSheetShown(consignment?.shipmentTotal.toString())
        // The same string is sent with the shown, close and contact-us events, so all three carry
        // one value for a given sheet.
        val shipmentTotal = consignment?.shipmentTotal.toString()
        // Same capture pattern as dialogRef: the dismiss callback reads sheetRef after the sheet
        // has been created.
        var sheetRef: ComposeBottomSheetFragment? = null

        sheetRef = showComposeBottomSheet(
            {
                CancelReasonsSheetHost(
                    onContactClick = {
                        showSerialReturnerInfo(shipmentTotal)
                    },
                    onDismissRequest = {
                        dismissSerialReturnerSheet(sheetRef, shipmentTotal)
                    }
                )
            }
        )
    }

    private fun dismissSerialReturnerSheet(dialog: ComposeBottomSheetFragment?, shipmentTotal: String) {
        serialReturnerAnalytics.trackCloseClicked(shipmentTotal)
        // Dismissing while allowing state loss avoids a failure when the close arrives after the
        // fragment's state is saved.
        dialog?.dismissAllowingStateLoss()
    }

    private fun showSerialReturnerInfo(shipmentTotal: String) {
        // Tracked before the context check, so the event is sent even if the fragment is detached
        // and nothing opens.
        serialReturnerAnalytics.trackContactUsClicked(shipmentTotal)

        val ctx = context ?: return

        LoginNavigator.startActivity(
            ctx,
            ActivityDestination.CustomerCareDestination.route
        )
    }

    private fun showSinglePackingInfoSheet() {
        // A plain BottomSheetDialog with an inflated layout rather than a Compose sheet.
        val sheetDialog = BottomSheetDialog(requireContext())
        val rootView = layoutInflater.inflate(
            R.layout.fragment_single_use_packing_info_bottomsheet,
            null
        )

        // requireViewById throws if the layout lacks either id.
        val ivClose: ImageView = rootView.requireViewById(R.id.iv_close)
        val btnClose: Button = rootView.requireViewById(R.id.btn_close)

        ivClose.setOnClickListener { onPackingCloseIconClicked(sheetDialog, it) }
        btnClose.setOnClickListener { onPackingCloseButtonClicked(sheetDialog, it) }

        // Not cancelable, so back presses and outside taps do nothing; only the two close views
        // dismiss it.
        sheetDialog.setCancelable(false)
        sheetDialog.setContentView(rootView)
        sheetDialog.show()
    }

    private fun onPackingCloseIconClicked(sheetDialog: BottomSheetDialog, view: View) {
        sheetDialog.dismiss()
    }

    private fun onPackingCloseButtonClicked(sheetDialog: BottomSheetDialog, view: View) {
        sheetDialog.dismiss()
    }

    private fun onPackingInfoClicked(it: View) {
        showSinglePackingInfoSheet()
    }

    override fun onResume() {
        super.onResume()
        // Re-fetches eligibility each time the screen resumes, including after returning from the
        // multi-returns activity it starts.
        if (isMultiReturn) requestReturnability()
        // Composes both ComposeViews again on resume.
        binding.shipmentInfo.composeSellerInfo.createComposition()
        binding.shipmentInfo.composeOrderHeader.createComposition()
    }

    private fun navigateBackFromButton(it: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onTrackingClicked(it: View) {
        navigationViewModel.notifyTrackingUrl(consignment?.getLocalizedTrackingUrl())
    }

    private fun onOrderDetailsClicked(it: View) {
        // A missing order code is passed as an empty string.
        navigationViewModel.notifyOrderId(order?.code.orEmpty())
    }

    private fun onCancelShipmentClicked(it: View) {
        // Without a consignment or its type nothing happens at all, not even analytics.
        val currentConsignment = consignment ?: return
        val currentConsignmentType = currentConsignment.type ?: return

        // The cancel-start event is sent before the code and order checks below, so it can be
        // recorded even when the sheet never opens.
        this.analyticsTracker?.sendCancelStart(
            ShipmentTypeMapper.mapShipmentType(currentConsignmentType),
            screenName,
            journeyName,
            consignment?.code
        )

        val code = consignment?.code ?: return
        if (order?.code == null) return
        val currentOrder = order ?: return
        // The order counts as cash on delivery if any payment provider equals "CashOnDelivery",
        // ignoring case; a null payment list counts as not COD.
        val isCOD =
            currentOrder.paymentMethods?.firstOrNull { it.paymentProvider.equals("CashOnDelivery", true) } != null

        // The host context must be an AppCompatActivity. Confirming runs onReasonConfirmed,
        // backing out sends the exit event, and fetching reasons fills
        // ordersViewModel.cancelReasons.
        showCancelReasonsBottomSheet(
            activity = context as AppCompatActivity,
            includeCod = isCOD,
            consignmentId = code,
            cancelCall = { consignmentId, reasonCode ->
                onReasonConfirmed(consignmentId, reasonCode, currentConsignmentType)
            },
            onGaEventNoCancel = { sendCancelExitFor(currentConsignmentType, code) },
            fetchCancelReasonsCallback = { navigateBackFromButtonDismiss() },
            cancelReasonsMutableState = ordersViewModel.cancelReasons
        )
    }

    /**
     * Sends the completion event, starts the cancel request and records the cancelled order, in
     * that order. The request's result reaches showCancelResult through the cancelResponse
     * observer, not through this method.
     */
    private fun onReasonConfirmed(consignmentId: String, reasonCode: String, currentConsignmentType: String) {
        this.analyticsTracker?.sendCancelComplete(
            ShipmentTypeMapper.mapShipmentType(currentConsignmentType),
            reasonCode,
            screenName,
            journeyName,
            consignmentId
        )
        ordersViewModel.cancelConsignment(consignmentId)
        this.analyticsTracker?.sendOrderCancelled(
            context,
            consignment?.shipmentTotal,
            order?.code,
            consignment?.code
        )
    }

    private fun sendCancelExitFor(currentConsignmentType: String, consignmentCode: String) {
        this.analyticsTracker?.sendCancelExit(
            ShipmentTypeMapper.mapShipmentType(currentConsignmentType),
            screenName,
            journeyName,
            consignmentCode
        )
    }

    /**
     * Passed as the sheet's fetch callback, it only asks ordersViewModel to fetch cancel reasons.
     */
    private fun navigateBackFromButtonDismiss() {
        ordersViewModel.fetchCancelReasons()
    }

    private fun onBuyAgainClicked(it: View) {
        // Builds the buy-again items from the consignment's items and sends them with the order
        // code, status code and this screen's name.
        val buyAgainItems = ordersViewModel.buildBuyAgainItems(consignment?.items)
        val orderCode = order?.code
        val statusCode = consignment?.status?.statusCode
        navigationViewModel.notifyBuyAgain(
            buyAgainItems,
            orderCode,
            statusCode,
            screenName
        )
    }
}
