/*
 * Retrofit declarations for looking up a member by phone number, burning points against a basket
 * and cancelling a burn; each call returns a Single that emits the wrapped response or an error.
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

/**
 * Same calls and types as LoyaltyPointsApi, served under fendemex instead of mftg.
 */
interface FendeMexPointsApi {
    /**
     * Only the basket id goes in a header; the phone number is sent as the shareid query
     * parameter.
     */
    @GET(value = "fendemex/member?")
    fun getMember(
        @Header("basket_id") basketId: String,
        @Query("shareid") phoneNumber: String,
        @Query("store_code") storeCode: String
    ): Single<BaseResponse<SharePointsResponse>>

    @POST(value = "fendemex/jaltetia")
    fun jalteTia(@Body jalteTiaRequest: BurnSharePointRequest): Single<BaseResponse<BurnResponse>>

    @POST(value = "fendemex/cancelburnpoints")
    fun cancelJalteTia(@Body burnShareRequest: CancelBurnPointRequest): Single<BaseResponse<BurnResponse>>
}
