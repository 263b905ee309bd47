/*
 * Declares a Retrofit GET endpoint that returns the promotions PDF list for one store and
 * language. Both values are substituted into the URL as path segments.
 */
package app.promotions.api

import com.jalladex.persistence.data.pdf.model.PromotionsPdfListResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * API interface for fetching Promotions PDF data.
 */
interface PromotionsPdfApi {
    @GET("loyalty/{storeId}/{language}/promotions")
    fun getPromotionsPdfList(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
    ): Observable<PromotionsPdfListResponse>
}
