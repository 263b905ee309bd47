/*
 * Forwards return-order requests to ReturnOrderService and fills in the store id and language from
 * shared preferences on each call, so callers pass only a return id or a page number. Both methods
 * hand back the raw Retrofit Response without checking for success, so HTTP errors reach the
 * caller unchanged.
 */
package app.postorder.api

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.postorder.data.models.returnorder.ReturnDetailsResponse
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrders
import javax.inject.Inject
import retrofit2.Response

class ReturnOrderRepositoryImpl @Inject constructor(
    private val baseSharedPreferences: BaseSharedPreferences,
    private val returnOrderService: ReturnOrderService
) : ReturnOrdersDataSource {

    override suspend fun getReturnDetails(
        returnId: String
    ): Response<ReturnDetailsResponse> {
        return returnOrderService.getReturnDetails(
            returnId = returnId,
            storeId = baseSharedPreferences.tryToGetStoreID(),
            language = baseSharedPreferences.getCurrentLanguage()
        )
    }

    override suspend fun getReturnOrders(
        currentPage: Int
    ): Response<ReturnOrders> {
        // Only the page number is passed, so the page size stays at the service default of 7 and
        // every optional filter stays null.
        return returnOrderService.getReturnsList(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            language = baseSharedPreferences.getCurrentLanguage(),
            currentPage = currentPage
        )
    }
}
