/*
 * Declares the suspend wallet calls. All but fetchTransactions return the raw Retrofit Response,
 * so callers check success and body themselves, while fetchTransactions returns nullable parsed
 * data.
 */
package lorletix

import retrofit2.Response
import app.wallet.model.CreateWalletResponse
import app.wallet.model.WalletDetail
import app.wallet.model2.AutoRefundToggleResponse
import app.wallet.model2.OnboardingResponse
import app.wallet.model2.PaymentMethodList
import app.wallet.model2.TransactionData

interface LorleTixRepository {
    suspend fun fetchSupplier(): Response<WalletDetail>

    suspend fun fetchCustomerProfile(): Response<CreateWalletResponse>

    suspend fun fetchWalletInfo(): Response<OnboardingResponse>

    suspend fun fetchPaymentMethods(supplierId: List<String>?): Response<PaymentMethodList>

    suspend fun updateCountryStatus(status: Boolean): Response<AutoRefundToggleResponse>

    suspend fun fetchTransactions(pageNumber: Int, txnTypeFilter: String?): TransactionData?
}
