/*
 * Implements the basket repository by delegating to BasketDao. Writes and clearing are wrapped in
 * Completable.fromCallable, so DAO work runs only on subscription, and the DAO's Flowable is
 * passed through unchanged.
 */
package basket

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Callable

class BasketRepositoryImpl(private val basketDao: BasketDao) : BasketRepository {
    override fun insertBasketInfo(basketResponseEntity: BasketResponse): Completable {
        // The row id the DAO returns is dropped, so subscribers see only completion or the DAO's
        // error.
        return Completable.fromCallable(Callable { basketDao!!.insertBasketInfo(basketResponseEntity) })
    }

    override fun getBasketInfo(): Flowable<BasketResponse>? {
        return basketDao!!.getBasketInfo
    }

    override fun clearBasketInfo(): Completable {
        return Completable.fromCallable {
            basketDao!!.clearBasketInfoTable()
            true
        }
    }
}
