package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.widget.show
import filter.FilterSelectionListener
import cart.CartFlutterFragment
import cart.CartFragment
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity2
import com.jalladex.carrefouruae.app.base.setGone
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.features.cart.R as CartR
import display.DisplayUtils
import session.AppSession

open class CartActivityV2 : BaseActivity2(), FilterSelectionListener {

    // Feature toggle: false = native fragment, true = Flutter fragment
    private val revampEnabled = FeatureToggleHelperImp.isFeatureSupported("checkout.cart_revamp_flutter.enabled")

    override fun getSelectedNavigationItemId() = R.id.cart_action_item

    override fun hasBottomNavigation(): Boolean {
        // The default is true, so a launch without this extra counts as a bottom navigation entry.
        return intent.getBooleanExtra(IS_BOTTOM_NAV_ENTRY, true)
    }

    override fun logScreenOpenEvent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart_v2)
        subscribeToAppNavigator()
        if (revampEnabled) {
            // Flutter fragment path: hide the app bar
            findViewById<View>(R.id.app_bar_layout)?.setGone()
        } else {
            // Native fragment path: show toolbar and set up title
            findViewById<View>(R.id.cart_toolbbar_options)?.show()
            getToolbar().setTitleMarginStart(DisplayUtils.dpToPx(this, 16).toInt())
            // Only a non-empty user name replaces the title, and a null or empty name keeps the
            // layout's default.
            if (AppSession.getInstance().baseSharedPreferences.getName()?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.toolbar_title)?.text =
                    getString(CartR.string.s_Basket, preferences.getName())
            }
        }

        showCartFragment()
    }

    override fun setupToolbar(toolbar: Toolbar, titleView: TextView) {
        // Only register the toolbar as the Activity action bar for the native fragment path.
        if (!revampEnabled) {
            setSupportActionBar(toolbar)
        }
    }

    private fun showCartFragment() {
        // revampEnabled is read once when the activity is built, so a toggle change only applies
        // to a new activity.
        val fragment = if (revampEnabled) CartFlutterFragment() else CartFragment()
        // A fragment restored on recreation is kept. replace keeps one fragment in the
        // container, and with no back stack entry, back leaves the activity.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    override fun onQueryChanged(selectedFilters: String) {}

    companion object {
        const val IS_BOTTOM_NAV_ENTRY = "is_bottom_navigation_entry"
    }
}
