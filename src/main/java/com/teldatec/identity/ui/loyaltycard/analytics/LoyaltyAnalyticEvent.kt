/*
 * Declares the analytics calls that loyalty screens make, all as suspend functions. Promotion list
 * events take an offer and its position, detail and activation events take an offer, and the rest
 * carry at most a label or screen name.
 */
package com.teldatec.identity.ui.loyaltycard.analytics

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData

interface LoyaltyAnalyticEvent {
    suspend fun selectedPromotion(
        data: LoyaltyOfferData,
        index: Int,
    )

    suspend fun viewPromotion(
        data: LoyaltyOfferData,
        index: Int,
    )

    suspend fun promotionDetail(data: LoyaltyOfferData)

    suspend fun loyaltyScrollBar()

    suspend fun ctaViewAllOffers()

    suspend fun ctaActivatedOffers()

    suspend fun ctaDetailedView()

    suspend fun ctaTotalTransactions()

    suspend fun continueShopping()

    suspend fun transactionHistory()

    suspend fun transactionDetail(screenName: String)

    suspend fun generateCard(label: String, screenName: String)

    suspend fun offerListingPage(label: String)

    suspend fun offerDetailTabsSelection(label: String)

    suspend fun howItWorks()

    /**
     * Sends the caller's screen and label together with one offer's details in a single event.
     */
    suspend fun offerActivationAndSelection(
        screenName: String,
        label: String,
        data: LoyaltyOfferData,
    )
}
