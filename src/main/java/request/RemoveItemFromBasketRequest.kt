package request

import java.io.Serializable

/**
 * Takes one item (by its barcode) out of the user's in-store basket.
 */
data class RemoveItemFromBasketRequest(
    val basket_id: String,
    val username: String,
    val store_key: String,
    val card_key: String,
    val item_barcode: String
) : Serializable
