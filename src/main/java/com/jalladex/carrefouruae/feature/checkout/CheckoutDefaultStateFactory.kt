/*
 * Stateless factory that returns a new BagLessCheckoutBottomSheet on every call; nothing is cached
 * or shared between calls.
 */
package com.jalladex.carrefouruae.feature.checkout

import app.checkout.bagless.BagLessCheckoutBottomSheet

/**
 * Creates a new [BagLessCheckoutBottomSheet].
 */
object CheckoutDefaultStateFactory : Function0<BagLessCheckoutBottomSheet> {
    override fun invoke(): BagLessCheckoutBottomSheet = BagLessCheckoutBottomSheet()
}
