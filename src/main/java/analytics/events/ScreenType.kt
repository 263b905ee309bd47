/*
 * Lists the screens events can be tagged with, each mapped to the string sent in analytics params.
 */
package analytics.events

/**
 * screenName, not the constant name, is what trackOpenScreen sends as screen_name, screen_type and
 * screen_type_sessionDimension.
 */
enum class ScreenType(val screenName: String) {
    HOME("home"),
    CLP("category_landing_page"),
    BRAND_LANDING("brand_landing_page"),
    PLP_CATEGORY("category"),
    BUY_AGAIN("buy_again"),
    WISHLIST("wishlist"),
    CNP("category_navigation"),
    PRODUCT_SEARCH("productsearch"),
    PRODUCT_DETAILS("product_details"),
    CART("cart"),
    CHECKOUT("checkout"),
    ADDRESS("address"),
    payments("payments"),
    ORDER_CONFIRMATION("order_confirmation"),
    MORE("more"),
    POST_ORDER("postorder"),
    REGISTRATION("registration"),
    LOGIN("login"),
    DEALS("deals")
}
