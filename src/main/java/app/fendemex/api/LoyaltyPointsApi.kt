/*
 * Retrofit calls under mftg that look up a member's shareable points, burn them against a basket
 * and cancel a burn; each returns a Single that emits the wrapped response or an error.
 */
package app.fendemex.api

import app.basket.BurnSharePointRequest
import app.basket.BurnResponse
import app.basket.CancelBurnPointRequest
import app.basket.SharePointsResponse
import com.jalladex.persistence.data.base.BaseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface LoyaltyPointsApi {
    /**
     * The basket id travels as a header; the phone number is sent as the shareid query parameter
     * together with store_code.
     */
    @GET(value = "mftg/member?")
    fun getMember(
        @Header("basket_id") basketId: String,
        @Query("shareid") phoneNumber: String,
        @Query("store_code") storeCode: String
    ): Single<BaseResponse<SharePointsResponse>>

    @POST(value = "mftg/jaltetia")
    fun jalteTia(@Body jalteTiaRequest: BurnSharePointRequest): Single<BaseResponse<BurnResponse>>

    /**
     * Cancelling takes a CancelBurnPointRequest rather than a BurnSharePointRequest, but returns the same
     * BurnResponse.
     */
    @POST(value = "mftg/cancelburnpoints")
    fun cancelJalteTia(@Body burnShareRequest: CancelBurnPointRequest): Single<BaseResponse<BurnResponse>>
}
