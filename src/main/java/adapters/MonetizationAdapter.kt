package adapters

import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import ftg.common.BaseLoader
import ftg.delegate.MonetizationDelegate
import listener.ItemListener

/** The sponsored tiles of a Food To Go monetization row, each drawn by [MonetizationDelegate]. */
class MonetizationAdapter(itemCallback: ItemListener<FtgComponentResponse.Item.SubItem>) :
    BaseLoader<FtgComponentResponse.Item.SubItem>(itemCallback) {

    init {
        delegatesManager.addDelegate(MonetizationDelegate(itemCallback).createAdapterDelegate())
    }
}
