/*
 * On a successful offer switch, passes the requested offer and the reload flag unchanged to
 * updateOfferList, the same method the error path uses.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData

internal class SwitchOfferResultHandler(
    private val model: LoyaltyCardSummaryViewModel,
    private val requestedOfferData: LoyaltyOfferData
) : Function1<Boolean, Unit> {
    override fun invoke(reloadHomePage: Boolean) {
        model.updateOfferList(requestedOfferData, reloadHomePage)
    }
}
