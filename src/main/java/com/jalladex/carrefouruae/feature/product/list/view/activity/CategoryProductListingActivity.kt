/*
 * Hosts a category product listing screen and picks, at creation, which listing fragment to show
 * from the launching intent's extras. onCreate reads the extras and sets up the toolbar for one
 * scenario: a leaflet pair, reorder, best seller, new arrivals, digital leaflet, or plain
 * browsing. It then places either a tabbed multi-listing fragment for new arrivals and best
 * sellers, when the feature toggle allows, or a single ProductListingFragment built from the same
 * fields. onQueryChanged forwards filter queries to the current listing fragment.
 * onPageTypeSelected swaps in a new current fragment when the user changes tabs, and
 * createFragment builds each tab's fragment.
 */
package com.jalladex.carrefouruae.feature.product.list.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import analytics.AnalyticsTracker
import app.analytics5.AnalyticsEvents
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.digitalleaflet.Leaflet
import com.jalladex.carrefouruae.data.model.digitalleaflet.LeafletLabel
import com.jalladex.carrefouruae.feature.product.list.view.fragment.CategoriesMultiProductListingFragment
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import app.country.CountryConfigHelper
import events.EventBus
import app.ui.util.LocalizedStrings
import app.common.image.IntentRouter
import navigation.getCategoryIdFromPath
import app.productlisting.ProductListingFragment
import app.analytics3.AnalyticsTracker as ScreenViewTracker
import session.SessionIdManager

class CategoryProductListingActivity : ProductFilterActivity(),
    CategoriesMultiProductListingFragment.PageTypeSelectedListener {
    /**
     * Filled from the "categoryId" extra, then overwritten by the id parsed from the intent's data
     * path when a data URI with a path is present.
     */
    private var categoryId: String? = null
    private var categoryName: String? = null
    /**
     * Starts from the extra and is later replaced by the text after "categoryLevel:" in a filter
     * query. onPageTypeSelected reapplies it to each newly selected tab.
     */
    private var categoryFilter: String? = null
    private var isReorder = false
    private var isPotentialPromotional = false
    private var isMallStore = false
    private var isComingFromDeals = false
    private var isBestSeller = false
    private var isNewArrivals = false
    private var isSeller = false
    private var isDigitalLeaflet = false
    private var leaflet: Leaflet? = null
    private var leafletLabel: LeafletLabel? = null

    /**
     * Assigned in onCreate only on the single-fragment path; on the tabbed path it is assigned by
     * onPageTypeSelected.
     */
    private lateinit var categoryProductListingFragment: ProductListingFragment
    /**
     * Non-null only when onCreate chose the tabbed new-arrivals and best-sellers layout.
     */
    private var multiProductListingFragment: CategoriesMultiProductListingFragment? = null
    /**
     * These strings default to empty when their extras are absent and are passed unchanged to
     * newInstanceForProductList.
     */
    private var componentId = ""
    private var sortBy = ""

    private var minPrice = ""
    private var maxPrice = ""

    /**
     * Returns both tab types when either flag is set, so the tabbed fragment always offers both
     * pages. Null means no tabs, which onCreate treats like an empty list.
     */
    private fun getPlpPageTypes() = when {
        isNewArrivals || isBestSeller ->
            listOf(
                CategoriesMultiProductListingFragment.PlpPageType.NEW_ARRIVAL,
                CategoriesMultiProductListingFragment.PlpPageType.BEST_SELLER,
            )

        else -> null
    }

    /**
     * Uses the combined new-arrivals-and-best-sellers title for either flag; when neither flag is
     * set the title is left as it is.
     */
    private fun showNewArrivalsTitle() {
        (
            when {
                isNewArrivals || isBestSeller -> LocalizedStrings.getLocalizedString(
                    this,
                    R.string.new_arrivals_and_best_sellers,
                )

                else -> null
            }
            )?.let { onTitleUpdated(it) }
    }

    /**
     * Builds the fragment for one tab. NEW_ARRIVAL passes (false, true) and BEST_SELLER passes
     * (true, false), the same (bestSeller, newArrivals) order onCreate uses, so each tab gets only
     * its own flag. Any other type gets the full product-list fragment with every field read from
     * the intent.
     */
    override fun createFragment(plpPageType: CategoriesMultiProductListingFragment.PlpPageType): Fragment {
        return when (plpPageType) {
            CategoriesMultiProductListingFragment.PlpPageType.NEW_ARRIVAL -> ProductListingFragment.CategoryArgs.newInstanceForBestSellerOrArrivals(
                categoryId, categoryName, false, true
            )
            CategoriesMultiProductListingFragment.PlpPageType.BEST_SELLER -> ProductListingFragment.CategoryArgs.newInstanceForBestSellerOrArrivals(
                categoryId, categoryName, true, false
            )
            else -> ProductListingFragment.CategoryArgs.newInstanceForProductList(
                categoryId,
                categoryName,
                categoryFilter,
                isReorder,
                isPotentialPromotional,
                isMallStore,
                isComingFromDeals,
                isSeller,
                componentId,
                sortBy,
                minPrice,
                maxPrice
            )
        }
    }

    /**
     * The dynamic page structure toggle wins and hides both views; the delivery_slot toggle only
     * ever shows the delivery slot view and never hides it.
     */
    override fun updateDeliverySlotVisibility() {
        // When neither toggle is supported nothing changes, so both views keep their current
        // visibility.
        when {
            FeatureToggleHelperImp.getDynamicPageStructure().isSupported() -> {
                deliverySlotLayout.setVisibility(View.GONE)
                addressBarContainer.setVisibility(View.GONE)
            }
            FeatureToggleHelperImp.isFeatureSupported("delivery_slot") -> {
                deliverySlotLayout.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Left empty; the toolbar is set through setSearchState and onTitleUpdated in onCreate.
     */
    override fun setupToolbar(toolbar: Toolbar?, tvTitle: TextView?) {
    }

    /**
     * Forwards to setToolbarTitleAndCategory, with an empty parent when the caller gives none.
     */
    fun navigateToCategory(childCategory: String, parentCategory: String = "") {
        setToolbarTitleAndCategory(childCategory, parentCategory)
    }

    override fun logScreenOpenEvent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before the layout is set, so injected members
        // are ready for the rest of this method.
        val applicationComponent =
            CarrefourApplication.getInstance().getAppComponent()
        applicationComponent.inject(this)

        setContentView(R.layout.activity_product_listing)
        SessionIdManager.getSessionId()

        // Without extras every field keeps its default, no toolbar scenario runs, and the plain
        // product-list fragment is built below.
        intent.extras?.let { extras ->
            categoryId = extras.getString("categoryId")
            categoryName = extras.getString("categoryName")
            categoryFilter = extras.getString("categoryFilter")
            isPotentialPromotional = extras.getBoolean("isPotentialPromotional", false)
            isMallStore = extras.getBoolean("is_mall_store", false)
            isComingFromDeals = extras.getBoolean("is_coming_from_deals", false)
            isSeller = extras.getBoolean("isSeller", false)
            isDigitalLeaflet = extras.getBoolean("digital_leaflet", false)
            isBestSeller = extras.getBoolean("IS_BEST_SELLER", false)
            isNewArrivals =  extras.getBoolean("IS_NEW_ARRIVALS", false)
            componentId = extras.getString("COMPONENT_ID", "")
            sortBy = extras.getString("sortBy", "")
            minPrice = extras.getString("minPrice", "")
            maxPrice = extras.getString("maxPrice", "")

            // Check the scenario
            when {
                // Branches are checked in order and only the first match runs: leaflet pair, then
                // reorder, then best seller, new arrivals, and the digital-leaflet flag. For
                // example, extras with both IS_BEST_SELLER and digital_leaflet true get only the
                // best-seller toolbar, while onResume still hides the header views.
                extras.containsKey("leaflet") && extras.containsKey("leaflet_lable") -> {

                    // With both fields set, the digital-leaflet fragment is built further down
                    // unless the tabbed path is taken.
                    leaflet = extras.getParcelable("leaflet")
                    leafletLabel = extras.getParcelable("leaflet_lable")
                }

                extras.containsKey("key_is_reorder") -> {
                    // Re-order
                    isReorder = extras.getBoolean("key_is_reorder")
                    // Under the buy_again_cart_cta toggle the bottom-navigation cart entry is
                    // hidden; this class never makes it visible again.
                    if (FeatureToggleHelperImp.isFeatureSupported("buy_again_cart_cta")){
                        setCartButtonVisible(false)
                    }
                    setSearchState(
                        logo = false,
                        backArrow = true,
                        searchBar = false,
                        toolbarTitle = true,
                        iconified = false
                    )
                    onTitleUpdated(getString(R.string.more_buy_again))
                    hideScanLayout()
                    AnalyticsTracker.getInstance(this)
                        .trackEvent(AnalyticsEvents.createEvent("buy_again",
                            "reorder_click", CountryConfigHelper.getCurrencyOrEmpty()))
                    // The reorder path is the only one in this class that sends a screen view.
                    ScreenViewTracker.sendScreenView(this@CategoryProductListingActivity, "buy_again",true)
                }
                isBestSeller -> {
                    setSearchState(
                        logo = false,
                        backArrow = true,
                        searchBar = false,
                        toolbarTitle = true,
                        iconified = false
                    )
                }

                isNewArrivals -> {
                    setSearchState(
                        logo = false,
                        backArrow = true,
                        searchBar = false,
                        toolbarTitle = true,
                        iconified = false
                    )
                }


                isDigitalLeaflet -> {
                    applyLeafletMode()
                    // Positional form of the toolbar state the other branches use: no logo, back
                    // arrow, no search bar, toolbar title, not iconified.
                    setSearchState(false, true, false, true,false)
                    // The first branch matched only when both leaflet extras were present, so the
                    // label is read here on its own. The title gets null when it is missing.
                    leafletLabel = extras.getParcelable("leaflet_lable")
                    onTitleUpdated(leafletLabel?.label)
                }

                else -> {
                    // Normal category browsing
                    setupTopNavigation(
                        EventBus.pageHeader().pageStructure,
                        null,
                        null,
                    )
                }
            }
        }


        // Load data from intent with null safety
        intent.data?.let { uri ->
            uri.path?.let { path ->
                categoryId = getCategoryIdFromPath(path)
            }
        }
        // Runs after the extras block, so a categoryName title replaces the reorder or leaflet
        // title set above.
        categoryName?.let {
            onTitleUpdated(it)
        }

        // Begin fragment transaction with a fresh fragment manager transaction
        supportFragmentManager.beginTransaction().apply {
            // Check if we need to create fragments based on navigation path
            val shouldCreateFragments = when {
                // Tabs are used only for new arrivals or best sellers with the
                // new_arrival_and_best_sellers toggle on; every other case gets a single listing
                // fragment.
                isNewArrivals || isBestSeller -> {
                    FeatureToggleHelperImp.isFeatureSupported("new_arrival_and_best_sellers")
                }

                else -> false
            }

            // Reached only for a new-arrivals or best-seller launch with the toggle off; the
            // single-fragment branch below then runs as well.
            if (!shouldCreateFragments && (isNewArrivals || isBestSeller)) {
                    IntentRouter.launchScreen(0, this@CategoryProductListingActivity)
                }
            

            if (shouldCreateFragments) {
                val plpPageTypes = getPlpPageTypes()
                if (!plpPageTypes.isNullOrEmpty()) {
                    // With a null categoryId nothing is placed in the container, and the commit
                    // below runs on an empty transaction.
                    categoryId?.let { catId ->
                        // Determine initial page type based on priority
                        val initialPageType = when {
                            isNewArrivals -> CategoriesMultiProductListingFragment.PlpPageType.NEW_ARRIVAL
                            isBestSeller -> CategoriesMultiProductListingFragment.PlpPageType.BEST_SELLER
                            else -> CategoriesMultiProductListingFragment.PlpPageType.NEW_ARRIVAL
                        }

                        multiProductListingFragment = CategoriesMultiProductListingFragment
                            .newInstance(catId, plpPageTypes, selectedPage = initialPageType)
                        multiProductListingFragment?.setCallback(this@CategoryProductListingActivity)
                        replace(R.id.container_category_product, multiProductListingFragment!!)

                        // Update title for new arrivals/best sellers
                        showNewArrivalsTitle()

                        // Update delivery slot visibility
                        updateDeliverySlotVisibility()
                    }
                }
            } else {
                // Priority is leaflet pair first, then best seller or new arrivals, then the
                // general product list. The best-seller flags reach this branch only when the
                // toggle is off.
                if (leaflet != null && leafletLabel != null){
                    categoryProductListingFragment= ProductListingFragment.CategoryArgs
                        .newInstanceForDigitalLeaflet(categoryId, categoryName,isReorder,
                            isPotentialPromotional, isSeller,isDigitalLeaflet,leaflet!!,leafletLabel!!,componentId)
                } else if (leaflet == null && (isNewArrivals || isBestSeller)) {
                     categoryProductListingFragment= ProductListingFragment.CategoryArgs
                        .newInstanceForBestSellerOrArrivals(categoryId, categoryName,
                            isBestSeller, isNewArrivals)
                } else {
                    categoryProductListingFragment= ProductListingFragment.CategoryArgs
                            .newInstanceForProductList(categoryId, categoryName, categoryFilter,
                                isReorder,isPotentialPromotional, isMallStore, isComingFromDeals, isSeller,
                                componentId, sortBy, minPrice, maxPrice)
                }


                // onPageTypeSelected sets the same two callbacks on tab fragments.
                categoryProductListingFragment.setProductCallback(this@CategoryProductListingActivity)
                categoryProductListingFragment.setFilterCallback(this@CategoryProductListingActivity)
                replace(R.id.container_category_product, categoryProductListingFragment)
            }

            // One commit covers whichever replace ran; if none ran, the container is unchanged.
            commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the two header views again on each resume whenever the digital_leaflet extra was
        // true, even when another branch set up the toolbar.
        if (isDigitalLeaflet) {
            applyLeafletMode()
        }
    }

    /** A leaflet's products: the header shows neither the delivery slot nor the address bar. */
    private fun applyLeafletMode() {
        deliverySlotLayout.setVisibility(View.GONE)
        addressBarContainer.setVisibility(View.GONE)
    }

    /** Shows or hides the cart entry of the bottom navigation (the buy-again list brings its own cart button). */
    private fun setCartButtonVisible(visible: Boolean) {
        // Does nothing when the navigation view, its menu or the cart item is missing.
        navigationView?.menu?.findItem(R.id.cart_action_item)?.isVisible = visible
    }

    override fun getSelectedNavigationItemId(): Int {
        return R.id.new_home_action_item
    }

    override fun onQueryChanged(selectedFilters: String) {
        // A query containing categoryLevel is treated as a category filter; anything else goes on
        // as a sort query. For example, "categoryLevel:F123" splits into ["", "F123"], giving
        // "F123".
        if (selectedFilters.contains("categoryLevel")) {
            categoryFilter = selectedFilters.split("categoryLevel:")[1]
            categoryFilter?.let {
                // The tab fragment is updated only when it exists; the current listing fragment
                // always receives the filter.
                multiProductListingFragment?.selectFilter(it)
                categoryProductListingFragment.onFilterSelected(it)
            }
        } else {
            categoryProductListingFragment.onSortQueryChanged(selectedFilters)
        }
    }

    override fun onPageTypeSelected(
        plpPageType: CategoriesMultiProductListingFragment.PlpPageType,
        fragment: Fragment
    ) {
        // These flags are only ever set to true here, so after both tabs have been visited
        // isNewArrivals and isBestSeller are both true.
        when (plpPageType) {
            CategoriesMultiProductListingFragment.PlpPageType.NEW_ARRIVAL -> isNewArrivals = true
            CategoriesMultiProductListingFragment.PlpPageType.BEST_SELLER -> isBestSeller = true
            CategoriesMultiProductListingFragment.PlpPageType.REORDER -> isReorder = true
            else -> Unit
        }
        // The selected tab's fragment becomes the target of later filter and sort queries; a
        // fragment of any other class makes this cast throw.
        categoryProductListingFragment = fragment as ProductListingFragment
        categoryProductListingFragment.setProductCallback(this@CategoryProductListingActivity)
        categoryProductListingFragment.setFilterCallback(this@CategoryProductListingActivity)
        // Carries a category filter chosen on an earlier tab over to the new one.
        categoryFilter?.let {
            categoryProductListingFragment.onFilterSelected(it)
        }
    }
}
