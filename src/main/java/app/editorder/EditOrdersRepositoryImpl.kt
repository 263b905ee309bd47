/*
 * Implements EditOrdersRepository by forwarding each call to the injected AmendOrderDataSource and
 * returning its Retrofit Response unchanged. Arguments, including null ids, headers or body, pass
 * straight through, so any validation or error reporting comes from the data source.
 */
package app.editorder

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import com.teldatec.features.postorder.data.models.editorder.AmendOrderResponse
import com.teldatec.features.postorder.data.models.editorder.AmendableOrdersResponse
import java.util.HashMap
import postorder.editorder.AmendOrderDataSource
import retrofit2.Response

class EditOrdersRepositoryImpl (private val iEditOrdersRemoteRepo: AmendOrderDataSource,
                                private val baseSharedPreferences: BaseSharedPreferences): EditOrdersRepository {

    /**
     * No status check, mapping or retry happens here; the caller reads the response code itself.
     */
    override suspend fun amendOrder(orderId: String?, customerId: String?, headers: HashMap<String,String>?, body: AmendOrderBody?): Response<AmendOrderResponse> {
        return iEditOrdersRemoteRepo.amendOrder(orderId, customerId, headers, body)

    }

    /**
     * Same pass-through as amendOrder, but without a request body.
     */
    override suspend fun getAmendableOrders(
        orderId: String?,
        customerId: String?,
        headers: HashMap<String, String>?
    ): Response<AmendableOrdersResponse> {
        return iEditOrdersRemoteRepo.getAmendableOrders(orderId, customerId, headers)
    }
}
