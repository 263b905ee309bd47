package actions

import android.content.Context
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import com.cysanex.base.helper.core.WishlistController
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import kotlinx.coroutines.launch

/**
 * A product card's wishlist heart: adds the product to the user's first wishlist or takes it out
 * of the wishlists, marks the card's product accordingly and reports the tap for the page it was
 * made on.
 */
object CartActions {

    @JvmStatic
    @JvmOverloads
    fun addToWishlist(context: Context, product: SingleSourceContract?, pagePath: String? = null, source: String? = null) {
        val productId = product?.productId ?: return
        val wishlists = CarrefourApplication.getInstance().getAppComponent().wishlistSharedViewModel()
        wishlists.addProductToWishlist(product, WishlistController.wishlists.value?.firstOrNull().orEmpty())
        product.setInMyList(true)
        track(context, "add_to_wishlist", productId, pagePath, source)
    }

    @JvmStatic
    @JvmOverloads
    fun removeFromWishlist(context: Context, product: SingleSourceContract?, pagePath: String? = null, source: String? = null) {
        val productId = product?.productId ?: return
        val wishlists = CarrefourApplication.getInstance().getAppComponent().wishlistSharedViewModel()
        wishlists.viewModelScope.launch { wishlists.repo.deleteProductFromWishlist(null, productId) }
        product.setInMyList(false)
        track(context, "remove_from_wishlist", productId, pagePath, source)
    }

    private fun track(context: Context, action: String, productId: String, pagePath: String?, source: String?) {
        val event = AnalyticsEvents.buildClickEvent(
            pagePath.orEmpty(), action, productId, source, CountryConfigHelper.getCurrencyOrEmpty()
        )
        AnalyticsTracker.getInstance(context.applicationContext).trackEvent(event)
    }
}
