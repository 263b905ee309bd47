/*
 * Supplies checkout order summary labels through one suspending call that returns the Retrofit
 * response.
 */
package app.repository

import app.model.CheckoutOrderSummaryLabelsResponseModel
import retrofit2.Response

interface DataRepository {
    suspend fun fetchData(): Response<CheckoutOrderSummaryLabelsResponseModel>
}
