package com.jalladex.persistence.data.checkout.cart.entry

import paymentmode.PaymentMode

/**
 * A payment mode the checkout offers and the customer picks: the checkout page's payment mode.
 */
typealias AvailablePaymentMode = PaymentMode
