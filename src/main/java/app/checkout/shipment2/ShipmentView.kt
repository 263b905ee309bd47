/*
 * Renders the checkout shipment section and drives its delivery-type, pickup-store and
 * delivery-slot flows. The shipment list comes from cartDataState through shipmentContent. Taps
 * there start actions in handleAction or applyStore, which call the view models and open bottom
 * sheets. Observers registered in init react to view model results by updating cartDataState and
 * slotDescription, opening the next sheet, or showing errors. Shared fields such as currentAction,
 * needsConfirm and selectedDeliverySlot carry the user's choice from one async step to the next.
 * setSlotSelection must run before any observed LiveData delivers a value or shipmentContent is
 * rendered, because the callbacks and states it sets are lateinit and reading them earlier throws
 * UninitializedPropertyAccessException.
 */
package app.checkout.shipment2

import app.address.AddressUtils
import analytics.CheckoutEventListener
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.checkout.bottomsheet.ChangeDeliveryTypeBottomSheet
import app.checkout.bottomsheet.DeliveryTypeSelectorBottomSheet
import app.checkout.bottomsheet.StoreAndSlotSelectionBottomSheet
import app.checkout.cart.OptimizedCartViewModel
import app.checkout.cart.PaymentModeViewModel
import app.cart2.CartViewModel2
import checkout.view.CheckoutShipmentViewData
import checkout.view.DeliveryMoveAction
import buynow.BuyNowInfoBottomSheet
import checkout.view.setCheckoutShipmentView
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.CartModification
import com.jalladex.persistence.data.checkout.shipment.Store
import com.jalladex.persistence.data.checkout.slot.DeliverySlotLevel2
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import app.analytics4.CartSkuHelper
import feedback.showError
import androidx.compose.foundation.lazy.LazyListScope
import app.ui.util.LocalizedStrings
import app.model.CheckoutOrderSummaryLabelsResponseModel
import session.AppSession
import stockcheck.DeliverySlotViewModel
import stockcheck.StockResult
import app.checkout.store.CollectFromStoreTracker
import javax.inject.Inject

/**
 * Injected with the view models it observes, plus the lifecycle owner and fragment manager used
 * for observing LiveData and showing sheets. All per-screen state is kept in the instance fields
 * below.
 */
class ShipmentView @Inject constructor(
    private val cartViewModel: CartViewModel2,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val deliverySlotsViewModel: DeliverySlotViewModel,
    private val paymentModeViewModel: PaymentModeViewModel,
    private val shipmentViewModel: OptimizedCartViewModel,
    private val cncAnalytics: CollectFromStoreTracker,
    private val checkoutAnalytics: CheckoutEventListener,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val supportFragmentManager: FragmentManager
) {
    /**
     * Label of the last action passed to handleAction. handleCartModifications branches on it when
     * a modification result arrives later. While it stays empty, no branch matches and
     * modification results show nothing.
     */
    private var currentAction = ""
    /**
     * True only when the action came from showActionChooser. showCartModifications then skips the
     * confirm sheet when an empty modification list arrives.
     */
    private var needsConfirm = false

    /**
     * Compose state shown as foodDeliverySlot. applySlot fills it with either the server's
     * delivery message or formatted slot text, and trackExpressToggle parses times out of it.
     */
    private val slotDescription: MutableState<String?> = mutableStateOf("")

    /**
     * Copied in by setSlotSelection and passed to the view data as isExpressCheckout and
     * isShipmentCheckout.
     */
    private var expressAvailable = false
    private var cncAvailable = false
    private val screenName: String = "checkout"
    /**
     * Explicit cart id from setSlotSelection. When it is empty, resolveCartId falls back to the
     * cart state's own id.
     */
    private var cartId: String = ""
    /**
     * Set by applySlot and by the store-slot picker. The home-delivery slot observer checks
     * isInitialized before reading it as the preselected slot.
     */
    private lateinit var selectedDeliverySlot: DeliverySlotLevel2

    /**
     * Each sheet is created on first use and the same instance is reused afterwards, so
     * showConfirmSheet checks isAdded before showing it again.
     */
    private val confirmSheet: ChangeDeliveryTypeBottomSheet by lazy {
        ChangeDeliveryTypeBottomSheet()
    }

    /**
     * Reused by showActionChooser to let the user pick one of two move-action labels.
     */
    private val storeSheet by lazy {
        DeliveryTypeSelectorBottomSheet()
    }

    /**
     * Hosts both store selection and slot selection. It also remembers the chosen store and picked
     * slot, which applyStore, the available-slots observer and the modification confirm callback
     * read back later.
     */
    private val slotSheet by lazy {
        StoreAndSlotSelectionBottomSheet()
    }
    /**
     * UI callbacks supplied by the caller through setSlotSelection.
     */
    private lateinit var showProgressBar: () -> Unit
    private lateinit var hideProgressBar: () -> Unit
    private lateinit var disableCheckoutButton: () -> Unit
    private lateinit var showError: (String?) -> Unit

    /**
     * Both states are owned by the caller. Writing cartDataState here changes what shipmentContent
     * renders.
     */
    private lateinit var cartDataState: MutableState<CartData?>
    private lateinit var orderSummaryLabelsState: MutableState<CheckoutOrderSummaryLabelsResponseModel?>

    /**
     * Tells the errorLiveData retry which call to repeat: DELIVERY repeats reserveSlot and
     * DELIVERY_WITH_CHARGE repeats confirmSlot.
     */
    enum class DeliveryType {
        DELIVERY, DELIVERY_WITH_CHARGE
    }

    /**
     * Payload of errorLiveData. The error text is also compared with slotCode to decide whether
     * the expired-slot message is shown.
     */
    data class DeliveryDataInfo(var deliveryType: DeliveryType, var error: String)

    /**
     * Observers are attached at construction, so results can arrive as soon as the lifecycle owner
     * is active.
     */
    init {
        initObservers()
    }

    /**
     * Emits nothing while cartDataState holds null. Otherwise it groups the cart's shipments by
     * type and hands them, with the cart and the current slot text, to setCheckoutShipmentView. It
     * reads state values, so changes to them are picked up on recomposition.
     */
    val shipmentContent: LazyListScope.() -> Unit = {
        cartDataState.value?.let { data ->
            val group = shipmentViewModel.mapShipmentsByType(cartDataState.value?.shipments)
            // Each UI callback below routes into this class. Delivery-type taps go to
            // handleAction, the pickup toggle goes to applyStore, and a store change starts the
            // pickup-store fetch.
            setCheckoutShipmentView(
                CheckoutShipmentViewData(
                    group,
                    data.marketPlaceDeliveryCost,
                    data.expressCount,
                    onChangeDeliveryClick = { action -> handleAction(action) },
                    onDeliverySlotChange = { enabled ->
                        if (enabled) {
                            // Only enabling is tracked. applyStore then receives the CNC
                            // shipment's store when enabled, and takes the address path when
                            // disabled.
                            cncAnalytics.trackEnabled()
                        }
                        applyStore(enabled, findShipmentOfType("CNC")?.store)
                    },
                    onFBCInfoClick = ::onFbcInfoClick,
                    onStoreChangeClick = {
                        cncAnalytics.trackDisabled()
                        sendStoreRequest()
                    },
                    cartData = data,
                    foodDeliverySlot = slotDescription.value,
                    isExpressCheckout = expressAvailable,
                    isShipmentCheckout = cncAvailable,
                    orderSummaryLabelsState = orderSummaryLabelsState
                )
            )
        }
    }

    /**
     * Registration order decides which observer is attached first when several LiveData already
     * hold values.
     */
    private fun initObservers() {
        observeCartData()
        observeDeliverySlotEvents()
        observeDeliverySlots()
        observeCartModifications()
    }

    private fun observeCartData() {
        // Reacts only when the status state is 1, the same value the cart observer treats as
        // loaded. A cart with a STANDARD_FOOD shipment but no delivery slot triggers an address
        // slot lookup.
        paymentModeViewModel.getCartDataLiveData().observe(lifecycleOwner) { resource ->
            if (resource.status.currentState == 1) {
                val cartData = resource.data
                findShipmentOfType("STANDARD_FOOD", cartData)?.run {
                    if (resource.data?.deliverySlot == null) {
                        loadAddressSlots(false)
                    }
                }
            }
        }
    }

    /**
     * Both the tracking and setExpressAvailable use the inverse of the current express state. With
     * an EXPRESS shipment present, hasExpress is true, so "express_toggle_disabled" is tracked and
     * express is set unavailable.
     */
    private fun updateExpressState() {
        val hasExpress = findShipmentOfType("EXPRESS", cartDataState.value) != null
        trackExpressToggle(hasExpress)
        shipmentViewModel.setExpressAvailable(!hasExpress)
    }

    private fun observeDeliverySlots() {
        // Pickup-store list results. On success, the store sheet opens with the CNC shipment's
        // current store preselected, and the picked store is tracked and passed to selectStore.
        deliverySlotsViewModel.clickCollectLiveData.observe(lifecycleOwner) { response ->
            deliverySlotsViewModel.switchState(
                response,
                { showProgressBar() },
                { slotResponse ->
                    slotResponse.data?.pointOfServices?.let { stores ->
                        slotSheet.showStoreSelection(
                            supportFragmentManager,
                            ArrayList(stores),
                            findShipmentOfType("CNC")?.store,
                        ) { store ->
                            cncAnalytics.trackStoreSelected(store)
                            deliverySlotsViewModel.selectStore(
                                store,
                                baseSharedPreferences.tryToGetStoreID(),
                                baseSharedPreferences.getCurrentLanguage()
                            )
                        }
                    }
                    hideProgressBar()
                },
                {
                    hideProgressBar()
                    reportError()
                }
            )
        }

        // Only a true value counts as failure; null or false are ignored.
        deliverySlotsViewModel.noStoresLiveData.observe(lifecycleOwner) { failed ->
            if (failed == true) {
                hideProgressBar()
                reportError()
            }
        }

        // Slot results for a pickup store. The store shown is the one picked in the sheet, else
        // the CNC shipment's store. When nextAvailableDeliverySlot is null, an error is shown and
        // the slot sheet is not opened.
        deliverySlotsViewModel.availableSlotsResult.observe(lifecycleOwner) { response ->
            deliverySlotsViewModel.switchState(
                response,
                { showProgressBar() },
                { success ->
                    val store = slotSheet.getSelectedStore() ?: findShipmentOfType("CNC")?.store
                    // A missing next slot is treated as no slots at all, even if the slots list is
                    // not empty.
                    if (success.data.nextAvailableDeliverySlot == null) {
                        showError(context.getString(com.teldatec.features.cart.R.string.no_delivery_slot_available))
                    } else {
                        slotSheet.showSlotSelection(
                            supportFragmentManager,
                            success.data.nextAvailableDeliverySlot,
                            success.data.slots,
                            store
                        ) { slot, storeName ->
                            if (storeName != null) {
                                // The slot is stored and submitted only when the sheet reports a
                                // store name. trackSlotConfirmed below is called either way.
                                selectedDeliverySlot = slot
                                loadSlots(slot.deliverySlotCode.orEmpty(), storeName, true)
                            }
                            trackSlotConfirmed()
                        }
                    }
                    hideProgressBar()
                },
                {
                    // A failed slot load closes the sheet, so no stale slots stay on screen.
                    slotSheet.dismiss()
                    hideProgressBar()
                }
            )
        }

        // Only OutOfStock, Success, Idle and Loading are handled. Any other result is reported as
        // an error.
        deliverySlotsViewModel.slotCheckLiveData.observe(lifecycleOwner) { result ->
            when (result) {
                StockResult.Loading -> showProgressBar()
                is StockResult.OutOfStock -> {
                    // Out of stock reloads the cart for the address, using the store code from the
                    // result.
                    cartViewModel.refreshCartForAddress(true, result.storeCode)
                    hideProgressBar()
                }
                StockResult.Idle -> hideProgressBar()
                is StockResult.Success -> {
                    // A successful check replaces the rendered cart and reloads payment modes for
                    // it.
                    cartDataState.value = result.cartData
                    loadPaymentModes()
                    hideProgressBar()
                }
                else -> {
                    hideProgressBar()
                    reportError()
                }
            }
        }

        // A true value means the store has no slots. The error is shown and the slot sheet is
        // closed.
        deliverySlotsViewModel.storeUnavailableLiveData.observe(lifecycleOwner) { empty ->
            if (empty == true) {
                showError(context.getString(com.teldatec.features.cart.R.string.no_delivery_slot_available))
                slotSheet.dismiss()
                hideProgressBar()
            }
        }
    }

    private fun observeDeliverySlotEvents() {
        // Result of loading the currently selected slot. On success the slot is shown, using the
        // delivery message when slotValidationRequired allows it. On failure an expired-slot error
        // is shown and checkout is disabled.
        deliverySlotsViewModel.mySelectedSlotLiveData.observe(lifecycleOwner) { response ->
            deliverySlotsViewModel.switchState(
                response,
                { showProgressBar() },
                { dataWrapper ->
                    hideProgressBar()
                    dataWrapper.data?.let { slot ->
                        applySlot(slot.selectedSlot, slot.deliveryMessage, slot.slotValidationRequired)
                    }
                },
                {
                    showError(LocalizedStrings.getLocalizedString(context, R.string.delivery_slot_expired))
                    disableCheckoutButton()
                    hideProgressBar()
                }
            )
        }

        // Home delivery slot list. The preselected slot is the last one this class stored, else
        // the server's next available slot. No store is passed.
        deliverySlotsViewModel.availableSlotsLiveData.observe(lifecycleOwner) { response ->
            deliverySlotsViewModel.switchState(
                response,
                { showProgressBar() },
                { success ->
                    hideProgressBar()
                    checkoutAnalytics.openPaymentMethod(screenName)
                    slotSheet.showSlotSelection(
                        supportFragmentManager,
                        if (this::selectedDeliverySlot.isInitialized) {
                            selectedDeliverySlot
                        } else {
                            success.data.nextAvailableDeliverySlot
                        },
                        success.data.slots,
                        null
                    ) { slot, _ ->
                        checkoutAnalytics.onAddressRemoved(deliverySlotsViewModel.formatSlotKey(slot))
                        // The previous slot is tracked against the new one only if one existed.
                        // This must happen before the next step overwrites selectedSlot.
                        if (deliverySlotsViewModel.selectedSlot != null) {
                            checkoutAnalytics.trackScreen(
                                deliverySlotsViewModel.formatSlotKey(deliverySlotsViewModel.selectedSlot),
                                deliverySlotsViewModel.formatSlotKey(slot)
                            )
                        }
                        // selectedSlot is set first because reserveSlot, and later
                        // slotSelectionLiveData's success branch, read it from the view model.
                        deliverySlotsViewModel.selectedSlot = slot
                        deliverySlotsViewModel.reserveSlot(
                            baseSharedPreferences.tryToGetStoreID(),
                            baseSharedPreferences.getCurrentLanguage(),
                            resolveCartId(),
                            1
                        )
                    }
                },
                {
                    reportError()
                    hideProgressBar()
                }
            )
        }

        // Reserved-slot data. The sheet opens on the reserved slot with the extra true flag, and a
        // pick goes to confirmSlot instead of reserveSlot.
        deliverySlotsViewModel.deliverySlotDataLiveData.observe(lifecycleOwner) { response ->
            deliverySlotsViewModel.switchState(
                response,
                { showProgressBar() },
                { success ->
                    hideProgressBar()
                    checkoutAnalytics.openPaymentMethod(screenName)
                    slotSheet.showSlotSelection(
                        supportFragmentManager,
                        success.data.data?.reservedSlot,
                        success.data.data?.slots,
                        null,
                        true
                    ) { slot, _ ->
                        checkoutAnalytics.onAddressRemoved(deliverySlotsViewModel.formatSlotKey(slot))
                        deliverySlotsViewModel.selectedSlot = slot
                        deliverySlotsViewModel.confirmSlot(
                            baseSharedPreferences.tryToGetStoreID(),
                            baseSharedPreferences.getCurrentLanguage(),
                            resolveCartId()
                        )
                    }
                },
                {
                    reportError()
                    hideProgressBar()
                }
            )
        }

        // On success, the slot stored on the view model before the request is shown. applySlot
        // gets no message here, so the formatted day and time text is used.
        deliverySlotsViewModel.slotSelectionLiveData.observe(lifecycleOwner) { response ->
            deliverySlotsViewModel.switchState(
                response,
                { showProgressBar() },
                {
                    hideProgressBar()
                    applySlot(deliverySlotsViewModel.selectedSlot)
                },
                {
                    reportError()
                    hideProgressBar()
                }
            )
        }

        // Server cart messages are shown as given, including null.
        deliverySlotsViewModel.cartErrorMessage.observe(lifecycleOwner) { message ->
            showError(message)
        }

        // The dialog shows the expired-slot text only when the error matches slotCode, otherwise
        // null. Its retry action repeats the call for the failed delivery type, and its other
        // action clears the selected slot.
        deliverySlotsViewModel.errorLiveData.observe(lifecycleOwner) { info ->
            hideProgressBar()
            context.showError(
                checkExpiredSlot(info.error),
                {
                    when (info.deliveryType) {
                        DeliveryType.DELIVERY -> deliverySlotsViewModel.reserveSlot(
                            baseSharedPreferences.tryToGetStoreID(),
                            baseSharedPreferences.getCurrentLanguage(),
                            resolveCartId()
                        )
                        DeliveryType.DELIVERY_WITH_CHARGE -> deliverySlotsViewModel.confirmSlot(
                            baseSharedPreferences.tryToGetStoreID(),
                            baseSharedPreferences.getCurrentLanguage(),
                            resolveCartId()
                        )
                    }
                },
                { deliverySlotsViewModel.clearSelectedSlot() }
            ).show()
        }
    }

    /**
     * Cart modifications are filtered before handling, so only items with status "unavailable",
     * "noStock" or "expressOnly" reach the confirm sheet. For example, a list with statuses
     * "noStock" and "lowStock" passes on only the "noStock" item. A failed request passes null.
     */
    private fun observeCartModifications() {
        cartViewModel.getCartModificationsLiveData().observe(lifecycleOwner) { response ->
            cartViewModel.switchState(
                response,
                {
                    showProgressBar()
                },
                { cartModificationWrapper ->
                    hideProgressBar()
                    handleCartModifications(
                        cartModificationWrapper.data.filter { modification ->
                            modification.statusCode.contentEquals("unavailable") ||
                                modification.statusCode.contentEquals("noStock") ||
                                modification.statusCode.contentEquals("expressOnly")
                        }.toList()
                    )
                },
                {
                    hideProgressBar()
                    handleCartModifications(null)
                }
            )
        }

        // Status state 0 shows progress. State 1 stores the new cart and reloads payment modes.
        // Any other state, including a null status, only hides progress.
        shipmentViewModel.getCartLiveData().observe(lifecycleOwner) { wrapper ->
            when (wrapper.status?.currentState) {
                0 -> showProgressBar()
                1 -> {
                    hideProgressBar()
                    cartDataState.value = wrapper.data
                    loadPaymentModes()
                }
                else -> hideProgressBar()
            }
        }

        // Any cart error is reported without a message.
        shipmentViewModel.getCartErrorLiveData().observe(lifecycleOwner) {
            reportError()
            hideProgressBar()
        }
    }

    /**
     * Returns the first shipment of the given type, or null when the cart, its shipments or a
     * match is missing. The default reads the cart state at call time.
     */
    private fun findShipmentOfType(type: String, cartData: CartData? = cartDataState.value) =
        cartData?.shipments?.firstOrNull { it.shipmentType == type }

    /**
     * Stores the action and confirm flag first, because modification results handled later read
     * them. The two "Now" moves only post the standard-checkout flag. Confirmed moves skip the
     * confirm sheet. Combined actions open the chooser, which calls back here with confirm set to
     * true. Labels that match no branch only update the two fields.
     */
    private fun handleAction(action: String, confirm: Boolean = false) {
        currentAction = action
        needsConfirm = confirm

        if (action == DeliveryMoveAction.MoveToNow.label) {
            cartViewModel.getStandardCheckoutEnabled().postValue(true)
        } else if (action == DeliveryMoveAction.MoveToStandardFromNow.label) {
            cartViewModel.getStandardCheckoutEnabled().postValue(false)
        } else if (action == DeliveryMoveAction.MoveToCnc.label) {
            val hasExpress = findShipmentOfType("EXPRESS") != null
            // From the chooser the store fetch starts at once. Otherwise a confirm sheet is shown
            // first, with an extra note only when an EXPRESS shipment exists.
            if (confirm) {
                cncAnalytics.trackSelectOne()
                sendStoreRequest()
            } else {
                confirmSheet.configure(
                    LocalizedStrings.getLocalizedString(
                        context,
                        com.teldatec.features.cart.R.string.move_to_cnc
                    ).uppercase(),
                    if (hasExpress) {
                        LocalizedStrings.getLocalizedString(
                            context,
                            com.teldatec.features.cart.R.string.now_to_cnc_note
                        )
                    } else null,
                    emptyList()
                ) {
                    cncAnalytics.trackSelectOne()
                    sendStoreRequest()
                }
                showConfirmSheet()
            }
        } else if (action == DeliveryMoveAction.MoveToStandardFromCnc.label) {
            // As with the pickup move, a confirmed choice loads address slots directly, and an
            // unconfirmed one asks first.
            if (confirm) {
                cncAnalytics.trackChange()
                loadAddressSlots(true)
            } else {
                confirmSheet.configure(
                    LocalizedStrings.getLocalizedString(
                        context,
                        com.teldatec.features.cart.R.string.move_to_standard
                    ).uppercase(),
                    items = emptyList()
                ) {
                    cncAnalytics.trackChange()
                    loadAddressSlots(true)
                }
                showConfirmSheet()
            }
        } else if (action == DeliveryMoveAction.MoveToStandardOrNowFromCnc.label) {
            showActionChooser(listOf(DeliveryMoveAction.MoveToStandardFromCnc.label, DeliveryMoveAction.MoveToNow.label))
        } else if (action == DeliveryMoveAction.MoveToNowOrCnc.label) {
            showActionChooser(listOf(DeliveryMoveAction.MoveToNow.label, DeliveryMoveAction.MoveToCnc.label))
        }
    }

    /**
     * The first parameter receives the pickup toggle's enabled value. When enabled with a known
     * store, the store is remembered in the slot sheet and selected. When enabled without one, the
     * sheet's earlier store is reused, or nothing happens. When disabled, the saved address is
     * selected, but only if delivery is available there.
     */
    private fun applyStore(express: Boolean, store: Store?) {
        if (express && store != null) {
            slotSheet.setSelectedStore(store)
            deliverySlotsViewModel.selectStore(
                store,
                baseSharedPreferences.tryToGetStoreID(),
                baseSharedPreferences.getCurrentLanguage()
            )
        } else if (express) {
            slotSheet.getSelectedStore()?.let {
                deliverySlotsViewModel.selectStore(
                    it,
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.getCurrentLanguage()
                )
            }
        } else if (isDeliveryAvailable()) {
            deliverySlotsViewModel.deliveryAddress?.run {
                deliverySlotsViewModel.selectAddress(this, cartDataState.value)
            }
        }
    }

    /**
     * Handles modification results only for pickup and "Now" moves. Any other current action
     * leaves the result unused.
     */
    private fun handleCartModifications(modifications: List<CartModification>?) {
        hideProgressBar()
        when (currentAction) {
            DeliveryMoveAction.MoveToCnc.label -> {
                // A pickup move with no qualifying modifications is reported as an error, not
                // confirmed silently.
                if (!modifications.isNullOrEmpty()) {
                    val cnc = findShipmentOfType("CNC") != null
                    // The note depends on whether a CNC shipment already exists. For example, two
                    // items with a CNC shipment give the change_store_cnc_oos plural for quantity
                    // 2. Without one, the change_delivery_note plural names both delivery labels.
                    val note = if (cnc) {
                        context.resources.getQuantityString(
                            R.plurals.change_store_cnc_oos,
                            modifications.size,
                            modifications.size
                        )
                    } else {
                        context.resources.getQuantityString(
                            R.plurals.change_delivery_note,
                            modifications.size,
                            LocalizedStrings.getLocalizedString(
                                context,
                                com.teldatec.features.cart.R.string.label_standard_delivery
                            ),
                            LocalizedStrings.getLocalizedString(
                                context,
                                com.teldatec.features.cart.R.string.cnc_label
                            ),
                            modifications.size
                        )
                    }
                    val title = LocalizedStrings.getLocalizedString(
                        context,
                        com.teldatec.features.cart.R.string.move_to_cnc
                    )
                    val footer = if (cnc) {
                        LocalizedStrings.getLocalizedString(
                            context,
                            com.teldatec.features.cart.R.string.change_store_oos_title
                        )
                    } else null

                    trackCheckoutShown(true)

                    // The sheet is captured, and its picked slot and store name are read only when
                    // the user confirms, not now.
                    val sheet = slotSheet

                    confirmSheet.configure(
                        buttonText = title,
                        subtitle = note,
                        items = modifications,
                        title = footer,
                        onConfirm = {
                            val code = sheet.getPickedSlot()?.deliverySlotCode
                            loadSlots(code ?: "", sheet.getSelectedStoreName(), false)
                        }
                    )
                    showConfirmSheet()
                } else reportError()
            }

            DeliveryMoveAction.MoveToNow.label -> showCartModifications(modifications)
            DeliveryMoveAction.MoveToStandardFromNow.label -> {
                showCartModifications(modifications)
            }
        }
    }

    private fun showCartModifications(modifications: List<CartModification>?) {
        // A confirmed action with an empty list applies the change at once. A null list, or a
        // non-empty one, still shows the confirm sheet.
        if (needsConfirm && modifications != null && modifications.isEmpty()) {
            updateExpressState()
        } else {
            val isExpress = findShipmentOfType("EXPRESS") != null
            val isCNC = findShipmentOfType("CNC") != null
            // The current and target labels swap around "Now". For example, express without CNC
            // gives current = now title, future = standard delivery, button = move_to_standard.
            // CNC without express gives current = CNC label, future = now title, button =
            // move_to_now.
            val delivery =
                if (isCNC) {
                    com.teldatec.features.cart.R.string.cnc_label
                } else {
                    com.teldatec.features.cart.R.string.label_standard_delivery
                }
            val current = context.getString(
                if (isExpress) com.jalladex.carrefouruae.landeria.R.string.now_title else delivery
            )
            val future = context.getString(
                if (!isExpress) com.jalladex.carrefouruae.landeria.R.string.now_title else delivery
            )
            // The note is empty when the list is null or empty, so the sheet then shows only the
            // button text.
            val message = if ((modifications?.size ?: 0) > 0) {
                context.resources.getQuantityString(
                    R.plurals.change_delivery_note,
                    modifications!!.size,
                    current,
                    future,
                    modifications.size
                )
            } else ""
            val text = context.getString(
                when {
                    isExpress -> if (isCNC) {
                        com.teldatec.features.cart.R.string.move_to_cnc
                    } else {
                        com.teldatec.features.cart.R.string.move_to_standard
                    }
                    else -> com.teldatec.features.cart.R.string.move_to_now
                }
            )

            // Tracked only when there are items to show.
            trackCheckoutShown(modifications != null && modifications.isNotEmpty())
            confirmSheet.configure(text, message, modifications ?: emptyList()) {
                updateExpressState()
            }
            showConfirmSheet()
        }
    }

    /**
     * Case-insensitive match against the view model's slotCode. A null result lets the error
     * dialog use its own default text.
     */
    private fun checkExpiredSlot(status: String): String? {
        return if (status.equals(deliverySlotsViewModel.slotCode, true)) {
            LocalizedStrings.getLocalizedString(context, R.string.delivery_slot_expired)
        } else null
    }

    /**
     * Clears the selected slot, then refreshes the delivery address from CartSkuHelper. The
     * address is selected with the current cart only when delivery is available for it.
     */
    private fun loadAddressSlots(express: Boolean) {
        deliverySlotsViewModel.clearSelectedSlot()
        val cartId = resolveCartId()
        deliverySlotsViewModel.deliveryAddress = CartSkuHelper.getSelectedAddress()
        val prefs = AppSession.getInstance().baseSharedPreferences
        if (isDeliveryAvailable()) {
            val storeId = prefs.tryToGetStoreID()
            val lang = prefs.getCurrentLanguage()
            val area = if (AddressUtils.isMapSupported(context)) {
                StringUtils.trimOrEmpty(prefs.getUserArea())
            } else {
                deliverySlotsViewModel.deliveryAddress?.deliveryArea?.code.orEmpty()
            }
            // The !! relies on isDeliveryAvailable having just checked deliveryAddress for null.
            deliverySlotsViewModel.selectAddress(deliverySlotsViewModel.deliveryAddress!!, cartDataState.value)
        }
    }

    /**
     * False when no address is set, or when its delivery area is not served.
     */
    private fun isDeliveryAvailable(): Boolean {
        return deliverySlotsViewModel.deliveryAddress != null &&
            AddressUtils.isDeliveryAvailable(context, deliverySlotsViewModel.deliveryAddress!!.deliveryArea)
    }

    /**
     * The store ID, language and area are read from preferences at call time, and the slot is
     * submitted for the resolved cart.
     */
    private fun loadSlots(slotCode: String, slotDate: String, express: Boolean) {
        val storeId = baseSharedPreferences.getStoreID()
        val lang = baseSharedPreferences.getCurrentLanguage()
        val area = baseSharedPreferences.getUserArea()
        deliverySlotsViewModel.submitSlot(
            storeId, lang, area, true, slotDate, slotCode, express, resolveCartId()
        )
    }

    /**
     * The chosen label goes back into handleAction with confirm set to true. Choosing a pickup or
     * standard move then skips its confirm sheet, and needsConfirm becomes true.
     */
    private fun showActionChooser(available: List<String>) {
        storeSheet.configure(available) { action ->
            storeSheet.dismiss()
            handleAction(action, true)
        }
        storeSheet.show(supportFragmentManager, DeliveryTypeSelectorBottomSheet.getDeliveryTypeKey())
    }

    /**
     * Sends the event only when shown is true.
     */
    private fun trackCheckoutShown(shown: Boolean) {
        if (shown) checkoutAnalytics.onGuestUserModeEnabled()
    }

    /**
     * Store, language, area and coordinates are read fresh on each call. No caller here passes
     * express, so it stays false.
     */
    private fun loadPaymentModes(express: Boolean = false) {
        val prefs = baseSharedPreferences
        val storeId = prefs.tryToGetStoreID()
        val lang = prefs.getCurrentLanguage()
        val area = prefs.getUserArea()
        val lat = prefs.getLatitude()
        val lng = prefs.getLongitude()
        paymentModeViewModel.fetchPaymentModes(
            storeId, lang, area, lat, lng, resolveCartId(), express
        )
    }

    /**
     * Fetches pickup stores for the current store ID and language.
     */
    private fun sendStoreRequest() {
        val storeId = baseSharedPreferences.tryToGetStoreID()
        val lang = baseSharedPreferences.getCurrentLanguage()
        deliverySlotsViewModel.fetchPickupStores(storeId, lang)
    }

    /**
     * Must be called before observed LiveData delivers values and before shipmentContent renders,
     * because it fills the lateinit callbacks and states those paths read.
     */
    fun setSlotSelection(
        showProgressBar: () -> Unit,
        hideProgressBar: () -> Unit,
        disableCheckoutButton: () -> Unit,
        showError: (String?) -> Unit,
        cartDataState: MutableState<CartData?>,
        cartId: String,
        expressAvailable: Boolean,
        cncAvailable: Boolean,
        orderSummaryLabelsState: MutableState<CheckoutOrderSummaryLabelsResponseModel?>
    ) {
        this.showProgressBar = showProgressBar
        this.hideProgressBar = hideProgressBar
        this.disableCheckoutButton = disableCheckoutButton
        this.showError = showError
        this.cartDataState = cartDataState
        this.cartId = cartId
        this.expressAvailable = expressAvailable
        this.cncAvailable = cncAvailable
        this.orderSummaryLabelsState = orderSummaryLabelsState
    }

    /**
     * The explicit cartId wins. Otherwise the cart state's id is used, and when both are missing
     * the literal "current" is sent.
     */
    private fun resolveCartId(): String {
        return if (cartId.isNotEmpty()) cartId else {
            if (cartDataState.value?.cartId != null) cartDataState.value!!.cartId
            else "current"
        }
    }

    /**
     * Showing a fragment instance that is already added makes FragmentManager throw, so a repeat
     * request while the sheet is open does nothing.
     */
    private fun showConfirmSheet() {
        if (!confirmSheet.isAdded) {
            confirmSheet.show(supportFragmentManager, ChangeDeliveryTypeBottomSheet.getDeliveryTypeKey())
        }
    }

    /**
     * Passes null so the caller's showError picks its own default message.
     */
    private fun reportError() {
        showError(null)
    }

    /**
     * Tracks the next available slot against the slot chosen in selectedDeliverySlot.
     */
    private fun trackSlotConfirmed() {
        val selected = deliverySlotsViewModel.formatSlotKey(selectedDeliverySlot)
        val next = deliverySlotsViewModel.formatSlotKey(deliverySlotsViewModel.nextAvailableSlot)
        cncAnalytics.trackTimeslot(next, selected)
    }

    /**
     * Opens an info sheet with the given title and text, tagged with this class's simple name.
     */
    private fun onFbcInfoClick(title: String, text: String) {
        BuyNowInfoBottomSheet.newInstance(title, text).show(supportFragmentManager, ShipmentView::class.java.simpleName)
    }

    /**
     * A non-empty message wins when useMessage is true, and the method returns early. Otherwise a
     * non-null slot is stored and shown as day, date, begin and end time. With a null slot and no
     * usable message, the current text is kept.
     */
    private fun applySlot(
        slot: DeliverySlotLevel2?,
        message: String? = null,
        useMessage: Boolean = true
    ) {
        if (useMessage && !message.isNullOrEmpty()) {
            slotDescription.value = message
            return
        }

        if (slot != null) {
            selectedDeliverySlot = slot
            slotDescription.value = String.format(
                context.getString(com.teldatec.features.cart.R.string.delivery_slot_day_time_text),
                slot.dayOfWeek,
                slot.deliveryDate,
                slot.beginTime,
                slot.endTime
            )
        }
    }

    private fun trackExpressToggle(isAdd: Boolean) {
        // Removing express tracks the slot times parsed from slotDescription. For example, "Slot
        // (10:00 - 12:00)" gives "10:00_12:00". If the text has no brackets, substringAfter
        // returns it whole, and a null description yields "null_null".
        if (!isAdd) {
            // Start and end time of the selected slot, taken from the "(start - end)" part of the slot text
            val startTime = slotDescription.value?.substringAfter('(')?.substringBefore(" -")
            val endTime = slotDescription.value?.substringAfter("- ")?.substringBefore(')')
            checkoutAnalytics.onDeliverySlotSelected(
                "${startTime}_$endTime",
                "express_toggle_enabled",
                screenName
            )
        } else {
            // Adding express sends only the fixed label and screen name.
            checkoutAnalytics.onPaymentMethodSelected("express_toggle_disabled", screenName)
        }
    }

}
