/*
 * Declares the two suspend calls for amending orders: listing the orders that can still be amended
 * and submitting an amendment. Both return the raw Retrofit Response, so callers check the status
 * and body themselves.
 */
package postorder.editorder

import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import com.teldatec.features.postorder.data.models.editorder.AmendOrderResponse
import com.teldatec.features.postorder.data.models.editorder.AmendableOrdersResponse
import retrofit2.Response
import java.util.HashMap

interface AmendOrderDataSource {

    suspend fun getAmendableOrders(
        userId: String?, language: String?, parameters: HashMap<String, String>?,
    ): Response<AmendableOrdersResponse>

    suspend fun amendOrder(
        userId: String?,
        language: String?,
        parameters: HashMap<String, String>?,
        amendOrderBody: AmendOrderBody?,
    ): Response<AmendOrderResponse>
}
