/*
 * Runs a help center search for the term passed in the "search_term" argument and lists the
 * matches. initiView injects dependencies, reads the term and calls search, which hides the
 * fallback views, subscribes to the search view model and starts the query. An empty result list
 * loads the help center home page through the activity-scoped view model and shows a "no results"
 * message above up to four of its top articles. A null result or missing data instead wires a
 * retry that repeats the search with the same term.
 */
package app.helpcenter2

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentSearchHelpCenterBinding
import app.helpcenter.ArticleListAdapter
import app.helpcenter.SearchResultsAdapter
import app.helpcenter3.HelpCenterViewModel2
import app.helpcenter3.HelpCenterViewModelFactory
import app.helpcenter3.SearchViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.data.model.helpcenter.Article
import com.jalladex.carrefouruae.data.model.helpcenter.HelpCenterHomePage
import com.jalladex.carrefouruae.data.model.helpcenter.SearchResults
import com.jalladex.carrefouruae.data.model.helpcenter.TopArticles
import com.jalladex.carrefouruae.feature.customercare.ArticleDetailActivity
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.StringUtils2
import javax.inject.Inject

class SearchHelpCenterFragment : DisposableBindingFragment<FragmentSearchHelpCenterBinding>() {

    @Inject lateinit var searchViewModel: SearchViewModel
    @Inject
    lateinit var factory: HelpCenterViewModelFactory

    private var searchTerm: String? = null

    private var baseActivity: BaseActivity? = null

    /**
     * The instance is shared through the activity, so the home page it loads for the fallback can
     * come from the same object the customer care screen uses.
     */
    private val viewModel: HelpCenterViewModel2 by lazy {
        val activity = activity ?: throw Exception("Invalid Activity")
        ViewModelProvider(activity, factory).get(HelpCenterViewModel2::class.java)
    }

    private var articlesAdapter: ArticleListAdapter? = null

    /**
     * With a null term nothing is requested and the progress stays shown; results still arrive
     * through the observer added in search.
     */
    private fun onRetryClick(view: View?) {
        baseActivity?.showProgress()
        searchTerm?.let { searchViewModel.search(it) }
    }

    /**
     * Each call registers another observer on the home page before starting a load.
     */
    private fun showNoResults() {
        baseActivity?.showProgress()
        viewModel.getHomePage().observe(this, Observer {
            onTopArticlesLoaded(it)
        })
        viewModel.loadHomePage()
    }

    private fun onTopArticlesLoaded(result: DataWrapper<HelpCenterHomePage>?) {
        baseActivity?.hideProgress()

        result?.data?.let {
            it.topArticles?.let { topArticles ->
                setupArticles(topArticles)
            }
        }
    }

    private fun setupArticles(topArticles: TopArticles) {
        // The search term is formatted into the localized message and converted to spanned text;
        // without a term or an attached context, null is passed to toSpanned.
        binding.tvNoResults.setText(StringUtils2.toSpanned(searchTerm?.let { stringTerm ->
            context?.getString(R.string.helpcenter_no_search_result_found)?.let { str ->
                String.format(str, stringTerm)
            }
        }))
        binding.tvNoResults.setVisible()
        binding.layoutTopArticles.root.setVisible()
        binding.layoutTopArticles.tvTopArticles.setVisible()

        // No view-all link is offered in this fallback, only the short list.
        binding.layoutTopArticles.tvViewAll.setGone()

        articlesAdapter = ArticleListAdapter(object : ArticleListAdapter.ArticleClickListener {
            override fun onArticleClicked(article: Article) {
                context?.also {
                    ArticleDetailActivity.launch(it, article.id ?: -1)
                }

            }
        })
        binding.layoutTopArticles.rvArticles.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = articlesAdapter
        }
        // At most the first four top articles are listed.
        articlesAdapter?.submitList(topArticles.articles.take(4))
    }

    private fun search() {
        binding.tvNoResults.setGone()
        binding.layoutTopArticles.root.setGone()
        searchViewModel.getSearchResults().observe(this, Observer {
            onSearchResultsLoaded(it)
        })
        baseActivity?.showProgress()
        // A null term skips the request, so the progress shown above stays until something else
        // hides it.
        searchTerm?.let { searchViewModel.search(it) }
    }

    private fun onSearchResultsLoaded(result: DataWrapper<SearchResults>?) {
        baseActivity?.hideProgress()
        if (result != null && result.data != null) {
            // A successful search with zero matches falls back to top articles rather than showing
            // an empty list.
            if (result.data.results.isEmpty()) {
                showNoResults()

            } else {
                binding.rvSearchResults.apply {
                    layoutManager = LinearLayoutManager(this@SearchHelpCenterFragment.context)
                    // The adapter stays null if the fragment is detached when results arrive.
                    adapter = this@SearchHelpCenterFragment.context?.let { SearchResultsAdapter(it, result.data.results) }
                }
                // Handing the results to the binding lets the layout bind its views to them.
                binding.searchResults = result.data
            }
        } else {
            baseActivity?.hideProgress()
            baseActivity?.setRetryClickListener { view: View? -> onRetryClick(view) }


        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_search_help_center
    }

    override fun initiView() {
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        baseActivity = activity as BaseActivity
        // The term may be absent, in which case search runs its setup but sends no query.
        searchTerm = arguments?.getString("search_term")
        search()

    }
}
