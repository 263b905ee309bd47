/*
 * Shows buy-again entries as rows with a selection checkbox, quantity stepper, price, quantity
 * label and out-of-stock tag. Ticking a row writes the choice into its Entry and reports it to the
 * SelectionListener. Stepper and add taps go to the QuantityActionListener with the row position
 * and product id. Taps on the quantity text open a QuantityPickerFragment, whose result comes back
 * through onDropDownSelected. Any other tap on the row toggles the checkbox. The RecyclerView
 * captured on attach decides whether a checkbox change may call notifyItemChanged.
 */
package postorder.buyagain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.LocalizedStrings
import app.widget.hide
import app.widget.setBackgroundTintColor
import app.widget.setBackgroundTintRes
import app.widget.setImageTintColor
import app.widget.show
import app.quantitypicker.QuantityPickerFragment
import cart.util.CartItemViewBinder
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.buyagain.Entry
import session.AppSession
import postorder.ui.binding.LayoutItemBuyAgainRowBinding
import abtest.AbTestFlags
import quantity.roundQuantity
import java.util.Locale

class BuyAgainAdapter internal constructor(
    private val items: List<Entry>,
    private val selectionListener: SelectionListener?,
    private val actionListener: QuantityActionListener?
) : RecyclerView.Adapter<BuyAgainAdapter.EntryViewHolder>() {
    /**
     * Null until onAttachedToRecyclerView runs; the checkbox listener reads it to decide whether a
     * refresh is allowed.
     */
    var recyclerView: RecyclerView? = null
        private set
    /**
     * Held by the adapter, not a holder, so every row shares one picker: it is created on the
     * first quantity-text tap and then reused, with product, callback and quantity reset before
     * each show.
     */
    private var dialog: QuantityPickerFragment? = null

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(
        holder: EntryViewHolder,
        position: Int
    ) =
        holder.bind(items[position], position)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EntryViewHolder {
        val binding = LayoutItemBuyAgainRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EntryViewHolder(binding)
    }

    interface SelectionListener {

        fun onSelectionChanged(position: Int, isSelected: Boolean)
    }

    /**
     * Inner so it can reach the adapter's items, listeners, recyclerView, shared dialog and
     * notifyItemChanged.
     */
    inner class EntryViewHolder constructor(private val binding: LayoutItemBuyAgainRowBinding) :
        RecyclerView.ViewHolder(binding.root), QuantityPickerFragment.ProductDropDownCallback,
        View.OnClickListener {
        private val enabledCartButtonTint = AbTestFlags.primaryButtonColor()
        private val disabledCartButtonTint = AbTestFlags.secondaryButtonColor()
        /**
         * Set in bind; onClick and the picker branch read it, so clicks only work on a bound
         * holder.
         */
        private lateinit var entry: Entry
        private val context = binding.root.context

        fun bind(entry: Entry, position: Int) {
            // Tints are reset at the start of every bind because recycled holders keep whatever
            // the previous entry set.
            binding.ivQuantityIncrease.setBackgroundTintColor(enabledCartButtonTint)
            binding.ivQuantityDecrease.setBackgroundTintColor(disabledCartButtonTint)
            binding.ivQuantityDecrease.setImageTintColor(enabledCartButtonTint)
            this.entry = entry
            setupSelectionListener(position)
            binding.setEntry(this.entry)
            setupAddButtonClick()

            binding.ivQuantityIncrease.setOnClickListener(this)
            // Increase is disabled only when the current quantity (null counts as 0.0) equals
            // maxToOrder, for both weight and piece items; e.g. maxToOrder 5 and quantity 5.0
            // disables it, 4.0 keeps it enabled. A null soldByWeight fails both checks and leaves
            // it enabled.
            binding.ivQuantityIncrease.isEnabled = !(entry.product?.soldByWeight == true && (entry.currentQuantity ?: 0.0) == entry.product?.maxToOrder?.toDouble() ||
                    entry.product?.soldByWeight == false && (entry.currentQuantity ?: 0.0) == entry.product?.maxToOrder?.toDouble())
            if (binding.ivQuantityIncrease.isEnabled) {
                binding.ivQuantityIncrease.setBackgroundTintColor(enabledCartButtonTint)
            } else {
                binding.ivQuantityIncrease.setBackgroundTintRes(BaseR.color.color_button_disabled)
            }

            // Weight items compare against minimumQuantityForWeight, piece items against
            // minimumToOrder: above the minimum shows a minus icon, equal to it shows a delete
            // icon. For example, with minimumToOrder 1, quantity 2.0 gives minus and 1.0 gives
            // delete.
            if (entry.product?.soldByWeight == true && (entry.currentQuantity ?: 0.0) > entry.product?.minimumQuantityForWeight!! || entry.product?.soldByWeight == false && (entry.currentQuantity ?: 0.0) > entry.product?.minimumToOrder!!
            ) {
                binding.ivQuantityDecrease.setImageResource(BaseR.drawable.ic_minus_icon_white)
                binding.ivQuantityDecrease.show()
            } else if (entry.product?.soldByWeight == true && (entry.currentQuantity ?: 0.0) == entry.product?.minimumQuantityForWeight || entry.product?.soldByWeight == false && (entry.currentQuantity ?: 0.0) == entry.product?.minimumToOrder
            ) {
                binding.ivQuantityDecrease.setImageResource(BaseR.drawable.ic_delete_icon_white)
                binding.ivQuantityDecrease.show()
            }
            // Runs after the icon choice so an out-of-stock product always ends up with the
            // decrease button hidden.
            if (entry.product?.oosProduct == true) {
                binding.ivQuantityDecrease.hide()
            }
            binding.ivQuantityDecrease.setOnClickListener(this)

            // Discounted and regular prices for the total and the unit go to the shared binder
            // together with the three target TextViews; both currency arguments come from the
            // session's selected currency.
            CartItemViewBinder.bindPriceWithOldPrice(entry.totalPrice?.discount?.price,
                entry.basePrice?.discount?.price,
                entry.basePrice?.price,
                entry.totalPrice?.price,
                AppSession.getInstance().baseSharedPreferences.selectedCurrency, AppSession.getInstance().baseSharedPreferences.selectedCurrency,
                context, binding.tvCartEntryPrice, binding.tvCartEntryCurrency, binding.tvCartEntryOldPrice)

            CartItemViewBinder.applyCartIconStyle(context, entry.product?.mIsExpressProduct ?: false, binding.viewCartIconBg, binding.ivProductIcon)

            if (entry.product?.soldByWeight == true) {
                // Weight items show the raw double through the kg_item format; Locale.ENGLISH
                // keeps a dot as the decimal separator on every device locale.
                binding.tvQuantityLabel.text = String.format(Locale.ENGLISH, LocalizedStrings.getLocalizedString(context, R.string.kg_item), entry.currentQuantity)

            } else {
                // The rounded amount is both printed and used as the count that picks the plural
                // form of the pieces label.
                val amount = roundQuantity(entry.currentQuantity ?: 0.0)
                binding.tvQuantityLabel.text = String.format(Locale.ENGLISH, context.getString(LandeRiaR.string.two_strings_formater), amount.toString(), context.resources.getQuantityString(BaseR.plurals.plurals_pieces, amount))

            }
            if (entry.product?.oosProduct == true) {
                binding.tvOos.show()
            } else {
                binding.tvOos.hide()
            }
            // A root tap falls to the else branch of onClick, which toggles the checkbox.
            binding.root.setOnClickListener(this)
        }

        private fun setupAddButtonClick() {
            binding.tvQuantityText.setOnClickListener(this)
        }

        /**
         * The listener is replaced on every bind and captures this bind's position, writing
         * selectedForAdding into the matching Entry before notifying the listener.
         */
        private fun setupSelectionListener(position: Int) {
            binding.checkBox.show()
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                items[position].selectedForAdding = isChecked
                selectionListener?.onSelectionChanged(position, isChecked)
                val recyclersView = recyclerView
                // RecyclerView throws if notified while it is computing a layout, and this
                // callback can fire during binding.
                if (recyclersView == null || recyclersView.isComputingLayout) {
                    // Skip when not attached or while a layout is being computed
                } else {
                    // Refresh the changed item
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
        }

        /**
         * Routes by view id; each listener branch needs a product id, so a tap on an entry with no
         * product or id does nothing.
         */
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.btn_add_to_cart -> {
                    entry.product?.id?.let {
                        actionListener?.onAddToCart(bindingAdapterPosition, it)
                    }
                }
                R.id.iv_quantity_increase -> {
                    run {
                        entry.product?.id?.let { actionListener?.onIncreaseQuantity(bindingAdapterPosition, it, null) }
                    }
                }
                R.id.iv_quantity_decrease -> {
                    run {
                        entry.product?.id?.let { actionListener?.onDecreaseQuantity(bindingAdapterPosition, it, null) }
                    }
                }
                R.id.tv_quantity_text -> {
                    // Assumes the row's context is an AppCompatActivity, since the cast throws
                    // otherwise.
                    val activity = binding.root.context as AppCompatActivity
                    val fm = activity.supportFragmentManager
                    if (dialog == null) {
                        dialog = QuantityPickerFragment.newInstance((entry.product as CommonProductContract), "")
                    }
                    // The isAdded check stops a second tap from showing the already visible picker
                    // again; the current label text seeds its quantity.
                    if (dialog?.isAdded == false) {
                        dialog?.setProduct(entry.product as CommonProductContract)
                        dialog?.setDropDownCallback(this@EntryViewHolder)
                        dialog?.setQuantity(binding.tvQuantityText.text.toString())
                        dialog!!.show(fm, QuantityPickerFragment.getScreenTitle())
                    }
                }
                else -> {
                    // performClick toggles the checkbox, which fires the checked-change listener
                    // set in setupSelectionListener.
                    binding.checkBox.performClick()
                }
            }
        }

        /**
         * Picker results carry only quantity and product id, so they go to onQuantityEntered
         * without a row position.
         */
        override fun onDropDownSelected(quantity: Double, productId: String) {
            actionListener?.onQuantityEntered(quantity, productId)
        }
    }
}
