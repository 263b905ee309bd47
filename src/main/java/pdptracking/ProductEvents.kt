package pdptracking

import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent
import com.jalladex.persistence.data.product.contract.CommonProductContract
import session.AppSession

/** The product events that go out without a screen at hand (through the application's tracker). */
object ProductEvents {

    /** A product page was opened; the minimum quantity sold by weight goes with it. */
    @JvmStatic
    fun trackProductViewed(product: CommonProductContract, minimumQuantityForWeight: String) {
        send("product_viewed", product, mapOf("minimum_quantity_for_weight" to minimumQuantityForWeight))
    }

    /** The extended-warranty sheet was shown after the product was added with the given quantity. */
    @JvmStatic
    fun trackWarrantyPopupViewed(product: CommonProductContract, quantity: String?) {
        send("warranty_popup_viewed", product, mapOf("quantity" to quantity))
    }

    private fun send(event: String, product: CommonProductContract, extra: Map<String, String?>) {
        val params = HashMap<String, Any?>()
        params["item_id"] = product.productId
        params["item_name"] = product.name
        params.putAll(extra)
        AnalyticsTracker.getInstance(AppSession.getInstance()).trackEvent(AnalyticsEvent(event, params))
    }
}
