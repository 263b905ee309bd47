/*
 * Shows help-center search results in one container. launch() puts the query in the intent.
 * onCreate uses it as the title and passes it to a new SearchHelpCenterFragment under the same
 * "search_term" key, so the activity's extra and the fragment's argument share one name.
 */
package com.jalladex.carrefouruae.feature.customercare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.helpcenter2.SearchHelpCenterFragment
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import navigation.FragmentNavigator

/**
 * The help center's search results for a query typed on an article (SearchHelpCenterFragment with
 * the query as its "search_term").
 */
class HelpCenterSearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_center_search)
        onTitleUpdated(intent.getStringExtra(EXTRA_SEARCH_TERM))
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment it already holds. Adding another here would stack a second results fragment
        // in the container.
        if (savedInstanceState == null) {
            val fragment = SearchHelpCenterFragment()
            fragment.arguments = Bundle().apply { putString("search_term", intent.getStringExtra(EXTRA_SEARCH_TERM)) }
            FragmentNavigator.addFragment(supportFragmentManager, fragment, R.id.container)
        }
    }

    /**
     * Tells BaseActivity that R.id.more_action_item is this screen's selected navigation item.
     */
    override fun getSelectedNavigationItemId(): Int = R.id.more_action_item

    companion object {
        private const val EXTRA_SEARCH_TERM = "search_term"

        fun launch(context: Context, query: String) {
            context.startActivity(Intent(context, HelpCenterSearchActivity::class.java).putExtra(EXTRA_SEARCH_TERM, query))
        }
    }
}
