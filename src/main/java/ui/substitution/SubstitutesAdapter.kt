/*
 * Lists products that each carry their own substitute options, using a data-binding layout. Every
 * product view is marked out of stock. Each bind copies the product, the shared currency, the
 * options, the listener, the title and the label flag into the binding. The listener is only
 * handed to the binding, and this adapter keeps no selection of its own.
 */
package ui.substitution

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import substitutionbinding.SubstituteProductBinding
import cart3.CartProduct2

class SubstitutesAdapter(
    private val context: Context,
    val mOnItemSelected: OnItemSelectedListener,
    val substitutesTitle: String,
    val isShowLabel: Boolean = false
) : RecyclerView.Adapter<SubstitutesAdapter.SubstituteViewHolder>() {

    private var products: List<CartProduct2> = emptyList()

    /**
     * Read on each bind, so a change shows only on rows bound afterwards, for example after
     * setProducts.
     */
    var currency: String = ""

    override fun getItemCount() = products.size

    fun setProducts(products: List<CartProduct2>) {
        this.products = products
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SubstituteViewHolder, position: Int) =
        holder.bind(products[position], currency)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstituteViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SubstituteViewHolder(SubstituteProductBinding.inflate(inflater, parent, false))
    }

    inner class SubstituteViewHolder(
        private val binding: SubstituteProductBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(productToSubstitute: CartProduct2, mCurrency: String) {
            binding.productView.setProduct(productToSubstitute)
            binding.productView.setIsOutOfStock(true)
            binding.productView.setCurrency(mCurrency)
            // True when the options are null or empty.
            binding.noSubstitutes =
                productToSubstitute.substituteOptions().isNullOrEmpty()
            binding.currency = mCurrency
            binding.substituteOptions = productToSubstitute.substituteOptions()
            binding.onItemSelected = mOnItemSelected
            binding.substitutesTitle = substitutesTitle
            binding.showLabel = isShowLabel

            // Applies the binding variables now instead of on the next frame, so a recycled row
            // does not briefly show the previous product's values.
            binding.executePendingBindings()
        }
    }

}
