package cart

import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import postorder.amend.AmendOrderCallback

/**
 * What a product card asks of the screen that shows it: add the product to the cart, change its
 * quantity or remove it, add it to an order being amended, and retry after a failure. Each result
 * goes back to the card through its [CartActionListener].
 */
interface CardCallback {

    fun addProductToCart(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener)

    fun updateCartProduct(cartProduct: CartProduct, entryNumber: String?, productCartUpdateCallback: CartActionListener)

    fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        cartSource: String?,
        isExpress: Boolean
    )

    fun amendOrder(body: AmendOrderBody?, editOrdersCallback: AmendOrderCallback)

    /** The card's retry after a failed load; screens without one keep this. */
    fun onRetry() {}

    /** The product was added to an order already placed; screens that list those orders keep this or reload them. */
    fun onExistingOrderUpdated() {}
}
