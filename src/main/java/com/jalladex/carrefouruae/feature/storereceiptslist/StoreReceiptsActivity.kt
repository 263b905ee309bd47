package com.jalladex.carrefouruae.feature.storereceiptslist

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalladex.carrefouruae.R

/**
 * The customer's store receipts, as the loyalty service lists them for the stored club card
 * (ReceiptsListFragment); a tap opens the receipt.
 */
class StoreReceiptsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.more_store_receipts)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, ReceiptsListFragment()).commit()
        }
    }
}
