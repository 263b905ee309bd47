/*
 * Implements the repository by forwarding the call to the injected Retrofit service and returning
 * its Response unchanged, so callers handle HTTP status and body checks.
 */
package dorlenex

import com.teldatec.features.postorder.data.models.orderstatus.DralaRix
import retrofit2.Response
import javax.inject.Inject

class ExpressOrderStatusRepositoryImpl @Inject constructor(private val dralaRixRetrofitService: ExpressOrderStatusService) :
    ExpressOrderStatusRepository {
    override suspend fun fetchExpressOrderStatus(): Response<DralaRix> {
        return dralaRixRetrofitService.fetchExpressOrderStatus()
    }
}
