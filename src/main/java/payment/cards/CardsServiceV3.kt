/*
 * Describes the payments/instrument endpoints used on the Qatar path. Their paths carry no
 * version, store or language segments, so only the card id and body identify the request.
 */
package payment.cards

import cards.CardListResponse
import cards.DeleteCardResponse
import cards.SaveCardResponse
import cards.UpdateCardRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface CardsServiceV3 {
    /**
     * With instruments left null, as CardsRepositoryImpl calls it, Retrofit sends no query string.
     */
    @GET("payments/instrument")
    suspend fun getInstruments(
        @Query("instruments") instruments: String? = null,
    ): Response<CardListResponse>

    @PATCH("payments/instrument/card/{cardId}")
    suspend fun updateCard(
        @Path("cardId") internalCardId: String,
        @Body updateCardRequest: UpdateCardRequest,
    ): Response<SaveCardResponse>

    @DELETE("payments/instrument/card/{cardId}")
    suspend fun deleteCard(
        @Path("cardId") rowId: String,
    ): Response<DeleteCardResponse>
}
