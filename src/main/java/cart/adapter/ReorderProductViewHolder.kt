/*
 * Holds one reorder card's views and loads its thumbnail. The adapter sets the card's click and
 * the express badge through productCard and expressImage, and calls resetViews to show the add
 * button and hide the spinner.
 */
package cart.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.utils.ImageUtils

class ReorderProductViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    var productCard: View = itemView.findViewById(R.id.recommended_product_card_item)
        private set

    private var productImage: ImageView = itemView.findViewById(R.id.image_product)
    var expressImage: ImageView = itemView.findViewById(R.id.iv_expressRecomCart)
        private set
    private var addToCartButton: TextView = itemView.findViewById(R.id.button_add_to_cart)
    private var addToCartProgress: View = itemView.findViewById(R.id.progress_add_to_cart)


    /**
     * bind the Item view
     *
     * @param product [SingleSourceContract] object
     */
    fun bindProduct(product: SingleSourceContract) {
        ImageUtils.loadImg(itemView.context, product.thumbnailImage, productImage)
    }

    /**
     * Called on every bind and recycle, so this is the card's default state.
     */
    fun resetViews() {
        addToCartButton.show()
        addToCartProgress.hide()
    }
}
