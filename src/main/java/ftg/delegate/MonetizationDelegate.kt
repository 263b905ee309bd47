/*
 * Renders each sub-item as a tappable monetization image, built the same way as the banner rows.
 * MonetizationBinding is inflated per row, and any SubItem element is accepted. The click listener
 * is attached once at setup, and setPayloadsHandler loads the image for the bound item.
 */
package ftg.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import bindings.MonetizationBinding
import listener.ItemListener as ProductCallback
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import viewbinding.AdapterBase
import viewbinding.BindingAdapter

class MonetizationDelegate(val callback: ProductCallback<FtgComponentResponse.Item.SubItem>) : AdapterBase<FtgComponentResponse.Item.SubItem>() {

    override fun createAdapterDelegate(): AdapterDelegate<List<FtgComponentResponse.Item.SubItem>> {
        return BindingAdapter<FtgComponentResponse.Item.SubItem, MonetizationBinding>({ inflater, parent ->
            MonetizationBinding.inflate(inflater, parent, false)
        }, { item, _, _ -> item is FtgComponentResponse.Item.SubItem },
            {
                // The tap reads item and bindingAdapterPosition when it fires, so it reports the
                // row's current item.
                binding.ftgMonetizationClickArea.setOnClickListener { _ -> callback.onItemClick(item, bindingAdapterPosition) }

                setPayloadsHandler {
                    InStoreHelper.loadImage(binding.ftgIvMonetization, item.imageURL, R.color.ftg_color_4D92B4D7)
                }
            }, false)
    }
}
