/*
 * Sets up the store finder screen. On creation it loads a layout with a container and puts a new
 * FindStoreFragment into it, while the overrides set up the inherited search toolbar with a fixed
 * title and a home button.
 */
package com.jalladex.carrefouruae.feature.findstore

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import navigation.FragmentNavigator

class FindStoreActivity : BaseSearchActivity() {

    override fun setupToolbar(toolbar: Toolbar?, view: TextView?) {
        toolbar?.setTitle(R.string.find_a_store)
    }

    override fun isHomeEnabled(): Boolean {
        return true
    }

    override fun setupSearchLayout() {
        // Five flags are passed by position to the base class, and only the fourth is true.
        setSearchState(false, false, false, true, false)
        onTitleUpdated(getString(R.string.find_a_store))
    }

    override fun logScreenOpenEvent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_store)
        val newFragment = FindStoreFragment.create()
        FragmentNavigator.replaceFragment(
            supportFragmentManager, newFragment, R.id.container
        )
    }

    override fun getSelectedNavigationItemId(): Int {
        return R.id.find_store_action_item
    }
}
