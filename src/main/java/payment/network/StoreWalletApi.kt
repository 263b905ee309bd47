package payment.network

import app.wallet.model.WalletDetail
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Interface class has WALLET REST api urls.
 */

interface StoreWalletApi {

    /**
     * To get the store wallet
     */
    @GET("payments/wallet/carrefourwallet")
    suspend fun getStoreWallet(
        @Header("Channel-Code") channelCode: String,
        @Query("genToken") genToken: Boolean,
    ): Response<WalletDetail>



}
