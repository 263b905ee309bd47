/*
 * Hosts the content-card screen in a NavHostFragment. It inflates the card navigation graph with
 * the content-cards fragment as its start, and can jump straight to notification control when
 * launched with two boolean extras. navController exists only after setupToolbar has run. Until
 * then, handleDeepLink's `?.navigate` does nothing.
 */
package com.jalladex.carrefouruae.feature.braze.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity

class ContentCardActivity : BaseActivity() {
    private var navController: NavController? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_card)
        if (intent.extras != null) {
            handleDeepLink(intent.extras!!)
        }
    }

    override fun setupToolbar(toolbar: Toolbar, toolbarTitle: TextView) {
        setSupportActionBar(toolbar)
        setupBackButton()
        setHomeAsUpEnabled(false)
        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        val navGraph = navController?.navInflater?.inflate(R.navigation.braze_card_nav_graph)
        // The start destination is set before the graph is assigned, because assigning a graph
        // navigates to its start destination.
        navGraph?.setStartDestination(R.id.brazeContentCardsFragment)
        if (navGraph != null) {
            this.navController?.graph = navGraph
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up presses go to the same back handling, and returning true marks the press as handled.
        onBackPressedDelegate()
        return true
    }

    private fun handleDeepLink(bundle: Bundle) {
        // Both extras must be true, and a missing key reads as false, so a bundle without them
        // stays on the start destination.
        if (bundle.getBoolean("deeplink_enable") && bundle.getBoolean(
                "deeplink_notification_control"
            )
        ) {
            navController?.navigate(R.id.notificationControlFragment)
        }
    }

    override fun logScreenOpenEvent() {
    }

    override fun getSelectedNavigationItemId(): Int = R.id.more_action_item

    override fun isCartVisible(): Boolean {
        return false
    }
}
