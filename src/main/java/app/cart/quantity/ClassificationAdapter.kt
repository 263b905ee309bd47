/*
 * Shows classification entries in a RecyclerView, one data-bound row per entry, with at most four
 * rows unless showAll is true. The row count is fixed when the adapter is built, and each bind
 * hands one list entry to its row's binding.
 */
package app.cart.quantity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPdpClassificationEntryBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.ClassificationDataHolder

class ClassificationAdapter(
    private val context: Context,
    private val items: ArrayList<ClassificationDataHolder>,
    showAll: Boolean?
) : RecyclerView.Adapter<ClassificationAdapter.ClassificationViewHolder>() {

    // At most four entries are shown unless all of them are requested
    private var visibleCount: Int = if (showAll == true || items.size < 4) {
        // A null showAll counts as false. For example, 3 items give 3 rows, 6 items with showAll
        // true give 6, and 6 items with null or false give 4.
        items.size
    } else
        4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassificationViewHolder {
        val binding: ItemPdpClassificationEntryBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_pdp_classification_entry,
            parent,
            false
        )
        return ClassificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ClassificationViewHolder, position: Int) {
        holder.bind(items.get(position))
    }

    override fun getItemCount(): Int {
        // Returns the count fixed at construction rather than items.size, so later changes to the
        // list do not change the row count.
        return visibleCount
    }

    class ClassificationViewHolder(private val binding: ItemPdpClassificationEntryBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(dataHolder: ClassificationDataHolder) {
            binding.setDataHolder(dataHolder)
            // Applies the new value at once, so the row is measured with its data instead of
            // waiting for the next frame.
            binding.executePendingBindings()
        }
    }
}
