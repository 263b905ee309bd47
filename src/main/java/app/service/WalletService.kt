/*
 * Retrofit declarations for the wallet and the loyalty club summary, both keyed by store id and
 * language in the path and returned as RxJava Observables.
 */
package app.service

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.myclub.HomeMyClubSummaryData
import com.jalladex.persistence.data.cms.wallet.WalletData
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface WalletService {

    @GET("wallet/{storeId}/{lang}/wallet")
    @Headers("channel-code:  ANDROID")
    fun getWallet(
        @Path("storeId") storeId: String, @Path("lang") lang: String, @Query("filterType") filterType: String?
    ): Observable<WalletData>

    @GET("loyalty/{storeId}/{lang}/summary")
    fun getMyClubCardSummary(
        @Path("storeId") storeId: String,
        @Path("lang") langCode: String
    ): Observable<BaseResponse<HomeMyClubSummaryData>>
}
