/*
 * Shows a fixed list of selected variants in a RecyclerView. It inflates one
 * product_variant_item_view per row and tells each holder whether to draw a separator beneath it.
 */
package checkout.variant

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalladex.persistence.data.checkout.product.SelectedVariants
import com.teldatec.common.checkout.R

internal class SelectedVariantAdapter(private val inflater: LayoutInflater,
                                      private val data: List<SelectedVariants>)
    : RecyclerView.Adapter<SelectedVariantViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SelectedVariantViewHolder, position: Int) {
        // The separator goes on every row except the last. For example, with 3 items, positions 0
        // and 1 get true and position 2 gets false; a single item gets false.
        val visible = position < data.size - 1 && data.size > 1
        holder.bind(data[position], visible)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedVariantViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val itemView = inflater.inflate(R.layout.product_variant_item_view, parent, false)
        return SelectedVariantViewHolder(itemView)
    }
}
