/*
 * Publishes a help-center response to the view model's help-center holder.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.data.models.loyalty.HelpCenterResposne

internal class HelpCenterResultHandler(
    private val model: LoyaltyCardSummaryViewModel
) : Function1<HelpCenterResposne, Unit> {
    override fun invoke(helpCenterData: HelpCenterResposne) {
        // Unlike the other handlers, this writes with postValue instead of assigning value.
        model._helpCenterData.postValue(helpCenterData)
    }
}
