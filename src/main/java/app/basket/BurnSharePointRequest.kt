/*
 * Carries basket, store, card, user and the burn amount, all as required strings.
 */
package app.basket

data class BurnSharePointRequest(
    val basket_id: String,
    val store_key: String,
    val card_key: String,
    val username: String,
    val burn_amount: String
)
