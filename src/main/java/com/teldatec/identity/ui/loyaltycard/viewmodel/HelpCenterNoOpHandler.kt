/*
 * Accepts the help-center loading flag and ignores it.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

internal object HelpCenterNoOpHandler : Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) = Unit
}
