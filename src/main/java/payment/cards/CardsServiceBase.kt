/*
 * Describes the non-Qatar card endpoints for Retrofit. On every route the API version is the first
 * path segment, chosen by the caller. Add, update and list also embed the store ID and language as
 * path segments, which Retrofit URL-encodes. Responses come back wrapped in Response, so non-2xx
 * results are not thrown as exceptions by Retrofit.
 */
package payment.cards

import cards.CardListResponse
import cards.DeleteCardEligibilityResponse
import cards.DeleteCardResponse
import cards.SaveCardResponse
import cards.UpdateCardRequest
import com.teldatec.features.payment.cards.data.model.CardInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CardsServiceBase {
    @POST("{version}/customers/{storeId}/{language}/cards")
    suspend fun addCard(
        @Path("version") version: String,
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body cardInfo: CardInfo,
    ): Response<SaveCardResponse>

    /**
     * The card id goes into the path, and the gateway goes into the paymentGateway query
     * parameter.
     */
    @PATCH("{version}/customers/{storeId}/{language}/cards/{cardId}")
    suspend fun updateCard(
        @Path("version") version: String,
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cardId") internalCardId: String,
        @Query("paymentGateway") cardType: String,
        @Body updateCardRequest: UpdateCardRequest,
    ): Response<SaveCardResponse>

    /**
     * This route has no store or language segments, only the version and the card id.
     */
    @DELETE("{version}/customers/cards/{cardId}")
    suspend fun deleteCard(
        @Path("version") version: String,
        @Path("cardId") rowId: String,
    ): Response<DeleteCardResponse>

    /**
     * paymentGateway defaults to null, and a null value makes Retrofit leave the query parameter
     * out.
     */
    @GET("{version}/customers/{storeId}/{language}/cards")
    suspend fun getCards(
        @Path("version") version: String,
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("paymentGateway") paymentGateway: String? = null,
    ): Response<CardListResponse>

    /**
     * Removal is requested with GET, so the loyalty card value travels in the query string.
     */
    @GET("{version}/unmannedstore/deletecard")
    suspend fun removeLoyaltyCard(
        @Path("version") version: String,
        @Query("loyaltyCard") loyaltyCard: String,
    ): Response<DeleteCardEligibilityResponse>
}
