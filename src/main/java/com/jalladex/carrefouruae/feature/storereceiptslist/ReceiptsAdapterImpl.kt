/*
 * load subscribes to the repository's receipts and puts a new RecyclerView adapter holding them on
 * the list, then reports their count. A failed fetch goes straight to onError and leaves the
 * list's adapter as it was. The returned Disposable is the caller's to keep and dispose. Each row
 * is a padded TextView built in code, and a tap on it starts the receipt's detail screen from the
 * given activity.
 */
package com.jalladex.carrefouruae.feature.storereceiptslist

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.storereceiptsdetails.StoreReceiptsDetailActivity
import io.reactivex.rxjava3.disposables.Disposable

/** A row a receipt: its store, date and total; a tap opens the receipt's screen. */
class ReceiptsAdapterImpl<T : ReceiptItem>(
    private val activity: Activity?,
    private val receiptsRepository: ReceiptsRepository
) : ReceiptsAdapter<T> {

    /**
     * The callbacks run on whatever scheduler fetchReceipts delivers on. Because the success
     * callback sets the list's adapter, it has to arrive on the main thread.
     */
    override fun load(list: RecyclerView, onLoaded: (Int) -> Unit, onError: (Throwable) -> Unit): Disposable =
        receiptsRepository.fetchReceipts().subscribe({ items ->
            list.adapter = Rows(items)
            onLoaded(items.size)
        }, onError)

    /**
     * An inner class, so that rows can reach the outer activity to start the detail screen.
     */
    private inner class Rows(private val items: List<ReceiptItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            row.setPadding(48, 40, 48, 40)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The holder keeps nothing beyond the TextView itself, which onBindViewHolder casts
            // back.
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView as TextView
            row.text = row.context.getString(R.string.receipt_row, item.receipt.storeName.orEmpty(), item.receipt.transactionDate.orEmpty(),
                item.receipt.totalAmount.orEmpty(), item.receipt.currency.orEmpty())
            // The listener is set again on each bind, so a recycled row opens the receipt it now
            // shows. With a null activity a tap does nothing.
            row.setOnClickListener {
                activity?.startActivity(StoreReceiptsDetailActivity.getStartIntent(activity, item.receipt))
            }
        }
    }
}
