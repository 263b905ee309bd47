/*
 * Implements the gift card calls by reading the store ID and current language from
 * BaseSharedPreferences and passing them, with the caller's channel code and body, to
 * GiftCardService. The Retrofit response is handed back unchanged, so status checks and body
 * parsing are left to the caller.
 */
package app.leaflet.remote

import app.leaflet.model.LeafletPageResponse
import app.leaflet.model.LeafletProduct
import app.leaflet.model.LeafletProductsRequest
import app.leaflet.model.LeafletRequest
import com.cysanex.base.utils.BaseSharedPreferences
import javax.inject.Inject
import retrofit2.Response

class GiftCardRepositoryImpl @Inject constructor(
    private val giftCardService: GiftCardService,
    private val baseSharedPreferences: BaseSharedPreferences
) : GiftCardRepository {

    override suspend fun validate(
        channelCode: String,
        giftCardRequest: LeafletRequest
    ): Response<LeafletPageResponse> {
        // Both values are read on each call rather than cached, so a store or language change
        // applies to the next request.
        val defaultStoreId = baseSharedPreferences.tryToGetStoreID()
        val language = baseSharedPreferences.currentLanguage
        return giftCardService.validate(defaultStoreId, language, channelCode, giftCardRequest)
    }

    override suspend fun redeem(
        channelCode: String,
        redeemGiftCardRequest: LeafletProductsRequest
    ): Response<LeafletProduct> {
        val defaultStoreId = baseSharedPreferences.tryToGetStoreID()
        val language = baseSharedPreferences.currentLanguage
        return giftCardService.redeem(defaultStoreId, language, channelCode, redeemGiftCardRequest)
    }

}
