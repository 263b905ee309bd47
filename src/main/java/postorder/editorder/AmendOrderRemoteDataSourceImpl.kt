/*
 * Implements the amend-order data source by passing each call, with its arguments unchanged, to
 * the Retrofit service.
 */
package postorder.editorder

import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import com.teldatec.features.postorder.data.models.editorder.AmendOrderResponse
import com.teldatec.features.postorder.data.models.editorder.AmendableOrdersResponse
import retrofit2.Response
import java.util.HashMap

/**
 * The Retrofit-generated service is the only dependency. No mapping, error handling or dispatcher
 * switch happens here, so callers get the service's Response as it is.
 */
class AmendOrderRemoteDataSourceImpl(
    private val editOrdersRetrofitService: AmendOrderService,
) : AmendOrderDataSource {

    override suspend fun getAmendableOrders(
        userId: String?,
        language: String?,
        parameters: HashMap<String, String>?
    ): Response<AmendableOrdersResponse> {
        return editOrdersRetrofitService.getAmendableOrders(userId, language, parameters)
    }

    override suspend fun amendOrder(
        userId: String?,
        language: String?,
        parameters: HashMap<String, String>?,
        amendOrderBody: AmendOrderBody?
    ): Response<AmendOrderResponse> {
        return editOrdersRetrofitService.amendOrder(userId, language, parameters, amendOrderBody)
    }

}
