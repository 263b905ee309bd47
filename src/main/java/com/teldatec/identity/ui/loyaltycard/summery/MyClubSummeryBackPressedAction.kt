/*
 * Wraps a callback as a Function0 that forwards each invocation to it.
 */
package com.teldatec.identity.ui.loyaltycard.summery

internal class MyClubSummeryBackPressedAction(private val onBasePressedCallback: () -> kotlin.Unit) : Function0<kotlin.Unit> {
    override fun invoke() {
        onBasePressedCallback();
    }
}
