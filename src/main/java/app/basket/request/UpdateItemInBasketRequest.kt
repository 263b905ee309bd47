/*
 * Serializable holder for setting a barcode's quantity, kept as text, in an identified basket.
 */
package app.basket.request

import java.io.Serializable

data class UpdateItemInBasketRequest(
    val basket_id: String,
    val username: String,
    val store_key: String,
    val card_key: String,
    val item_barcode: String,
    val update_unit_qty: String
) : Serializable
