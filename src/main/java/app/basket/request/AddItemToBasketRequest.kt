/*
 * Serializable holder for adding a barcode's quantity, as text, to an identified basket.
 */
package app.basket.request

import java.io.Serializable

data class AddItemToBasketRequest(
    val basket_id: String,
    val username: String,
    val store_key: String,
    val card_key: String,
    val item_barcode: String,
    val item_sal_unit_qty: String
) : Serializable
