/*
 * Shows the deals screen inside the bottom-navigation shell. onCreate sets the layout, publishes
 * the navigation view on BaseActivity, applies toggle-driven visibility to the delivery-slot and
 * address-bar views, and then calls the base setupView. setupToolbar puts a PageComponentsFragment
 * into R.id.container only when a feature toggle reports that feature as unsupported. onResume and
 * logScreenOpenEvent each send a screen view tagged "deals".
 */
package com.jalladex.carrefouruae.feature.deal

import app.analytics3.AnalyticsTracker
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.DaggerInjectableActivity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import app.di.AppComponent2
import pagecomponents2.PageComponentsFragment

class DealsActivity : DaggerInjectableActivity<AppComponent2>() {

    override fun setupToolbar(toolbar: Toolbar?, title: TextView?) {

        // The transaction is committed whichever way the toggle check goes, so when the feature is
        // supported an empty transaction is committed and nothing is placed in R.id.container
        // here.
        val transaction = supportFragmentManager.beginTransaction()
        if (FeatureToggleHelperImp.isFeatureNotSupported("hybris_deals_page")) {
            transaction?.replace(R.id.container, PageComponentsFragment())
        }
        transaction.commit()

    }

    override fun onQueryChanged(selectedFilters: String) {
    }

    override fun setupSearchLayout() {
        setToolbarTitleAndCategory(
            getString(R.string.deals_action_item_label),
            null
        )
        setSearchStateSimple(
            false,
            true, false
        )
    }

    override fun onComponentReady() {
    }

    override fun getSelectedNavigationItemId(): Int {
        return R.id.deals_action_item
    }

    override fun hasBottomNavigation(): Boolean {
        return true
    }

    override fun createComponent(): AppComponent2 {
        return CarrefourApplication.getInstance().getMainAppComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setEdgeToEdge(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deals)
        // Publishes this screen's navigation view through a static on BaseActivity, so whichever
        // activity assigns it last wins.
        BaseActivity.currentBottomNavigationView = navigationView
        updateDeliverySlotVisibility()
        setupView()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs another view.
        trackScreenView("deals", "deals")

    }

    override fun updateDeliverySlotVisibility() {
        // Dynamic page structure takes priority and hides both views whatever the delivery-slot
        // toggle says. If neither toggle applies, no branch resets the views, so they keep their
        // current visibility.
        if (FeatureToggleHelperImp.getDynamicPageStructure().isSupported()) {
            deliverySlotLayout.visibility = View.GONE
            addressBarContainer.visibility = View.GONE
        } else if (FeatureToggleHelperImp.isFeatureSupported("delivery_slot")) {
            deliverySlotLayout.visibility = View.VISIBLE
        }


    }

    override fun logScreenOpenEvent() {
        AnalyticsTracker.sendScreenView(this, "deals")
    }

}
