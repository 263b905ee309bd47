/*
 * Sets up a loader for FtgProductItem rows by registering one FtgProductDelegate, built with the
 * same callback that BaseLoader receives.
 */
package ftg.components

import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import ftg.common.BaseLoader
import listener.ItemListener as ProductCallback
import ftg.product.FtgProductDelegate

class FtgProductLoader constructor(callback: ProductCallback<FtgProductItem>) :
    BaseLoader<FtgProductItem>(callback) {

    init {
        delegatesManager.addDelegate(FtgProductDelegate(callback).createAdapterDelegate())
    }
}
