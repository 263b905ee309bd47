/*
 * Shows service products as selectable warranty rows and tracks a single selected index, where -1
 * means nothing is selected. A tap, select with a non-null service, selectById, and selectFirst on
 * a non-empty list each report the chosen item, or null, to the PdpServiceListener together with
 * the adapter's warrantyType. A tap on the selected row clears it unless lockSelection has been
 * called; after that, the tap reports the row again. Each view holder builds its row from the
 * warranty years, the price and whether its position equals selectedIndex.
 */
package app.pdp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.WarrantyType
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.jalladex.persistence.data.product.contract.PriceContract
import com.cysanex.base.utils.StringUtils
import app.widget.ViewUtils
import app.ui.util.LocalizedStrings.getLocalizedString
import databinding.ItemExtendedWarrantyBinding
import com.jalladex.carrefouruae.feature.pdp.presentation.listeners.PdpServiceListener

class ExtendedWarrantyAdapter(
    private val context: Context,
    private val items: List<ServiceProductContract>,
    private val listener: PdpServiceListener,
    private val warrantyType: WarrantyType?,
) : RecyclerView.Adapter<ExtendedWarrantyAdapter.ExtendedWarrantyViewHolder>() {

    /**
     * Index into items of the highlighted row, or -1 for none. Only this class writes it, and
     * every bind compares the row position against it.
     */
    var selectedIndex: Int = -1
        private set

    /**
     * Once lockSelection sets this, nothing here clears it. From then on, a tap on the selected
     * row keeps it selected and reports it again.
     */
    private var selectionLocked = false

    override fun onBindViewHolder(holder: ExtendedWarrantyViewHolder, position: Int) {
        // Each notifyDataSetChanged rebinds the rows, and that is where a new selectedIndex
        // becomes visible.
        holder.bind(
            context = context,
            dataHolder = items[position],
            isSelected = position == selectedIndex,
            position = position,
            warrantyType = warrantyType,
        )
        // The listener is set again on every bind and captures the position passed to this call.
        holder.binding.root.setOnClickListener { view ->
            handleItemClick(position, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtendedWarrantyViewHolder {
        val binding: ItemExtendedWarrantyBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_extended_warranty,
                parent,
                false,
            )
        return ExtendedWarrantyViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * indexOf matches by equality, so a service not found in items gives -1: the listener gets
     * null and the selection clears. A null service leaves the index unchanged and only redraws.
     */
    fun select(service: ServiceProductContract?) {
        if (service != null) {
            val index = items.indexOf(service)
            // The listener runs before selectedIndex is updated, so during the callback
            // selectedIndex still holds the previous value.
            notifySelected(index)
            selectedIndex = index
        }
        notifyDataSetChanged()
    }

    /**
     * Sets the index to 0 even for an empty list, but reports only when a first item exists. It
     * does not call notifyDataSetChanged itself.
     */
    fun selectFirst() {
        selectedIndex = 0
        if (items.isNotEmpty()) {
            notifySelected(0)
        }
    }

    /**
     * Finds the first item whose code contains the text as a substring, so an exact match is not
     * required. Items with a null code are skipped. With no match the current selectedIndex comes
     * back, so the selection stays where it was.
     */
    private fun indexOfCode(code: String): Int {
        for (index in items.indices) {
            if (items[index].code?.contains(code) == true) {
                return index
            }
        }
        return selectedIndex
    }

    /**
     * Reports the resolved item even when it was already selected. If nothing was selected and no
     * code matches, the index stays -1 and the listener gets null.
     */
    fun selectById(id: String) {
        selectedIndex = indexOfCode(id)
        notifySelected(selectedIndex)
        notifyDataSetChanged()
    }

    fun lockSelection() {
        selectionLocked = true
    }

    // Tapping the selected item again clears the selection unless selection is locked.
    private fun handleItemClick(position: Int, view: View) {
        // Example: with selectedIndex 2 and no lock, a tap on row 2 sets -1 and reports null,
        // while a tap on row 3 sets 3 and reports items[3].
        if (!selectionLocked && selectedIndex == position) {
            selectedIndex = -1
            listener.onWarrantySelected(null, warrantyType)
        } else {
            selectedIndex = position
            listener.onWarrantySelected(items[position], warrantyType)
        }
        notifyDataSetChanged()
    }

    /**
     * A negative index is reported as no selection. Any other index is used directly as a position
     * in items.
     */
    private fun notifySelected(index: Int) {
        if (index < 0) {
            listener.onWarrantySelected(null, warrantyType)
        } else {
            listener.onWarrantySelected(items[index], warrantyType)
        }
    }

    /**
     * ViewHolder for the extended warranty item.
     */
    class ExtendedWarrantyViewHolder(val binding: ItemExtendedWarrantyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            context: Context,
            dataHolder: ServiceProductContract,
            isSelected: Boolean,
            position: Int,
            warrantyType: WarrantyType?,
        ) {
            // Wrap-content width and height replace the row's inflated layout params only when no
            // warrantyType was given.
            if (warrantyType == null) {
                binding.lvParent.layoutParams = createLayoutParams()
            }

            applyBackground(binding.lvParent, position)
            binding.selectionIndicator.isSelected = isSelected
            binding.setSelectedState(isSelected)
            binding.isFirst = position == 0
            binding.titleView.text = warrantyLabel(context, dataHolder)

            bindPrice(context, dataHolder.price)
            // Applies the selected state and isFirst at once instead of on the next frame, so a
            // reused row does not briefly show the previous item's state.
            binding.executePendingBindings()
        }

        /**
         * Example: yearOfWarranty 3 gives "+ 3 " followed by the localized multi-year word, and 1
         * uses the single-year word. Null or 0 falls back to the trimmed name with no plus sign.
         */
        private fun warrantyLabel(context: Context?, service: ServiceProductContract): String {
            val yearsOfWarranty = service.yearOfWarranty
            if (yearsOfWarranty == null || yearsOfWarranty == 0 || context == null) {
                return StringUtils.trimOrEmpty(service.name)
            }
            val yearsLabel =
                if (yearsOfWarranty == 1) {
                    "1 ${getLocalizedString(context, R.string.pdp_warranty_1_year)}"
                } else {
                    "$yearsOfWarranty ${getLocalizedString(context, R.string.pdp_warranty_multi_years)}"
                }
            return "+ $yearsLabel"
        }

        /**
         * A null price hides the price view. A null currency name is passed as an empty string,
         * and the value is passed in its toString form.
         */
        private fun bindPrice(context: Context, price: PriceContract?) {
            if (price != null) {
                binding.priceView.visibility = View.VISIBLE
                binding.priceView.text =
                    PdpUtils.setFreeShippingTextValueMKP(
                        context,
                        price.currencyName ?: "",
                        price.value.toString(),
                    )
            } else {
                binding.priceView.visibility = View.GONE
            }
        }

        /**
         * The first row gets a different set of corners rounded by 6 than every later row.
         * ViewUtils.setCornerRadii decides which corner each argument sets.
         */
        private fun applyBackground(targetView: View, position: Int) {
            val noRadius = 0f
            if (position == 0) {
                ViewUtils.setCornerRadii(targetView, noRadius, noRadius, 6f, 6f)
            } else {
                ViewUtils.setCornerRadii(targetView, 6f, noRadius, noRadius, 6f)
            }
        }

        private fun createLayoutParams(): LinearLayout.LayoutParams {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            return layoutParams
        }
    }
}
