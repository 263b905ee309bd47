/*
 * Implements PaymentCardRepository by forwarding each call, with its arguments unchanged, to an
 * injected CardsRepository and returning its Response as is; no mapping, caching or error handling
 * happens here.
 */
package app.payment3

import cards.CardListResponse
import cards.DeleteCardEligibilityResponse
import cards.DeleteCardResponse
import cards.SaveCardResponse
import cards.UpdateCardRequest
import com.teldatec.features.payment.cards.data.model.CardInfo
import javax.inject.Inject
import payment.cards.CardsRepository
import retrofit2.Response

class PaymentCardRepositoryImpl @Inject constructor(
    private val remoteDataManager: CardsRepository
) : PaymentCardRepository {
    override suspend fun deleteCard(cardId: String): Response<DeleteCardResponse> =
        remoteDataManager.deleteCard(cardId)

    override suspend fun getCards(paymentGateway: String): Response<CardListResponse> =
        remoteDataManager.getCards(paymentGateway)

    /**
     * Eligibility comes from CardsRepository.removeLoyaltyCard, called with the same cardId.
     */
    override suspend fun verifyDeleteCardEligibility(cardId: String): Response<DeleteCardEligibilityResponse> =
        remoteDataManager.removeLoyaltyCard(cardId)

    override suspend fun addCard(info: CardInfo): Response<SaveCardResponse> =
        remoteDataManager.addCard(info)

    /**
     * cardId and customerId are both strings passed by position, so swapping them would still
     * compile.
     */
    override suspend fun updateCard(
        cardId: String,
        customerId: String,
        request: UpdateCardRequest
    ): Response<SaveCardResponse> =
        remoteDataManager.updateCard(cardId, customerId, request)
}
