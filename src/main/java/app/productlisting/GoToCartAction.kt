/*
 * On a go-to-cart tap, logs an analytics event with the query, item count and store id when a
 * context exists. It then launches the router screen with a bottom-navigation-entry flag of false.
 */
package app.productlisting

import analytics.AnalyticsTracker
import android.os.Bundle
import config.AppConfig
import events.CartEvents
import app.common.image.IntentRouter

/** Reports the go-to-cart tap and navigates to the cart. */
internal class GoToCartAction(
    private val fragment: ProductListingFragment,
    private val itemCount: Int,
) {
    fun invoke() {
        val ctx = fragment.getContext()
        if (ctx != null) {
            AnalyticsTracker.getInstance(ctx).trackEvent(
                CartEvents.goToCartClicked(fragment.currentQuery, itemCount, AppConfig.getStoreId()),
            )
        }
        // Unlike the null check above, requireContext throws when the fragment has no context.
        IntentRouter.launchScreen(3, fragment.requireContext(), false, Bundle().apply { putBoolean("is_bottom_navigation_entry", false) })
    }
}
