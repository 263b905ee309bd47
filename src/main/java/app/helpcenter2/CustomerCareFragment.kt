/*
 * Builds the customer care home screen from a help center home page loaded through a view model
 * shared with the host activity. initiView injects dependencies, caches the host activity,
 * subscribes to the home page and starts the load, then creates the payment flow helper and opens
 * a topic or service list when the arguments ask for one. onHomePageLoaded fills the top articles,
 * the topic and service grids and the signed-in popular section once data arrives, or hides the
 * progress and wires a retry when it does not. Tapping "view all" pushes another fragment into the
 * activity's container and hands it the section title through the same view model.
 */
package app.helpcenter2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentCustomerCareBinding
import app.helpcenter.ArticleListAdapter
import app.helpcenter.CustomerCareTilesAdapter
import app.helpcenter.PopularSectionAdapter
import app.helpcenter.PopularSectionOption
import app.helpcenter3.HelpCenterViewModel2
import app.helpcenter3.HelpCenterViewModelFactory
import navigation.FragmentNavigator
import cpay.di.CPayComponent
import lorletix.IntFlowHelper
import cpay.CPayMainViewModel
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.data.model.helpcenter.Article
import com.jalladex.carrefouruae.data.model.helpcenter.HelpCenterHomePage
import com.jalladex.carrefouruae.data.model.helpcenter.TopArticles
import com.jalladex.carrefouruae.data.model.helpcenter.TopicAndService
import com.jalladex.carrefouruae.feature.customercare.ArticleDetailActivity
import com.jalladex.carrefouruae.feature.more.profile.view.activity.MyProfileActivity
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import javax.inject.Inject

class CustomerCareFragment : DisposableBindingFragment<FragmentCustomerCareBinding>() {

    @Inject
    lateinit var factory: HelpCenterViewModelFactory

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    private var baseActivity: BaseActivity? = null
    /**
     * Scoped to the activity rather than the fragment, so other fragments in the same activity
     * that ask for this class with the same factory get this instance, its home page data and its
     * section title; first access throws if the fragment is not attached.
     */
    private val viewModel: HelpCenterViewModel2 by lazy {
        val activity = activity ?: throw Exception("Invalid Activity")
        ViewModelProvider(activity, factory).get(HelpCenterViewModel2::class.java)
    }
    private var articlesAdapter: ArticleListAdapter? = null
    private lateinit var mainCPViewModel: CPayMainViewModel
    private lateinit var carrefourPayInitFlowHelper: IntFlowHelper

    /**
     * The success branch handles each section on its own, so a page with articles but no topics
     * still shows the articles, and each grid is filled only while a context is available.
     */
    private fun onHomePageLoaded(result: DataWrapper<HelpCenterHomePage>?) {
        baseActivity?.hideProgress()
        val topics: List<TopicAndService>? = result?.data?.topics
        val services: List<TopicAndService>? = result?.data?.services
        result?.data?.also {
            // Articles
            it.topArticles?.let { topArticles ->
                setupTopArticles(topArticles)
            }
            // Topics
            context?.also { context ->
                topics?.apply {
                    // An empty list leaves that section's title and grid untouched rather than
                    // showing an empty grid.
                    if (isNotEmpty()) {
                        val tilesAdapter = CustomerCareTilesAdapter(
                                context,
                                CustomerCareTilesAdapter.ARG_TOPIC)
                        // Tiles are laid out two per row, so five topics fill three rows with one
                        // tile in the last.
                        binding.layoutTopics.rvTiles.layoutManager = GridLayoutManager(context, 2)
                        binding.layoutTopics.tvTitle.text = LocalizedStrings.getLocalizedString(context, R.string.topics)
                        binding.layoutTopics.rvTiles.adapter = tilesAdapter
                        binding.layoutTopics.tvTitle.setVisible()

                        tilesAdapter.submitList(this)
                    }
                }
            }

            // Services
            context?.also { context ->
                services?.apply {
                    if (isNotEmpty()) {
                        val tilesAdapter = CustomerCareTilesAdapter(
                                context,
                                CustomerCareTilesAdapter.ARG_SERVICE)
                        binding.layoutServices.rvTiles.layoutManager = GridLayoutManager(context, 2)
                        binding.layoutServices.tvTitle.text = LocalizedStrings.getLocalizedString(context, R.string.services)
                        binding.layoutServices.rvTiles.adapter = tilesAdapter
                        binding.layoutServices.tvTitle.setVisible()
                        tilesAdapter.submitList(this)
                    }
                }
            }

            // Popular Section
            setupPopularSection()
        } ?: run {
            // Reached only when the result or its data is null, because the also block returns the
            // non-null data and so stops the elvis operator.
            baseActivity?.hideProgress()
            // The retry reuses the observer registered in observeAndLoad, so a reload only needs
            // to ask the view model again.
            baseActivity?.setRetryClickListener { view: View? -> onRetryClick(view) }


        }
    }

    private fun onRetryClick(view: View?) {
        baseActivity?.showProgress()
        viewModel.loadHomePage()
    }

    /**
     * Signed-in users get a greeting and three shortcuts; anyone else has both the greeting and
     * the shortcut panel hidden.
     */
    private fun setupPopularSection() {
        if (baseSharedPreferences.isUserLoggedIn) {
            // The stored first name is trimmed before it is formatted into the greeting, so
            // surrounding spaces never show up in the text.
            binding.layoutGreeting.tvGreeting.setText(String.format(getString(R.string.hi_user_name), baseSharedPreferences.firstName.trim()))
            binding.layoutPopular.clPopular.setVisible()
            val list = ArrayList<PopularSectionOption>()
            list.add(PopularSectionOption(getString(R.string.your_orders), getString(R.string.track_edit_cancel), MyOrdersActivityV3::class.java, R.drawable.ic_orders))
            list.add(PopularSectionOption(getString(R.string.your_acount), getString(R.string.update_contact_settings), MyProfileActivity::class.java, R.drawable.ic_user))
            list.add(PopularSectionOption(getString(R.string.payment_options), getString(R.string.add_edit_payment), MyOrdersActivityV3::class.java, com.cysanex.base.R.drawable.ic_wallet))
            context?.let {
                // The adapter is given the payment flow helper, so this must run only after
                // initiView has assigned it.
                binding.layoutPopular.rvPopular.adapter = PopularSectionAdapter(it, list, carrefourPayInitFlowHelper)
            }
        } else {
            binding.layoutPopular.clPopular.setGone()
            binding.layoutGreeting.tvGreeting.setGone()
        }
    }

    private fun setupTopArticles(topArticles: TopArticles) {
        binding.layoutTopArticles.tvTopArticles.setVisible()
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
        // At most four articles are shown here; a section with ten lists its first four, and one
        // with two lists both.
        articlesAdapter?.submitList(topArticles.articles.take(4))
        binding.layoutTopArticles.tvViewAll.setOnClickListener { view ->
            onViewAllArticlesClick(topArticles, view)
        }

    }

    /**
     * The full TopArticles object is not passed to the new fragment; only its title travels,
     * through the shared view model, after the fragment is added.
     */
    private fun onViewAllArticlesClick(topArticles: TopArticles, view: View) {
        activity?.apply {
            val fragment = ViewAllArticlesFragment()

            FragmentNavigator.addFragment(supportFragmentManager, fragment, R.id.container, ViewAllArticlesFragment::class.java.name)

            viewModel.setSectionTitle(topArticles.title)
        }

    }

    private fun observeAndLoad() {

        // The observer is tied to this fragment's lifecycle, and this is the only place the
        // fragment subscribes, so both loads and retries arrive through it.
        viewModel.getHomePage().observe(this, Observer {
            onHomePageLoaded(it)
        })
        baseActivity?.showProgress()
        viewModel.loadHomePage()

    }

    /**
     * id.toInt() throws NumberFormatException for a non-numeric id, so callers must pass digits,
     * for example "42".
     */
    fun openDetailFragment(id: String, type: String) {
        val fragment = ArticleListFragment()
        val bundle = Bundle()
        bundle.putInt(CustomerCareTilesAdapter.ARG_ID, id.toInt())
        bundle.putString(CustomerCareTilesAdapter.ARG_TYPE, type)
        fragment.arguments = bundle
        activity?.apply {
            FragmentNavigator.addFragment(supportFragmentManager, fragment, R.id.container, ArticleListFragment::class.java.name)
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_customer_care
    }

    override fun initiView() {
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        // The cast throws if the host activity is not a BaseActivity, and the payment helper below
        // relies on the same host type.
        baseActivity = activity as BaseActivity
        observeAndLoad()
        viewModel.setSectionTitle(getString(R.string.customer_care))

        mainCPViewModel = CPayComponent.getInstance().getCPayMainViewModel()
        carrefourPayInitFlowHelper = IntFlowHelper(context as BaseActivity, mainCPViewModel, baseSharedPreferences)

        // A missing type defaults to an empty string, which matches neither constant, so the
        // detail list opens only for a topic or a service type.
        if (arguments?.getString(CustomerCareTilesAdapter.ARG_TYPE, "").equals(CustomerCareTilesAdapter.ARG_TOPIC) || arguments?.getString(CustomerCareTilesAdapter.ARG_TYPE, "").equals(CustomerCareTilesAdapter.ARG_SERVICE)) {
            // The id arrives here as a String and is converted to an Int inside
            // openDetailFragment.
            arguments?.getString(CustomerCareTilesAdapter.ARG_ID)?.let { id ->
                openDetailFragment(id, arguments?.getString(CustomerCareTilesAdapter.ARG_TYPE)!!)
            }
        }

    }
}
