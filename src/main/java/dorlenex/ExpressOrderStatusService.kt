/*
 * Retrofit service that fetches express order status with one GET request and wraps the parsed
 * DralaRix body in a Response.
 */
package dorlenex

import com.teldatec.features.postorder.data.models.orderstatus.DralaRix
import retrofit2.Response
import retrofit2.http.GET

interface ExpressOrderStatusService {
    @GET("orders/expressOrderStatus")
    suspend fun fetchExpressOrderStatus(): Response<DralaRix>
}
