/*
 * Describes loyalty card screen state as a sealed interface with one data class implementation.
 * Only the loading flag must be passed. The error and each loaded result default to null until
 * supplied. Those results are the card summary, reward data, offer lists, transactions, country
 * card and generated card. Because the interface is sealed, a when over it needs only the
 * LoyaltyCardUiState branch. Being a data class, a state can be derived with copy, changing one
 * field and keeping the rest.
 */
package com.teldatec.identity.domain.loyaltycard

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.domain.loyaltycard.cardsummary.CardSummaryResponse
import com.teldatec.identity.domain.loyaltycard.cardsummary.CountrySpecificCardResponse
import com.teldatec.identity.domain.loyaltycard.cardsummary.ShareRewardCalData
import com.teldatec.identity.domain.loyaltycard.transactionsummery.LoyaltyTransactionList

sealed interface ILoyaltyCardUiState {
    /**
     * This has no default, so every constructed state must say whether loading is in progress.
     */
    val isLoading: Boolean
    /**
     * Null means no error; the implementation defaults it to null.
     */
    val errorMessages: ErrorEntity?
    val cardSummaryResponse: CardSummaryResponse?
    val rewardCalData: ShareRewardCalData?
    val loyaltyOfferDataList: List<LoyaltyOfferData>?
    val loyaltyGenericOfferDataList: List<LoyaltyOfferData>?
    val loyaltyTransactionList: List<LoyaltyTransactionList>?
    val countrySpecificCard: CountrySpecificCardResponse?
    val generatedCardResponse:GeneratedCard?

    data class LoyaltyCardUiState(
        override val isLoading: Boolean,
        override val errorMessages: ErrorEntity? = null,
        override val cardSummaryResponse: CardSummaryResponse? = null,
        override val rewardCalData: ShareRewardCalData? = null,
        override val loyaltyOfferDataList: List<LoyaltyOfferData>? = null,
        override val loyaltyGenericOfferDataList: List<LoyaltyOfferData>? = null,
        override val loyaltyTransactionList: List<LoyaltyTransactionList>? = null,
        override val countrySpecificCard: CountrySpecificCardResponse? = null,
        override val generatedCardResponse: GeneratedCard? = null,

    ) : ILoyaltyCardUiState
}
