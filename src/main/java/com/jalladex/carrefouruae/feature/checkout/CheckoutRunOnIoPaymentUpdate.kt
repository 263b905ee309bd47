package com.jalladex.carrefouruae.feature.checkout

import com.jalladex.persistence.data.checkout.cart.CartData
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on the IO thread: hands the cart data, payment mode and cart id to the checkout event listener.
 */
class CheckoutRunOnIoPaymentUpdate(
    private val activity: CheckoutActivity,
    private val cartData: CartData,
) : Function1<CoroutineScope, Unit> {
    /**
     * The scope is unused. Cart data is fixed at construction, while payment mode and cart id are
     * read when this runs.
     */
    override fun invoke(scope: CoroutineScope) {
        activity.checkoutEventListener.trackOrderSummary(
            cartData,
            activity.checkoutPaymentMode.paymentMode,
            activity.cartId,
        )
    }
}
