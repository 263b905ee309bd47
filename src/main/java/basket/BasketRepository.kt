package basket

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.f_2

interface BasketRepository {
    fun insertBasketInfo(basketResponseEntity: BasketResponse): Completable
    /**
     * Both the returned stream and the emitted basket may be null.
     */
    fun getBasketInfo(): f_2<BasketResponse?>?
    fun clearBasketInfo(): Completable
}
