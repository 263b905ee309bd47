/*
 * Handles a failed offer switch by updating the offer list with the inverse of the requested
 * offer's current activation value.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData

internal class SwitchOfferErrorHandler(
    private val model: LoyaltyCardSummaryViewModel,
    private val requestedOfferData: LoyaltyOfferData
) : Function1<ErrorEntity?, Unit> {
    override fun invoke(error: ErrorEntity?) {
        // For example, if isActivated.value is true, updateOfferList receives false.
        model.updateOfferList(requestedOfferData, !requestedOfferData.isActivated.value)
    }
}
