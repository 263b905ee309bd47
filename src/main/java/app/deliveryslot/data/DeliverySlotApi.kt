/*
 * Declares a Retrofit endpoint that reads delivery slot information for a store and language. It
 * is offered both as an RxJava stream and as a suspending call that returns the raw HTTP response.
 */
package app.deliveryslot.data

import com.cysanex.base.basefeatures.deliveryslot.model.DeliverySlotInfoResponse

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface DeliverySlotApi {

    /**
     * Both methods use the same path, and every query map entry is sent as a query parameter
     * beside the store and language path segments.
     */
    @GET("stores/{storeId}/{langCode}/deliveryTime")
    fun getDeliverySlotInfo(@Path("storeId") storeId : String,
                            @Path("langCode") langCode: String,
                            @QueryMap queryMap: HashMap<String,String>) : Observable<DeliverySlotInfoResponse>?

    @GET("stores/{storeId}/{langCode}/deliveryTime")
    suspend fun fetchDeliverySlotInfo(
        @Path("storeId") storeId: String,
        @Path("langCode") langCode: String,
        @QueryMap queryMap: java.util.HashMap<String, String>
    ): Response<DeliverySlotInfoResponse>

}
