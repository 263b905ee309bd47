/*
 * Implements the repository by delegating every call to an injected remote repository. The paged
 * transaction stream comes from a Pager whose page sources read from that same remote object.
 */
package lorletix.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.wallet.model2.TransactionData
import app.wallet.model2.TransactionItem
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.wallet.WalletTransactionSource
import lorletix.LorleTixRepository as RemoteLorleTixRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The fetch methods pass straight through to RemoteLorleTixRepository methods with different
 * names, with no mapping or caching in between.
 */
class LorleTixRepositoryImpl @Inject constructor(
    private val lorleTixRemoteManager: RemoteLorleTixRepository
) : LorleTixRepository {

    override suspend fun fetchSummary() = lorleTixRemoteManager.fetchSupplier()

    override suspend fun fetchAccountDetails() = lorleTixRemoteManager.fetchCustomerProfile()

    override suspend fun fetchOffers() = lorleTixRemoteManager.fetchWalletInfo()

    override suspend fun fetchBeneficiaries(driverId: List<String>) =
        lorleTixRemoteManager.fetchPaymentMethods(driverId)

    override suspend fun fetchWalletStatus(enrolled: Boolean) =
        lorleTixRemoteManager.updateCountryStatus(enrolled)

    override fun getTransactionsPaged(
        driverId: String?,
        transactionData: SingleLiveEvent<TransactionData>
    ): Flow<PagingData<TransactionItem>> {
        // Paging calls the factory lambda each time it needs a fresh source, for example after an
        // invalidation. Every new WalletTransactionSource therefore gets the same remote manager
        // and event, and has driverId set through setWalletId before it is returned.
        val pager = Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory =  {
                WalletTransactionSource(lorleTixRemoteManager,transactionData).also { item -> item.setWalletId(driverId) }
            }
        )
        // Nothing loads until the returned flow is collected.
        return pager.flow
    }
}
