package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

/**
 * The cart as the router's cart flag, sign-in and the address sheets open it: the same cart
 * screen as CartActivityV2 (native or Flutter cart, by the cart revamp flag).
 */
class CartActivity : CartActivityV2()
