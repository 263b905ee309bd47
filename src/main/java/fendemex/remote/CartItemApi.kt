/*
 * Retrofit calls that change a basket on the server: create it, add an item, update an item or
 * remove one. Each POSTs its request model as the body and answers with the resulting basket
 * wrapped in BaseResponse, delivered as an RxJava Observable.
 */
package fendemex.remote

import app.basket.request.AddItemToBasketRequest
import app.basket.request.CreateBasketRequest
import app.basket.request.UpdateItemInBasketRequest
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import com.jalladex.persistence.data.base.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface CartItemApi {

    @POST("fendemex/additemtobasket")
    fun addItem(@Body model: AddItemToBasketRequest): Observable<BaseResponse<BasketResponse>>

    @POST("fendemex/updateiteminbasket")
    fun updateItem(@Body model: UpdateItemInBasketRequest): Observable<BaseResponse<BasketResponse>>

    @POST("fendemex/creatbasket")
    fun createBasket(@Body model: CreateBasketRequest): Observable<BaseResponse<BasketResponse>>

    /**
     * Unlike the other three calls, its body type is named by its qualified package path instead
     * of an import.
     */
    @POST("fendemex/removeitemfrombasket")
    fun removeItemFromBasket(@Body model: request.RemoveItemFromBasketRequest): Observable<BaseResponse<BasketResponse>>


}
