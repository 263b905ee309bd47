package basemodule

import androidx.lifecycle.LifecycleRegistry
import app.order.tracking.OrderTrackingAnalytics
import app.order.tracking.OrderTrackingListener
import com.teldatec.features.postorder.dralarix.ui.view.ExpressOrderItem

/**
 * What an express order row needs: its own lifecycle registry, and the order tracking events on the row's
 * context.
 */
class ExpressOrderModule(private val item: ExpressOrderItem) {

    fun provideLifecycleRegistry(): LifecycleRegistry = LifecycleRegistry(item)

    fun provideOrderTrackingListener(): OrderTrackingListener = OrderTrackingAnalytics(item.context)
}
