package recommendations

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.adapters.ProductListAdapter
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import app.wishlist.viewmodel.WishlistSharedViewModel
import com.cysanex.base.helper.core.WishlistController
import com.google.android.material.snackbar.Snackbar
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.product.list.view.custom.RenderCarousel
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.ProductDetailFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import personalization.model.PlacementData

/**
 * The product page's recommendation sections and its wishlist button. The frequently-bought block
 * and the recommended / up-sell carousels are the country's recommendation placements
 * (CountryConfigHelper.getRecommendationsKey(), pipe-separated) asked for the shown product; their
 * cards add to the cart through the page ([fragment] is the page's CardCallback). Adding to the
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
     * Shows the frequently-bought-together (or sponsored) products of [productId] in [container];
     * [onVisibility] gets View.VISIBLE when the placements hold such products, else View.GONE.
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
        val placements = CountryConfigHelper.getRecommendationsKey()
        if (placements.isNullOrEmpty()) {
            onVisibility(View.GONE)
            return
        }
        val viewModel = CarrefourApplication.getInstance().getAppComponent().personalizationViewModel()
        viewModel.placements.observe(owner) { list ->
            val block = list.firstOrNull { isFrequentlyBought(it) }
            val products = block?.singleSourceProducts
            if (block == null || products.isNullOrEmpty()) {
                onVisibility(View.GONE)
                return@observe
            }
            frequentlyBoughtProductId = productId
            frequentlyBoughtListName = "fbt|${block.strategyMessage.orEmpty()}"
            frequentlyBoughtScreenName = screenName
            frequentlyBoughtContext = context.applicationContext
            container.removeAllViews()
            container.addView(ComposeView(context).apply {
                setContent {
                    RenderCarousel(
                        productList = products,
                        addRemoveProductInCartCallback = fragment,
                        analyticsScreenName = screenName,
                        cartSourceId = FREQUENTLY_BOUGHT_SOURCE,
                        listName = frequentlyBoughtListName,
                        listingId = searchQueryId ?: categoryId
                    )
                }
            })
            onVisibility(View.VISIBLE)
        }
        viewModel.noResults.observe(owner) { none -> if (none == true) onVisibility(View.GONE) }
        viewModel.getSingleSourceProduct(placements, productId)
    }

    /**
     * Fills [recyclerView] with the recommended products of [productId] ([isUpSell]: the up-sell
     * placements after an add to cart, else the "you may also like" ones); the list stays hidden
     * while there are none.
     */
    fun loadRecommendations(
        context: Context,
        recyclerView: RecyclerView,
        productId: String,
        isUpSell: Boolean,
        screenName: String
    ) {
        val placements = CountryConfigHelper.getRecommendationsKey()
        if (placements.isNullOrEmpty()) return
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
        placement.placement == "item_page.frequently_bought_together_app" ||
            placement.placement?.startsWith("item_page.sponsored_products") == true

    private fun isUpSellPlacement(placement: PlacementData): Boolean =
        placement.placement?.contains("upsell", ignoreCase = true) == true ||
            placement.placement?.contains("add_to_cart", ignoreCase = true) == true

    private companion object {
        const val FREQUENTLY_BOUGHT_SOURCE = "fbt"
        const val UP_SELL_SOURCE = "upsell"
        const val RECOMMENDED_SOURCE = "recommended"
        const val PDP_SCREEN = "product_details"
    }
}
