/*
 * Shows one help-center article. onCreate injects the factory, starts observing the section title
 * from HelpCenterViewModel2 and, on first creation only, adds an ArticleDetailFragment with the
 * article id from the intent. Each title the view model emits goes both to onTitleUpdated and to
 * the toolbar. The options menu is built by SearchMenuController, and a non-null query arriving in
 * onQueryChanged opens HelpCenterSearchActivity.
 */
package com.jalladex.carrefouruae.feature.customercare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.feature.customercare.fragment.ArticleDetailFragment
import app.helpcenter3.HelpCenterViewModel2
import app.helpcenter3.HelpCenterViewModelFactory
import javax.inject.Inject
import navigation.FragmentNavigator
import app.ui.SearchMenuController
import app.helpcenter.callbacks.QueryListener

class ArticleDetailActivity : BaseActivity(), QueryListener {

    /**
     * Set by injectArticleDetailActivity in onCreate, and it must be set before viewModel is first
     * read.
     */
    @Inject
    lateinit var factory: HelpCenterViewModelFactory
    /**
     * Lazy, so the provider is built only after injection has set factory. Reading it earlier
     * would throw, because factory is lateinit.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(this, factory).get(HelpCenterViewModel2::class.java)
    }

    /**
     * Built on first use, in onCreateOptionsMenu.
     */
    private val presenterLazy: SearchMenuController by lazy {
        SearchMenuController(this, this)
    }

    private val viewModel: HelpCenterViewModel2
        get() = viewModelLazy


    private val presenter: SearchMenuController
        get() = presenterLazy

    private fun observeTitle() {
        // Observed with the activity as lifecycle owner, so titles arrive only while it is at
        // least started, and observation ends when it is destroyed.
        viewModel.getSectionTitle().observe(this) { title ->
            onTitleUpdated(title)
            toolbar.title = title
        }
    }

    override fun setupToolbar(toolbar: Toolbar?, toolbarTV: TextView?) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun logScreenOpenEvent() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance().mainAppComponent.injectArticleDetailActivity(this)
        setContentView(R.layout.activity_article_detail)
        observeTitle()
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val articleDetailFragment = ArticleDetailFragment()
            val bundle = Bundle()
            // A missing extra becomes -1, and the fragment receives that as the article id.
            bundle.putInt("article_id", intent.getIntExtra("article_id", -1))
            articleDetailFragment.arguments = bundle
            FragmentNavigator.addFragment(supportFragmentManager, articleDetailFragment, R.id.container)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        presenter.inflateSearchMenu(menu)
        // Returns the base class result, so whether the menu shows is left to BaseActivity.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        currentFocus?.let {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        onBackPressed()
        return true
    }

    override fun getSelectedNavigationItemId(): Int {
        return R.id.more_action_item
    }

    override fun onQueryChanged(query: String?) {
        // Null queries are ignored. Every non-null query, even an empty one, starts a new search
        // screen.
        query?.let {
            HelpCenterSearchActivity.launch(this, it)
        }
    }

    companion object ArticleDetailLauncher {

        /**
         * Only the article id is passed. The title reaches the screen later, through the view
         * model's section title.
         */
        fun launch(
            context: Context,
            articleId: Int,
        ) {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra(
                "article_id",
                articleId
            )
            context.apply {
                startActivity(intent)
            }
        }
    }
}
