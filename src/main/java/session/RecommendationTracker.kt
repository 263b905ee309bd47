package session

import android.content.Context
import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent

/**
 * The recommendation placements of the session: the placement ids that each screen asks the
 * single-source recommendations service for, the groups by which the personalization results are
 * filtered, and the tracking of recommended products added to the cart.
 */
object RecommendationTracker {

    /** The placements whose results are always shown, whatever their size. */
    @JvmStatic
    fun priorityPlacements(): List<String> = listOf(
        "home_page.recommended_for_you", "item_page.upsell", "cart_page.recommended",
        "item_page.echo_seed", "item_page.frequently_bought_together_app"
    )

    /** The placements shown only with at least four products. */
    @JvmStatic
    fun minimumProductPlacements(): List<String> = listOf(
        "item_page.similar_items", "item_page.frequently_bought", "category_page.recommended"
    )

    /** The history-based placements (recently viewed, buy again). */
    @JvmStatic
    fun groupOnePlacements(): List<String> = listOf(
        "home_page.recently_viewed", "home_page.buy_again", "personal_page.echo_seed", "personal_page.buy_again_alternatives"
    )

    /** The store-wide placements (best sellers, trending). */
    @JvmStatic
    fun groupTwoPlacements(): List<String> = listOf(
        "home_page.best_sellers", "home_page.trending", "search_page.no_results"
    )

    @JvmStatic
    fun getSingleSourcePDPUpSellCarouselPlacement(): List<String> = listOf("item_page.upsell")

    @JvmStatic
    fun getSingleSourceTelririaCarouselPlacement(): List<String> = listOf("leaflet_page.recommended")

    @JvmStatic
    fun getEmptyCartRecommendedPlacementForSingleSource(): List<String> =
        listOf("cart_page.recommended", "home_page.best_sellers")

    @JvmStatic
    fun getSingleSourcePDPMultiplePlacement(): List<String> =
        listOf("item_page.similar_items", "item_page.frequently_bought")

    @JvmStatic
    fun getSingleSourceNoSearchFoundPlacement(): List<String> =
        listOf("search_page.no_results", "home_page.trending")

    @JvmStatic
    fun getSingleSourcePLPUpSellCarouselPlacement(): List<String> = listOf("category_page.upsell")

    @JvmStatic
    fun getSingleSourceCategoryMultiplePlacement(): List<String> =
        listOf("category_page.recommended", "category_page.new-arrivals", "category_page.best-sellers")

    @JvmStatic
    fun getSingleSourceNoBuyAgainResultFoundPlacement(): List<String> =
        listOf("buy_again_page.no_results", "home_page.best_sellers")

    @JvmStatic
    fun getSingleSourceFrequentlyBoughtPlacements(): List<String> =
        listOf("item_page.echo_seed", "item_page.frequently_bought_together_app")

    @JvmStatic
    fun getSingleSourceBuyAgainAlternatives(): List<String> = listOf("personal_page.echo_seed", "personal_page.buy_again_alternatives")

    /** The buy-again carousel shown above search results. */
    @JvmStatic
    fun getSingleSourceBuyAgainCarousel(): List<String> = listOf("home_page.buy_again")

    /**
     * The home page's placements: the personal ones (recently viewed, recommended for the user)
     * when the user has viewed products ([productIds]), else the store-wide ones.
     */
    @JvmStatic
    fun getSingleSourceHomeMultiplePlacement(productIds: List<String>?): List<String> =
        if (!productIds.isNullOrEmpty()) listOf("home_page.recently_viewed", "home_page.recommended_for_you")
        else listOf("home_page.best_sellers", "home_page.trending")

    @JvmStatic
    fun getInstance(): RecommendationTracker = this

    /** Reports that a recommended product was added to the cart. */
    /** Reports the products of a placed order. */
    fun trackOrder(productIds: List<String>, orderNumber: String?, context: Context?) {
        if (context == null) return
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvent("recommended_product_order", mapOf("item_id" to productIds.joinToString(","), "order_id" to orderNumber.orEmpty()))
        )
    }

    fun trackAddToCart(productId: String?, context: Context?) {
        if (context == null) return
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvent("recommended_product_add_to_cart", mapOf("item_id" to productId.orEmpty()))
        )
    }
}
