/*
 * A shared singleton callback whose invocation does nothing at all.
 */
package com.teldatec.identity.ui.loyaltycard.summery

internal object MyClubRewardCalculatorEmptyAction : Function0<kotlin.Unit> {
    override fun invoke() {
    }
}
