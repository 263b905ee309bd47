/*
 * Declares the saved-card operations as suspend calls that return the raw Retrofit Response.
 * Callers must therefore check the HTTP status and any null body themselves.
 */
package payment.cards

import cards.DeleteCardEligibilityResponse
import cards.DeleteCardResponse
import cards.CardListResponse
import cards.SaveCardResponse
import cards.UpdateCardRequest
import com.teldatec.features.payment.cards.data.model.CardInfo
import retrofit2.Response

interface CardsRepository {
    suspend fun addCard(cardInfo: CardInfo): Response<SaveCardResponse>
    suspend fun updateCard(
        cardId: String,
        paymentGateway: String,
        updateCardRequest: UpdateCardRequest,
    ): Response<SaveCardResponse>

    suspend fun deleteCard(cardId: String): Response<DeleteCardResponse>
    suspend fun getCards(paymentGateway: String): Response<CardListResponse>
    /**
     * The result type for removing a loyalty card is DeleteCardEligibilityResponse, not
     * DeleteCardResponse.
     */
    suspend fun removeLoyaltyCard(loyaltyCard: String): Response<DeleteCardEligibilityResponse>
}
