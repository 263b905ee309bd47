/*
 * Sets up a loader for FtgProductItem rows that registers one quantity-product adapter delegate,
 * built from the same callback the base class receives.
 */
package app.ftg.product2

import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import listener.ItemListener as ProductCallback
import ftg.common.BaseLoader as ProductRequestBase
import ftg.product.FtgQuantityProductDelegate

class FtgProductRequest(callback: ProductCallback<FtgProductItem>):
    ProductRequestBase<FtgProductItem>(callback)
{
    init {
        // Kotlin runs the base constructor before this block, so the inherited delegatesManager is
        // used only after the base has been built with the callback.
        delegatesManager.addDelegate(FtgQuantityProductDelegate(callback).createAdapterDelegate())
    }
}
