/*
 * Declares suspending card operations, listing, adding, updating, deleting and checking delete
 * eligibility, each returning the raw Retrofit Response. HTTP error statuses come back as a
 * Response rather than an exception, so callers check status and body.
 */
package app.payment3

import cards.CardListResponse
import cards.DeleteCardEligibilityResponse
import cards.DeleteCardResponse
import cards.SaveCardResponse
import cards.UpdateCardRequest
import com.teldatec.features.payment.cards.data.model.CardInfo
import retrofit2.Response

interface PaymentCardRepository {
    suspend fun deleteCard(cardId: String): Response<DeleteCardResponse>

    suspend fun getCards(
        paymentGateway: String
    ): Response<CardListResponse>

    suspend fun verifyDeleteCardEligibility(cardId: String): Response<DeleteCardEligibilityResponse>

    suspend fun addCard(
        info: CardInfo,
    ): Response<SaveCardResponse>

    suspend fun updateCard(
        cardId: String,
        customerId: String,
        request: UpdateCardRequest
    ): Response<SaveCardResponse>
}
