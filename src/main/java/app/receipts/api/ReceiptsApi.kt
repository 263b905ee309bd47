/*
 * Declares the Retrofit endpoint that posts a club id to fetch a store's receipts, with store and
 * language substituted into the path.
 */
package app.receipts.api

import com.cysanex.base.model.data.store_receipts.MyClubId
import com.cysanex.base.model.data.store_receipts.StoreReceiptsResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ReceiptsApi {
    @POST("loyalty/{storeId}/{language}/cards/receipts")
    fun fetchStoreReceipts(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body miniId: MyClubId
    ): Observable<StoreReceiptsResponse>
}
