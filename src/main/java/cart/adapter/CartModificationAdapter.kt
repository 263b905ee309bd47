/*
 * Shows a list of cart modifications in a RecyclerView, one CartViewHolder per modification,
 * inflated from the cart item layout. Each bind reads the modification's product for the thumbnail
 * and name and turns its status code into a localized label. setItems swaps in the caller's list
 * by reference, so later changes the caller makes to that list show through here.
 */
package cart.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.checkout.cart.CartModification
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.cysanex.base.utils.ImageUtils as DealsAdapterUtils
import com.cysanex.base.utils.StringUtils2
import databinding.CartItemBinding
import localization.getLocalizedString

class CartModificationAdapter(private var context: Context?) :
        RecyclerView.Adapter<CartViewHolder>() {

    private var items = mutableListOf<CartModification>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        // getOrNull turns a position past the end into a null modification, which gives an empty
        // image, a null name and an empty status instead of an exception.
        val modification = items.getOrNull(position)
        val product: CartProduct? = modification?.entry?.product

        if (product != null) {
            DealsAdapterUtils.loadImg(context, product.thumbnailImage, holder.binding.productImage)
        } else {
            // Clearing the drawable stops a recycled row from keeping the previous product's
            // image.
            holder.binding.productImage.setImageDrawable(null)
        }

        // The name is parsed as HTML; a null product or name leaves the text null.
        holder.binding.productName.text = product?.mName?.let { StringUtils2.fromHtml(it) }

        // Status codes other than these three, and a null code, leave productStatus text empty.
        holder.binding.productStatus.text = ""
        modification?.statusCode?.let {
            // Codes are matched exactly, so a different letter case falls through to the empty
            // status.
            when(it) {
                "unavailable" -> { holder.binding.productStatus.text = context?.getLocalizedString(R.string.unavailable_text) }
                "expressOnly" -> { holder.binding.productStatus.text = context?.getLocalizedString(R.string.now_only_product) }
                "noStock" -> { holder.binding.productStatus.text = context?.getLocalizedString(R.string.non_food_out_of_stock_label) }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): CartViewHolder {
        val binding: CartItemBinding =
                CartItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

        return CartViewHolder(binding)
    }

    /**
     * The list is kept by reference, not copied.
     */
    fun setItems(items: MutableList<CartModification>) {
        this.items = items
    }
}
