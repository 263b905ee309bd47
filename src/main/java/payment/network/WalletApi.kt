package payment.network

import app.wallet.model.CreateWalletRequest
import app.wallet.model.CreateWalletResponse
import app.wallet.model2.AutoRefundToggleRequest
import app.wallet.model2.AutoRefundToggleResponse
import app.wallet.model2.OnboardingResponse
import app.wallet.model2.PaymentMethodList
import app.wallet.model2.TransactionData
import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Interface class has REST api urls.
 */
interface WalletApi {

    /**
     * Gets the wallet onboarding data.
     * [storeId] is the store id.
     * [lang] is the lang param.
     */
    @GET("wallet/{storeId}/{lang}/onBoard")
    suspend fun getOnBoardWallet(@Path("storeId") storeId: String,
                                 @Path("lang") lang: String)
            : Response<OnboardingResponse>

    /**
     * Gets the wallet for the given filter type.
     */
    @GET("wallet/{storeId}/{lang}/wallet")
    @Headers("channel-code:  ANDROID")
    suspend fun getWallet(@Path("storeId") storeId: String,
                                @Path("lang") lang: String,
                                @Query("filterType") filterTypes: String): Response<PaymentMethodList>

    /**
     * To create a wallet
     */
    @POST("wallet/{storeId}/{lang}/create?type=WALLET")
    @Headers("channel-code:  ANDROID")
    suspend fun createWallet(@Path("storeId") storeId: String,
                                 @Path("lang") lang: String,
                                 @Body wallet: CreateWalletRequest): Response<CreateWalletResponse>


    /**
     * To Toggle auto refund
     */
    @PATCH("wallet/{storeId}/{lang}/toggleAutoRefund")
    @Headers("channel-code:  ANDROID")
    suspend fun toggleAutoRefund(@Path("storeId") storeId: String,
                                 @Path("lang") lang: String,
                                 @Body wallet: AutoRefundToggleRequest): Response<AutoRefundToggleResponse>

    /**
     * Used to get wallet Transaction History
     */
    @Headers("channel-code:  ANDROID")
    @GET("wallet/{storeId}/{lang}/txnhistory")
    suspend fun getTransactionHistory(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @QueryMap queryMap: HashMap<String, String>,
    ): TransactionData

}
