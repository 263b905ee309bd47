/*
 * Retrofit declaration of one POST that saves a card; the countryCode argument fills the {storeId}
 * path segment, language fills {language}, and the reply arrives once through a Single.
 */
package app.fendemex.api

import cards.SaveCardResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.teldatec.features.payment.cards.data.model.CardInfo
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface CardsApi {
    @POST(value = "customers/{storeId}/{language}/cards")
    fun addCard(
        @Path("storeId") countryCode: String,
        @Path("language") language: String,
        @Body card: CardInfo
    ): Single<BaseResponse<SaveCardResponse>>
}
