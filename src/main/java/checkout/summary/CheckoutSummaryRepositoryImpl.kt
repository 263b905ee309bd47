/*
 * Implements the summary repository by reading the store ID and current language from shared
 * preferences on every call and passing them to the service's summary endpoint, so a store or
 * language change applies to the next fetch.
 */
package checkout.summary

import app.model.CheckoutOrderSummaryLabelsResponseModel
import com.cysanex.base.utils.BaseSharedPreferences
import javax.inject.Inject
import retrofit2.Response

class CheckoutSummaryRepositoryImpl @Inject constructor(
    private val service: CheckoutService,
    private val baseSharedPreferences: BaseSharedPreferences
) : CheckoutSummaryRepository {

    override suspend fun fetchSummaryItems(): Response<CheckoutOrderSummaryLabelsResponseModel> {
        return service.getSummaryItems(baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.currentLanguage)
    }
}
