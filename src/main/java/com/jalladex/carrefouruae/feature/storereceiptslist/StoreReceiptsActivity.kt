package com.jalladex.carrefouruae.feature.storereceiptslist

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.feature.storereceiptsdetails.StoreReceiptsDetailActivity
import app.receipts.api.ReceiptsApi
import com.cysanex.base.model.data.store_receipts.MyClubId
import com.cysanex.base.model.data.store_receipts.StoreReceipt
import com.jalladex.carrefouruae.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import session.AppSession

/**
 * The customer's store receipts, as the loyalty service lists them for the stored club card; a tap
 * opens the receipt.
 */
class StoreReceiptsActivity : AppCompatActivity() {

    private val subscriptions = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.more_store_receipts)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        setContentView(list)
        val preferences = AppSession.getInstance().baseSharedPreferences
        val api = AppSession.getInstance().getAppComponent().provideRetrofit().create(ReceiptsApi::class.java)
        subscriptions.add(
            api.fetchStoreReceipts(preferences.tryToGetStoreID(), preferences.getCurrentLanguage(), MyClubId(preferences.getCardNumber()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> list.adapter = ReceiptsAdapter(response.receipts.orEmpty()) }, { Logger.logException(it) })
        )
    }

    override fun onDestroy() {
        subscriptions.clear()
        super.onDestroy()
    }

    /** One row a receipt, numbered from the newest; a tap opens it. */
    private inner class ReceiptsAdapter(private val receipts: List<StoreReceipt>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = receipts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            row.setPadding(48, 40, 48, 40)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val receipt = receipts[position]
            (holder.itemView as TextView).text = "${getString(R.string.more_store_receipts)} ${position + 1}"
            holder.itemView.setOnClickListener {
                startActivity(StoreReceiptsDetailActivity.getStartIntent(this@StoreReceiptsActivity, receipt))
            }
        }
    }
}
