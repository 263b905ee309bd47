/*
 * Implements the order summary repository by passing each call to another OrderService it is
 * given. Both methods replace the caller's store id and language with the values held in
 * preferences at call time. Only orderId is passed through unchanged. The class is a singleton, so
 * one instance serves every injection point.
 */
package app.order.repository

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.postorder.data.models.orders.OrderCancelResponse
import com.teldatec.features.postorder.data.models.orders.OrderDetailsResponseV2
import io.reactivex.rxjava3.core.Observable
import postorder.service.OrderService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrderSummaryRepositoryImpl @Inject constructor(
    private val nowOrderSummaryRemoteRepo: OrderService,
    private val baseSharedPreferences: BaseSharedPreferences
) : OrderSummaryRepository {

    /**
     * The remote call gets the store id and current language from preferences, together with the
     * given orderId.
     */
    override fun cancelConsignment(
        storeId: String?,
        language: String?,
        orderId: String?
    ): Observable<OrderCancelResponse> {
        return nowOrderSummaryRemoteRepo.cancelConsignment(
            baseSharedPreferences.getStoreId(),
            baseSharedPreferences.getCurrentLanguage(),
            orderId
        )
    }

    /**
     * Builds the request the same way as cancelConsignment: store id and language come from
     * preferences and orderId is passed as given.
     */
    override fun getOrdersDetails(
        storeId: String?, language: String?, orderId: String?
    ): Observable<OrderDetailsResponseV2> {
        return nowOrderSummaryRemoteRepo.getOrdersDetails(
            baseSharedPreferences.getStoreId(),
            baseSharedPreferences.getCurrentLanguage(),
            orderId
        )
    }

}
