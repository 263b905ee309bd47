/*
 * Abstracts fetching the checkout summary labels so that callers supply no store or language.
 */
package checkout.summary

import app.model.CheckoutOrderSummaryLabelsResponseModel
import retrofit2.Response

interface CheckoutSummaryRepository {
    suspend fun fetchSummaryItems(): Response<CheckoutOrderSummaryLabelsResponseModel>
}
