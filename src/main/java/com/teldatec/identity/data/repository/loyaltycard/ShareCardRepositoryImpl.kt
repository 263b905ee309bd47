/*
 * Turns share-card network calls into callback events. Each method wraps one call on one of three
 * injected ShareCardServices instances in performSafeNetworkApiCall and collects the resulting
 * RenderState flow. Each state goes to the matching callback: Loading to onLoading, RenderFailure
 * to onError, and RenderSuccess to onSuccess. Because collect suspends, each method returns only
 * once that flow completes, and the callbacks run in the caller's coroutine. No state is kept
 * between calls apart from the three service references.
 */
package com.teldatec.identity.data.repository.loyaltycard

import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.loyalty.HelpCenterResposne
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.domain.loyaltycard.CreateShareRequestBody
import com.teldatec.identity.domain.loyaltycard.cardsummary.CardSummaryResponse
import com.teldatec.identity.domain.loyaltycard.cardsummary.RewardCalResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateOrDeactivateShareCouponResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponActivateDeactivationRequest
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponResponse
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionListResponse

/**
 * All three constructor fields have the same ShareCardServices type, so only the field a method
 * names decides which injected instance serves it, and the compiler will not catch a swapped
 * field.
 */
class ShareCardRepositoryImpl constructor(
    private val mShareServicesV1: ShareCardServices,
    private val mShareServicesV2: ShareCardServices,
    private val shareCardServicesV3: ShareCardServices
) : ShareCardRepository {
    /**
     * Uses the first service instance. storeId, languageCode and request are passed by position,
     * so their order must match the service method's parameter order.
     */
    override suspend fun activateOrDeactivateCoupons(
        storeId: String,
        languageCode: String,
        request: ShareCouponActivateDeactivationRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (Boolean) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performSafeNetworkApiCall {
            mShareServicesV1.activateOrDeactivateShareCoupon(
                storeId,
                languageCode,
                request
            )
        }.collect { it: RenderState<ActivateOrDeactivateShareCouponResponse> ->
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> {
                    // Only the isAccepted flag reaches the caller and the rest of the response is
                    // dropped, so onSuccess(true) means the server accepted the change.
                    onSuccess(it.output.isAccepted)
                }
            }
        }
    }

    override suspend fun createCard(
        onLoading: (Boolean) -> Unit,
        onSuccess: (GeneratedCard) -> Unit,
        onError: (ErrorEntity) -> Unit,
        body: CreateShareRequestBody
    ) {
        // Uses the second service instance and unwraps the response, so onSuccess receives its
        // data field as a GeneratedCard rather than the whole response.
        performSafeNetworkApiCall { mShareServicesV2.createShare(body) }.collect {
            when (it) {
                is RenderState.Loading ->  onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> onSuccess(it.output.data)
            }
        }
    }

    /**
     * Takes no request parameters, and the full CardSummaryResponse from the second service
     * instance is handed to onSuccess unchanged.
     */
    override suspend fun getCardSummery(
        onLoading: (Boolean) -> Unit,
        onSuccess: (CardSummaryResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performSafeNetworkApiCall { mShareServicesV2.getShareSummary() }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> onSuccess(it.output)
            }
        }
    }

    override suspend fun getHelpCenterInfo(
        storeId: String,
        languageCode: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (HelpCenterResposne) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performSafeNetworkApiCall {
            // Named arguments map languageCode to lang and storeId to storeId, so reordering the
            // service's parameters cannot silently swap them.
            mShareServicesV1.getHomePage(
                lang = languageCode,
                storeId = storeId
            )
        }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> onSuccess(it.output)
            }
        }
    }

    override suspend fun getRewardCalData(
        onLoading: (Boolean) -> Unit,
        cardNumber: String,
        onSuccess: (RewardCalResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // cardNumber is the only value sent to the second service instance, and the whole
        // RewardCalResponse is passed to onSuccess.
        performSafeNetworkApiCall { mShareServicesV2.getRewardCalData(cardNumber) }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> onSuccess(it.output)
            }
        }

    }

    override suspend fun getTransactionHistory(
        storeId: String,
        languageCode: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (TransactionListResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // Only this method uses the third service instance. The service call here takes no
        // arguments, and the full TransactionListResponse goes to onSuccess.
        performSafeNetworkApiCall { shareCardServicesV3.getShareTransactionHistory() }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> onSuccess(it.output)
            }
        }
    }

    override suspend fun listAllShareOffers(
        storeId: String,
        languageCode: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ShareCouponResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performSafeNetworkApiCall {
            // Uses the first service instance, with named arguments that map languageCode to the
            // service's language parameter. The full ShareCouponResponse is forwarded to
            // onSuccess.
            mShareServicesV1.listAllShareOffers(
                storeId = storeId,
                language = languageCode
            )
        }.collect {
            when (it) {
                is RenderState.Loading -> onLoading(it.isLoading)
                is RenderState.RenderFailure -> onError(it.errorEntity)
                is RenderState.RenderSuccess -> onSuccess(it.output)
            }
        }

    }
}
