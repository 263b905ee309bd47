/*
 * Declares one inject method per view type, ExpressOrderItem and DralaRixWidget, each taking that
 * view instance.
 */
package app.di7

import com.teldatec.features.postorder.dralarix.ui.view.ExpressOrderItem
import expressorder.ui.DralaRixWidget
import javax.inject.Singleton

@Singleton
interface ExpressOrderInjector {
    fun injectExpressOrderItem(view: ExpressOrderItem)
    fun injectOrderView(view: DralaRixWidget)
}
