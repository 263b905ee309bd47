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
import events.EventBus
import pagecomponents2.PageComponentsFragment

class DealsActivity : DaggerInjectableActivity<AppComponent2?>() {

    override fun setupToolbar(toolbar: Toolbar?, title: TextView?) {

        val transaction = supportFragmentManager.beginTransaction()
        if (FeatureToggleHelperImp.isFeatureNotSupported("hybris_deals_page")) {
            transaction?.r(R.id.container, PageComponentsFragment())
        }
        transaction.i()

    }

    override fun onQueryChanged(selectedFilters: String) {
    }

    override fun initToolbarActions() {
        setToolbarData(
            EventBus.getInstance().currentEvent(),
            null,
            null
        )
        setToolbarIconsVisibility(
            false,
            true, false
        )
    }

    override fun injectDependencies() {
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
        setFullScreenMode(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deals)
        BaseActivity.currentBottomNavigationView = bottomNavigationView
        updateDeliverySlotVisibility()
        initViews()

    }

    override fun onResume() {
        super.onResume()
        trackScreenView("deals", "deals")

    }

    override fun updateDeliverySlotVisibility() {
        if (FeatureToggleHelperImp.getDynamicPageStructure().isSupported()) {
            paymentCheckoutViewModel.visibility = View.GONE
            paymentModeViewModel.visibility = View.GONE
        } else if (FeatureToggleHelperImp.isFeatureSupported("delivery_slot")) {
            paymentCheckoutViewModel.visibility = View.VISIBLE
        }


    }

    override fun logScreenOpenEvent() {
        AnalyticsTracker.sendScreenView(this, "deals")
    }

}
