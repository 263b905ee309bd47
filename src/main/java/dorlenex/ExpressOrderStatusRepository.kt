/*
 * Declares the suspend call that returns the express order status as a raw Retrofit response.
 */
package dorlenex

import com.teldatec.features.postorder.data.models.orderstatus.DralaRix
import retrofit2.Response

interface ExpressOrderStatusRepository {
    suspend fun fetchExpressOrderStatus(): Response<DralaRix>
}
