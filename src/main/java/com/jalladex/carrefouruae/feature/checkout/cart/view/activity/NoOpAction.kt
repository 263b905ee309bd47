package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

/**
 * An action that does nothing.
 */
private object NoOpAction : () -> Unit {
    /**
     * One shared instance serves wherever an empty callback is needed.
     */
    override fun invoke() {}
}
