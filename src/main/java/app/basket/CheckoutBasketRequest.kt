/*
 * Names the basket, user, store, card and terminal for checkout; none is nullable.
 */
package app.basket

data class CheckoutBasketRequest(
    val basket_id: String,
    val username: String,
    val store_key: String,
    val card_key: String,
    val terminal_id: String
)
