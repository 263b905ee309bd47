package com.jalladex.persistence.data.checkout.cart

/**
 * The checkout buttons of the cart, from its checkout options: which checkout a button starts
 * (everything, or instant delivery only) and which label it carries.
 */
sealed class CheckoutOptionCTA {
    object StandardCheckoutWithStandardCTA : CheckoutOptionCTA()
    object NowCheckoutWithNowCTA : CheckoutOptionCTA()
    object NowCheckoutWithStandardCTA : CheckoutOptionCTA()
    object StandardCheckoutWithNowCTA : CheckoutOptionCTA()
}
