/*
 * Creates a new BagLessCheckoutBottomSheet with its no-argument constructor on each invocation.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import app.checkout.bagless.BagLessCheckoutBottomSheet

internal data object EmptyStateFactory : Function0<BagLessCheckoutBottomSheet> {
    override fun invoke(): BagLessCheckoutBottomSheet {
       return BagLessCheckoutBottomSheet()
    }
}
