/*
 * Stores a generated card in the link-card state and clears its loading flag.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.data.models.register.GeneratedCard

internal class LinkMyCardCardHandler(
    private val model: LoyaltyCardSummaryViewModel
) : Function1<GeneratedCard, Unit> {
    override fun invoke(generatedCard: GeneratedCard) {
        // Reads the holder's state at call time, not a captured copy, so fields set since the
        // request began are kept.
        val currentState = model._linkCardResponse.value
        model._linkCardResponse.value = currentState.copy(isLoading = false, generatedCardResponse = generatedCard)
    }
}
