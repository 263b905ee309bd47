/*
 * Retrofit reads of a card's order history, paged by offset and fetch count.
 */
package fendemex.remote

import com.jalladex.persistence.data.base.BaseResponse
import io.reactivex.rxjava3.core.Observable
import model.order.OrderHistoryResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface OrderApi {

    @GET("fendemex/order?")
    fun getOrders(@Query("card_key") cardKey: String, @Query("offset") offset: Int, @Query("fetch") fetch: Int): Observable<BaseResponse<OrderHistoryResponse>>

    /**
     * Same GET as getOrders, but as a suspend call that returns the body directly instead of an
     * Observable.
     */
    @GET("fendemex/order?")
    suspend fun getOrdersSuspend(@Query("card_key") cardKey: String, @Query("offset") offset: Int, @Query("fetch") fetch: Int): BaseResponse<OrderHistoryResponse>
}
