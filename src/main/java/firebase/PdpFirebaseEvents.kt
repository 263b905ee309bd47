/*
 * Contract for the product page's analytics calls. Each takes the hosting activity and the
 * product, plus the list or screen name the event reports; the two view calls also take the login
 * state.
 */
package firebase

import android.app.Activity
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract

/** The product page's analytics events: views, list views, see-more, share, lifestyle and the seller change. */
interface PdpFirebaseEvents {
    fun trackProductView(activity: Activity, product: ProductContract, screenName: String, isLoggedIn: Boolean)

    fun trackProductListView(
        activity: Activity,
        product: ProductContract,
        analyticListName: String,
        screenName: String,
        isLoggedIn: Boolean
    )

    fun trackSeeMore(activity: Activity, product: ProductContract, analyticListName: String, section: String)

    fun trackShare(activity: Activity, product: ProductContract, analyticListName: String)

    fun trackLifestyleView(activity: Activity, product: ProductContract, screenName: String)

    /**
     * Reports a change of the product's main offer, and so of its seller.
     */
    fun trackMainOfferChange(activity: Activity, product: ProductContract, analyticListName: String)
}
