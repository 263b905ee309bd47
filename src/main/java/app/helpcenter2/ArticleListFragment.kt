/*
 * Shows the help-center articles of one item, whose id and type come from the fragment arguments,
 * and lets the user narrow them by tag. The activity-scoped view model loads the detail info. When
 * it arrives, the fragment fills a vertical list of sections and a horizontal row of tag tiles
 * built from every article's tags, with the "all" label first. The tile adapter reports chosen
 * tile indexes back to onIndexesSelected, which rebuilds the section list. The section adapter
 * reports taps to onArticleSelected, which opens the article screen. The observer must be
 * registered before the load request so that the result reaches onDetailLoaded.
 */
package app.helpcenter2

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.data.model.helpcenter.Article
import com.jalladex.carrefouruae.data.model.helpcenter.HelpCenterDetailInfo
import com.jalladex.carrefouruae.data.model.helpcenter.Section
import com.jalladex.carrefouruae.feature.customercare.ArticleDetailActivity
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.presentation.DisposableBindingFragment
import app.databinding.FragmentCustomerCareArticleBinding
import app.helpcenter.CustomerCareTilesAdapter
import app.helpcenter.SectionAdapter
import app.helpcenter.TileAdapter
import app.helpcenter.callbacks.ArticleSelectionListener
import app.helpcenter.callbacks.IndexesListener
import app.helpcenter3.HelpCenterViewModel2
import app.helpcenter3.HelpCenterViewModelFactory
import javax.inject.Inject

class ArticleListFragment : DisposableBindingFragment<FragmentCustomerCareArticleBinding>(), IndexesListener, ArticleSelectionListener {
    @Inject
    lateinit var factory: HelpCenterViewModelFactory
    private var baseActivity: BaseActivity? = null
    private var sectionAdapter: SectionAdapter? = null
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance; it
     * throws when there is no activity. Because the delegate reads factory, it must not be touched
     * before injection.
     */
    private val viewModel: HelpCenterViewModel2 by lazy {
        activity?.let {
            val model =
                ViewModelProvider(it, factory).get(HelpCenterViewModel2::class.java)
            return@lazy model
        } ?: throw Exception("Invalid Activity")
    }
    private var articleId: Int? = null
    private var type: String? = null
    /**
     * Index 0 holds the "all" label and the rest are distinct, non-empty tag texts in first-seen
     * order. Tile indexes from the adapter point into this list.
     */
    private val tagFilters: ArrayList<String> = ArrayList()
    /**
     * The full, unfiltered sections, kept so that clearing the filter can restore them.
     */
    private var sections: List<Section>? = null

    companion object {
        fun newInstance(id: String, type: String): ArticleListFragment {
            val fragment = ArticleListFragment()
            val bundle = Bundle()
            // The id must parse as an Int, otherwise toInt throws NumberFormatException.
            bundle.putInt(CustomerCareTilesAdapter.ARG_ID, id.toInt())
            bundle.putString(CustomerCareTilesAdapter.ARG_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout() = R.layout.fragment_customer_care_article

    override fun initiView() {
        // Runs first because the lazy viewModel needs factory to be set.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        baseActivity = activity as BaseActivity
        observeArticles()
        arguments?.apply {
            articleId = getInt(CustomerCareTilesAdapter.ARG_ID)
            type = getString(CustomerCareTilesAdapter.ARG_TYPE)
            getString(CustomerCareTilesAdapter.ARG_TITLE)?.let {
                viewModel.setSectionTitle(it)
            }
        }
        baseActivity?.showProgress()
        // getInt yields 0 when the key is absent, so the load is skipped mainly when type is
        // missing.
        type?.let { type ->
            articleId?.let { articleId ->
                viewModel.loadDetailInfo(
                    type, articleId.toString()
                )
            }
        }
    }

    private fun observeArticles() {
        viewModel.getDetailInfo().observe(this) {
            onDetailLoaded(it)
        }
    }

    private fun onDetailLoaded(detailResponse: DataWrapper<HelpCenterDetailInfo>?) {
        baseActivity?.hideProgress()
        // A null wrapper or null data only hides the progress and leaves both lists as they were.
        if (detailResponse?.data != null) {
            context?.apply {
                detailResponse.data?.title?.let {
                    viewModel.setSectionTitle(it)
                }
                val sections = detailResponse.data.sections
                this@ArticleListFragment.sections = detailResponse.data.sections
                sectionAdapter = SectionAdapter(this, sections, this@ArticleListFragment)
                binding.sectionsRecyclerView.layoutManager = LinearLayoutManager(context)
                binding.sectionsRecyclerView.adapter = sectionAdapter
                // The guard keeps a single "all" entry at index 0 if details load again.
                if (!tagFilters.contains(getString(R.string.all))) {
                    tagFilters.add(0, getString(R.string.all))
                }
                // Example: tags "Delivery", "Payment", "Delivery" and "" across the articles give
                // ["All", "Delivery", "Payment"].
                detailResponse.data.sections.forEach { section ->
                    section.articles.forEach { article ->
                        article.tags.forEach {
                            if (it.text != null && it.text.isNotEmpty() && !tagFilters.contains(
                                    it.text
                                )
                            ) {
                                tagFilters.add(it.text)
                            }
                        }
                    }
                }
                val tileAdapter = TileAdapter(this, tagFilters, this@ArticleListFragment)
                binding.tagsRecyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                binding.tagsRecyclerView.adapter = tileAdapter
                baseActivity?.hideProgress()
            }
        }
    }

    /**
     * An empty selection, or one that includes index 0, shows all sections. Otherwise, for each
     * chosen tag and each section, it collects the articles carrying that tag's text and merges
     * them by section title. Example: indexes [1, 2], where article 5 in section A has both tags.
     * Tag 1 creates a copy of A holding [5]; tag 2 appends 5 again, and distinctBy on id leaves
     * one.
     */
    override fun onIndexesSelected(indexes: ArrayList<Int>) {
        sections?.let {
            if (indexes.isNotEmpty() && !indexes.contains(0)) {
                val filteredSections = ArrayList<Section>(0)
                indexes.forEach { i ->
                    it.forEach { section ->
                        val articles = ArrayList<Article>()
                        section.articles.forEach {
                            var match = false
                            it.tags.forEach {
                                if (!match && it.text != null && it.text.isNotEmpty() && it.text == tagFilters[i]) {
                                    match = true
                                }
                            }
                            if (match) articles.add(it)
                        }
                        if (articles.isNotEmpty()) {
                            val foundSection = ArrayList<Section>()
                            filteredSections.forEach {
                                if (it.title.equals(section.title))
                                    foundSection.add(it)
                            }
                            if (foundSection.isNotEmpty()) {
                                val currentSection = foundSection[0]
                                // Every section in filteredSections holds an ArrayList built in
                                // this method, so the cast holds.
                                val list = foundSection[0].articles as ArrayList<Article>
                                list.addAll(articles)
                                currentSection.articles = ArrayList(list.distinctBy { it.id })
                            } else {
                                // The filtered articles go on a copy rather than on the stored
                                // section, so sections keeps its full lists.
                                val filteredSection = section.copy()
                                filteredSection.articles = articles
                                filteredSections.add(filteredSection)
                            }
                        }
                    }
                }
                sectionAdapter?.setSections(filteredSections)
            } else {
                sectionAdapter?.setSections(it)
            }
        }
    }

    override fun onArticleSelected(title: String?, item: Article) {
        context?.let {
            // An article without an id is launched with -1.
            ArticleDetailActivity.launch(it, item.id ?: -1)
        }
    }
}
