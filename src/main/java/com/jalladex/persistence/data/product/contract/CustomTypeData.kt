package com.jalladex.persistence.data.product.contract

/**
 * A row of a product listing that is not a product (an ad banner, a carousel, buy-again, sponsored
 * products...): its kind, the row it goes to, and what the row shows.
 */
data class CustomTypeData(
    val type: Int,
    val rowPos: Int
) {
    /** What the row shows; its holder knows the type. */
    var dataObj: Any? = null
}
