package criteoevents

import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent
import com.cysanex.base.feature.criteo.domain.CriteoTrackingEvent
import com.jalladex.persistence.data.product.contract.CommonProductContract
import session.AppSession

/** The retail-media (Criteo) events of the product screens. */
object CriteoEvents

/** The view-item event of a product: its id, price and list price, and whether it is in stock. */
fun CriteoEvents.buildViewItemRequest(product: CommonProductContract): CriteoTrackingEvent.ViewItem {
    val price = product.price
    val status = product.stock?.stockLevelStatus
    val inStock = status.isNullOrEmpty() || !status.equals("outofstock", ignoreCase = true)
    return CriteoTrackingEvent.ViewItem(
        productId = product.productId.orEmpty(),
        price = (price?.value ?: 0.0).toString(),
        originalPrice = (if (price?.hasOldValue == true) price.oldValue else price?.value ?: 0.0).toString(),
        isInStock = inStock
    )
}

/** Sends the view-item event on its own (without asking for banners), as the app's analytics event "criteo_view_item". */
fun CriteoEvents.sendViewItem(product: CommonProductContract) {
    val event = buildViewItemRequest(product)
    AnalyticsTracker.getInstance(AppSession.getInstance())
        .trackEvent(AnalyticsEvent("criteo_" + event.path.replace('-', '_'), event.additionalParams))
}
