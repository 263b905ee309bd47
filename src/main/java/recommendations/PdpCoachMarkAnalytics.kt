package recommendations

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.adapters.ProductListAdapter
import app.analytics5.AnalyticsEvents
import app.cart.quantity.FrequentlyBoughtPageAdapter
import app.country.CountryConfigHelper
import app.wishlist.viewmodel.WishlistSharedViewModel
import com.cysanex.base.helper.core.WishlistController
import com.google.android.material.snackbar.Snackbar
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.ProductDetailFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import personalization.model.PlacementData
import session.RecommendationTracker

/**
 * The product page's recommendation sections and its wishlist button. The frequently-bought block
 * (FrequentlyBoughtPageAdapter's section) and the recommended / up-sell carousels are the session's
 * placements (RecommendationTracker) asked for the shown product; the carousels' cards add to the
 * cart through the page ([fragment] is the page's CardCallback). Adding to the
 * wishlist puts the product in the shopper's first list; the list's add/delete results for the
 * shown product update the page's heart and show a snackbar.
 */
class PdpCoachMarkAnalytics(
    private val owner: LifecycleOwner,
    private val fragment: ProductDetailFragment,
    private val disposables: CompositeDisposable
) {

    private var frequentlyBoughtProductId: String? = null
    private var frequentlyBoughtListName: String = ""
    private var frequentlyBoughtScreenName: String = ""
    private var frequentlyBoughtContext: Context? = null

    /**
     * Shows the frequently-bought-together section of [productId] (the page adapter's section, which
     * asks for the session's frequently-bought placements) in [container]; [onVisibility] gets
     * View.VISIBLE when the placements hold such products, else View.GONE.
     */
    fun loadFrequentlyBought(
        context: Context,
        container: ViewGroup,
        productId: String,
        categoryId: String?,
        searchQueryId: String?,
        onVisibility: (Int) -> Unit,
        screenName: String
    ) {
        frequentlyBoughtProductId = productId
        frequentlyBoughtListName = FREQUENTLY_BOUGHT_SOURCE
        frequentlyBoughtScreenName = screenName
        frequentlyBoughtContext = context.applicationContext
        val adapter = FrequentlyBoughtPageAdapter(productId, categoryId.orEmpty(), false, true)
        adapter.setScreenName(screenName)
        adapter.setScreenType(PDP_SCREEN)
        adapter.setOnItemCountChanged { visibility -> container.post { onVisibility(visibility) } }
        container.removeAllViews()
        container.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        })
        onVisibility(View.VISIBLE)
    }

    /**
     * Fills [recyclerView] with the recommended products of [productId] ([isUpSell]: the page's
     * up-sell placement after an add to cart, else its other recommendation placements, such as
     * similar items); the list stays hidden while there are none.
     */
    fun loadRecommendations(
        context: Context,
        recyclerView: RecyclerView,
        productId: String,
        isUpSell: Boolean,
        screenName: String
    ) {
        if (CountryConfigHelper.getRecommendationsKey().isNullOrEmpty()) return
        val placements = (if (isUpSell) RecommendationTracker.getSingleSourcePDPUpSellCarouselPlacement()
            else RecommendationTracker.getSingleSourcePDPMultiplePlacement()).joinToString("|")
        val viewModel = CarrefourApplication.getInstance().getAppComponent().personalizationViewModel()
        viewModel.placements.observe(owner) { list ->
            val products = list.filterNot { isFrequentlyBought(it) }
                .firstOrNull { isUpSell == isUpSellPlacement(it) && !it.singleSourceProducts.isNullOrEmpty() }
                ?.singleSourceProducts
            if (products.isNullOrEmpty()) {
                recyclerView.visibility = View.GONE
                return@observe
            }
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = ProductListAdapter(
                context, products, false, products.size, screenName, fragment,
                if (isUpSell) UP_SELL_SOURCE else RECOMMENDED_SOURCE
            )
            recyclerView.visibility = View.VISIBLE
        }
        viewModel.getSingleSourceProduct(placements, productId)
    }

    /** Puts [product] in the shopper's first wishlist and reports the tap. */
    fun addToWishlist(context: Context, product: ProductContract) {
        val wishlists = CarrefourApplication.getInstance().getAppComponent().wishlistSharedViewModel()
        wishlists.addProductToWishlist(product, WishlistController.wishlists.value?.firstOrNull().orEmpty())
        track(context, frequentlyBoughtScreenName.ifEmpty { PDP_SCREEN }, "add_to_wishlist", product.productId)
    }

    /**
     * Follows the wishlists' add/delete results for [product]: the page's heart follows them and a
     * snackbar on [snackbarHost] tells the shopper.
     */
    fun observeWishlist(
        wishlistSharedViewModel: WishlistSharedViewModel,
        product: ProductContract,
        context: Context?,
        snackbarHost: View
    ) {
        val productId = product.productId ?: product.productCode
        disposables.add(wishlistSharedViewModel.addDeleteEvents.subscribe { result ->
            if (result.productCode != productId) return@subscribe
            fragment.onWishlistStatusChanged(result.isLiked)
            val ctx = context ?: return@subscribe
            val message = if (result.isLiked) R.string.pdp_added_to_wishlist else R.string.pdp_removed_from_wishlist
            Snackbar.make(snackbarHost, ctx.getString(message), Snackbar.LENGTH_SHORT).show()
        })
    }

    /** Reports the frequently-bought block as fully seen (the page sends it once per visit). */
    fun trackFrequentlyBoughtViewed() {
        val context = frequentlyBoughtContext ?: return
        track(context, frequentlyBoughtScreenName, "fbt_viewed", "${frequentlyBoughtProductId.orEmpty()}|$frequentlyBoughtListName")
    }

    private fun track(context: Context, screenName: String, action: String, label: String?) {
        val event = AnalyticsEvents.buildEvent(screenName, action, label, CountryConfigHelper.getCurrencyOrEmpty())
        AnalyticsTracker.getInstance(context.applicationContext).trackEvent(event)
    }

    private fun isFrequentlyBought(placement: PlacementData): Boolean =
        placement.placement?.contains("frequently_bought") == true ||
            placement.placement?.startsWith("item_page.sponsored_products") == true

    private fun isUpSellPlacement(placement: PlacementData): Boolean =
        placement.placement in RecommendationTracker.getSingleSourcePDPUpSellCarouselPlacement()

    private companion object {
        const val FREQUENTLY_BOUGHT_SOURCE = "fbt"
        const val UP_SELL_SOURCE = "upsell"
        const val RECOMMENDED_SOURCE = "recommended"
        const val PDP_SCREEN = "product_details"
    }
}
