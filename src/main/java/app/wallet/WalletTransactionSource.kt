/*
 * Loads pages of wallet transactions from the repository for the wallet id set through
 * setWalletId. Page keys start at 1, and -1 marks the end. The first load also posts the whole
 * TransactionData to the shared event. Every failure becomes LoadResult.Error.
 */
package app.wallet

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.cysanex.base.network.NoContentException
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.wallet.model2.TransactionData
import app.wallet.model2.TransactionItem
import lorletix.LorleTixRepository

class WalletTransactionSource(
    private val lorleTixRemoteManager: LorleTixRepository,
    private val transactionData: SingleLiveEvent<TransactionData>
) : PagingSource<Int, TransactionItem>() {

    private var walletId: String? = null

    /**
     * Returning null makes a refresh start again from page 1 and post the summary again.
     */
    override fun getRefreshKey(state: PagingState<Int, TransactionItem>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TransactionItem> {
        val page = params.key ?: 1
        try {

            // -1 is the nextKey that load itself returns when hasNext is not true.
            val transactions = if (page == -1) {
                return LoadResult.Error(NoContentException())
            } else {
                lorleTixRemoteManager.fetchTransactions(page, walletId) ?: return LoadResult.Error(NoContentException())
            }
            if (params.key == null) {
                transactionData.postValue(transactions)
            }
            transactions.let {
                val items = transactions.transactions ?: return LoadResult.Error(Throwable(""))
                // For pageNumber 2 with hasNext true, nextKey is 3. With hasNext true and no
                // pageNumber, nextKey is 1. Otherwise nextKey is -1.
                return LoadResult.Page(
                    data = items,
                    prevKey = if (transactions.pageInfo?.pageNumber == 1) null else transactions.pageInfo?.pageNumber,
                    nextKey = if (transactions.pageInfo?.hasNext == true) transactions.pageInfo?.pageNumber?.plus( 1) ?:1 else -1
                )
            }
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }

    /**
     * Loads that run afterwards use this id.
     */
    fun setWalletId(walletId: String?) {
        this.walletId = walletId
    }
}
