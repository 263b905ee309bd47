/*
 * Renders each sub-item as a tappable banner image. BannerBinding is inflated per row, and any
 * SubItem element is accepted. The click listener is attached once in the setup block. The image
 * load is registered with setPayloadsHandler, so it runs against whichever item is bound.
 */
package ftg.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import bindings.BannerBinding
import listener.ItemListener as ProductCallback
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import viewbinding.AdapterBase
import viewbinding.BindingAdapter

class BannerDelegate(val callback: ProductCallback<FtgComponentResponse.Item.SubItem>) : AdapterBase<FtgComponentResponse.Item.SubItem>() {

    override fun createAdapterDelegate(): AdapterDelegate<List<FtgComponentResponse.Item.SubItem>> {
        return BindingAdapter<FtgComponentResponse.Item.SubItem, BannerBinding>({ inflater, parent ->
            BannerBinding.inflate(inflater, parent, false)
        }, { item, _, _ -> item is FtgComponentResponse.Item.SubItem },
            {
                // Reads item and bindingAdapterPosition at tap time, so a recycled row reports the
                // sub-item it currently shows.
                binding.ftgBannerClickArea.setOnClickListener { _ -> callback.onItemClick(item, bindingAdapterPosition) }

                setPayloadsHandler {
                    InStoreHelper.loadImage(binding.ftgIvBannerImg, item.imageURL, R.color.ftg_color_4D92B4D7)
                }
            }, false)
    }
}
