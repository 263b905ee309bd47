/*
 * Repository contract for the cached basket: writes and clearing return deferred Completables,
 * while reads return a nullable Flowable stream.
 */
package basket

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

interface BasketRepository {
    fun insertBasketInfo(basketResponseEntity: BasketResponse): Completable
    fun getBasketInfo(): Flowable<BasketResponse>?
    fun clearBasketInfo(): Completable
}
