/*
 * Serializable holder of user, store and card keys to open a basket.
 */
package app.basket.request

import java.io.Serializable

data class CreateBasketRequest(
    val username: String,
    val store_key: String,
    val card_key: String,
) : Serializable
