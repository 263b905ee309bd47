package postorder.service

import com.teldatec.features.postorder.data.models.orders.OrderCancelResponse
import com.teldatec.features.postorder.data.models.orders.OrderDetailsResponseV2
import io.reactivex.rxjava3.core.Observable

/**
 * Every call returns Observable. Nothing here adds defaults beyond the nullable parameters below.
 */
interface OrderService {

    fun getOrdersDetails(
        currentCustomerId: String? = null,
        pageSize: String? = null, pageValue: String?,
    ): Observable<OrderDetailsResponseV2>


    /**
     * fields has no default and must always be passed.
     */
    fun cancelConsignment(
        currentCustomerId: String? = null,
        orderId: String? = null, fields: String?
    ): Observable<OrderCancelResponse>


}
