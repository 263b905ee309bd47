package com.jalladex.persistence.data.checkout.cart

import com.jalladex.persistence.data.checkout.price.CartPrice

/**
 * An amount with its currency, as a payment mode applied to the cart carries it: the cart's price.
 */
typealias PriceData = CartPrice
