/*
 * Defines the subscription analytics calls that SubscriptionTracker implements, so callers can
 * depend on the interface. Every method except trackAddPaymentAddress takes a screenName, which
 * the implementation attaches to the event.
 */
package subscription.tracking

import com.jalladex.carrefouruae.api.model.sns.Products

interface SubscriptionTracking {

    fun trackCancelSubscription(confirmed: Boolean, screenName: String)

    fun trackProductsInSubscription(productList: MutableList<Products>, screenName: String)

    fun trackScreenView(screenName: String)

    /**
     * The implementation treats this value as a product id and appends " | Removed".
     */
    fun trackSubscriptionRemoved(formattedString: String, screenName: String)

    fun trackSubscribeImpression(productId: String, screenName: String)

    fun trackAddToSubscription(
        productId: String,
        quantity: String,
        amount: String,
        id: String,
        interval: String,
        screenName: String
    )

    /**
     * The implementation labels the change "Added" only when newQuality is greater than
     * oldQuality.
     */
    fun trackSubscriptionQuantity(itemId: String, oldQuality: Double, newQuality: Double, screenName: String)
    fun trackViewSubscription(value: String, screenName: String)

    fun trackEditSubscriptionQuantity(
        value: String,
        quantity: String,
        strUpdatedQuantity: String,
        screenName: String
    )

    fun trackAddPaymentAddress(isSelected: Boolean, isPaymentSelected: Boolean)

    /**
     * For a monthly frequency the day values are sent as numbers; otherwise they must be in 1..7
     * to become weekday names.
     */
    fun trackSubscriptionEdit(
        formattedString: String, mIntFirstDay: Int, mIntSecondDay: Int,
        frequency: String, screenName: String
    )

    fun trackProductSubscribed(value: String, offer: String, amount: String, screenName: String)
    fun trackFrequencyChange(value: String, frequency: String, screenName: String)
    fun trackStartSubscription(
        productId: String,
        quantity: String,
        amount: String,
        id: String,
        interval: String,
        screenName: String
    )
}
