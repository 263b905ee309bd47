/*
 * Implements the wallet repository by forwarding each call to a Retrofit API. The store-wallet API
 * serves only the supplier lookup; every other call goes to WalletApi with the store ID and
 * current language read from shared preferences. It holds no state beyond its injected
 * dependencies and one SupplierFlavour.
 */
package lorletix

import com.cysanex.base.utils.BaseSharedPreferences
import app.country.CountryConfigHelper
import session.AppSession
import javax.inject.Inject
import retrofit2.Response
import flavour.SupplierFlavour
import app.wallet.model.CreateWalletRequest
import app.wallet.model.CreateWalletResponse
import app.wallet.model.WalletDetail
import payment.network.StoreWalletApi
import payment.network.WalletApi
import app.wallet.model2.AutoRefundToggleRequest
import app.wallet.model2.AutoRefundToggleResponse
import app.wallet.model2.OnboardingResponse
import app.wallet.model2.PaymentMethodList
import app.wallet.model2.QueryParam
import app.wallet.model2.TransactionData

class LorleTixRepositoryImpl @Inject constructor(
    private val baseSharedPreferences: BaseSharedPreferences,
    private val lorleTixService: WalletApi,
    private val lorleTixServiceV3: StoreWalletApi
) : LorleTixRepository {

    /**
     * Supplies the supplier name sent by fetchSupplier.
     */
    private val supplierInfo = SupplierFlavour()

    override suspend fun fetchSupplier(): Response<WalletDetail> {
        return lorleTixServiceV3.getStoreWallet(
            supplierInfo.getSupplierName(),
            true
        )
    }

    override suspend fun fetchCustomerProfile(): Response<CreateWalletResponse> {
        // The !! assertions throw NullPointerException before any network call if last name, phone
        // number or first name is missing from preferences. They are passed positionally in that
        // order.
        val createWalletRequest = CreateWalletRequest(
            baseSharedPreferences.lastName!!,
            baseSharedPreferences.phoneNumber!!,
            baseSharedPreferences.firstName!!
        )
        return lorleTixService.createWallet(
            baseSharedPreferences.storeID,
            baseSharedPreferences.currentLanguage,
            createWalletRequest
        )
    }

    override suspend fun fetchWalletInfo(): Response<OnboardingResponse> {
        return lorleTixService.getOnBoardWallet(
            baseSharedPreferences.storeID,
            baseSharedPreferences.currentLanguage
        )
    }

    override suspend fun fetchPaymentMethods(supplierId: List<String>?): Response<PaymentMethodList> {
        // A null list becomes an empty string, and ["a","b"] becomes "a,b".
        val supplierIds = supplierId?.joinToString(",") ?: ""
        return lorleTixService.getWallet(
            baseSharedPreferences.storeID,
            baseSharedPreferences.currentLanguage,
            supplierIds
        )
    }

    override suspend fun updateCountryStatus(status: Boolean): Response<AutoRefundToggleResponse> {
        // country.code!! throws if the selected country has no code. The status is set on the
        // request after it is built.
        val country = CountryConfigHelper.getSelectedCountry(AppSession.getInstance())
        return lorleTixService.toggleAutoRefund(
            baseSharedPreferences.storeID,
            baseSharedPreferences.currentLanguage,
            AutoRefundToggleRequest(
                countryISOCode = country.code!!
            ).apply {
                setStatus(status)
            }
        )
    }

    override suspend fun fetchTransactions(
        pageNumber: Int,
        txnTypeFilter: String?
    ): TransactionData? {

        // Page size is the name of the DefaultPageSizeParam constant, and the page number is sent
        // as text, for example 2 becomes "2".
        val params = hashMapOf(
            QueryParam.PageSizeParam.name to QueryParam.DefaultPageSizeParam.name,
            QueryParam.PageNumberParam.name to pageNumber.toString(),

            )
        // The filter key is added only when a filter is given; otherwise the query has no filter
        // entry at all.
        txnTypeFilter?.let {
            params[QueryParam.TxnTypeFilterParam.name] = txnTypeFilter
        }

        return lorleTixService.getTransactionHistory(
            baseSharedPreferences.storeID,
            baseSharedPreferences.currentLanguage,
            params,
        )
    }

}
