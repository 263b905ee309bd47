/*
 * Declares Retrofit endpoints to list vouchers and to activate or deactivate them, each scoped by
 * store and language path segments and returning a BaseResponse inside an RxJava Observable.
 */
package app.loyalty.api3

import request.VoucherRequest

import com.jalladex.carrefouruae.api.model.voucher.ActivateVoucherResponse
import com.jalladex.carrefouruae.api.model.voucher.DeactivateVoucherResponse
import com.jalladex.carrefouruae.api.model.voucher.VouchersData
import com.jalladex.persistence.data.base.BaseResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface VoucherApi {
    @GET("loyalty/{storeId}/{language}/vouchers")
    fun getVouchers(
            @Path("storeId") storeId: String,
            @Path("language") langCode : String
    ): Observable<BaseResponse<VouchersData>>

    /**
     * Activate and deactivate send the same VoucherRequest body and differ only in the final path
     * segment and in the element type of the returned list.
     */
    @POST("loyalty/{storeId}/{language}/vouchers/activate")
    fun activateVouchers(
            @Path("storeId") storeId: String,
            @Path("language") langCode : String,
            @Body body: VoucherRequest
    ): Observable<BaseResponse<List<ActivateVoucherResponse>>>

    @POST("loyalty/{storeId}/{language}/vouchers/deactivate")
    fun deactivateVouchers(
            @Path("storeId") storeId: String,
            @Path("language") langCode : String,
            @Body body: VoucherRequest
    ): Observable<BaseResponse<List<DeactivateVoucherResponse>>>
}
