/*
 * Hosts OrderStatusHostFragment for the consignment code passed in the EXTRA_CONSIGNMENT_CODE
 * intent extra, under a toolbar with an up arrow. The drawer is disabled and no screen-open event
 * is logged. Tapping home goes back.
 */
package com.jalladex.carrefouruae.feature.carrefournow

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import express.ordersummary.OrderStatusHostFragment

class NowOrderSummaryDetailActivity : BaseActivity() {

    override fun setupToolbar(toolbar: Toolbar, toolbarTitle: TextView) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun isDrawerEnabled() = false
    override fun logScreenOpenEvent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_now_order_summary_detail)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so it is not added twice.
        if (savedInstanceState == null) {
            // Without the extra no fragment is added and the frame stays empty.
            intent.getStringExtra("EXTRA_CONSIGNMENT_CODE")?.let {
                supportFragmentManager.beginTransaction().add(R.id.frameLayout, OrderStatusHostFragment.newInstance(it)).commit()
            }
        }
        // The same string is used for both the toolbar title and the screen title, and it is set
        // on every creation.
        getString(com.teldatec.features.postorder.R.string.now_order_tracking).also {
            setToolbarTitle(it)
            setScreenTitle(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                // Returns true from the function directly, marking the home tap as handled.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getHomeActionItemId(): Int {
        return R.id.home_action_item
    }
}
