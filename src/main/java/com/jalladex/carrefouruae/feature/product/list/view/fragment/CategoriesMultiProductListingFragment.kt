/*
 * Shows a tabbed pager of product listing pages, one per page type passed in the arguments, with a
 * category header above it that is labeled from filters loaded through the injected view model.
 * newInstance packs the page list, category id and selected page into arguments. onCreate injects
 * dependencies, unpacks those arguments, starts observing filters and banner events, and then
 * requests filters. initiView builds the adapter and the pager. The host activity must implement
 * PageTypeSelectedListener, because it creates each page fragment and is told whenever a page
 * settles. One scroll listener is attached to every page and hides the category header while the
 * user scrolls down, showing it again near the top of the list.
 */
package com.jalladex.carrefouruae.feature.product.list.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import categoryfilter.CategoryFilterCallback
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.SelectableFilter
import com.jalladex.carrefouruae.feature.product.list.view.activity.ProductFilterActivity
import com.cysanex.base.R as BaseR
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.formatName
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.databinding.FragmentCategoryMultiProductListBinding
import io.reactivex.rxjava3.functions.Consumer
import javax.inject.Inject
import app.productlisting.ProductListingFragment
import app.ui.util.LocalizedStrings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.search.FilterResult
import listing.CategoriesMultiProductListingViewModel

class CategoriesMultiProductListingFragment :
    DisposableBindingFragment<FragmentCategoryMultiProductListBinding>() {
    @Inject
    lateinit var categoriesMultiProductListingViewModel: CategoriesMultiProductListingViewModel
    /**
     * Stays null until initiView creates it with the child fragment manager.
     */
    private var pagerAdapter: CategoryPagerAdapter? = null
    private lateinit var viewPager: ViewPager
    /**
     * Its order sets the tab order. getItem, getCount, getPageTitle and both page listeners index
     * into it, so it must be assigned by parseArguments before initiView runs.
     */
    private lateinit var pageTypes: List<PlpPageType>
    /**
     * Used both to expand or select the matching filter in selectCategoryFilter and to pick the
     * header label in selectFilter.
     */
    private lateinit var categoryId: String
    /**
     * Assigned only by resolvePageKey, and only when both NEW_ARRIVAL and BEST_SELLER are among
     * the pages.
     */
    private var categoryPageKey: String? = null

    companion object {
        private const val PAGES_KEY = "pages_key"
        private const val CATEGORY_ID_KEY = "category_id"
        private const val SELECTED_PAGE_KEY = "selected_page"
        /**
         * Gson turns the page list into a JSON string so that it fits in a Bundle. The selected
         * page is stored by its enum name, and parseArguments reverses both steps.
         */
        fun newInstance(
            categoryId: String,
            pageTypes: List<PlpPageType>,
            selectedPage: PlpPageType
        ): CategoriesMultiProductListingFragment {
            val args = Bundle()
            args.putString(PAGES_KEY, Gson().toJson(pageTypes))
            args.putString(CATEGORY_ID_KEY, categoryId)
            args.putString(SELECTED_PAGE_KEY, selectedPage.name)
            return CategoriesMultiProductListingFragment().apply {
                arguments = args
            }
        }

        /**
         * Called from onCreate, before initiView reads pageTypes or selectedPageType.
         */
        private fun parseArguments(fragment: CategoriesMultiProductListingFragment) {
            fragment.pageTypes = Gson().fromJson(
                fragment.arguments?.getString(PAGES_KEY),
                object : TypeToken<List<PlpPageType>>() {}.type
            )
            fragment.categoryId = fragment.arguments?.getString(CATEGORY_ID_KEY).orEmpty()
            // The stored name must equal an enum name exactly. A missing or unmatched name leaves
            // selectedPageType null, so selectInitialTab selects no tab.
            fragment.arguments?.getString(SELECTED_PAGE_KEY)?.let { stringType ->
                PlpPageType.values().find { it.name == stringType }?.let {
                    fragment.selectedPageType = it
                }
            }
        }
    }

    private lateinit var pageTypeSelectedListener: PageTypeSelectedListener
    /**
     * Optional. It is set through setCallback and told about every loaded filter list.
     */
    private var plpCallback: CategoryFilterCallback? = null
    /**
     * Holds the latest loaded filter list. It stays null until the first Loaded result, so
     * findDropDownModel returns null before then.
     */
    private var filterModels: List<FilterModel>? = null
    /**
     * Starts from the arguments and is replaced each time the pager settles on a page.
     */
    private var selectedPageType: PlpPageType? = null
    /**
     * Computed once, on first access, from selectedPageType at that moment. For example, if it is
     * first read while BEST_SELLER is selected, it stays "best-sellers" even after the user
     * switches to NEW_ARRIVAL.
     */
    private val pathSegment: String by lazy {
        when (selectedPageType) {
            PlpPageType.NEW_ARRIVAL -> "new-arrivals"
            PlpPageType.BEST_SELLER -> "best-sellers"
            else -> "/category/"
        }
    }

    /**
     * A single instance is added to every page fragment in getItem, so its fields accumulate
     * scrolling from all pages.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        private var scrollingDown = false
        // Adds up dy with its sign and is never reset, so scrolling back up lowers it again.
        private var scrolledDistance = 0
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrolledDistance += dy
            scrollingDown = dy > 0
            (
                recyclerView.layoutManager as? LinearLayoutManager
                    ?: recyclerView.layoutManager as? GridLayoutManager
                )?.also {
                val categoryDropDownLayout = binding.categoryDropDown.categoryDropDownLayout
                // Example: with a header 40 px tall, the header hides only once the net downward
                // scroll exceeds 120 px and the first visible item is past index 0.
                if (scrollingDown && scrolledDistance > 3 * categoryDropDownLayout.height) {
                    if (it.findFirstVisibleItemPosition() > 0) {
                        categoryDropDownLayout.visibility = View.GONE
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val categoryDropDownLayout = binding.categoryDropDown.categoryDropDownLayout
            when (newState) {
                // All three states are listed, so every state change re-checks the header. An
                // empty list reports position -1, which is below 1 and shows the header.
                RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                    (
                        recyclerView.layoutManager as? LinearLayoutManager
                            ?: recyclerView.layoutManager as? GridLayoutManager
                        )?.also {
                        if (scrollingDown && it.findFirstVisibleItemPosition() > 0) {
                            categoryDropDownLayout.visibility = View.GONE
                        } else if (it.findFirstVisibleItemPosition() < 1) {
                            categoryDropDownLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    enum class PlpPageType {
        NEW_ARRIVAL, BEST_SELLER, REORDER
    }

    override fun getLayout(): Int {
        return R.layout.fragment_category_multi_product_list
    }

    /**
     * getItem needs pageTypes and pageTypeSelectedListener, so onAttach and onCreate must have run
     * before this.
     */
    override fun initiView() {
        pagerAdapter = CategoryPagerAdapter(childFragmentManager)
        setupViewPager(pagerAdapter!!)

        binding.categoryDropDown.categoryDropDownLayout.setOnClickListener { onCategoryHeaderClick(it) }
    }

    /**
     * Searches only the first filter whose own code matches or that has a child with that code. A
     * direct match returns the parent with a null child; a child match returns the parent and that
     * child. Example: code "b" under category "a" gives DropDownCategoryModel(a, b). The parent
     * passed on is the result of copy() on the match.
     */
    private fun findDropDownModel(code: String): DropDownCategoryModel? {
        filterModels
            ?.find {
                it.code == code || (it as? CategoryFilter)?.children?.any { child -> child.code == code } ?: false
            }?.copy()?.let {
                return if (it.code == code) DropDownCategoryModel(it, null)
                else (it as? CategoryFilter)?.children?.find { subCategory -> subCategory.code == code }
                    ?.let { code -> DropDownCategoryModel(it, code) }
            }

        return null
    }

    private fun showBanner() {
        val clBanner = binding.bannerLayout.clBanner
        clBanner.setVisible()
    }

    data class DropDownCategoryModel(
        val parentFilter: FilterModel,
        val childFilter: FilterModel?
    )

    /**
     * The hard cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private fun onCategoryHeaderClick(view: View) {
        (context as ProductFilterActivity).showCategoryFilter()
    }

    /**
     * onAttach requires the host activity to implement this.
     */
    interface PageTypeSelectedListener {
        fun createFragment(pageType: PlpPageType): Fragment
        fun onPageTypeSelected(pageType: PlpPageType, fragment: Fragment)
    }

    // Behavior 1: only the current fragment is resumed.
    internal inner class CategoryPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {
        /**
         * The pager calls this only when it needs a new page. Each created page gets the shared
         * scroll listener.
         */
        override fun getItem(position: Int): Fragment {
            // createFragment must return a ProductListingFragment, or this cast throws.
            return pageTypeSelectedListener.createFragment(pageTypes[position]).apply {
                (this as ProductListingFragment).addScrollListener(scrollListener)
            }
        }

        override fun getCount(): Int {
            return pageTypes.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return getPageTypeTitle(pageTypes[position])
        }
    }

    /**
     * REORDER falls into the else branch, so its tab has an empty title.
     */
    fun getPageTypeTitle(pageType: PlpPageType): String {
        return when (pageType) {
            PlpPageType.NEW_ARRIVAL -> LocalizedStrings.getFragmentString(
                this,
                R.string.new_arrivals
            )
            PlpPageType.BEST_SELLER -> LocalizedStrings.getFragmentString(
                this,
                R.string.best_sellers
            )
            else -> ""
        }
    }

    /**
     * The listeners are registered before the adapter is set. The tabs are then filled from the
     * adapter's page titles.
     */
    private fun setupViewPager(adapter: CategoryPagerAdapter) {
        viewPager = binding.categoryTypePager

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // An offset of 0 means the page is at rest. Both this callback and onPageSelected
                // can report the same position, so the listener may be notified more than once for
                // one page. instantiateItem returns the page fragment the adapter already holds,
                // or creates one.
                if (positionOffset == 0f) {
                    // Looks up the page fragment for this position from the adapter.
                    val fragment = adapter.instantiateItem(viewPager, position) as Fragment
                    val pageType = pageTypes[position]
                    selectedPageType = pageType
                    pageTypeSelectedListener.onPageTypeSelected(pageType, fragment)
                }
            }

            override fun onPageSelected(position: Int) {
                val fragment = adapter.instantiateItem(viewPager, position) as Fragment
                val pageType = pageTypes[position]
                selectedPageType = pageType
                pageTypeSelectedListener.onPageTypeSelected(pageType, fragment)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        val tabLayout = binding.tabLayout
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.makeTabTextBold()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.makeTabTextRegular()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                tab.makeTabTextBold()
            }
        })
        // Called on every offset change while the app bar collapses or expands.
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                updateAppBarPadding(appBarLayout, verticalOffset)
            }
        )

        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = adapter
        val pageType = selectedPageType
        // The page type is read now, but the tab selection runs after a 10 ms post on the pager's
        // queue rather than immediately.
        viewPager.postDelayed({ selectInitialTab(pageType, tabLayout) }, 10L)
    }

    /**
     * Example: with an app bar 200 px tall, an offset of -200 means it is fully collapsed, so the
     * padding moves from the container to the tabs on a white background. Any other offset
     * restores the container padding, but only when it differs from the border, so repeated
     * callbacks skip the reset.
     */
    private fun updateAppBarPadding(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val border: Int =
            this.resources.getDimensionPixelOffset(BaseR.dimen.layoutPadding15)
        if (verticalOffset == -binding.appBarLayout.height) {
            binding.tabContainer.setPadding(0, 0, 0, 0)
            binding.tabContainer.setBackgroundResource(BaseR.color.white)
            binding.tabLayout.setPadding(border, 0, border, 0)
        } else if (border != binding.tabContainer.paddingLeft) {
            binding.tabContainer.setPadding(border, 0, border, 0)
            binding.tabContainer.setBackgroundResource(BaseR.color.color_FAFAFA)
            binding.tabLayout.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Assumes NEW_ARRIVAL is tab 0 and BEST_SELLER is tab 1, which holds only if pageTypes lists
     * them in that order. REORDER or null selects nothing. The other tab is set to regular
     * explicitly.
     */
    private fun selectInitialTab(pageType: PlpPageType?, tabLayout: TabLayout) {
        if (pageType == PlpPageType.NEW_ARRIVAL) {
            tabLayout.getTabAt(0)?.select()
            tabLayout.getTabAt(1)?.makeTabTextRegular()
        } else if (pageType == PlpPageType.BEST_SELLER) {
            tabLayout.getTabAt(1)?.select()
            tabLayout.getTabAt(0)?.makeTabTextRegular()
        }
    }

    fun setCallback(callback: CategoryFilterCallback) {
        plpCallback = callback
    }

    /**
     * Only Loaded results are handled. The order is to mark the matching models first, then hand
     * the list to the callback, then label the header. The subscription is added to disposable.
     */
    private fun observeFilters() {
        disposable.add(
            categoriesMultiProductListingViewModel.filterResults
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { result: FilterResult? ->
                        if (result is FilterResult.Loaded) {
                            filterModels = result.filters
                            filterModels?.also { filters ->
                                selectCategoryFilter(filters, categoryId)
                                plpCallback?.onFiltersLoaded(filters)
                                selectFilter(categoryId)
                            }
                        }
                    }
                )
        )
    }

    /**
     * Does nothing if the code matches no loaded filter or no filters have loaded yet.
     */
    fun selectFilter(filterCode: String) {
        findDropDownModel(filterCode)?.let {
            bindCategoryLabel(it)
        }
    }

    /**
     * Observed with this fragment as the lifecycle owner.
     */
    private fun observeBannerVisibility() {
        categoriesMultiProductListingViewModel.bannerEvent.observe(this) { display ->
            handleBannerVisibility(display)
        }
    }

    /**
     * Only shows the banner; a false value leaves its visibility unchanged.
     */
    private fun handleBannerVisibility(display: Boolean) {
        if (display) {
            showBanner()
        }
    }

    /**
     * A null model shows the localized "view all" text. A model without a child hides the
     * subcategory line.
     */
    private fun bindCategoryLabel(category: DropDownCategoryModel?) {
        if (category != null) {
            binding.categoryDropDown.categoryTv.text = category.parentFilter.name.formatName()
            if (category.childFilter != null) {
                binding.categoryDropDown.subCategoryTv.setVisible()
                binding.categoryDropDown.subCategoryTv.text = category.childFilter.name.formatName()
            } else {
                binding.categoryDropDown.subCategoryTv.setGone()
            }
        } else {
            binding.categoryDropDown.categoryTv.text =
                LocalizedStrings.getFragmentString(this, R.string.categories_filter_view_all_text)
            binding.categoryDropDown.subCategoryTv.setGone()
        }
    }

    /**
     * Throws if the host activity does not implement PageTypeSelectedListener, since initiView and
     * the page listeners depend on it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PageTypeSelectedListener) {
            pageTypeSelectedListener = context
        } else {
            throw IllegalArgumentException("Activity should implement IPageTypeSelectedListener")
        }
    }

    /**
     * Injection must come first, because loadData and loadFilters use the view model. The
     * observers are set up before the filters are requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance()
            .appComponent
            .inject(this)
        parseArguments(this)
        loadData()
        resolvePageKey()
        categoriesMultiProductListingViewModel.loadFilters("nonfood")
    }

    fun loadData() {
        observeBannerVisibility()
        observeFilters()
    }

    private fun resolvePageKey() {
        if (pageTypes.contains(PlpPageType.NEW_ARRIVAL) && pageTypes.contains(PlpPageType.BEST_SELLER)) {
            categoryPageKey = "new_arrivals_and_best_arrivals"
        }
    }

    /**
     * Example: if categoryId matches a top-level category, that category is expanded. If it
     * matches a child of any category, that child is selected and enabled, but only when it is a
     * SelectableFilter.
     */
    private fun selectCategoryFilter(filters: List<FilterModel>, categoryId: String) {
        val mainCategoryFilters = filters.filterIsInstance<CategoryFilter>()
        mainCategoryFilters.find { it.code == categoryId }?.isExpanded = true
        mainCategoryFilters.forEach { mainCategoryFilter ->
            mainCategoryFilter.children?.find { it.code == categoryId }?.let { found ->
                if (found is SelectableFilter) {
                    found.isSelected = true
                    found.isEnabled = true
                }
            }
        }
    }

    /**
     * Finds the tab's views by matching its current text and restyles only the AppCompatTextView
     * instances among them.
     */
    private fun TabLayout.Tab.makeTabTextBold() {
        val tabTextViews: ArrayList<View> = ArrayList()
        view.findViewsWithText(tabTextViews, text, View.FIND_VIEWS_WITH_TEXT)
        tabTextViews
            .filterIsInstance<AppCompatTextView>()
            .forEach { TextViewCompat.setTextAppearance(it, BaseR.style.newDesignFontBold) }
    }

    /**
     * Uses the same text lookup as makeTabTextBold, but applies the regular style.
     */
    private fun TabLayout.Tab.makeTabTextRegular() {
        val tabTextViews: ArrayList<View> = ArrayList()
        view.findViewsWithText(tabTextViews, text, View.FIND_VIEWS_WITH_TEXT)
        tabTextViews
            .filterIsInstance<AppCompatTextView>()
            .forEach { TextViewCompat.setTextAppearance(it, BaseR.style.newDesignFontRegular) }
    }

}
