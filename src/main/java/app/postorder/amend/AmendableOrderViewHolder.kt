/*
 * Fills one selectable order row. A "MY_CART" order is shown as adding to a new order, and any
 * other order as adding to an existing order with its delivery slot. In each title the text after
 * the add_to prefix is bolded and colored.
 */
package app.postorder.amend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.LocalizedStrings
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.teldatec.features.postorder.R
import postorderbinding.AmendableOrderItemBinding
import app.ui.text.buildSpannable
import app.ui.text.setBoldSpan
import app.ui.text.setColorSpan

class AmendableOrderViewHolder(
    private val binding: AmendableOrderItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun getBinding(): AmendableOrderItemBinding {
        return binding
    }

    private fun onRootClick(view: View) {
        binding.setIsSelected(true)
    }

    fun bind(item: ProductAmendableOrder) {
        var title = ""
        var info = ""
        if (item.deliveryType == "MY_CART") {
            title =
                LocalizedStrings.getLocalizedString(binding.root.context, R.string.add_to_a_new_order)
            info = LocalizedStrings.getLocalizedString(
                binding.root.context,
                R.string.item_will_be_added
            )
            binding.tvTitle.text = buildSpannable {
                // The spans run from the length of the add_to text to the end of the title, which
                // assumes the title begins with that text; e.g. a 6-character prefix and an
                // 18-character title style characters 6 to 18.
                title.setBoldSpan(LocalizedStrings.getLocalizedString(binding.root.context, R.string.add_to).length, title.length).setColorSpan(LocalizedStrings.getLocalizedString(binding.root.context, R.string.add_to).length, title.length)
            }


            binding.tvInfo.text = info
        } else {
            title = LocalizedStrings.getLocalizedString(
                binding.root.context,
                R.string.add_to_existing_order
            )


            binding.tvTitle.text = title.setBoldSpan(LocalizedStrings.getLocalizedString(binding.root.context, R.string.add_to).length, title.length).setColorSpan(LocalizedStrings.getLocalizedString(binding.root.context, R.string.add_to).length, title.length)
            // The slot follows a space, so the styled range starting at the prefix length also
            // covers that space; e.g. a 21-character prefix and an 11-character slot give a
            // 33-character string styled from 21 to 33.
            info =
                LocalizedStrings.getLocalizedString(binding.root.context, R.string.scheduled_delivery_on) +
                        " " + item.deliverySlot

            binding.tvInfo.text =
                buildSpannable {
                    info.setBoldSpan(LocalizedStrings.getLocalizedString(binding.root.context, R.string.scheduled_delivery_on).length, info.length).setColorSpan(LocalizedStrings.getLocalizedString(binding.root.context, R.string.scheduled_delivery_on).length, info.length)
                }

        }
        // Reset from the model on every bind so a recycled row never keeps the selection of the
        // order it showed before.
        binding.setIsSelected(item.isSelected)
        binding.root.setOnClickListener { view -> onRootClick(view) }
    }

}
