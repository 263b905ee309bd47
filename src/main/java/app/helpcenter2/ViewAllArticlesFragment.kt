/*
 * The screen injects itself, then binds an ArticleListAdapter to the RecyclerView. It feeds the
 * adapter from the top-articles LiveData of the view model shared across the activity, and each
 * emission replaces the whole list.
 */
package app.helpcenter2

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentTopArticlesBinding
import app.helpcenter.ArticleListAdapter
import app.helpcenter3.HelpCenterViewModel2
import app.helpcenter3.HelpCenterViewModelFactory
import com.cysanex.base.presentation.DisposableBindingFragment
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.helpcenter.Article
import com.jalladex.carrefouruae.feature.customercare.ArticleDetailActivity
import javax.inject.Inject

/**
 * All top articles of the help center home ("View all"): the list the home page last loaded, kept
 * in the activity's HelpCenterViewModel2. A tap opens the article.
 */
class ViewAllArticlesFragment : DisposableBindingFragment<FragmentTopArticlesBinding>() {

    @Inject
    lateinit var factory: HelpCenterViewModelFactory

    /**
     * The view model is keyed on requireActivity(), so other fragments of the same activity get
     * the same instance. It must not be read before initiView has injected factory, or the
     * lateinit access throws.
     */
    private val viewModel: HelpCenterViewModel2 by lazy {
        ViewModelProvider(requireActivity(), factory).get(HelpCenterViewModel2::class.java)
    }

    override fun getLayout(): Int = R.layout.fragment_top_articles

    override fun initiView() {
        // Injection must come first, because viewModel is first read further down.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        val adapter = ArticleListAdapter(object : ArticleListAdapter.ArticleClickListener {
            override fun onArticleClicked(article: Article) {
                // An article with a null id is launched with -1. If the fragment has no context at
                // tap time, nothing happens.
                context?.let { ArticleDetailActivity.launch(it, article.id ?: -1) }
            }
        })
        binding.rvArticles.layoutManager = LinearLayoutManager(context)
        binding.rvArticles.adapter = adapter
        viewModel.getTopArticles().observe(viewLifecycleOwner) { topArticles ->
            adapter.submitList(topArticles.articles)
        }
    }
}
