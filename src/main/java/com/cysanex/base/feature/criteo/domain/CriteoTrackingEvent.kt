/*
 * Maps each kind of shopping event to a fixed request path plus a flat map of string query values.
 * Each subclass converts its typed arguments to strings in the constructor call, so the values are
 * fixed once the event is built.
 */
package com.cysanex.base.feature.criteo.domain

sealed class CriteoTrackingEvent(
    val path: String,
    val additionalParams: Map<String, String>
) {

    /**
     * The lists are joined with "|" position by position. For example, ids [A, B], prices [1.5,
     * 2.0] and quantities [1, 3] give item "A|B", price "1.5|2.0" and quantity "1|3". The list
     * lengths are not checked against each other.
     */
    class TrackTransaction(
        productIds: List<String>,
        productPrices: List<Double>,
        productQuantities: List<Int>,
        currency: String,
        transactionId: String
    ) : CriteoTrackingEvent(
        "track-transaction",
        mapOf(
            "price" to productPrices.joinToString(separator = "|"),
            "quantity" to productQuantities.joinToString(separator = "|"),
            "item" to productIds.joinToString(separator = "|"),
            "currency" to currency,
            "transaction-id" to transactionId
        )
    )

    class ViewBasket(
        productIds: List<String>,
        productPrices: List<Double>,
        productQuantities: List<Int>
    ) : CriteoTrackingEvent(
        "view-basket",
        mapOf(
            "price" to productPrices.joinToString(separator = "|"),
            "quantity" to productQuantities.joinToString(separator = "|"),
            "item" to productIds.joinToString(separator = "|")
        )
    )

    /**
     * Quantity defaults to 1, which gives "1"; an explicit null is written as the string "null" by
     * toString.
     */
    class AddToCart(
        productId: String,
        price: String,
        quantity: Int? = 1
    ) : CriteoTrackingEvent(
        "add-to-cart",
        mapOf(
            "price" to price,
            "quantity" to quantity.toString(),
            "item" to productId
        )
    )

    /**
     * Stock state is sent as "1" when in stock and "0" otherwise.
     */
    class ViewItem(
        productId: String,
        price: String,
        originalPrice: String,
        isInStock: Boolean
    ) : CriteoTrackingEvent(
        "view-item",
        mapOf(
            "price" to price,
            "item" to productId,
            "list-price" to originalPrice,
            "availability" to if (isInStock) "1" else "0"
        )
    )
}
