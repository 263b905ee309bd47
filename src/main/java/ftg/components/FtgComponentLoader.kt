/*
 * Builds a loader for component items. It passes all four callbacks into one
 * FtgComponentAdapterDelegate and registers the delegate that it creates with the inherited
 * delegatesManager, so item, category, product and monetization events each reach their own
 * callback.
 */
package ftg.components

import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import ftg.common.BaseLoader
import listener.ItemListener as ProductCallback
import ftg.component.FtgComponentAdapterDelegate

class FtgComponentLoader constructor(
    callback: ProductCallback<FtgComponentResponse.Item>,
    categoryItemCallback: ProductCallback<FtgComponentResponse.Item.SubItem>,
    productItemCallback: ProductCallback<FtgProductItem>,
    monetizationItemCallback: ProductCallback<FtgComponentResponse.Item.SubItem>
) : BaseLoader<FtgComponentResponse.Item>(callback) {
    init {
        // The same callback goes to BaseLoader and is reused here as the delegate's item-level
        // callback.
        delegatesManager.addDelegate(
            FtgComponentAdapterDelegate(
                callback,
                categoryItemCallback,
                productItemCallback,
                monetizationItemCallback
            ).createAdapterDelegate()
        )
    }
}
