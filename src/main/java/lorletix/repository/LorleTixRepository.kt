/*
 * Declares the wallet data operations the app calls. Five suspend fetches each return a raw
 * Retrofit Response, so callers check success and body themselves, and one method gives a paged
 * transaction stream.
 */
package lorletix.repository

import androidx.paging.PagingData
import app.wallet.model.CreateWalletResponse
import app.wallet.model.WalletDetail
import app.wallet.model2.AutoRefundToggleResponse
import app.wallet.model2.OnboardingResponse
import app.wallet.model2.PaymentMethodList
import app.wallet.model2.TransactionData
import app.wallet.model2.TransactionItem
import com.cysanex.base.viewmodel.SingleLiveEvent
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

interface LorleTixRepository {

    suspend fun fetchSummary(): Response<WalletDetail>

    suspend fun fetchAccountDetails(): Response<CreateWalletResponse>

    suspend fun fetchOffers(): Response<OnboardingResponse>

    suspend fun fetchBeneficiaries(driverId: List<String>): Response<PaymentMethodList>

    suspend fun fetchWalletStatus(enrolled: Boolean): Response<AutoRefundToggleResponse>

    /**
     * This method is not suspend because it only builds a Flow; the SingleLiveEvent is handed on
     * to the paging source that loads the items.
     */
    fun getTransactionsPaged(
        driverId: String?,
        transactionData: SingleLiveEvent<TransactionData>
    ): Flow<PagingData<TransactionItem>>
}
