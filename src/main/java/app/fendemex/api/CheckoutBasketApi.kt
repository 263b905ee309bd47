/*
 * Retrofit declaration of one POST that sends the checkout basket request as the body; the wrapped
 * response arrives once through an RxJava Single.
 */
package app.fendemex.api

import app.basket.CheckoutBasketRequest
import app.basket.CheckoutBasketResponse
import com.jalladex.persistence.data.base.BaseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface CheckoutBasketApi {
    @POST(value = "fendemex/checkoutbasket")
    fun checkoutBasket(@Body checkoutBasketRequest: CheckoutBasketRequest): Single<BaseResponse<CheckoutBasketResponse>>
}
