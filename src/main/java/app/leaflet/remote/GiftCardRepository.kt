/*
 * Declares the two gift card wallet calls, validate and redeem, each taking a channel code and a
 * request body and returning the raw Retrofit response.
 */
package app.leaflet.remote

import app.leaflet.model.LeafletPageResponse
import app.leaflet.model.LeafletProduct
import app.leaflet.model.LeafletProductsRequest
import app.leaflet.model.LeafletRequest
import retrofit2.Response

interface GiftCardRepository {
    suspend fun validate(channelCode: String, giftCardRequest: LeafletRequest): Response<LeafletPageResponse>
    suspend fun redeem(channelCode: String, redeemGiftCardRequest: LeafletProductsRequest): Response<LeafletProduct>
}
