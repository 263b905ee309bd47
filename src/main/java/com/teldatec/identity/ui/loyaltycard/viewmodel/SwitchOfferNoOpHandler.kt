/*
 * Accepts the switch-offer reload flag and does nothing with it.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

internal object SwitchOfferNoOpHandler : Function1<Boolean, Unit> {
    override fun invoke(reloadHomePage: Boolean) = Unit
}
