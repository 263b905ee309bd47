/*
 * Stateless factory that returns a new TutorialBottomSheet each time it is invoked.
 */
package com.jalladex.carrefouruae.feature.checkout

import app.tutorial.TutorialBottomSheet

/**
 * Creates a new [TutorialBottomSheet].
 */
object CheckoutPaymentFactory : Function0<TutorialBottomSheet> {
    override fun invoke(): TutorialBottomSheet = TutorialBottomSheet()
}
