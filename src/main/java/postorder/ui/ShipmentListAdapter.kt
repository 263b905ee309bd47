/*
 * Turns an order's consignments into shipment rows through the ListItemBinder count/getView
 * contract. bindData must run first: it sets the order, prepares the consignment list through
 * NewOrderViewModel and calls fireCallback. getView reuses or inflates a row binding and wires its
 * click listeners once, on inflation. It then fills the row through bindConsignment, which also
 * registers one lifecycle observer per binding in rowObservers. Clicks resolve their consignment
 * from the row's stored position and become PostOrderViewModel navigation events. A cancel request
 * opens a reasons bottom sheet and reports start, complete and exit events through the tracker.
 */
package postorder.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import adapter.ListItemBinder
import postorder.analytics.ScreenAnalytics
import app.postorder.buyagain.BuyAgainTitles
import postorder.cancelreasons.showCancelReasonsBottomSheet
import dialogs.InfoDialogs
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.DateMillisUtils
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Order
import postorder.ui.binding.ViewShipmentItemBinding
import language.LanguageProvider
import app.postorder.display.formatConsignmentCount
import obmeria.view.FulfilledDeliveredPostOrder
import icons.InvalidIconsView
import app.order.ui.ShipmentTypeMapper
import shipment.analytics.ShipmentCancelTracker
import shipment.analytics.ShipmentCancelTrackerImpl
import postorder.viewmodel.NewOrderViewModel
import postorder.viewmodel.PostOrderViewModel

class ShipmentListAdapter(
    private val lang: String,
    private val navigationViewModel: PostOrderViewModel,
    private val ordersViewModel: NewOrderViewModel,
    private val analytics: ScreenAnalytics,
    private val context: Context,
    private val parentLifeCycle: Lifecycle
) : ListItemBinder() {
    /**
     * Starts empty, so count is 0 and no rows are drawn before bindData.
     */
    private var consignments: List<Consignment> = emptyList()
    /**
     * Set only by bindData. Reading it earlier throws, which bindConsignment and every click
     * handler would do.
     */
    private lateinit var order: Order
    private var screenName: String = "shipment_details"
    private var journeyName: String = "post_order_journey"
    private var tracker: ShipmentCancelTracker? = ShipmentCancelTrackerImpl(context)
    /**
     * Keyed by row binding, so each binding keeps at most one observer registered on
     * parentLifeCycle.
     */
    private val rowObservers = mutableMapOf<ViewShipmentItemBinding, LifecycleEventObserver>()

    private fun bindConsignment(context: Context, itemBinding: ViewShipmentItemBinding, consignment: Consignment) {
        itemBinding.apply {
            val header = layoutOrderItemHeader
            setCanbePostOrder(consignment.isCancellable)
            setCanBuyAgain(consignment.canShowBuyAgain())
            setBuyAgainLabel(BuyAgainTitles.getBuyAgainTitle(context))
            setAddToCartSupported(FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled"))
            setCanAmendToCart(consignment.status?.amend?.isEligible ?: false)
            // Empty for a cancelled order. Otherwise the amend lastUpdateTime is reformatted from
            // the ISO-like pattern to day, short month and year in the current locale, and becomes
            // empty when formatDate yields null.
            val deliveredTimeStamp =
                if (order.status != "CANCELLED") {
                    DateMillisUtils.formatDate(
                        consignment.status?.amend?.lastUpdateTime,
                        "yyyy-MM-dd'T'HH:mm",
                        "dd MMM yyyy",
                        LanguageProvider.getLocale()
                    ) ?: ""
                } else {
                    ""
                }
            setConsignmentTimeStamp(deliveredTimeStamp)
            setConsignmentType(consignment.type)
            setStatusCode(consignment.status?.statusCode.orEmpty())
            // Picks the status message text for this adapter's lang and falls back to an empty
            // string.
            setStatusMessage(consignment.status?.statusMessage?.getString(lang).orEmpty())
            setStatusProgress(consignment.status?.statusProgress)
            setPickupInfo(consignment.pickupInfo)
            setSoldBy(consignment.soldBy?.sellerName)
            setStartTime(consignment.deliveryInfo?.startTime)
            setEndTime(consignment.deliveryInfo?.endTime)
            setStausIcon(consignment.status?.statusIcon)
            setIsMPExpress(consignment.isConsignmentMarketPlaceAndExpress)
            setSellerId(consignment.soldBy?.sellerId)
            setDeliveryPromiseIcon(consignment.getDeliveryPromiseIconRes())
            header.setHeader(consignment.generatedName)
            // A consignment with null items is shown with a count of 0.
            header.tvProductsSize.text = formatConsignmentCount(
                context,
                context.resources,
                consignment.items?.size ?: 0
            )
            // This runs on every bind and replaces the onEmptyClick listener set at inflation,
            // because a view keeps only its last click listener.
            clPostorderContainer.setOnClickListener { view -> onBuyAgainClick(consignment, view) }
            tvProductCount.setOnClickListener { view -> onViewOrderClick(view) }
            if (!consignment.isClickAndCollect()) {
                // The message callback casts context to AppCompatActivity, so the context handed
                // to bindConsignment must be one.
                fbcView.setContent {
                    FulfilledDeliveredPostOrder(
                        sellerName = consignment.sellerName(),
                        shippingType = consignment.fulfilmentMode,
                        onMessage = { title, message ->
                            InfoDialogs.show(
                                context as AppCompatActivity,
                                title,
                                message
                            )
                        }
                    )
                }
            } else {
                // Click-and-collect rows get empty content, so a recycled row does not keep the
                // previous consignment's seller block.
                fbcView.setContent { }
            }
            invalidIconsView.setContent {
                // The four item groups are concatenated in order: available, out of stock,
                // substituted, then cancelled.
                InvalidIconsView(
                    validFeatures = listOf(
                        consignment.availableItems,
                        consignment.oosItems,
                        consignment.substitutedItems,
                        consignment.cancelledItems
                    ).flatten()
                )
            }

            // The row's previous observer is replaced on each bind. On every ON_RESUME, both compose views
            // drop their composition.
            rowObservers.remove(itemBinding)?.let { parentLifeCycle.removeObserver(it) }
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        fbcView.disposeComposition()
                        invalidIconsView.disposeComposition()
                    }
                }
            }
            // Storing the observer lets the next bind of this binding remove it first, so repeated
            // binds do not stack observers on the parent lifecycle.
            rowObservers[itemBinding] = observer
            parentLifeCycle.addObserver(observer)
        }
    }

    private fun onBuyAgainClick(consignment: Consignment, view: View) {
        // Buy-again items are built from this consignment's items, then sent with the order code,
        // status code and a fixed my_order source.
        val buyAgainItems = ordersViewModel.buildBuyAgainItems(consignment.items)
        navigationViewModel.notifyBuyAgainAll(
            buyAgainItems,
            order.code,
            consignment.status?.statusCode,
            "my_order"
        )
    }

    private fun onViewOrderClick(view: View) {
        // A null order code is sent as an empty string.
        navigationViewModel.notifyOrderId(order.code.orEmpty())
    }

    /**
     * The position tag is read at click time, so a recycled row opens the consignment it currently
     * shows.
     */
    private fun onContainerClick(itemBinding: ViewShipmentItemBinding, view: View) {
        analytics.trackShipmentViewed(
            analytics.getShipmentDetailsScreen(),
            analytics.getShipmentDetailsScreen()
        )
        navigationViewModel.notifyConsignment(
            order,
            consignments[itemBinding.root.getTag(R.id.position) as Int]
        )
    }

    /**
     * The shipment details text leads to the same tracking call and consignment navigation as a
     * tap on the whole row.
     */
    private fun onSecondaryClick(itemBinding: ViewShipmentItemBinding, view: View) {
        analytics.trackShipmentViewed(
            analytics.getShipmentDetailsScreen(),
            analytics.getShipmentDetailsScreen()
        )
        navigationViewModel.notifyConsignment(
            order,
            consignments[itemBinding.root.getTag(R.id.position) as Int]
        )
    }

    private fun onTrackingLinkClick(consignment: Consignment, view: View) {
        navigationViewModel.notifyTrackingUrl(consignment.getLocalizedTrackingUrl())
    }

    private fun onCancelRequestClick(itemBinding: ViewShipmentItemBinding, view: View) {
        val orderId = order.code
        // The consignment is resolved from the row's current position tag, not captured at
        // inflation.
        val consignment = consignments[itemBinding.root.getTag(R.id.position) as Int]
        val consignmentCode = consignment.code
        // The start event is sent only when the consignment has a type, and it is sent before the
        // code checks below.
        consignment.type?.let {
            tracker?.sendCancelStart(
                ShipmentTypeMapper.mapShipmentType(it),
                screenName,
                journeyName,
                consignmentCode
            )
        }

        // The sheet opens only when both the order code and the consignment code are present.
        if (orderId != null && consignmentCode != null) {
            // True when any payment method's provider equals CashOnDelivery, ignoring case. A null
            // payment list gives false.
            val isCod = order.paymentMethods?.firstOrNull { payment ->
                payment.paymentProvider.equals("CashOnDelivery", true)
            } != null
            // Arguments in order: the complete handler, the exit handler, a reasons fetcher and
            // the view model's cancel reasons source.
            showCancelReasonsBottomSheet(
                context as AppCompatActivity,
                isCod,
                consignmentCode,
                { shipmentId, reasonCode ->
                    consignment.type?.let {
                        tracker?.sendCancelComplete(
                            ShipmentTypeMapper.mapShipmentType(it),
                            reasonCode,
                            screenName,
                            journeyName,
                            consignmentCode
                        )
                    }
                    // The list confirms the cancel of the shipmentId returned by the sheet, and the
                    // completion event is sent first.
                    ordersViewModel.confirmCancel(orderId, shipmentId)
                },
                {
                    // The exit event is likewise sent only when the consignment has a type.
                    consignment.type?.let {
                        tracker?.sendCancelExit(
                            ShipmentTypeMapper.mapShipmentType(it),
                            screenName,
                            journeyName,
                            consignmentCode
                        )
                    }
                },
                { ordersViewModel.fetchCancelReasons() },
                ordersViewModel.cancelReasons
            )
        }
    }

    private fun onEmptyClick(view: View) {
        // no implementation
    }

    override val count: Int get() = consignments.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val consignment = consignments[position]
        // The binding is recovered from the recycled view's tag. Listeners are attached only on
        // fresh inflation and look up their consignment through the position tag, so reuse keeps
        // them correct.
        val itemBinding = convertView?.let {
            it.tag as ViewShipmentItemBinding
        } ?: kotlin.run {
            ViewShipmentItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false).apply {
                root.setOnClickListener { view -> onContainerClick(this, view) }
                tvShipmentDetails.setOnClickListener { view -> onSecondaryClick(this, view) }
                // The row may be recycled, so the consignment is looked up from the stored position
                tvTrackingLink.setOnClickListener { view ->
                    onTrackingLinkClick(consignments[root.getTag(R.id.position) as Int], view)
                }
                tvBottomLeft.setOnClickListener { view -> onCancelRequestClick(this, view) }
                clPostorderContainer.setOnClickListener { view -> onEmptyClick(view) }
            }
        }
        // Stored on the root so a later getView can recover the binding from convertView.
        itemBinding.root.tag = itemBinding
        itemBinding.setShowLiveTracking(consignment.canShowLiveTracking())
        // With a null parent, bindConsignment is skipped and the row keeps whatever content it
        // last had.
        parent?.context?.let { context ->
            bindConsignment(context, itemBinding, consignment)
        }
        // Set on every call, so click handlers resolve the consignment at this position; for
        // example, a row reused for position 3 maps to consignments[3].
        itemBinding.root.setTag(R.id.position, position)
        return itemBinding.root
    }

    /**
     * Must be called before any row is requested, because it initialises order, which getView
     * relies on.
     */
    fun bindData(order: Order, context: Context) {
        this.order = order
        consignments = ordersViewModel.prepareConsignments(context, order.consignments)
        // Called only after both order and consignments are set, so any redraw it triggers sees
        // consistent data.
        fireCallback()
    }
}
