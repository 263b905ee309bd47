/*
 * Hosts a Compose bottom sheet that shows either a store list or a delivery-slot picker, chosen by
 * the showStoreList state. Callers set it up through showSlotSelection or showStoreSelection. Each
 * of these first stores its data and callback in fields, then shows the fragment only if it is not
 * already added, so calling one while the sheet is open reuses the same sheet. Only showStoreList
 * is Compose state, so changing it recomposes the open sheet; the other fields are plain vars that
 * are read whenever the content recomposes. Choosing a store records it and calls the store
 * callback while the sheet stays open. Choosing a slot records pickedSlot, reports it with the
 * store name, and dismisses the sheet.
 */
package app.checkout.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager

import com.jalladex.persistence.data.checkout.shipment.Store
import com.jalladex.persistence.data.checkout.slot.AllDeliverySlots
import com.jalladex.persistence.data.checkout.slot.DeliverySlotLevel2
import com.cysanex.base.R

import app.analytics3.ExpandableBottomSheetFragment

class StoreAndSlotSelectionBottomSheet() : ExpandableBottomSheetFragment() {

    private var deliverySlots: List<AllDeliverySlots>? = null

    /**
     * This is Compose state, so writing it recomposes an open sheet: true shows the store list and
     * false shows the slot picker.
     */
    private var showStoreList = mutableStateOf(false)

    private var stores: ArrayList<Store>? = null

    private var selectedStore: Store? = null

    /**
     * Holds the slot the user tapped inside the sheet; selectedSlot holds the slot the caller
     * passed in as the current selection.
     */
    private var pickedSlot: DeliverySlotLevel2? = null

    private var selectedSlot: DeliverySlotLevel2? = null

    private var slotSelectable = false

    private var storeClickListener: ((store: Store) -> Unit)? = null

    private var slotClickListener: ((slot: DeliverySlotLevel2, storeName: String) -> Unit)? =
        null

    /**
     * The safe call means nothing happens while behavior is null.
     */
    private fun setDraggable(isDraggable: Boolean) {
        behavior?.isDraggable = isDraggable
    }

    fun getPickedSlot(): DeliverySlotLevel2? = pickedSlot

    fun getSelectedStore(): Store? = selectedStore

    /**
     * Returns an empty string when no store is selected, the same fallback used when a picked slot
     * is reported.
     */
    fun getSelectedStoreName(): String = selectedStore?.name ?: ""

    /**
     * selectedStore defaults to null, so a call without it clears any store chosen earlier.
     */
    fun showSlotSelection(
        supportFragmentManager: FragmentManager,
        selectedSlot: DeliverySlotLevel2?,
        slots: List<AllDeliverySlots>?,
        selectedStore: Store? = null,
        isSlotSelectable: Boolean = false,
        onClick: (slot: DeliverySlotLevel2, storeName: String) -> Unit
    ) {
        this.slotSelectable = isSlotSelectable
        this.selectedStore = selectedStore
        // Switches back to slot mode even if the open sheet was showing the store list.
        showStoreList.value = false
        this.selectedSlot = selectedSlot
        this.deliverySlots = slots
        this.slotClickListener = onClick
        // While already added, the sheet just picks up the new field values when it next
        // recomposes.
        if (!this.isAdded) {
            show(supportFragmentManager, TAG)
        }
    }

    fun showStoreSelection(
        supportFragmentManager: FragmentManager,
        stores: ArrayList<Store>,
        selectedStore: Store?,
        onSelectStoreClick: (store: Store) -> Unit
    ) {
        // Switches an already open sheet to the store list in place.
        showStoreList.value = true
        this.stores = stores
        this.storeClickListener = onSelectStoreClick
        this.selectedStore = selectedStore
        if (!this.isAdded) {
            show(supportFragmentManager, TAG)
        }
    }

    fun setPickedSlot(slot: DeliverySlotLevel2?) {
        pickedSlot = slot
    }

    fun setSelectedStore(store: Store?) {
        selectedStore = store
    }

    companion object {
        /**
         * Both show paths use this one tag, whichever mode they open.
         */
        private const val TAG = "CHANGE_DELIVERY_TYPE"
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetRoundCornerDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            val scrollState = rememberScrollState()
            // The sheet may only be dragged while its content is scrolled to the top.
            if (scrollState.isScrollInProgress) {
                setDraggable(scrollState.value == 0)
            }
            Column(modifier = Modifier.padding(16.dp).verticalScroll(scrollState)) {
                // Reading the state here ties this branch to recomposition when the mode flips.
                if (showStoreList.value) {
                    ChangeStoreContainer(
                        stores = stores ?: arrayListOf(),
                        selectedStore = getSelectedStore(),
                        onStoreSelected = {
                            stores?.let { stores ->
                                stores[it]?.let { store ->
                                    setSelectedStore(store)
                                    // The store is saved before the callback runs, so
                                    // getSelectedStore already returns it inside the callback.
                                    storeClickListener?.invoke(store)
                                }
                            }
                        }
                    )
                } else {
                    // Check other store flips to the store list without closing; edit dismisses
                    // with state loss allowed; a slot tap saves it as pickedSlot, reports it with
                    // the store name (or an empty string) and dismisses.
                    SlotSelectionContainer(
                        selectedStoreName = getSelectedStore()?.displayName,
                        selectedSlot = selectedSlot,
                        slots = deliverySlots,
                        onCheckOtherStoreClick = {
                            showStoreList.value = true
                        },
                        isSlotSelectable = slotSelectable,
                        onEdit = {
                            dismissAllowingStateLoss()
                        },
                        onClick = { id ->
                            setPickedSlot(id)
                            slotClickListener?.invoke(
                                id,
                                getSelectedStore()?.name ?: ""
                            )
                            dismiss()
                        }
                    )
                }
            }
        }
    }
}
