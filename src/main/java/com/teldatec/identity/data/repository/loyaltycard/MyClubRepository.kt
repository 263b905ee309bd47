/*
 * Declares the callback-based contract for the loyalty club: transaction history, card summary,
 * personal and generic offers, voucher activation and deactivation, country-specific cards and
 * card creation. Every method takes storeId and lang, is a suspend function, and reports through
 * onLoading, onSuccess and onError rather than returning a value. Most success payload types match
 * those that MyClubServices returns inside Response or BaseResponse.
 */
package com.teldatec.identity.data.repository.loyaltycard

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.loyalty.CouponActivationDeactivateRequest
import com.teldatec.identity.data.models.register.Card
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.domain.loyaltycard.cardsummary.CardSummaryResponse
import com.teldatec.identity.domain.loyaltycard.cardsummary.CountrySpecificCardResponse
import com.teldatec.identity.domain.loyaltycard.coupon.CouponsData
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionListResponse

interface MyClubRepository {

    suspend fun getTransactionHistory(
        storeId:String,
        lang: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (TransactionListResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun getCardSummery(
        storeId:String,
        lang: String,onLoading: (Boolean) -> Unit,
        onSuccess: (CardSummaryResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun listAllClubOffers(
        storeId:String,
        lang: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CouponsData) -> Unit,
        onError: (ErrorEntity) -> Unit
    )


    suspend fun listAllGenericClubOffers(
        storeId:String,
        lang: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CouponsData) -> Unit,
        onError: (ErrorEntity) -> Unit
    )


    /**
     * onSuccess receives only a Boolean, not the CouponActivateDeactivateResponse body that the
     * service returns; deactivateMyClubCoupons below has the same shape.
     */
    suspend fun activateMyClubCoupons(
        storeId:String,
        lang: String,
        couponActivationDeactivateRequest: CouponActivationDeactivateRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (Boolean) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun deactivateMyClubCoupons(
        storeId:String,
        lang: String,
        couponActivationDeactivateRequest: CouponActivationDeactivateRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (Boolean) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun getCountrySpecificCards(
        storeId:String,
        lang:String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CountrySpecificCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * registration and cardExist match the header and query flag of MyClubServices.createCard.
     * Here storeId and lang follow the request body and the two flags, so named arguments keep
     * calls readable.
     */
    suspend fun createCard(
        createCardReq: Card,
        registration: Boolean,
        cardExist: Boolean,
        storeId:String,
        lang:String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (GeneratedCard) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
