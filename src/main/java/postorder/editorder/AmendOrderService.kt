/*
 * Retrofit endpoint definitions for amending orders. Both calls put the value passed as userId
 * into the {storeId} path segment and the language into the next segment. They also add every map
 * entry as a query parameter.
 */
package postorder.editorder

import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import com.teldatec.features.postorder.data.models.editorder.AmendOrderResponse
import com.teldatec.features.postorder.data.models.editorder.AmendableOrdersResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import java.util.HashMap

interface AmendOrderService {
    /**
     * Retrofit rejects a null path value, so userId and language must be set even though the
     * parameters allow null.
     */
    @GET("amendOrder/{storeId}/{language}/orders/amendable")
    suspend fun getAmendableOrders(
        @Path("storeId") userId: String?,
        @Path("language") language: String?,
        @QueryMap parameters: HashMap<String, String>?
    ): Response<AmendableOrdersResponse>

    /**
     * The same path plus a posted body that describes the amendment; the response wraps the amend
     * result.
     */
    @POST("amendOrder/{storeId}/{language}")
    suspend fun amendOrder(
        @Path("storeId") userId: String?,
        @Path("language") language: String?,
        @QueryMap parameters: HashMap<String, String>?,
        @Body body: AmendOrderBody?,
    ): Response<AmendOrderResponse>
}
