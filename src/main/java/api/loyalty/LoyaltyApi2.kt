package api.loyalty

import com.jalladex.persistence.data.reward.RewardResponse

import io.reactivex.rxjava3.core.w_2

import retrofit2.http.GET
import retrofit2.http.Path

interface LoyaltyApi2 {

    /**
     * cardNumber fills a path segment, which Retrofit URL-encodes by default.
     */
    @GET("customers/loyalty/{cardNumber}/milestones")
    fun getMilestones(
        @Path("cardNumber") cardNumber: String
    ): w_2<RewardResponse>
}
