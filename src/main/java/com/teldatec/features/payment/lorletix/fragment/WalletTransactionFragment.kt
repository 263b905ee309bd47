/*
 * Lists the wallet's transactions through a PagingDataAdapter fed by
 * LorleTixViewModel.getPagingData, one flow per filter. The view is built in code: a scrollable
 * TabLayout above a RecyclerView that takes the remaining height. Tabs are built once from
 * walletDetail, and each tab's tag holds a transaction type id. Selecting a tab cancels the
 * running paging job and starts one for that id. The empty id means no filter and is loaded first.
 */
package com.teldatec.features.payment.lorletix.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wallet.model2.TransactionData
import app.wallet.model2.TransactionItem
import com.google.android.material.tabs.TabLayout
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lorletix.viewmodel.LorleTixViewModel
import javax.inject.Inject

/**
 * The wallet's transaction history, page by page, with a tab per transaction type the first page
 * offers ("All" first).
 */
class WalletTransactionFragment : Fragment() {

    @Inject
    lateinit var lorleTixViewModel: LorleTixViewModel

    /**
     * A fragment field, so the adapter outlives view re-creation and is attached to each new
     * RecyclerView.
     */
    private val adapter = TransactionAdapter()
    /**
     * At most one paging collection runs, because loadTransactions cancels this job before
     * starting the next.
     */
    private var pagingJob: Job? = null
    /**
     * Set in onCreateView and read from onViewCreated on; reading it before the view exists
     * throws.
     */
    private lateinit var tabs: TabLayout

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        tabs = TabLayout(context).apply { tabMode = TabLayout.MODE_SCROLLABLE }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WalletTransactionFragment.adapter
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 makes the list fill whatever the tabs leave.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabs.addOnTabSelectedListener(TabSelectionListener())
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tag that is missing or not a String falls back to the empty filter, the same
                // as All.
                loadTransactions(tab.tag as? String ?: "")
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The first page of the unfiltered history brings the transaction types; the tabs are
        // made once, from that page.
        lorleTixViewModel.walletDetail.observe(viewLifecycleOwner, WalletTransactionObserver<TransactionData> { data ->
            if (tabs.tabCount == 0) {
                // Adding with false selects no tab, so building the tabs starts no load. A view
                // made later gets a new, empty TabLayout, so the tabs are built again from the
                // value observe delivers.
                tabs.addTab(tabs.newTab().setText("All").setTag(""), false)
                data.txnTypes.orEmpty().forEach { type ->
                    tabs.addTab(tabs.newTab().setText(type.name.orEmpty()).setTag(type.id.orEmpty()), false)
                }
            }
        })
        // The unfiltered list loads before any tab exists.
        loadTransactions("")
    }

    private fun loadTransactions(txnTypeFilter: String) {
        pagingJob?.cancel()
        pagingJob = viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view's lifecycle scope, so it stops with the view. collectLatest
            // abandons an older PagingData as soon as a newer one arrives.
            lorleTixViewModel.getPagingData(txnTypeFilter).collectLatest { adapter.submitData(it) }
        }
    }

    private class TransactionAdapter : PagingDataAdapter<TransactionItem, TransactionHolder>(DIFF) {
        /**
         * setPadding takes pixels, so this spacing does not scale with screen density.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionHolder =
            TransactionHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

        override fun onBindViewHolder(holder: TransactionHolder, position: Int) {
            // getItem gives null for a placeholder, which shows an empty row. Date D, type T,
            // currency C and amount 5 give "D  T  C 5.00"; missing parts are empty and a missing
            // amount prints 0.00.
            val item = getItem(position)
            holder.text.text = item?.let {
                "${it.date.orEmpty()}  ${it.txnType.orEmpty()}  ${it.currency.orEmpty()} ${"%.2f".format(it.amount ?: 0.0)}"
            }.orEmpty()
        }
    }

    private class TransactionHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<TransactionItem>() {
            // Rows match by transactionId, so two items whose ids are both null count as the same
            // row.
            override fun areItemsTheSame(oldItem: TransactionItem, newItem: TransactionItem) =
                oldItem.transactionId == newItem.transactionId

            // Contents are compared with equals, so the row is redrawn when equals reports a
            // difference.
            override fun areContentsTheSame(oldItem: TransactionItem, newItem: TransactionItem) = oldItem == newItem
        }
    }
}
