/*
 * Shows one ShipmentSectionView per shipment in a cart and keeps the selection state across cart
 * updates. Cart data comes in through updateCart, refreshCart or bindCartData, which build
 * shipments from CartData and end in setCartData, the one place that swaps the list and redraws.
 * Check box visibility, pending select-all or deselect-all requests and substitution settings are
 * kept as adapter fields and applied to each section while binding, so a change takes effect on
 * the next bind pass. Selected products are read back from the check box flags stored on the cart
 * entries.
 */
package cart.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.cart.picker.CartPicker
import app.cart.picker.PickerView
import app.data.cart.CartProductRequestModel
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.shipment.Shipment
import ralmetix.ShipmentSectionView

class CartShipmentAdapter(
    private val context: Context,
    private val onShipmentSelectionChanged: (isFreeDelivery: Boolean) -> Unit,
    private val onAnySelectionChanged: () -> Unit,
    private val foodOnly: Boolean
) : RecyclerView.Adapter<CartShipmentAdapter.ShipmentViewHolder>() {
    /**
     * The threshold and the delivery cost are given to every section on bind; both are set only
     * through setCartData.
     */
    private var freeDeliveryThreshold: Double = 0.0
    private var cartPrice: CartPrice? = null
    private var listener: CartPicker? = null
    /**
     * When true, every section shows its check boxes; refreshCart sets it and updateCart clears
     * it.
     */
    private var updateMode = false
    /**
     * Pending flags are one-shot: they apply to each section in the next bind pass and are cleared
     * once the last position is bound.
     */
    private var selectAllPending = false
    private var deselectAllPending = false
    private var substitutionListener: PickerView? = null
    /**
     * Substitution settings stay null until set, and null leaves the section's own state
     * untouched.
     */
    private var substitutionSelected: Boolean? = null
    private var substitutionHidden: Boolean? = null

    private var shipments: List<Shipment> = listOf()

    override fun getItemCount(): Int = shipments.size

    override fun onBindViewHolder(holder: ShipmentViewHolder, position: Int) {
        // Every section but the last gets a 24 pixel bottom margin to space the sections apart.
        if (position != shipments.size - 1) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 24)
            holder.view.layoutParams = params
        }
        holder.view.bind(shipments[position], position, freeDeliveryThreshold, cartPrice, listener)
        // Substitution settings apply only in a food-only cart, and only to the food-only
        // shipment.
        if (foodOnly && shipments[position].isShipmentFoodOnly) {
            substitutionListener?.let { holder.view.setSubstitutionItemClickListener(it) }
            substitutionSelected?.let { holder.view.setSelectAllChecked(it) }
            substitutionHidden?.let { holder.view.setSubstitutionVisible(it) }
        }
        if (updateMode) holder.view.showCheckBoxes() else holder.view.hideCheckBoxes()
        if (selectAllPending) {
            holder.view.selectAll()
        }
        if (deselectAllPending) {
            holder.view.deselectAll()
        }

        // Clearing here, after the last item, lets a select-all reach every bound section before
        // it stops repeating on later binds.
        if (position == itemCount - 1) {
            selectAllPending = false
            deselectAllPending = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipmentViewHolder {
        val view = ShipmentSectionView(
            context,
            onShipmentSelectionChanged,
            onAnySelectionChanged
        )
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ShipmentViewHolder(view)
    }

    /**
     * All data updates end here: the values are stored and the whole list is redrawn.
     */
    private fun setCartData(
        shipments: List<Shipment>,
        freeDeliveryThreshold: Double,
        cartPrice: CartPrice?
    ) {
        this.shipments = shipments
        this.freeDeliveryThreshold = freeDeliveryThreshold
        this.cartPrice = cartPrice
        notifyDataSetChanged()
    }

    fun updateCart(data: CartData?) {
        // Hides check boxes and queues a deselect-all; null data binds nothing.
        updateMode = false
        deselectAllPending = true
        data?.let { bindCartData(it, isCartAPICall = true, showCheckBoxesPersist = false) }
    }

    fun refreshCart(data: CartData?) {
        updateMode = true
        data?.let { bindCartData(it, isCartAPICall = true) }
    }

    /**
     * Drops null entries on each shipment. Food-only, non-food, express and click-and-collect
     * shipments get their entries list filtered, and marketplace shipments get each seller group's
     * list filtered. Lists are replaced with new ArrayLists rather than edited.
     */
    fun normalizeEntries() {
        shipments.forEach { shipment ->
            if (shipment.isShipmentFoodOnly || shipment.isShipmentNonFood || shipment.isShipmentExpress || shipment.isClickAndCollect) {
                shipment.entries?.let { entries ->
                    shipment.entries = ArrayList(entries.filterNotNull())
                }
            }
            if (shipment.isShipmentMarketPlace) {
                shipment.sellersEntries?.forEach { entry ->
                    entry.entries = entry.entries.filterNotNull().toCollection(ArrayList())
                }
            }
        }
    }

    /**
     * Unlike the other substitution setters, this does not redraw, so the listener reaches
     * sections on their next bind.
     */
    fun setSubstitutionListener(listener: PickerView) {
        this.substitutionListener = listener
    }

    fun setSubstitutionSelected(selected: Boolean) {
        this.substitutionSelected = selected
        notifyDataSetChanged()
    }

    fun setSubstitutionHidden(hidden: Boolean) {
        this.substitutionHidden = hidden
        notifyDataSetChanged()
    }

    /**
     * Select and deselect requests cancel each other, so only the latest one reaches the sections.
     */
    fun prepareSelectAll() {
        selectAllPending = true
        deselectAllPending = false
        notifyDataSetChanged()
    }

    fun prepareDeselectAll() {
        selectAllPending = false
        deselectAllPending = true
        notifyDataSetChanged()
    }

    fun setCartListener(listener: CartPicker) {
        this.listener = listener
    }

    /**
     * Builds fresh shipments from the cart data and can carry check box states over. The result is
     * pushed to the sections only when isCartAPICall is set.
     */
    fun bindCartData(
        data: CartData,
        refreshCart: Boolean = false,
        showCheckBoxesPersist: Boolean = false,
        isCartAPICall: Boolean
    ) {
        var shipments = CartData.buildShipments(data.shipments)
        // State is carried over only when asked and when there is an old list to read from. Each
        // new shipment is paired with the old one at the same index, and extra new shipments keep
        // their built state.
        if (showCheckBoxesPersist && this.shipments.isNotEmpty()) {
            shipments?.forEachIndexed { index, newShipment ->
                if (index < this.shipments.size) {
                    val oldShipment = this.shipments[index]

                    // When both shipments are marketplace ones, only their first seller groups are
                    // compared; entries beyond the old group's size are unchecked.
                    if (newShipment.isShipmentMarketPlace && oldShipment.isShipmentMarketPlace) {
                        newShipment.sellersEntries?.firstOrNull()?.entries?.reversed()
                            ?.forEachIndexed { i, cartEntry ->
                                if (i < (oldShipment.sellersEntries?.firstOrNull()?.entries?.size
                                        ?: 0)
                                ) {
                                    cartEntry.isCheckBoxChecked =
                                        oldShipment.sellersEntries?.firstOrNull()?.entries?.get(i)?.isCheckBoxChecked
                                            ?: false
                                } else {
                                    cartEntry.isCheckBoxChecked = false
                                }
                            }
                    } else {
                        newShipment.entries?.reversed()?.forEachIndexed { i, cartEntry ->
                            if (i < (oldShipment.entries?.size ?: 0)) {
                                cartEntry.isCheckBoxChecked =
                                    oldShipment.entries?.get(i)?.isCheckBoxChecked ?: false
                            }
                        }
                    }
                }
            }
        }
        // The built list replaces the held one only when refreshCart is set and building returned
        // a list; otherwise setCartData gets the shipments already held.
        if (refreshCart && shipments != null) {
            this.shipments = shipments
            normalizeEntries()
        }
        if (isCartAPICall) {
            // A missing threshold is passed as 0.0, and the price comes from the delivery mode's
            // cost.
            setCartData(
                this.shipments,
                data.freeDeliveryThreshold ?: 0.0,
                data.deliveryMode?.deliveryCost
            )
        }
    }

    /**
     * Collects request models for checked entries; marketplace shipments contribute only their
     * first seller group.
     */
    fun getSelectedEntries(): ArrayList<CartProductRequestModel> {
        val selectedEntries = arrayListOf<CartProductRequestModel>()
        shipments.forEach { shipment ->
            if (shipment.isShipmentMarketPlace) {
                shipment.sellersEntries?.firstOrNull()?.entries?.forEach {
                    collectSelectedEntry(it, selectedEntries)
                }
            } else {
                shipment.entries?.forEach {
                    collectSelectedEntry(it, selectedEntries)
                }
            }
        }
        return selectedEntries
    }

    fun getSelectedItemCount(): Int {
        var count = 0
        shipments.forEach { shipment ->
            count += shipment.totalSelectedItems()
        }
        return count
    }

    private fun collectSelectedEntry(
        entry: CartEntry,
        selectedEntries: ArrayList<CartProductRequestModel>
    ) {
        // Unchecked entries, and entries whose product has no cart-service id, are skipped; the
        // offer id is paired with that id.
        if (entry.isCheckBoxChecked) {
            entry.product?.productIdForCartService?.let { productId ->
                selectedEntries.add(
                    CartProductRequestModel(
                        productId,
                        entry.product!!.offerId
                    )
                )
            }
        }
    }

    class ShipmentViewHolder(val view: ShipmentSectionView) : RecyclerView.ViewHolder(view)
}
