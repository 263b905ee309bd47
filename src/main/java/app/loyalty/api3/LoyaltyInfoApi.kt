/*
 * Declares one Retrofit GET for the customer's loyalty summary; its path has no store or language
 * segments.
 */
package app.loyalty.api3

import com.jalladex.persistence.data.cms.myclub.HomeMyClubSummaryData
import com.jalladex.persistence.data.base.BaseResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET

@SuppressWarnings("TooManyFunctions")
interface LoyaltyInfoApi {

    @GET("customers/loyalty-info")
    fun getLoyaltyInfo(): Observable<BaseResponse<HomeMyClubSummaryData>>
}
