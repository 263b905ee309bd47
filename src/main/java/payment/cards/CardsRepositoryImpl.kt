/*
 * Implements CardsRepository by picking a Retrofit service on every call. When
 * CountryConfigHelper.isQatar is true, update, delete and list go to CardsServiceV3 under
 * payments/instrument. Otherwise they go to CardsServiceBase with an explicit API version path
 * segment, plus the store ID and language read from BaseSharedPreferences at call time. addCard
 * and removeLoyaltyCard take the base service in every case. The country check is repeated on each
 * call and never cached.
 */
package payment.cards

import android.app.Application
import com.cysanex.base.utils.ApiVersion
import app.country.CountryConfigHelper
import cards.CardListResponse
import cards.DeleteCardEligibilityResponse
import cards.DeleteCardResponse
import cards.SaveCardResponse
import cards.UpdateCardRequest
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.payment.cards.data.model.CardInfo
import javax.inject.Inject
import retrofit2.Response

class CardsRepositoryImpl @Inject constructor(
    private val cardsServiceBase: CardsServiceBase,
    private val cardsServiceQtrV3: CardsServiceV3,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val application: Application,
) : CardsRepository {
    override suspend fun addCard(cardInfo: CardInfo): Response<SaveCardResponse> =
        cardsServiceBase.addCard(
            ApiVersion.V3.getVersion(), baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage(), cardInfo
        )

    override suspend fun updateCard(
        cardId: String,
        paymentGateway: String,
        updateCardRequest: UpdateCardRequest,
    ): Response<SaveCardResponse> =
        if (CountryConfigHelper.isQatar(application)) {
            // On the Qatar path, paymentGateway and the store and language segments are not sent
            // at all.
            cardsServiceQtrV3.updateCard(cardId, updateCardRequest)
        } else {
            cardsServiceBase.updateCard(ApiVersion.V3.getVersion(), baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage(), cardId, paymentGateway, updateCardRequest)
        }

    override suspend fun deleteCard(cardId: String): Response<DeleteCardResponse> =
        if (CountryConfigHelper.isQatar(application)) {
            cardsServiceQtrV3.deleteCard(cardId)
        } else {
            // The non-Qatar delete uses V2 and sends only the card id, with no store or language.
            cardsServiceBase.deleteCard(ApiVersion.V2.getVersion(), cardId)
        }

    override suspend fun getCards(paymentGateway: String): Response<CardListResponse> =
        if (CountryConfigHelper.isQatar(application)) {
            // Here paymentGateway is ignored, and instruments is left at its null default, so
            // Retrofit omits that query parameter.
            cardsServiceQtrV3.getInstruments()
        } else {
            // Example: with the toggle on, the version segment is V4's value; with it off, or on
            // any non-Qatar call where the toggle is unsupported, it is V3's.
            val apiVersion = if (FeatureToggleHelperImp.isFeatureSupported("payment.saved_card_v4.enabled")) {
                ApiVersion.V4.getVersion()
            } else {
                ApiVersion.V3.getVersion()
            }
            cardsServiceBase.getCards(apiVersion, baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage(), paymentGateway)
        }

    override suspend fun removeLoyaltyCard(loyaltyCard: String): Response<DeleteCardEligibilityResponse> =
        cardsServiceBase.removeLoyaltyCard(ApiVersion.V1.getVersion(), loyaltyCard)
}
