package adapters

import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import ftg.common.BaseLoader
import ftg.delegate.CategoryDelegate
import listener.ItemListener

/** The categories of a Food To Go categories row, each drawn by [CategoryDelegate]. */
class CategoryAdapter(itemCallback: ItemListener<FtgComponentResponse.Item.SubItem>) :
    BaseLoader<FtgComponentResponse.Item.SubItem>(itemCallback) {

    init {
        delegatesManager.addDelegate(CategoryDelegate(itemCallback).createAdapterDelegate())
    }
}
