package basket

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import io.reactivex.rxjava3.core.f_2

abstract class BasketDao {
    /**
     * Exposed as a property, so the stream itself can be null.
     */
    abstract val getBasketInfo: f_2<BasketResponse?>?

    abstract fun insertBasketInfo(basketResponseEntity: BasketResponse): Long?

    abstract fun clearBasketInfoTable()
}
