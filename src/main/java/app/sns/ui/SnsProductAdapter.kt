/*
 * Shows a list of Products through data binding. setProducts swaps in a whole new list and rebinds
 * every row, and each holder assigns its product to the binding's product variable.
 */
package app.sns.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SnsProductBinding
import com.jalladex.carrefouruae.api.model.sns.Products

class SnsProductAdapter : RecyclerView.Adapter<SnsProductAdapter.SnsProductViewHolder>() {

    /**
     * Stays empty, and the list shows no rows, until setProducts is called. It holds the caller's
     * list reference.
     */
    private var products: List<Products> = listOf()

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: SnsProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnsProductViewHolder {
        val binding = SnsProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SnsProductViewHolder(binding)
    }

    fun setProducts(products: List<Products>) {
        this.products = products
        // The whole list is refreshed because no per-item change is computed.
        notifyDataSetChanged()
    }

    inner class SnsProductViewHolder(private val binding: SnsProductBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(snsProduct: Products) {
            binding.product = snsProduct
            // Applies the binding right away, so the row shows the new product during this bind
            // rather than on a later frame.
            binding.executePendingBindings()
        }
    }
}
