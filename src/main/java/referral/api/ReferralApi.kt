package referral.api

import app.referral.ReferralCodes
import app.referral.ReferralDetailsResponse
import retrofit2.Response
import retrofit2.http.GET

/** The referral programme of the signed-in customer: their code and offer, and the coupons their invitations earned. */
interface ReferralApi {
    @GET("customers/referral")
    suspend fun getReferralDetails(): Response<ReferralDetailsResponse>

    @GET("customers/referral/coupons")
    suspend fun getReferralCoupons(): Response<ReferralCodes>
}
