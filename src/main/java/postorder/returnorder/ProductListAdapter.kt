package postorder.returnorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldatec.features.postorder.data.models.returnorder.Product
import postorder.ui.binding.ProductItemBinding

/**
 * A [RecyclerView.Adapter] that displays a list of [Product] objects.
 *
 * This adapter uses data binding to simplify layout inflation and binding.
 */
class ProductListAdapter :
    RecyclerView.Adapter<ProductListAdapter.ProductViewHolder>() {
    /**
     * Starts empty, so the count is zero until setProducts is called.
     */
    private var products = emptyList<Product>()

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    /**
     * Sets the list of products to be displayed in the RecyclerView.
     *
     * @param list The list of products to display.
     */
    fun setProducts(list: List<Product>) {
        // Keeps the caller's list reference. Later changes to that list appear only after the next
        // notify.
        this.products = list
        // Redraws every row on each call, with no item animations.
        notifyDataSetChanged()
    }

    /**
     * A ViewHolder for product items.
     *
     * This ViewHolder holds a reference to the [ProductItemBinding] and
     * provides a method to bind the data to the views.
     */
    inner class ProductViewHolder(private val binding: ProductItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(product: Product) {
            binding.product = product
        }
    }
}
