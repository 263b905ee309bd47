/*
 * Renders one shipment of a cart as a card: a title, an item count, a formatted total and a
 * RecyclerView of entries that can be swiped to remove and ticked in bulk. bind() is the entry
 * point. It stores the shipment, picks the title, count and total from the shipment's flags, and
 * installs a CartEntryAdapter together with a fresh swipe helper on the same entry list. The
 * selection and price listeners built here carry adapter events back to the two constructor
 * callbacks and to the total label. The check-box methods work on the stored shipment, so they do
 * nothing until bind() has run.
 */
package ralmetix

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import app.cart.adapter.CartEntryAdapter
import app.cart.adapter.CartEntryViewHolder
import app.cart.picker.CartPicker
import app.cart.picker.PickerView
import app.checkout.pricing.PriceFormatter
import app.ui.util.LocalizedStrings
import language.LanguageProvider
import app.widget.hide
import app.widget.show
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.shipment.Shipment
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.runOnMainThread
import com.teldatec.features.cart.R
import databinding.ViewShipmentSectionBinding

/**
 * onShipmentSelectionChanged is only ever called with false, when an entry is unticked;
 * onAnySelectionChanged fires after every tick change and after a bulk select or deselect. The
 * view takes its lifecycle from its context, so it must be created with an AppCompatActivity.
 */
class ShipmentSectionView(
    context: Context,
    val onShipmentSelectionChanged: (Boolean) -> Unit,
    val onAnySelectionChanged: () -> Unit
) : FrameLayout(context), LifecycleOwner {

    private lateinit var inflater: LayoutInflater
    private lateinit var binding: ViewShipmentSectionBinding
    /**
     * Stays null until bind(); setCheckBoxVisibility and selectAllItems skip their work while it
     * is null.
     */
    private var shipment: Shipment? = null
    /**
     * Kept so that attachSwipeToDelete can detach the previous helper before attaching a new one,
     * leaving the list with one swipe handler per bind.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    private var totalAmount: Double? = null
    val CATEGORY_NAME_INTENT_NAME = "categoryName"
    val CATEGORY_ID_INTENT_NAME = "categoryId"
    val CATEGORY_ID_NAME_EXTENSION = "MKP"

    /**
     * Inflation runs in init so that binding is ready before bind() or any setter touches it.
     */
    init {
        initBinding()
    }


    /**
     * Drag flags are 0, so only swipes in swipeDirs are handled. The list is the same instance the
     * adapter displays, so removing from it here and notifying the adapter keeps both in step.
     */
    class ShipmentSwipeCallback(
        swipeDirs: Int,
        private val list: ArrayList<CartEntry>,
        private val recyclerview: RecyclerView,
        private val cartPicker: CartPicker?,
        private val categoryId: String
    ) : ItemTouchHelper.SimpleCallback(0, swipeDirs) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return true
        }

        /**
         * Only clCartCard is handed to the default UI util, here and in the three draw and clear
         * methods below, so that card is the view that moves and resets rather than the whole item
         * view.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder is CartEntryViewHolder) {
                val foregroundView = viewHolder.binding.clCartCard
                ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(foregroundView)
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is CartEntryViewHolder) {
                val foregroundView = viewHolder.binding.clCartCard
                ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foregroundView)
            }
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            if (viewHolder is CartEntryViewHolder) {
                val foregroundView = viewHolder.binding.clCartCard
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(
                    c,
                    recyclerView,
                    foregroundView,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        }

        override fun onChildDrawOver(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            if (viewHolder is CartEntryViewHolder) {
                val foregroundView = viewHolder.binding.clCartCard
                ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(
                    c,
                    recyclerView,
                    foregroundView,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        }


        /**
         * Position p passes the check when p + 1 <= size, that is p < size; with 3 entries, p = 2
         * passes. The picker is asked to update the quantity only when the entry has a product
         * with a productIdForCartService. The row is then removed from the list either way.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            if (viewHolder.adapterPosition + 1 <= list.size) {
                val cartProduct = list[viewHolder.adapterPosition].product

                cartProduct?.let { product ->
                    product.productIdForCartService?.let {
                        cartPicker?.updateQuantity(
                            categoryId,
                            list[viewHolder.adapterPosition],
                            product.offerId,
                            true,
                            false,
                            viewHolder.adapterPosition
                        )
                    }
                }
                // Removes the entry from the shared list before the adapter is notified of the
                // removal at the same position.
                list.removeAt(viewHolder.adapterPosition)
                recyclerview.adapter?.notifyItemRemoved(viewHolder.adapterPosition)
            }
        }
    }

    /**
     * The unchecked cast throws ClassCastException if the context is not an AppCompatActivity.
     */
    override val lifecycle: Lifecycle get() {
        return (context as AppCompatActivity).lifecycle
    }

    private fun initBinding() {
        inflater = LayoutInflater.from(context)
        binding = ViewShipmentSectionBinding.inflate(
            inflater,
            this, true
        )
    }

    /**
     * For a marketplace shipment only the first seller group is changed, which is the same group
     * that bind() displays. The whole adapter is refreshed because every row's check box may
     * change, and the selection callback runs last.
     */
    private fun setEntriesChecked(shipment: Shipment, isChecked: Boolean) {
        if (shipment.isShipmentMarketPlace) {
            val sellers = shipment.sellersEntries
            if (sellers != null) {
                val sellerEntries = sellers.first()
                sellerEntries?.entries?.forEach { entry ->
                    entry.isCheckBoxChecked = isChecked
                }
            }
        } else {
            shipment.entries?.forEach { entry ->
                entry.isCheckBoxChecked = isChecked
            }
        }
        binding.listCartEntry.adapter?.notifyDataSetChanged()
        onAnySelectionChanged()
    }

    /**
     * Walks the same entries as setEntriesChecked but does not fire onAnySelectionChanged, because
     * only visibility changes.
     */
    private fun setCheckBoxVisibility(visibility: Int) {
        shipment?.let { shipment ->
            if (shipment.isShipmentMarketPlace) {
                val sellers = shipment.sellersEntries
                if (sellers != null) {
                    val sellerEntries = sellers.first()
                    sellerEntries?.entries?.forEach { entry ->
                        entry.showCheckBox = visibility
                    }
                }
            } else {
                shipment.entries?.forEach { entry ->
                    entry.showCheckBox = visibility
                }
            }
        }
        binding.listCartEntry.adapter?.notifyDataSetChanged()
    }

    private fun attachSwipeToDelete(
        recycler: RecyclerView,
        categoryId: String,
        list: ArrayList<CartEntry>,
        cartPicker: CartPicker?
    ) {
        // Swipes go toward the start side of the layout: RIGHT when the language is right-to-left,
        // LEFT otherwise.
        val swipeDirections = if (context?.let { LanguageProvider.isRtl(it) } == true)
            ItemTouchHelper.RIGHT
        else
            ItemTouchHelper.LEFT

        // The categoryId that bind() passes in is the delivery type label, so the picker receives
        // the NOW value for express shipments and an empty label for the rest.
        val itemTouchHelperCallback = ShipmentSwipeCallback(
            swipeDirections,
            list,
            recycler,
            cartPicker,
            categoryId
        )
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback).also { it.attachToRecyclerView(recycler) }
    }

    private fun deliveryTypeLabel(shipment: Shipment): String {
        return if (shipment.isShipmentExpress) DeliveryTypeCategory.NOW.value else ""
    }


    fun showCheckBoxes() {
        makeCheckBoxesVisible()
    }

    fun hideCheckBoxes() {
        setCheckBoxVisibility(View.GONE)
    }

    /**
     * Ticks every shown entry through setEntriesChecked, which also fires onAnySelectionChanged.
     */
    fun selectAll() {
        selectAllItems(true)
    }

    fun deselectAll() {
        selectAllItems(false)
    }

    private fun makeCheckBoxesVisible() {
        setCheckBoxVisibility(View.VISIBLE)
    }


    /**
     * The first block handles food-only, non-food, express and click-and-collect shipments. The
     * marketplace block after it overwrites the title, count, total and adapter when that flag is
     * also set. The message section appears only when a description exists. The container is shown
     * last, once its content is set.
     */
    fun bind(
        shipment: Shipment,
        cartMode: Int,
        totalAmount: Double,
        price: CartPrice?,
        cartPicker: CartPicker?
    ) {
        this.shipment = shipment
        this.totalAmount = totalAmount
        binding.listCartEntry.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        if (shipment.isShipmentFoodOnly || shipment.isShipmentNonFoodOfCarrefour || shipment.isShipmentExpress || shipment.isClickAndCollect) {
            if (shipment.isShipmentNonFood) {
                binding.tvShipmentTitle.text =
                    LocalizedStrings.getLocalizedString(context, R.string.cart_shipment_non_food)
            } else {
                binding.tvShipmentTitle.text =
                    LocalizedStrings.getLocalizedString(context, R.string.cart_shipment_grocery)
            }
            // The !! assumes entries is non-null whenever any of the four flags above is set. The
            // count is also used to pick the plural form.
            binding.tvItemCount.text = "(" + shipment.entries?.size + " " + context.resources.getQuantityString(com.teldatec.common.checkout.R.plurals.plurals_shipment_items, shipment.entries?.size!!) + ")"

            binding.tvSellerName.hide()
            binding.lytCarrefourSeller.show()

            val shipmentEntries = shipment.entries
            // Shadows the totalAmount field: the displayed total is summed from the entries, not
            // taken from the totalAmount argument. For example, entries priced 2.5 and 4.0 give
            // 6.5, shown in the first entry's currency.
            val totalAmount = shipmentEntries?.let { calculateTotal(it) } ?: 0.0
            val currencyName =
                shipment.entries?.let {
                    it.firstOrNull()?.basePrice?.currencyName
                }
            setTotalPrice(totalAmount, currencyName ?: "")

            shipment.entries?.let { list ->
                val adapter = CartEntryAdapter(
                    deliveryTypeLabel(shipment),
                    list,
                    cartPicker,
                    createSelectionListener(),
                    createPriceUpdateListener(shipment),
                    cartMode
                )
                binding.listCartEntry.adapter = adapter
                attachSwipeToDelete(binding.listCartEntry, deliveryTypeLabel(shipment), list, cartPicker)
            }
        }

        if (shipment.isShipmentMarketPlace) {
            binding.lytSoldBy.hide()
        } else {
            binding.lytSoldBy.show()
        }

        if (shipment.isShipmentMarketPlace) {
            // Only the first seller group is shown: its shop name becomes the title, and its
            // entries feed the total, the count, the adapter and the swipe helper.
            shipment.sellersEntries?.let { list ->
                val entry = list.firstOrNull()
                entry?.let {
                    binding.tvShipmentTitle.text = it.shopName
                    val totalAmount = calculateTotal(it.entries)
                    val currencyName = it.entries.firstOrNull()?.basePrice?.currencyName
                    setTotalPrice(totalAmount, currencyName ?: "")
                    binding.tvItemCount.text = "(" + it.entries.size + " " + context.resources.getQuantityString(com.teldatec.common.checkout.R.plurals.plurals_shipment_items, it.entries.size) + ")"
                    val adapter = CartEntryAdapter(
                        deliveryTypeLabel(shipment),
                        it.entries,
                        cartPicker,
                        createSelectionListener(),
                        createPriceUpdateListener(shipment),
                        cartMode
                    )
                    binding.listCartEntry.adapter = adapter
                    attachSwipeToDelete(binding.listCartEntry, deliveryTypeLabel(shipment), it.entries, cartPicker)
                }
            }
        }

        shipment.description?.let { description ->
            binding.nowMessageSection.visibility = View.VISIBLE
            binding.nowMessageSection.showMessages(
                shipment.isShipmentAllFood,
                shipment.description?.line1 ?: "",
                shipment.description?.line2 ?: ""
            )
        } ?: run {
            binding.nowMessageSection.visibility = View.GONE
        }
        onBindingHook()
        binding.container.show()
        binding.executePendingBindings()
    }

    fun onBindingHook() {}

    /**
     * A null or true value skips onShipmentSelectionChanged, so the callback only ever receives
     * false. onAnySelectionChanged runs for every value.
     */
    fun createSelectionListener(): (Boolean?) -> Unit {
        return { isChecked ->
            if (isChecked == false) {
                onShipmentSelectionChanged(false)
                onBindingHook()
            }
            onAnySelectionChanged()
        }
    }

    /**
     * The cartPrice and totalAmount arguments are ignored; the total is summed again from
     * cartEntries. The work is posted to the main thread because it updates views, and it hides
     * deliveryEligibilityTv every time it runs.
     */
    fun createPriceUpdateListener(shipment: Shipment): (List<CartEntry?>?, CartPrice?, Double?) -> Unit {
        return { cartEntries, cartPrice: CartPrice?, totalAmount: Double? ->
            Logger.log("came inside in shipment view")
            runOnMainThread {
                binding.deliveryEligibilityTv.hide()
                val total = calculateTotal(cartEntries.orEmpty().filterNotNull())
                // first() throws if cartEntries is null or empty, so callers must pass at least one entry.
                val currencyName = cartEntries!!.first()?.basePrice?.currencyName
                setTotalPrice(total, currencyName ?: "")
            }
        }
    }

    /**
     * A missing totalPrice or mValue counts as 0.0, and an empty list returns 0.0.
     */
    fun calculateTotal(entries: List<CartEntry>): Double {
        var total = 0.0
        if (entries.isNotEmpty()) {
            for (entry in entries) {
                total += entry.totalPrice?.mValue ?: 0.0
            }
        }
        return total
    }

    fun setTotalPrice(price: Double, currencyName: String) {
        binding.tvTotalPrice.text = PriceFormatter.formatPrice(context, price, currencyName);
    }

    /**
     * The substitution button hides the picker. The select-all switch passes its new checked state
     * to the picker's setLoading; the cast requires selectAllSwitch to be an
     * android.widget.Switch.
     */
    fun setSubstitutionItemClickListener(listener: PickerView) {
        binding.substitutionButton.setOnClickListener(android.view.View.OnClickListener {
            listener.hide()
        })
        binding.selectAllSwitch.setOnClickListener(android.view.View.OnClickListener {
            val checkBox = it as android.widget.Switch

            listener.setLoading(checkBox.isChecked)
        })
    }

    fun selectAllItems(isCheck: Boolean) {
        shipment?.let { setEntriesChecked(it, isCheck) }
    }

    /**
     * Setting isChecked from code does not fire the click listener set in
     * setSubstitutionItemClickListener, so the picker is not told.
     */
    fun setSelectAllChecked(isChecked: Boolean) {
        binding.selectAllSwitch.isChecked = isChecked
    }

    fun setSubstitutionVisible(visible: Boolean) {
        binding.apply {
            if (visible)
                substitutionContainer.show()
            else
                substitutionContainer.hide()
        }
    }
}
