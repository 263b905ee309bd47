package app.common

/** Names of the retail-media (ad tech) placements and of the sponsored-product ad type in analytics. */
object AdPlacementConstants {
    /** The sponsored-products placement of the cart page; its list names contain this id. */
    const val ADTECH_CART_PLACEMENTID = "adtech_cart"

    /** The ad type sent with a sponsored product's analytics items. */
    const val SPONSORED_AD_TYPE = "sponsored_products"
}
