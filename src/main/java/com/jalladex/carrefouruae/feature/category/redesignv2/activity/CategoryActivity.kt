/*
 * Hosts the category list inside the search-enabled base screen with its bottom navigation. On
 * first creation it adds CategoriesFragment to content_frame, inflates the layout, then updates
 * the delivery slot and highlights the home navigation item. A screen view is logged through
 * logScreenOpenEvent and again on every resume.
 */
package com.jalladex.carrefouruae.feature.category.redesignv2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import app.analytics3.AnalyticsTracker
import navigation.FragmentNavigator
import app.categories.CategoriesFragment
import session.SessionIdManager

class CategoryActivity : BaseSearchActivity() {


    /**
     * Left empty, so this screen configures no toolbar itself.
     */
    override fun setupToolbar(toolbar: Toolbar?, toolbarTitle: TextView?) {

    }

    override fun isSearchEnabled(): Boolean {
        return true
    }

    override fun setupSearchLayout() {
        setSearchState(false, false, true, false, false)
    }

    override fun logScreenOpenEvent() {
        AnalyticsTracker.sendScreenView(this, "category_navigation")
    }

    override fun getSelectedNavigationItemId(): Int {
        return R.id.new_home_action_item
    }

    companion object CategoryIntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, CategoryActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores CategoriesFragment itself, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentNavigator.addFragment(
                supportFragmentManager, CategoriesFragment.create(), R.id.content_frame,
                CategoriesFragment::class.java.simpleName
            )
        }
        setContentView(R.layout.activity_categories)
        initViews()
        SessionIdManager.getSessionId()
    }

    override fun onResume() {
        super.onResume()
        trackScreenView("category_navigation", "category_navigation")
    }

    /** The header's delivery slot and the bottom bar's categories tab. */
    private fun initViews() {
        updateDeliverySlotVisibility()
        // Highlights the home item, since this screen has no bottom-bar item of its own.
        selectNavigationItem(getSelectedNavigationItemId())
    }
}
