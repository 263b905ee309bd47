/*
 * Adapts the PostOrderServices Rx calls to the OrderService contract. Each method passes its
 * arguments through unchanged, including nulls, and converts the returned Rx type with
 * toObservable.
 */
package postorder.service

import app.postorder.api.PostOrderServices
import com.teldatec.features.postorder.data.models.orders.OrderCancelResponse
import com.teldatec.features.postorder.data.models.orders.OrderDetailsResponseV2
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means one instance is shared by every injection point that asks for OrderService
 * through this binding.
 */
@Singleton
class OrderServiceImpl @Inject constructor(
    private val postOrderServices: PostOrderServices
) : OrderService {

    override fun getOrdersDetails(currentCustomerId: String?, pageSize: String?, pageValue: String?): Observable<OrderDetailsResponseV2>
     = postOrderServices.getOrderDetailsRx(currentCustomerId,pageSize,pageValue).toObservable()



    override fun cancelConsignment(
        currentCustomerId: String?,
        orderId: String?,
        fields: String?
    ): Observable<OrderCancelResponse> {
        return postOrderServices.cancelConsignmentRx(currentCustomerId, orderId, fields).toObservable()
    }

}
