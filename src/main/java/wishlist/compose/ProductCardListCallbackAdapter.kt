package wishlist.compose

import androidx.recyclerview.widget.RecyclerView
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import callbacks.FavoriteClickListener

class ProductCardListCallbackAdapter(
    private val recyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?,
    private val incomingProductCardListCallbacks: FavoriteClickListener
) : FavoriteClickListener {

    override fun onFavoriteClick(position: Int, product: SingleSourceContract) {
        // Inside run the wrapped listener is the receiver, so onFavoriteClick calls it, not this
        // override, avoiding recursion.
        incomingProductCardListCallbacks.run {
            onFavoriteClick(position, product)
            // Redraws the row after the wrapped listener runs; with a null adapter, nothing is
            // refreshed.
            recyclerAdapter?.notifyItemChanged(position)
        }
    }

    override fun onProductClick(product: SingleSourceContract) {
        incomingProductCardListCallbacks.onProductClick(product)
    }
}
