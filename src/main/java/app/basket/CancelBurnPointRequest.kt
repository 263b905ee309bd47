/*
 * Holds the burn request's identifiers, with no amount field; every field is required.
 */
package app.basket

data class CancelBurnPointRequest(
    val basket_id: String,
    val store_key: String,
    val card_key: String,
    val username: String
)
