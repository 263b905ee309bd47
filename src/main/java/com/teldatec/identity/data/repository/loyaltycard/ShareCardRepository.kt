/*
 * Declares the callback-based contract for the share loyalty card: membership creation,
 * help-center info, transactions, card summary, offers, coupon activation and the spending
 * milestones behind reward calculation. Each suspend method reports through onLoading, onSuccess
 * and onError rather than returning a value.
 */
package com.teldatec.identity.data.repository.loyaltycard

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.loyalty.HelpCenterResposne
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.domain.loyaltycard.CreateShareRequestBody
import com.teldatec.identity.domain.loyaltycard.cardsummary.CardSummaryResponse
import com.teldatec.identity.domain.loyaltycard.cardsummary.RewardCalResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponActivateDeactivationRequest
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponResponse
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionListResponse

interface ShareCardRepository {

    /**
     * Parameter order differs from the other methods: here the callbacks come before body, and in
     * getRewardCalData cardNumber sits between onLoading and onSuccess. Positional calls are easy
     * to get wrong, and named arguments avoid that.
     */
    suspend fun createCard(
          onLoading: (Boolean) -> Unit,
        onSuccess: (GeneratedCard) -> Unit,
        onError: (ErrorEntity) -> Unit,
        body: CreateShareRequestBody
    )


    suspend fun getHelpCenterInfo(
        storeId: String,
        lang: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (HelpCenterResposne) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun getTransactionHistory(
        storeId: String,
        lang: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (TransactionListResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * Takes no storeId or lang, matching ShareCardServices.getShareSummary, which has no
     * parameters.
     */
    suspend fun getCardSummery(
        onLoading: (Boolean) -> Unit,
        onSuccess: (CardSummaryResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun listAllShareOffers(
        storeId: String,
        lang: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ShareCouponResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * A single method covers both directions, unlike MyClubRepository's separate activate and
     * deactivate calls; onSuccess again gets only a Boolean.
     */
    suspend fun activateOrDeactivateCoupons(
        storeId: String,
        lang: String,
        couponActivationDeactivateRequest: ShareCouponActivateDeactivationRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (Boolean) -> Unit,
        onError: (ErrorEntity) -> Unit
    )


    suspend fun getRewardCalData(
        onLoading: (Boolean) -> Unit,
        cardNumber: String,
        onSuccess: (RewardCalResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )



}
