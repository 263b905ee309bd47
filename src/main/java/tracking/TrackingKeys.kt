package tracking

/**
 * The event and source names that product interactions are reported under to the search
 * tracking (TrackingManager).
 */
object TrackingKeys {
    @JvmStatic
    fun getProductClickEvent(): String = "product_click"

    @JvmStatic
    fun getProductClickSource(): String = "product_list"

    @JvmStatic
    fun getAddToCartEvent(): String = "add_to_cart"

    @JvmStatic
    fun getAddToCartSource(): String = "product_list"

    /** The click on a product of a horizontal carousel. */
    @JvmStatic
    fun getEventName(): String = "product_click"

    @JvmStatic
    fun getEventAction(): String = "carousel"

    /** The click on a product of the search results. */
    @JvmStatic
    fun getSearchEventKey(): String = "search_product_click"

    @JvmStatic
    fun getSearchListName(): String = "search_results"

    /** The content type of reorder tracking: products. */
    @JvmStatic
    fun contentType(): String = "product"

    /** The reorder's add, reported first. */
    @JvmStatic
    fun primaryEvent(): String = "reorder_add_to_cart"

    /** The reorder's conversion, reported after the add. */
    @JvmStatic
    fun secondaryEvent(): String = "reorder_conversion"
}
