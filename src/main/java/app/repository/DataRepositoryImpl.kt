/*
 * Implements DataRepository by handing the call to a constructor-injected
 * CheckoutSummaryRepository and returning its fetchSummaryItems result unchanged.
 */
package app.repository

import checkout.summary.CheckoutSummaryRepository
import javax.inject.Inject
import app.model.CheckoutOrderSummaryLabelsResponseModel
import retrofit2.Response

class DataRepositoryImpl @Inject constructor (private val remoteDataSource: CheckoutSummaryRepository): DataRepository{
    /**
     * Passes the Response straight through; status codes and bodies are left for callers to
     * inspect.
     */
    override suspend fun fetchData(): Response<CheckoutOrderSummaryLabelsResponseModel> {
        return remoteDataSource.fetchSummaryItems()
    }
}
