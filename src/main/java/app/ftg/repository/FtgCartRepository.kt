/*
 * Thin suspend wrappers that forward each cart call unchanged to the injected CartApi and return
 * its result as is.
 */
package app.ftg.repository

import ftg.api.CartApi
import payment.AddItemRequest
import payment.CartDeleteRequest
import payment.CartUpdateRequest
import javax.inject.Inject

class FtgCartRepository @Inject constructor(
    private val cartService: CartApi
) {
    suspend fun fetchCart(request: AddItemRequest) =
        cartService.addItem(request)

    /**
     * Named arguments keep the two string ids from being swapped when passed on to createBasket.
     */
    suspend fun updateCart(
        hashedEmail: String,
        socketId: String,
        request: CartUpdateRequest
    ) = cartService.createBasket(
        hashedEmail = hashedEmail,
        socketId = socketId,
        request = request
    )

    suspend fun deleteItem(request: CartDeleteRequest) =
        cartService.updateItem(request)
}
