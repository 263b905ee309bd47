/*
 * Shows a bottom sheet where the user adds items either to one of their amendable orders or to the
 * current cart. newInstance puts the orders into the arguments, and restoreArguments copies them
 * into a fresh list from setupDialog. initiView then appends the cart row, picks a default
 * selection and hands the list to the adapter. Row taps come back through onOrderSelected, which
 * rewrites the shared isSelected flags and selectedCartType. The proceed button reads those flags
 * and passes the choice to the AmendOrderCallback. Analytics events are sent when the sheet is set
 * up and when proceed is tapped.
 */
package features.postorder.amend

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import app.country.CountryConfigHelper

import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.cysanex.base.R as BaseR
import com.cysanex.base.presentation.BaseFragment
import com.cysanex.base.utils.BundleBuilder
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody

import app.postorder.amend.AmendableOrderAdapter
import analytics.AnalyticsTracker
import app.analytics5.AnalyticsEvents
import postorder.ui.binding.AddItemsToOrderBinding

open class AddItemsToOrderBottomSheet : BaseFragment<AddItemsToOrderBinding>(), OrderSelectionListener {

    private lateinit var editOrdersAdapter: AmendableOrderAdapter
    /**
     * This stays null until arguments are restored or setAmendableOrders is called. populateOrders
     * adds rows to this same list in place, so a list handed to the setter is changed as well.
     */
    private var orders: MutableList<ProductAmendableOrder>? = null
    /**
     * A null value is treated as false when the error row is built.
     */
    private var foundInExpiredList: Boolean? = null
    private var amendOrderCallback: AmendOrderCallback? = null
    /**
     * Holds "newCart" for the MY_CART row and "existingOrder" for any other row. It stays empty
     * until a row is chosen and is used only inside analytics strings.
     */
    var selectedCartType: String = ""
    private var screenName: String? = ""

    /**
     * Enforces single selection by visiting every order, flagging the one whose orderID matches
     * and clearing the rest. For example, with [A, B, MY_CART] and id "B", only B is flagged and
     * the type becomes "existingOrder". If no row matches, every flag is cleared and
     * selectedCartType keeps its old value.
     */
    override fun onOrderSelected(orderId: String?) {
        orders?.forEach {
            if (orderId == it.orderID) {
                it.isSelected = true
                selectedCartType = if(it.deliveryType == "MY_CART") "newCart" else "existingOrder"
            }else{
                it.isSelected = false
            }
        }
        // Every row is refreshed because any row's flag may have flipped. When orders is null the
        // count is 0.
        editOrdersAdapter.notifyItemRangeChanged(0, orders?.size ?: 0)
    }

    /**
     * populateOrders must run before trackEvent. It assigns selectedCartType when orders is
     * non-null; otherwise the value stays empty.
     */
    override fun initiView() = with(binding) {
        editOrdersAdapter = AmendableOrderAdapter()
        editOrdersAdapter.setListener(this@AddItemsToOrderBottomSheet)
        populateOrders()
        rvOrderList.adapter = editOrdersAdapter
        setupClickListeners()
        trackEvent(
            "cartOption=" + selectedCartType + "_setAsDefault=" + binding.cbCartCheckbox.isChecked + "_end", "orderamendment_bottomsheetdisplayed_step2"
        )
    }

    /**
     * With an empty list, adds an "ERROR" row that carries foundInExpiredList, then a preselected
     * MY_CART row, and ticks the checkbox. Otherwise it appends MY_CART last and selects the first
     * order; for example, [A, B] becomes [A, B, MY_CART] with A selected. When orders is null
     * nothing happens and the adapter receives no list.
     */
    private fun populateOrders() {
        orders?.let {
            if (it.size == 0) {
                it.add(
                    ProductAmendableOrder(
                        deliveryType = "ERROR", foundInExpiredList = foundInExpiredList ?: false
                    )
                )
                it.add(ProductAmendableOrder(deliveryType = "MY_CART", isSelected = true))
                selectedCartType = "newCart"
                binding.cbCartCheckbox.isChecked = true
            } else {
                it.add(ProductAmendableOrder(deliveryType = "MY_CART"))
                it[0].isSelected = true
                selectedCartType = "existingOrder"
            }
            editOrdersAdapter.setOrders(it)
        }
    }

    private fun setupClickListeners() = with(binding) {
        btnProceed.setOnClickListener {
            // When no row is flagged, selectedCart is null and the else branch runs with every
            // field of the body null.
            val selectedCart = orders?.firstOrNull { order -> order.isSelected }
            // For the cart choice, only the checkbox state is passed on.
            if (selectedCart?.deliveryType == "MY_CART") {
                amendOrderCallback?.onMyCartSelected(binding.cbCartCheckbox.isChecked)
            } else {
                amendOrderCallback?.onExistingOrderSelected(
                    AmendOrderBody(
                        selectedCart?.deliveryType,
                        null,
                        null,
                        selectedCart?.orderID,
                        selectedCart?.storeID
                    ), binding.cbCartCheckbox.isChecked
                )
            }
            // The proceed event is sent after the callback, using whatever selectedCartType the
            // last selection left behind.
            trackEvent(
                "cartSelection=" + selectedCartType + "_setAsDefault=" + binding.cbCartCheckbox.isChecked + "_end", "orderamendment_bottomsheetproceed_step3"
            )
        }
    }

    override fun getTheme() = BaseR.style.BottomSheetRoundCornerDialog

    override fun getLayout(): Int = R.layout.layout_add_items_to_order

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Building the dialog with theme applies the rounded style returned by getTheme.
        val dialogue = BottomSheetDialog(requireContext(), theme)
        // The sheet view only exists once the dialog is shown, so expansion is done from the show
        // listener. This makes the sheet open fully instead of at its collapsed peek height.
        dialogue.setOnShowListener { expandBottomSheet(dialogue, it) }

        return dialogue
    }

    /**
     * setupDialog is a restricted API, hence the suppression. The arguments are restored here,
     * before populateOrders reads the fields.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        restoreArguments(this)
    }

    private fun expandBottomSheet(dialogue: BottomSheetDialog, dialogInterface: DialogInterface) {
        // This depends on the Material bottom-sheet container id. The non-null cast throws if that
        // view is not found.
        val bottomSheet = dialogue.findViewById<View>(MaterialR.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Does nothing while the fragment has no context. A null screenName is sent as an empty
     * string.
     */
    private fun trackEvent(action: String, eventName: String) {
        context?.let { context ->
            val analyticsTracker = AnalyticsTracker.getInstance(context)
            analyticsTracker.trackEvent(
                AnalyticsEvents.buildEvent(
                    screenName ?: "",
                    action,
                    eventName,
                    CountryConfigHelper.getCurrencyOrEmpty()
                )
            )
        }
    }

    // region accessors

    fun setAmendableOrders(orders: MutableList<ProductAmendableOrder>?) {
        this.orders = orders
    }

    fun getAmendableOrders() = orders

    fun setScreenName(screenName: String?) {
        this.screenName = screenName
    }

    fun setFoundInExpiredList(value: Boolean?) {
        foundInExpiredList = value
    }

    fun setAmendOrderCallback(callback: AmendOrderCallback?) {
        amendOrderCallback = callback
    }

    // endregion

    companion object {
        /**
         * Builds a string such as "orderID=123_status=success_end" for id "123" and status
         * "success". A null id is concatenated as the text "null".
         */
        fun buildStatusMessage(orderId: String?, successOrFailure: String) =
            "orderID=" + orderId + "_status=" + successOrFailure + "_end"

        /**
         * Copies the parcelled orders into a new ArrayList, so later appends do not touch the
         * bundle's list. If the key is missing, orders keeps its previous value. The flag defaults
         * to false and the screen name defaults to an empty string.
         */
        fun restoreArguments(addItemsToOrderBottomSheet: AddItemsToOrderBottomSheet) {
            addItemsToOrderBottomSheet.arguments?.let { bundle ->
                val amendableOrders =
                    bundle.getParcelableArrayList<ProductAmendableOrder>("amendable_orders")
                amendableOrders?.let {
                    addItemsToOrderBottomSheet.setAmendableOrders(ArrayList())
                    addItemsToOrderBottomSheet.getAmendableOrders()?.addAll(it)
                }
                addItemsToOrderBottomSheet.setFoundInExpiredList(bundle.getBoolean("found_in_expired_list", false))
                addItemsToOrderBottomSheet.setScreenName(bundle.getString("screen_name", ""))
            }
        }

        /**
         * Writes the same three keys that restoreArguments reads back. A null screenName is stored
         * as an empty string.
         */
        fun newInstance(
            amendableOrders: ArrayList<ProductAmendableOrder>?,
            foundInExpiredList: Boolean,
            screenName: String?
        ) = BundleBuilder.create()
            .putParcelableArrayList("amendable_orders", amendableOrders)
            .putBoolean("found_in_expired_list", foundInExpiredList)
            .putString("screen_name", screenName ?: "")
            .attachTo(AddItemsToOrderBottomSheet())
    }
}
