/*
 * Builds the not-found page: a personalization carousel list, a title and contact text taken from
 * country config with a tappable contact link, and a three-column grid of top categories fed by
 * ErrorPageViewModel through LiveData. initiView wires these up in order, choosing a category id
 * from the currency before asking the view model to fetch. The Go Home button starts the home
 * screen and finishes the activity. show() is the entry point and passes an optional product id in
 * the arguments.
 */
package app.errorpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import app.common.image.IntentRouter
import app.country.CountryConfigHelper
import app.databinding.FragmentErrorPageBinding
import app.widget.ViewUtils.Helpers.setClickableLinks
import com.jalladex.carrefouruae.feature.more.contactus.view.activity.ContactUsActivity
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.FragmentUtils
import javax.inject.Inject

class ErrorPageFragment : DisposableBindingFragment<FragmentErrorPageBinding>(),
    CategoryAdapter.CategoryClickListener {
    /**
     * Created in initCategoryList only when a context is available; while it is null, submitList
     * calls are skipped.
     */
    private var categoriesAdapter: CategoryAdapter? = null

    @Inject
    lateinit var errorViewModel: ErrorPageViewModel

    private var categoryId: String? = null

    /**
     * Read from the "product_id" argument set by show(); an absent argument becomes an empty
     * string.
     */
    private var productId: String? = ""

    override fun getLayout(): Int {
        return R.layout.fragment_error_page
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills errorViewModel from the application's dependency graph; it is lateinit, so any
        // read before this call throws.
        com.jalladex.carrefouruae.app.CarrefourApplication.getInstance().getAppComponent().errorPageInjector().inject(this)
    }

    override fun initiView() {
        val bundle = this.arguments
        productId = bundle?.getString("product_id") ?: ""
        setupErrorPageList()
        setupContactUsText()
        context?.let { initCategoryList(it) }
        observeCategories()
        // The category id must reach the view model before fetchCategories, which reads it when
        // building the request; with no currency code configured, the view model keeps its empty
        // id.
        CountryConfigHelper.getCurrencyCode2()?.let { currencyCode ->
            val categoryId = errorViewModel.resolveCategoryId(
                currencyCode, getString(com.cysanex.base.R.string.currency_lbp)
            )
            if (categoryId != null) {
                errorViewModel.updateCategoryId(categoryId)
            }
        }
        errorViewModel.fetchCategories()
        binding.btnGoHome.setOnClickListener {
            handleBackClick(it)
        }
    }

    /** A tapped top category opens its listing, as a category link does (IntentRouter's screen 11). */
    override fun onCategoryClicked(id: String) {
        categoryId = id
        IntentRouter.launchScreen(11, activity, false, Bundle().apply { putString("categoryId", id) })
    }

    private fun initCategoryList(context: Context) {
        // The fragment itself is the listener, so category taps come back to onCategoryClicked.
        categoriesAdapter = CategoryAdapter(this as CategoryAdapter.CategoryClickListener)
        binding.categoriesRecyclerView.let {
            it.layoutManager = GridLayoutManager(context, 3)
            it.adapter = categoriesAdapter
        }
    }

    private fun handleBackClick(view: View) {
        activity?.let {
            startActivity(IntentRouter.getHomeIntent(it))
            it.finish()
        }
    }

    private fun observeCategories() {
        // The fragment is the lifecycle owner, so updates stop once it is destroyed.
        errorViewModel.getCategories().observe(this, ::onCategoriesChanged)
    }

    /**
     * A null or empty list hides the whole top categories block rather than showing an empty grid;
     * for example, a configured count of 0 truncates to an empty list and hides it.
     */
    private fun onCategoriesChanged(categories: List<CmsCategories?>?) {
        if (categories.isNullOrEmpty()) {
            binding.llTopCategories.setGone()
        } else {
            binding.llTopCategories.setVisible()
            categoriesAdapter?.submitList(categories as List<CmsCategories>?)
        }
    }

    private fun setupContactUsText() {
        val pageNotFoundTitle = CountryConfigHelper.getPageNotFoundTitle()
        if (pageNotFoundTitle != null && !TextUtils.isEmpty(pageNotFoundTitle)) {
            binding.tvErrorTitle.setText(Html.fromHtml(pageNotFoundTitle))
        }
        // Starts from the layout's own text and replaces it only with a non-empty detail string
        // from config.
        var text: CharSequence = binding.tvContactUs.text.toString()
        val pageNotFoundDetail = CountryConfigHelper.getPageNotFoundDetail()
        if (pageNotFoundDetail != null)
            if (pageNotFoundDetail.isNotEmpty()) {
                text = pageNotFoundDetail
            }
        binding.tvContactUs.text = text
        val contactUs = getString(R.string.error_contact_us)

        // The link is added only when the final text contains the error_contact_us string,
        // ignoring case; a config text without that phrase stays plain.
        if (text.contains(contactUs, true)) {
            binding.tvContactUs.setClickableLinks(
                arrayOf(contactUs to contactUsClickListener),
            )
        }
    }

    private fun setupErrorPageList() {
        // Nothing is set up when the fragment has no activity.
        activity?.apply {
            binding.errorPageLayout.errorPageList.apply {
                adapter = ErrorPageAdapter()
                layoutManager = LinearLayoutManager(this@apply.context)
            }
        }
    }

    companion object {
        /**
         * Replaces whatever is in containerId with a new error page; a null productId leaves the
         * argument out, and initiView then reads it as empty.
         */
        fun show(fragmentManager: FragmentManager, productId: String?, containerId: Int) {
            val errorPageFragment = ErrorPageFragment()
            val bundle = Bundle()
            productId?.let { code ->
                bundle.putString("product_id", code)
            }
            errorPageFragment.arguments = bundle
            FragmentUtils.replaceFragment(fragmentManager, containerId, errorPageFragment, null, null)
        }
    }

    /**
     * Opens ContactUsActivity when the contact link built in setupContactUsText is tapped.
     */
    private val contactUsClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            startActivity(Intent(activity, ContactUsActivity::class.java))
        }
    }
}
