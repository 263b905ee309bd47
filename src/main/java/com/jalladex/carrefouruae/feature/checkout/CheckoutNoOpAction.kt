package com.jalladex.carrefouruae.feature.checkout

/**
 * Action that does nothing.
 */
object CheckoutNoOpAction : Function0<Unit> {
    /**
     * Use where a callback is required but nothing should happen.
     */
    override fun invoke() { /* no-op */
    }
}
