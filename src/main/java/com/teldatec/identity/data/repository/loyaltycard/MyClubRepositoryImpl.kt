/*
 * Turns loyalty-club web service calls into callback results. Each method wraps one service call
 * in performSafeNetworkApiCall and collects the resulting flow of RenderState values. It forwards
 * each Loading flag to onLoading, each failure's ErrorEntity to onError and each success payload
 * to onSuccess. Card creation, card summary, transaction history, club offers and country-specific
 * cards go through the V1 service instance, while generic offers and coupon activation or
 * deactivation go through the V3 instance. Because collect suspends until the flow completes,
 * every callback fires before the method returns. No state is kept between calls beyond the two
 * injected services.
 */
package com.teldatec.identity.data.repository.loyaltycard

import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.loyalty.CouponActivationDeactivateRequest
import com.teldatec.identity.data.models.register.Card
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.domain.loyaltycard.cardsummary.CardSummaryResponse
import com.teldatec.identity.domain.loyaltycard.cardsummary.CountrySpecificCardResponse
import com.teldatec.identity.domain.loyaltycard.coupon.CouponsData
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionListResponse

/**
 * Both constructor parameters have the same MyClubServices type, so the compiler cannot catch them
 * being passed in swapped order. Each method below names the instance it uses, and swapping them
 * at construction would send every call to the other instance.
 */
class MyClubRepositoryImpl(
    private val myClubServicesV1: MyClubServices,
    private val myClubServicesV3: MyClubServices,
) : MyClubRepository {

    override suspend fun createCard(
        card: Card,
        registration: Boolean,
        cardExist: Boolean,
        storeId: String,
        language: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (GeneratedCard) -> Unit,
        onError: (ErrorEntity) -> Unit,
    ) {
        performSafeNetworkApiCall {
            // registration is sent as the registration header and cardExist as the cardExist
            // query parameter; keep this pairing when editing the call.
            myClubServicesV1.createCard(
                storeId = storeId,
                lang = language,
                createCardReq = card,
                registration = registration,
                cardExist = cardExist,
            )
        }.collect {
            // Success unwraps output.data rather than output.
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)

                is RenderState.RenderFailure -> onError(it.errorEntity)

                is RenderState.RenderSuccess -> onSuccess(it.output.data)
            }
        }
    }

    /**
     * Delivers the whole summary response as output, without the data unwrapping that createCard
     * and the two offer lists apply.
     */
    override suspend fun getCardSummery(storeId: String, language: String, onLoading: (Boolean) -> Unit, onSuccess: (CardSummaryResponse) -> Unit, onError: (ErrorEntity) -> Unit) {
        performSafeNetworkApiCall {
            myClubServicesV1.getMyClubCardSummary(storeId = storeId, lang = language)
        }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)

                is RenderState.RenderFailure -> onError(it.errorEntity)

                is RenderState.RenderSuccess -> onSuccess(it.output)
            }
        }
    }

    /**
     * Like getCardSummery, this hands the full response object to onSuccess rather than a nested
     * data field.
     */
    override suspend fun getTransactionHistory(storeId: String, language: String, onLoading: (Boolean) -> Unit, onSuccess: (TransactionListResponse) -> Unit, onError: (ErrorEntity) -> Unit) {
        performSafeNetworkApiCall {
            myClubServicesV1.getTransactionHistory(storeId = storeId, language = language)
        }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)

                is RenderState.RenderFailure -> onError(it.errorEntity)

                is RenderState.RenderSuccess -> onSuccess(it.output)
            }
        }
    }

    /**
     * Unwraps output.data so callers receive CouponsData from the V1 getCoupons call rather than
     * its wrapper response.
     */
    override suspend fun listAllClubOffers(storeId: String, language: String, onLoading: (Boolean) -> Unit, onSuccess: (CouponsData) -> Unit, onError: (ErrorEntity) -> Unit) {
        performSafeNetworkApiCall {
            myClubServicesV1.getCoupons(storeId = storeId, language = language)
        }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)

                is RenderState.RenderFailure -> onError(it.errorEntity)

                is RenderState.RenderSuccess -> onSuccess(it.output.data)
            }
        }
    }

    /**
     * Same callback shape and CouponsData result as listAllClubOffers, but it calls
     * getGenericCoupons on the V3 instance instead of getCoupons on V1.
     */
    override suspend fun listAllGenericClubOffers(storeId: String, language: String, onLoading: (Boolean) -> Unit, onSuccess: (CouponsData) -> Unit, onError: (ErrorEntity) -> Unit) {
        performSafeNetworkApiCall {
            myClubServicesV3.getGenericCoupons(storeId = storeId, language = language)
        }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)

                is RenderState.RenderFailure -> onError(it.errorEntity)

                is RenderState.RenderSuccess -> onSuccess(it.output.data)
            }
        }
    }

    /**
     * The success payload is ignored and onSuccess always receives true. The service arguments are
     * passed by position in the order storeId, language, request body.
     */
    override suspend fun activateMyClubCoupons(storeId: String, language: String, couponActivationRequest: CouponActivationDeactivateRequest, onLoading: (Boolean) -> Unit, onSuccess: (Boolean) -> Unit, onError: (ErrorEntity) -> Unit) {
        performSafeNetworkApiCall {
            myClubServicesV3.activateCoupons(storeId, language, couponActivationRequest)
        }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)

                is RenderState.RenderFailure -> onError(it.errorEntity)

                is RenderState.RenderSuccess -> onSuccess(true)
            }
        }
    }

    /**
     * On success, onSuccess receives false rather than true, so the flag tells a finished
     * deactivation apart from an activation; it does not signal whether the call succeeded.
     * Failures still arrive only through onError.
     */
    override suspend fun deactivateMyClubCoupons(storeId: String, language: String, couponActivationRequest: CouponActivationDeactivateRequest, onLoading: (Boolean) -> Unit, onSuccess: (Boolean) -> Unit, onError: (ErrorEntity) -> Unit) {
        performSafeNetworkApiCall {
            myClubServicesV3.deactivateCoupons(storeId, language, couponActivationRequest)
        }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)

                is RenderState.RenderFailure -> onError(it.errorEntity)

                is RenderState.RenderSuccess -> onSuccess(false)
            }
        }
    }

    /**
     * The language value arrives here as languageCode and is passed by position after storeId. The
     * response is delivered whole, without unwrapping data.
     */
    override suspend fun getCountrySpecificCards(
        storeId: String,
        languageCode: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CountrySpecificCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
    ) {
        performSafeNetworkApiCall {
            myClubServicesV1.getCountrySpecificCard(storeId, languageCode)
        }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)

                is RenderState.RenderFailure -> onError(it.errorEntity)

                is RenderState.RenderSuccess -> onSuccess(it.output)
            }
        }
    }
}
