/*
 * Shows cart entries in a RecyclerView. Each row inflates the cart-entry binding and passes its
 * entry and position, plus every constructor argument, to CartEntryViewHolder.bind.
 */
package app.cart.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.price.CartPrice
import app.cart.picker.CartPicker
import databinding.ItemCartEntryBinding as CartEntryBinding

class CartEntryAdapter(
    private val cartId: String?,
    cartEntryList: List<CartEntry>,
    private val holderConfig: CartPicker?,
    private val onProductItemSelectionChanged: (Boolean?) -> Unit,
    private val onProductItemUpdatedInCart: (List<CartEntry?>?, CartPrice?, Double?) -> Unit,
    private val cartMode: Int
) : RecyclerView.Adapter<CartEntryViewHolder>() {

    /**
     * The list is kept as given, so the row count follows it, and the adapter offers no method to
     * replace or edit entries.
     */
    private val cartEntries: List<CartEntry> = cartEntryList

    override fun getItemCount(): Int = cartEntries.size

    override fun onBindViewHolder(holder: CartEntryViewHolder, position: Int) {
        holder.bind(
            cartId,
            cartEntries[position],
            holderConfig,
            position,
            onProductItemSelectionChanged,
            onProductItemUpdatedInCart,
            cartMode
        )
    }

    /**
     * There is only one row type, so viewType is ignored, and attachToParent is false so that
     * RecyclerView can attach the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartEntryViewHolder {
        val binding = CartEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartEntryViewHolder(binding)
    }

}
