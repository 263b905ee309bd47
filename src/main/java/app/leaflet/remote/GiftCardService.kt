/*
 * Retrofit definition of the wallet validate and redeem endpoints. Store ID and language fill the
 * URL path, the channel code goes in a channel-code header, and the request object is serialized
 * as the body by the configured converter. Returning Response means HTTP error codes arrive as a
 * value instead of an exception.
 */
package app.leaflet.remote

import app.leaflet.model.LeafletPageResponse
import app.leaflet.model.LeafletProduct
import app.leaflet.model.LeafletProductsRequest
import app.leaflet.model.LeafletRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface GiftCardService {

     /**
      * The leading slash makes the path resolve from the host root of the base URL, dropping any
      * path the base URL has.
      */
     @POST("/v1/wallet/{storeId}/{language}/validate")
     suspend fun validate(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Header("channel-code") channelCode: String,
        @Body giftCardRequest: LeafletRequest
    ) : Response<LeafletPageResponse>

    @POST("/v1/wallet/{storeId}/{language}/redeem")
    suspend fun redeem(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Header("channel-code") channelCode: String,
        @Body redeemGiftCardRequest: LeafletProductsRequest
    ) : Response<LeafletProduct>

}
