/*
 * Declares a Retrofit endpoint that fetches a loyalty card's milestones as an RxJava Observable of
 * RewardResponse.
 */
package api.loyalty

import com.jalladex.persistence.data.reward.RewardResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface LoyaltyApi2 {

    @GET("customers/loyalty/{cardNumber}/milestones")
    fun getMilestones(
        @Path("cardNumber") cardNumber: String
    ): Observable<RewardResponse>
}
