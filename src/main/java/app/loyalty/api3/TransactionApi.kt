/*
 * Declares two Retrofit GETs for transaction history, each returning a list of
 * TransactionHistoryMonth wrapped in BaseResponse.
 */
package app.loyalty.api3

import com.jalladex.persistence.data.base.BaseResponse
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionHistoryMonth

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface TransactionApi {

    @GET("loyalty/{storeId}/{language}/transactions")
    fun getTransactions(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Observable<BaseResponse<List<TransactionHistoryMonth>>>

    /**
     * Differs from getTransactions only in the last path segment; both share argument and response
     * types.
     */
    @GET("loyalty/{storeId}/{language}/loyalty-transactions")
    fun getLoyaltyTransactions(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Observable<BaseResponse<List<TransactionHistoryMonth>>>

}
