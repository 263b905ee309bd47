/*
 * Abstract store for the cached basket response, read as a Flowable stream and written or emptied
 * by subclasses.
 */
package basket

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import io.reactivex.rxjava3.core.Flowable

abstract class BasketDao {
    abstract val getBasketInfo: Flowable<BasketResponse>?

    abstract fun insertBasketInfo(basketResponseEntity: BasketResponse): Long?

    abstract fun clearBasketInfoTable()
}
