/*
 * Shows checkout entries in a RecyclerView, one row per entry, each row built from a
 * CheckoutItemBinding. onCreateViewHolder inflates the row with the adapter's own context.
 * onBindViewHolder then fills the row from the entry at that position: the product name, the
 * formatted total price and the variant picture belt.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckoutItemBinding
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.persistence.data.checkout.order.CheckoutEntry
import com.cysanex.base.utils.StringUtils2

class CheckoutEntryAdapter(
    private var context: Context,
    private val checkoutEntries: MutableList<CheckoutEntry>
) : RecyclerView.Adapter<CheckoutEntryAdapter.ViewHolder>() {

    /**
     * The count is read from the list passed in, which is held by reference and not copied, so
     * outside changes to it need a notify call before the rows match.
     */
    override fun getItemCount() = checkoutEntries.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        checkoutEntries[position]?.run {
            holder.binding?.run {
                textViewProductName.text =
                    StringUtils2.formatDisplayText(product?.mName)

                textViewProductPrice.text = Product.formatPriceCurrency(
                    context,
                    (if (totalPrice == null) 0.0 else totalPrice?.value),
                    (if (totalPrice == null) "" else totalPrice?.currencyName)
                )
                // The picture belt is filled and shown only when the product has a selected variant.
                orderProductPictureBelt.visibility = View.GONE
                product?.selectedVariantInfo?.let {
                    orderProductPictureBelt.visibility = View.VISIBLE
                    orderProductPictureBelt.setVariants(it, 0)
                }

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            CheckoutItemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )

    class ViewHolder(val binding: CheckoutItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
