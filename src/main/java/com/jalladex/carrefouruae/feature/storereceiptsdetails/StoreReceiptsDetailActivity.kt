package com.jalladex.carrefouruae.feature.storereceiptsdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.cysanex.base.model.data.store_receipts.StoreReceipt
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity

/**
 * The details of one in-store receipt, handed whole by the receipts list (or the app's
 * IntentFactory) in the intent: its store and date, its items' count, total and payment, the club
 * points it earned and its barcode number.
 */
class StoreReceiptsDetailActivity : BaseActivity() {

    /** The receipt this screen shows; null when the intent carries none. */
    var storeReceipt: StoreReceipt? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storeReceipt = intent?.getSerializableExtra(EXTRA_STORE_RECEIPT) as? StoreReceipt
        val receipt = storeReceipt ?: return finish()
        title = receipt.storeName
        val lines = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 40, 48, 40) }
        listOf(
            receipt.storeName.orEmpty(),
            receipt.transactionDate.orEmpty(),
            getString(R.string.receipt_total_items, receipt.totalItems.toString()),
            getString(R.string.receipt_total, receipt.totalAmount.orEmpty(), receipt.currency.orEmpty()),
            getString(R.string.receipt_payment, receipt.paymentMethod.orEmpty()),
            getString(R.string.receipt_points, receipt.pointsEarned.orEmpty()),
            getString(R.string.receipt_number, receipt.receiptId.orEmpty()),
            receipt.barcode.orEmpty()
        ).forEach { text -> lines.addView(TextView(this).apply { this.text = text; setPadding(0, 12, 0, 12) }) }
        setContentView(ScrollView(this).apply { addView(lines) })
    }

    companion object {
        const val EXTRA_STORE_RECEIPT = "store_receipt"

        fun getStartIntent(context: Context, storeReceipt: StoreReceipt): Intent =
            Intent(context, StoreReceiptsDetailActivity::class.java).putExtra(EXTRA_STORE_RECEIPT, storeReceipt)
    }
}
