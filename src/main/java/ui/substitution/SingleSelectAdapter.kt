/*
 * Lists substitute products with at most one selected at a time. The selection is kept both in
 * selectedPosition and in each product's own flag, set through isSelected(Boolean). Binding reads
 * that flag back to draw the selected state.
 */
package ui.substitution

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import localization.getLocalizedString
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.carrefouruae.landeria.substitution.view.SubstituteProductView
import cart3.CartProduct2

class SingleSelectAdapter(
    val currency: String, private val onItemSelected: OnItemSelectedListener,
    val isShowDoNotReplace: Boolean
) : RecyclerView.Adapter<SingleSelectAdapter.ProductViewHolder>() {

    private var products: List<CartProduct2> = emptyList()

    /**
     * NO_POSITION means nothing is selected yet, so the first tap has no previous row to clear.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(products[position])
        holder.view.setOnClickListener { selectItem(position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = SubstituteProductView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ProductViewHolder(view)
    }

    fun setProducts(products: List<CartProduct2>) {
        this.products = products
        notifyDataSetChanged()
    }

    private fun selectItem(position: Int, view: View) {
        // Example: with row 2 selected, tapping row 5 sets row 2's flag to false and redraws it.
        // It then stores 5, sets row 5's flag to true, reports 5 to the listener and redraws row
        // 5.
        if (selectedPosition != RecyclerView.NO_POSITION) {
            products[selectedPosition].isSelected(false)
            notifyItemChanged(selectedPosition)
        }
        selectedPosition = position
        products[selectedPosition].isSelected(true)
        onItemSelected.onItemSelected(position)
        notifyItemChanged(selectedPosition)
    }

    inner class ProductViewHolder(val view: SubstituteProductView) : RecyclerView.ViewHolder(view) {

        fun bind(product: CartProduct2) {
            view.setProduct(product)
            // The don't-replace look is shown when the product is not marked for replacement.
            view.setIsViewDontReplace(!product.forReplacement())
            view.setIsSelected(product.isSelected())
            view.setCurrency(currency)
            // The description is set only when the flag is on. Otherwise the view keeps its
            // default text.
            if (isShowDoNotReplace) {
                view.setDoNotReplaceDescription(
                    getLocalizedString(
                        view.binding.root.context,
                        R.string.sb_add_to_cart_no_replace_desc,
                    )
                )
            }
        }
    }

}
