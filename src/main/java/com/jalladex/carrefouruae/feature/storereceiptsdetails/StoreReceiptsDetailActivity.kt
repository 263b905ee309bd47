package com.jalladex.carrefouruae.feature.storereceiptsdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cysanex.base.model.data.store_receipts.StoreReceipt
import com.jalladex.carrefouruae.app.base.BaseActivity

/**
 * The details of one in-store receipt, handed whole by the receipts list (or the app's
 * IntentFactory) in the intent.
 */
class StoreReceiptsDetailActivity : BaseActivity() {

    /** The receipt this screen shows; null when the intent carries none. */
    var storeReceipt: StoreReceipt? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storeReceipt = intent?.getSerializableExtra(EXTRA_STORE_RECEIPT) as? StoreReceipt
        if (storeReceipt == null) finish()
    }

    companion object {
        const val EXTRA_STORE_RECEIPT = "store_receipt"

        fun getStartIntent(context: Context, storeReceipt: StoreReceipt): Intent =
            Intent(context, StoreReceiptsDetailActivity::class.java).putExtra(EXTRA_STORE_RECEIPT, storeReceipt)
    }
}
